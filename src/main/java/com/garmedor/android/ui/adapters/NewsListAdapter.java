/*
 * Binds news rows from a cursor into inflated news_row_layout views, showing the title, the start
 * date as month name, day and year, and an unread marker. The marker depends on whether the row's
 * _id is in the set passed to setReadItems, which replaces the set and rebinds the list.
 */
package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

public class NewsListAdapter extends CursorAdapter {
    /**
     * Ids treated as read. The set starts empty, so every row shows the unread marker until
     * setReadItems supplies ids.
     */
    private HashSet<Long> readNewsSet = new HashSet<>();
    private final LayoutInflater mLayoutInflater;

    public NewsListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setReadItems(HashSet<Long> readUids) {
        readNewsSet = readUids;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {
        final int position = cursor.getPosition();
        final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        // startDate is taken as milliseconds since the epoch, as java.util.Date expects. The
        // formatter below uses the default locale and time zone.
        final long date = cursor.getLong(cursor.getColumnIndexOrThrow("startDate"));
        TextView newsTitleView = (TextView) view.findViewById(R.id.newsTitle);
        // A layout without this view simply skips the title.
        if(newsTitleView != null)
            newsTitleView.setText(title);

        TextView newsDateView = (TextView) view.findViewById(R.id.newsDate);
        if(newsDateView != null)
            newsDateView.setText(new SimpleDateFormat("MMMM dd, yyyy").format(new Date(date)));

        ImageView hasBeenReadIcon = ((ImageView) view.findViewById(R.id.newsHasBeenReadIcon));
        // CursorAdapter's getItemId returns the _id value of the row at this position, so the set
        // must hold _id values. An id not in the set shows the marker; an id in the set hides it
        // with INVISIBLE, which keeps its space.
        if(!readNewsSet.contains(getItemId(position))) {
            hasBeenReadIcon.setVisibility(View.VISIBLE);
        } else {
            hasBeenReadIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.news_row_layout, parent, false);
    }
}
