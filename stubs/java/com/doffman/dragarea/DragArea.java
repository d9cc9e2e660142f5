// Stand-in for the com.doffman.dragarea drag-and-drop library's DragArea (not served): a layout
// whose children can be dragged onto drop targets. Hands on to Android's own drag and drop
// (View.startDragAndDrop, View.OnDragListener); the drag's Bundle travels as its local state.
package com.doffman.dragarea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DragArea extends FrameLayout {

	// View's own member types DragShadowBuilder and OnDragListener hide this package's: the
	// package's are named in full below.

	private final List<View> mTargets = new ArrayList<>();

	public DragArea(Context context) {
		super(context);
	}

	/** Starts dragging the shadow's view, carrying args to the drop target. */
	public boolean startDrag(Bundle args, final com.doffman.dragarea.DragShadowBuilder shadow) {
		View view = shadow.getView();
		if (view == null) {
			return false;
		}
		return view.startDragAndDrop(null, new View.DragShadowBuilder(view) {
			@Override
			public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
				shadow.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
			}

			@Override
			public void onDrawShadow(Canvas canvas) {
				shadow.onDraw(canvas);
			}
		}, args, 0);
	}

	/** Makes target a drop target: each drag event over it goes to listener. */
	public void addDragListener(View target, final com.doffman.dragarea.OnDragListener listener) {
		target.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, android.view.DragEvent event) {
				Object state = event.getLocalState();
				listener.onDrag(v, new DragEvent(event.getAction(), state instanceof Bundle ? (Bundle) state : null));
				return true;
			}
		});
		mTargets.add(target);
	}

	public void removeAllListeners() {
		for (View target : mTargets) {
			target.setOnDragListener(null);
		}
		mTargets.clear();
	}
}
