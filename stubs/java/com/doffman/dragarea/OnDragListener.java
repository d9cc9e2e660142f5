// Stand-in for the com.doffman.dragarea drag-and-drop library's OnDragListener (not served):
// told of each drag event over its drop target.
package com.doffman.dragarea;

import android.view.View;

public interface OnDragListener {
	void onDrag(View view, DragEvent event);
}
