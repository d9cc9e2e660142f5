/*
 * One row of the wishlist preview list. It shows a wishlist's title, type, item count and up to
 * five product thumbnails, and sends add and remove actions to the shared presenter. The presenter
 * fills the row through the item view methods. reset gives the row its position, sends thumbnail
 * slots back to the first one, and cancels pending image loads. Add and remove both check
 * connectivity first, and when the user is offline they show an alert instead of calling the
 * presenter.
 */
package com.garmedor.android.ui.wishlist;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmedor.android.R;
import com.garmedor.android.logic.wishlist.WishlistPreviewListPresenter;
import com.garmedor.android.logic.wishlist.WishlistType;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FileUtils;
import com.garmedor.android.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

class WishlistPreviewItem extends RecyclerView.ViewHolder implements WishlistPreviewListPresenter.WishlistItemView {
    @BindView(R.id.wishlist_name)
    TextView wishlistName;
    @BindView(R.id.wishlist_type)
    TextView wishlistType;
    @BindView(R.id.wishlist_count)
    TextView wishlistCount;
    @BindView(R.id.wishlist_add)
    TextView wishlistAdd;
    @BindView(R.id.wishlist_remove)
    TextView wishlistRemove;
    @BindView(R.id.wishlist_in_progress)
    ProgressBar progressBar;
    @BindViews({R.id.wishlist_primary, R.id.wishlist_second, R.id.wishlist_third, R.id.wishlist_fourth, R.id.wishlist_fifth})
    protected List<ImageView> images;

    /**
     * Index of the next free thumbnail slot. addProduct advances it and reset sets it back to 0.
     */
    protected int current = 0;

    /**
     * Stays -1 until reset supplies a position, and add ignores clicks while it is -1.
     */
    private int position = -1;

    private WishlistPreviewListPresenter previewListPresenter;
    private Picasso picasso;

    private Context context;

    private Utils.ConnectionManager connectionManager;

    WishlistPreviewItem(View view, Picasso picasso, WishlistPreviewListPresenter previewListPresenter, Utils.ConnectionManager connectionManager) {
        super(view);

        context = view.getContext();

        this.previewListPresenter = previewListPresenter;
        this.picasso = picasso;
        this.connectionManager = connectionManager;

        ButterKnife.bind(this, view);

        // Each slot starts with the placeholder drawable.
        for (ImageView view1 : images) {
            view1.setImageResource(R.drawable.preview_wishlist_smiley);
        }
    }

    @Override
    public void setTitle(String title) {
        wishlistName.setText(title);
    }

    @Override
    public void setType(WishlistType type) {
        switch (type) {
            case REGISTRY:
                wishlistType.setText(R.string.label_registry);
                break;
            case WISHLIST:
                wishlistType.setText(R.string.label_wishlist);
                break;
            default:
                // Any other WishlistType value is rejected rather than leaving the previous label
                // in place.
                throw new IllegalArgumentException("Unrecognized wishlist type");
        }
    }

    @Override
    public void setCount(int count) {
        // Example: a count of 3 shows "3 items".
        wishlistCount.setText(String.format("%d items", count));
    }

    @Override
    public void addProduct(String productUid) {
        ContentResolver resolver = context.getContentResolver();
        // The uid string must parse as a long; otherwise parseLong throws NumberFormatException
        // before any image is touched.
        String code = Product.getCode(resolver, Long.parseLong(productUid));
        // only as many previews as there are image slots are shown
        if (images.size() > current) {
            // Example: with five slots, the first five products fill slots 0 to 4 and current ends
            // at 5. A sixth call still looks up its code but loads nothing.
            picasso
                .load(FileUtils.getProductImageUri(context, code))
                .into(images.get(current++));
        }
    }

    @Override
    public void setState(WishlistPreviewListPresenter.WishlistItemView.State state) {
        // Each state shows at most one of the add link, the remove link and the progress bar, and
        // Nothing hides all three.
        switch (state) {
            case Add:
                wishlistAdd.setVisibility(View.VISIBLE);
                wishlistRemove.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case Remove:
                wishlistAdd.setVisibility(View.GONE);
                wishlistRemove.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case Nothing:
                wishlistAdd.setVisibility(View.GONE);
                wishlistRemove.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case Adding:
                wishlistAdd.setVisibility(View.GONE);
                wishlistRemove.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.wishlist_add)
    public void add() {
        // A row without a position sends nothing to the presenter and skips the offline check as
        // well.
        if (position != -1) {
            if (!connectionManager.isUserOnline()) {
                offlineError();
                return;
            }

            // The presenter learns which row was chosen from its position.
            previewListPresenter.selectWishlist(position);
        }
    }

    @OnClick(R.id.wishlist_remove)
    public void remove() {
        if (!connectionManager.isUserOnline()) {
            offlineError();
            return;
        }

        // removeWishlist takes no position, so the remove click does not depend on reset having
        // run.
        previewListPresenter.removeWishlist();
    }

    public void reset(int position) {
        current = 0;
        this.position = position;
        for (ImageView view : images) {
            // Cancelling first stops a late load for the row's previous item from landing on the
            // reused slot after the placeholder is set.
            picasso.cancelRequest(view);
            view.setImageResource(R.drawable.preview_wishlist_smiley);
        }
    }

    private void offlineError() {
        AlertHelper.showAlertMessage(context, R.string.title_alert, R.string.error_wishlist_add_offline);
    }
}
