/*
 * Shows a cart's payments in a list, one row per payment, with a payment label and a money amount.
 * The nested enum maps each column the adapter reads to a BillTo column. bindView reads columns by
 * the enum's ordinal, so the cursor's projection must list them in enum order. newView wraps every
 * row in a ListItemDynamicHeader, and bindView sets the section header only on the first row.
 */
package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.widget.ListItemDynamicHeader;
import com.garmedor.android.util.Utils;

public class ShowCartPaymentAdapter extends CursorAdapter {
    /**
     * Each constant wraps a BillTo column and forwards the SqlColumn methods to it. Its ordinal is
     * the cursor index that bindView reads, so reordering the constants changes which column each
     * read hits.
     */
    public static enum CartPaymentColumns implements SqlColumn {
        Id(BillTo.BillToCol.ID),
        Amount(BillTo.BillToCol.AMOUNT),
        Type(BillTo.BillToCol.BILLTOTYPE),
        CheckNumber(BillTo.BillToCol.CHECKNUMBER),
        LastFour(BillTo.BillToCol.CCNUMBERLASTFOUR);

        private final SqlColumn column;

        private CartPaymentColumns(final SqlColumn column) {
            this.column = column;
        }

        public String getColumnName() {
            return column.getColumnName();
        }

        public String getFQName() {
            return column.getFQName();
        }

        public ColumnDescriptor.ColumnType getColumnType() {
            return column.getColumnType();
        }
    }

    public ShowCartPaymentAdapter(final Context context, final Cursor c) {
        // With flags set to 0, the adapter neither requeries on its own nor registers a content
        // observer on the cursor.
        super(context, c, 0);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        if (cursor.getPosition() == 0)
            ((ListItemDynamicHeader) view).setSectionHeader(R.string.title_payment_summary);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final TextView amount = (TextView) view.findViewById(R.id.amount);

        final String[] values = context.getResources().getStringArray(R.array.payment_methods_all);
        // The stored type indexes both the payment_methods_all string array and
        // BillTo.BillToType.values(), so both must keep the same order. A value outside either
        // range throws ArrayIndexOutOfBoundsException.
        final int type = cursor.getInt(CartPaymentColumns.Type.ordinal());
        String typeString = values[type];
        switch (BillTo.BillToType.values()[type]) {
            case CHECK:
                final String checknumber = cursor.getString(CartPaymentColumns.CheckNumber.ordinal());
                // A null or empty check number leaves only the label. A check number of 1042 gives
                // the label followed by " #1042".
                if (!TextUtils.isEmpty(checknumber))
                    typeString += " #" + checknumber;
                break;
            case CREDIT_CARD:
                typeString += " " + cursor.getString(CartPaymentColumns.LastFour.ordinal());
                break;
            default:
                break;
        }
        name.setText(typeString);
        amount.setText(Utils.getMoneyString(cursor.getDouble(CartPaymentColumns.Amount.ordinal())));
    }

    @Override
    public boolean isEnabled(final int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        // The row at position 0 carries the header, so it is never recycled for another row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final ListItemDynamicHeader view = new ListItemDynamicHeader(context);
        view.setBodyView(R.layout.listitem_cart_payment);
        return view;
    }
}
