// Stand-in for the com.doffman.dragarea drag-and-drop library's DragEvent (not served): an
// Android drag event's action (android.view.DragEvent's ACTION_* numbers, 3 drop, 4 ended) and
// the Bundle the drag was started with.
package com.doffman.dragarea;

import android.os.Bundle;

public class DragEvent {

	private final int mAction;
	private final Bundle mBundle;

	public DragEvent(int action, Bundle bundle) {
		mAction = action;
		mBundle = bundle;
	}

	public int getAction() {
		return mAction;
	}

	public Bundle getBundle() {
		return mBundle;
	}
}
