package com.garmedor.android.ui.widget;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.doffman.dragarea.DragShadowBuilder;

import java.lang.ref.WeakReference;

public class ViewDragShadowBuilder implements DragShadowBuilder {

	/**
	 * A weak reference, so the shadow does not keep the view alive. Once it is collected, nothing
	 * is drawn and the metrics are left unchanged.
	 */
	private final WeakReference<View> mView;
	
	public ViewDragShadowBuilder(View view) {
		mView = new WeakReference<View>(view);
	}
	
	@Override
	public View getView() {
		return mView.get();
	}

	@Override
	public void onDraw(Canvas canvas) {
		View view = mView.get();
		if(view != null) {
			view.draw(canvas);
		}
	}

	@Override
	public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
		// Set the shadow to be the same size as the view
		View view = mView.get();
		if(view != null) {
			outShadowSize.set(view.getWidth(), view.getHeight());
			// A 120x80 view gives a touch point of 60,40.
			outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2); // shadow will be centered on touch point
		}
	}
}
