/*
 * An ImageView whose requestLayout does nothing. Changing the drawable or image therefore never
 * asks the parent to re-measure, and the view keeps the size from its parent's own layout passes.
 */
package com.melnetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewNoRefreshLayout extends ImageView {
    public ImageViewNoRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageViewNoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewNoRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        // layout requests are intentionally ignored
    }
}
