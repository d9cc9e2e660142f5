/*
 * A RecyclerView row for one wishlist product that implements the presenter's ItemView, so the
 * presenter can fill the image, SKU, title, wanted and owned counts, and price. setFulfilled
 * switches the row to a disabled look, and reset restores only the button background. A tap on the
 * add button sends the row's adapter position to presenter.addProduct.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmedor.android.R;
import com.garmedor.android.logic.wishlist.WishlistDetailsPresenter;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.util.FileUtils;
import com.squareup.picasso.Picasso;

public class WishlistDetailsItem extends RecyclerView.ViewHolder implements WishlistDetailsPresenter.ItemView {
    @BindView(R.id.product_image) ImageView productImage;
    @BindView(R.id.product_sku) TextView productSku;
    @BindView(R.id.product_title) TextView productTitle;
    @BindView(R.id.requested_number) TextView requestedNumber;
    @BindView(R.id.add_product_button) TextView addProduct;
    private Context context;
    private Picasso picasso;
    private WishlistDetailsPresenter presenter;


    public WishlistDetailsItem(View itemView, Picasso picasso, WishlistDetailsPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        this.picasso = picasso;
        this.presenter = presenter;
    }

    @Override
    public void setImage(String productUid) {
        // productUid must parse as a decimal long or this throws NumberFormatException; the
        // product code lookup runs a content-resolver query on the calling thread.
        String code = Product.getCode(context.getContentResolver(), Long.parseLong(productUid));
        picasso.load(FileUtils.getProductImageUri(context, code)).into(productImage);
    }

    @Override
    public void setSku(String sku) {
        productSku.setText(sku);
    }

    @Override
    public void setTitle(String title) {
        productTitle.setText(title);
    }

    @Override
    public void setNumber(int wants, int has) {
        // The formatted resource must contain a slash: without one, indexOf returns -1 and the
        // first setSpan rejects the range. For a text of "3/1", indexes 0 to 1 become light blue,
        // 1 to 2 gray and 2 to 3 dark blue.
        String baseStr = String.format(context.getString(R.string.label_wishlist_details_number), wants, has);
        Spannable baseSpan = new SpannableString(baseStr);
        baseSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.WishlistLightBlue)), 0, baseStr.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.WishlistGray)), baseStr.indexOf("/"), baseStr.indexOf("/") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.WishlistDarkBlue)), baseStr.indexOf("/") + 1, baseStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        requestedNumber.setText(baseSpan);
    }

    @Override
    public void setPrice(String price) {
        // The price is shown as the add button's label until setFulfilled replaces it.
        addProduct.setText(price);
    }

    @Override
    public void setFulfilled() {
        addProduct.setBackgroundResource(R.drawable.wishlist_fulfilled);
        addProduct.setText(context.getString(R.string.label_wishlist_fulfilled));
        // Resetting the text to a plain String removes the colour spans, so the gray colour set
        // next applies to the whole count.
        requestedNumber.setText(requestedNumber.getText().toString());
        requestedNumber.setTextColor(ContextCompat.getColor(context, R.color.WishlistDisabledGray));
    }

    @OnClick(R.id.add_product_button)
    public void addProduct() {
        // getAdapterPosition can return RecyclerView.NO_POSITION while a layout update is pending,
        // and that value is passed on unchanged.
        presenter.addProduct(this.getAdapterPosition());
    }

    public void reset(){
        // Only the background is restored; the button text and the count colour keep whatever was
        // last set.
        addProduct.setBackgroundResource(R.drawable.orange_rounded_corners);
    }
}
