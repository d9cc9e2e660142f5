/*
 * Shows product rows from a cursor as cells with name, price and image, using a view holder.
 * newView inflates a layout and stores a ViewHolder as the view's tag; bindView takes that holder
 * back to fill the views and to copy the id, product code and date columns onto it.
 * setUsesGridLayout only changes which layout newView inflates, so it has to be called before
 * views are created, and it triggers no refresh.
 */
package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetro.widget.AsyncImageView;
import com.garmedor.android.R;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.util.FileUtils;
import com.garmedor.android.util.Utils;

public class ProductGridViewAdapter extends CursorAdapter {
    /**
     * Cached child views plus row values copied at bind time, so the row's data travels with its
     * view.
     */
    public static class ViewHolder {
        public TextView shortDescView;
        public TextView priceView;
        public AsyncImageView imageView;
        public long id;
        public String productCode;
        public Long availableDate;
        public Long stopSellDate;
    }

    private final Context context;
    /**
     * Chooses between product_details_gridcell (true) and product_griditem (false) in newView.
     */
    private boolean mUsesGridLayout = false;

    public ProductGridViewAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
        this.context = context;
    }

    public void setUsesGridLayout() {
        mUsesGridLayout = true;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();

        // Every column is looked up by name on each bind, so the query must supply name, the price
        // column, code, _id and both date columns.
        viewHolder.shortDescView.setText(cursor.getString(cursor.getColumnIndex("name")));

        viewHolder.priceView.setText(Utils.getMoneyString(cursor.getString(cursor.getColumnIndex(PriceRow.PriceRowCol.PRICE.getColumnName()))));

        // The product code doubles as the image name handed to FileUtils.getProductImageUri.
        final String imageName = cursor.getString(cursor.getColumnIndex("code"));
        viewHolder.productCode = cursor.getString(cursor.getColumnIndex("code"));
        final Uri imgUri = FileUtils.getProductImageUri(context, imageName);
        viewHolder.imageView.setImageURI(imgUri);
        viewHolder.id = cursor.getLong(cursor.getColumnIndex("_id"));

        // getLong results are boxed here, so after a bind these fields hold numbers rather than
        // null.
        viewHolder.availableDate = cursor.getLong(cursor.getColumnIndex("availableForPurchaseDate"));
        viewHolder.stopSellDate = cursor.getLong(cursor.getColumnIndex("stopSellBeginDate"));
   }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        // Inflates with the context stored by the constructor, not the ctx parameter.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v;
        if (mUsesGridLayout) {
            v = inflater.inflate(R.layout.product_details_gridcell, parent, false);
        } else {
            v = inflater.inflate(R.layout.product_griditem, parent, false);
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.shortDescView = (TextView) v.findViewById(R.id.productGridViewShortDesc);
        viewHolder.priceView = (TextView) v.findViewById(R.id.productGridViewPrice);
        viewHolder.imageView = (AsyncImageView) v.findViewById(R.id.productGridViewImage);

        // This is a provisional id taken from the current cursor position; bindView overwrites it
        // with the _id column on every bind.
        viewHolder.id = getItemId(cursor.getPosition());
        v.setTag(viewHolder);
        return v;
    }
}
