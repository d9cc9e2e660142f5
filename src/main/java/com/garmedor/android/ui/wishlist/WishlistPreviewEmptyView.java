package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garmedor.android.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the wishlist preview list and the view shown in its place when the email has no
 * wishlists; the list switches between them itself.
 */
public class WishlistPreviewEmptyView extends FrameLayout {

    @BindView(R.id.wishlist_details_list)
    WishlistPreviewDisplayView detailsView;
    @BindView(R.id.wishlist_empty)
    View emptyView;

    public WishlistPreviewEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are inflated by now, and the list has not yet taken its presenter.
        ButterKnife.bind(this);
        detailsView.setEmpty(emptyView);
    }
}
