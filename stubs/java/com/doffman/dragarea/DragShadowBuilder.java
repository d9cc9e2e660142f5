// Stand-in for the com.doffman.dragarea drag-and-drop library's DragShadowBuilder (not served):
// what a drag shows under the finger.
package com.doffman.dragarea;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public interface DragShadowBuilder {
	/** The view dragged. */
	View getView();

	void onDraw(Canvas canvas);

	void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint);
}
