/*
 * Base FragmentActivity that can wrap every content view in a single DragArea and passes drag
 * calls on to it. A subclass turns this on by making isDragEnabled return true. onCreate then
 * builds the area and its match-parent params, and each setContentView overload puts the given
 * layout or view inside the area instead of setting it directly. Each lifecycle callback also
 * reports to InstrumentationCallbacks: onCreate does so before calling super, the others after.
 */
package com.garmedor.android.ui.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.doffman.dragarea.DragArea;
import com.doffman.dragarea.DragShadowBuilder;
import com.doffman.dragarea.OnDragListener;

/**
 * Activity class that enables drag and drop for all content views.
 */
public abstract class DragActivity extends FragmentActivity {

    private DragArea mDragArea;
    private ViewGroup.LayoutParams mRootParams;

    /**
     * Returns true if drag and drop is enabled for this activity. The default is false. If drag and drop is enabled
     * then all content views are placed inside a drag area.
     * 
     * @return true for drag and drop, false to disable
     */
    protected boolean isDragEnabled() {
        // isDragEnabled is read in onCreate and again on each setContentView call, so an override
        // must return the same value for the whole life of the activity.
        return false;
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(pSavedInstanceState);
        // The area is built here and only here, so setContentView must not be called before
        // onCreate when drag is enabled.
        if (isDragEnabled()) {
            mDragArea = new DragArea(this);
            mRootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int pLayoutResourceId) {
        if (isDragEnabled()) {
            // Clearing the area first makes a second setContentView call replace the old content
            // instead of adding to it.
            mDragArea.removeAllViews();
            getLayoutInflater().inflate(pLayoutResourceId, mDragArea);
            // The area always fills the window, whatever params the content was given.
            super.setContentView(mDragArea, mRootParams);
        }
        else {
            super.setContentView(pLayoutResourceId);
        }
    }

    @Override
    public void setContentView(View pView) {
        if (isDragEnabled()) {
            mDragArea.removeAllViews();
            mDragArea.addView(pView);
            super.setContentView(mDragArea, mRootParams);
        }
        else {
            super.setContentView(pView);
        }
    }

    @Override
    public void setContentView(View pView, ViewGroup.LayoutParams pParams) {
        if (isDragEnabled()) {
            mDragArea.removeAllViews();
            mDragArea.addView(pView, pParams);
            super.setContentView(mDragArea, mRootParams);
        }
        else {
            super.setContentView(pView, pParams);
        }
    }

    /**
     * startDrag, addDragListener and removeAllDragListeners call the area directly, so call them
     * only when drag is enabled; otherwise the area was never created and is null.
     */
    public void startDrag(Bundle pArgs, DragShadowBuilder pShadow) {
        mDragArea.startDrag(pArgs, pShadow);
    }

    public void addDragListener(View pTarget, OnDragListener pListener) {
        mDragArea.addDragListener(pTarget, pListener);
    }

    public void removeAllDragListeners() {
        mDragArea.removeAllListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InstrumentationCallbacks.onDestroyCalled(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InstrumentationCallbacks.onPauseCalled(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        InstrumentationCallbacks.onRestartCalled(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        InstrumentationCallbacks.onResumeCalled(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        InstrumentationCallbacks.onStartCalled(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InstrumentationCallbacks.onStopCalled(this);
    }
}
