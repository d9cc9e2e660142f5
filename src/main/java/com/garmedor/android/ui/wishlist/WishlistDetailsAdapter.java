/*
 * Feeds a RecyclerView of wishlist details, leaving the row count and each row's content to
 * WishlistDetailsPresenter. Each new row holder gets its inflated layout, a Picasso instance for
 * the row's context and the shared presenter.
 */
package com.garmedor.android.ui.wishlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.logic.wishlist.WishlistDetailsPresenter;
import com.squareup.picasso.Picasso;

public class WishlistDetailsAdapter extends RecyclerView.Adapter<WishlistDetailsItem> {
    private LayoutInflater inflater;
    private WishlistDetailsPresenter presenter;

    public WishlistDetailsAdapter(LayoutInflater inflater, WishlistDetailsPresenter presenter) {
        this.inflater = inflater;
        this.presenter = presenter;
    }

    @Override
    public WishlistDetailsItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflated row out of parent, because the RecyclerView attaches it
        // itself.
        return new WishlistDetailsItem(inflater.inflate(R.layout.wishlist_details_item, parent, false),
                Picasso.with(parent.getContext()), presenter);
    }

    @Override
    public void onBindViewHolder(WishlistDetailsItem detailsItem, int position) {
        // Resetting before populate means each position starts from the holder's reset state
        // rather than whatever a recycled holder last showed.
        detailsItem.reset();
        presenter.populate(detailsItem, position);
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }
}
