/*
 * Fills a RecyclerView with wishlist preview rows and leaves every data question to a shared
 * presenter: it gives the item count, and it populates each bound row after a reset. Each new row
 * is inflated from one layout and given Picasso, the presenter and the connection manager, so the
 * row can load images and react to input itself.
 */
package com.garmedor.android.ui.wishlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.logic.wishlist.WishlistPreviewListPresenter;
import com.garmedor.android.util.Utils;
import com.squareup.picasso.Picasso;

/**
 * Adapter to populate a RecyclerView with wishlist previews.
 */
class WishlistPreviewAdapter extends RecyclerView.Adapter<WishlistPreviewItem> {

    private LayoutInflater inflater;
    private WishlistPreviewListPresenter presenter;
    private Utils.ConnectionManager connectionManager;

    WishlistPreviewAdapter(
            LayoutInflater inflater,
            WishlistPreviewListPresenter presenter,
            Utils.ConnectionManager connectionManager) {
        this.inflater = inflater;
        this.presenter = presenter;
        this.connectionManager = connectionManager;
    }

    /**
     * Inflates with the parent for layout parameters but without attaching, since RecyclerView
     * attaches row views itself.
     */
    @Override public WishlistPreviewItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WishlistPreviewItem(
                inflater.inflate(R.layout.wishlist_preview_item, parent, false),
                Picasso.with(parent.getContext()),
                presenter,
                connectionManager
        );
    }

    @Override public void onBindViewHolder(WishlistPreviewItem holder, int position) {
        // Holders are recycled, so reset runs first with the new position, before the presenter
        // writes that row's data.
        holder.reset(position);
        presenter.populate(position, holder);
    }

    @Override public int getItemCount() {
        return presenter.getCount();
    }
}
