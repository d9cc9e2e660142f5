/*
 * Binds guest rows from a cursor into ShowGuestView tiles for a carousel. Columns are read by the
 * ordinal positions of GuestCarouselFragment.GuestCarouselCols, so the cursor's column order must
 * match that enum. A cursor with no columns makes every row the add-guest tile. Each guest tile
 * gets its guest id as its tag, a host-aware icon, a short name and one status badge chosen in
 * setInfoIcon; that choice may query ShowGuest payment totals. The two setters store a flag or a
 * listener and then call notifyDataSetChanged so visible tiles rebind with it.
 */
package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.ui.fragment.GuestCarouselFragment;
import com.garmedor.android.ui.widget.ShowGuestView;

import java.math.BigDecimal;

public class GuestCarouselAdapter extends CursorAdapter
{

    /**
     * While true, bindView calls setDropOnAble on each guest tile it binds.
     */
    private boolean dropOnAble;
    /**
     * Click handler for the add-guest tile. It is read at bind time, so a new value reaches the
     * screen through the refresh that its setter triggers.
     */
    private View.OnClickListener onAddGuestClickListener;
    private final Context context;

    public GuestCarouselAdapter(Context context, Cursor c)
    {
        super(context, c, 0);
        this.context = context;
    }

    /**
     * No row object is exposed; the guest id travels on each view's tag instead.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    /**
     * Ids are adapter positions, not guest ids; for example, the third tile reports 2.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // getColumnCount describes the whole cursor, not the current row, so this branch applies
        // to every position of a column-less cursor.
        if(cursor.getColumnCount() == 0)//Add Guest View
        {
            ((ShowGuestView)view).setAddGuestView();
            InstrumentationCallbacks.setOnClickListenerCalled(view, onAddGuestClickListener);
            // A Long tag of -1 marks the add tile, while guest tiles carry their GuestId column as
            // a Long tag.
            view.setTag(-1L);
        }
        else
        {
            ShowGuestView guestView = ((ShowGuestView)view);
            if(dropOnAble)
            {
                ((ShowGuestView)view).setDropOnAble();
            }
            guestView.setTag(cursor.getLong(GuestCarouselFragment.GuestCarouselCols.GuestId.ordinal()));
            guestView.setGuestId(cursor.getLong(GuestCarouselFragment.GuestCarouselCols.GuestId.ordinal()));
            // A guest counts as host or cohost when either flag column holds exactly 1; any other
            // value, such as 0 or 2, reads as false.
            boolean isHostOrCohost = (cursor.getInt(GuestCarouselFragment.GuestCarouselCols.IsHost.ordinal()) == 1||cursor.getInt(GuestCarouselFragment.GuestCarouselCols.IsCohost.ordinal()) == 1);
            int icon = cursor.getInt(GuestCarouselFragment.GuestCarouselCols.Icon.ordinal());
            guestView.setGuestIcon(isHostOrCohost, icon);
            String first = cursor.getString(GuestCarouselFragment.GuestCarouselCols.FirstName.ordinal());
            String last = cursor.getString(GuestCarouselFragment.GuestCarouselCols.LastName.ordinal());
            setName(guestView, first, last);
            setInfoIcon(guestView, cursor);
        }
    }

    /**
     * Builds the short label from the first name, a space and the last initial. "Ann" and "Lee"
     * give "Ann L"; a null first name gives "L"; a null or empty last name gives "Ann " with its
     * trailing space.
     */
    private void setName(ShowGuestView guestView, String first, String last)
    {
        StringBuilder sb = new StringBuilder();
        if(first != null)
        {
            sb.append(first).append(" ");
        }
        if(!TextUtils.isEmpty(last))
        {
            sb.append(last.charAt(0));
        }
        guestView.setName(sb.toString());
    }

    /**
     * Picks exactly one badge in priority order. First comes the alert badge, when there are order
     * errors and the warning flag is 1. Next comes the shipped badge. Then, for a checked-out
     * guest with a NOT_SHIPPED order, comes a checked-out badge whose variant depends on the
     * balance. Otherwise the tile shows the ordered quantity as a count.
     */
    private void setInfoIcon(ShowGuestView guestView, Cursor cursor)
    {
        if(cursor.getInt(GuestCarouselFragment.GuestCarouselCols.OrderErrors.ordinal()) > 0 && cursor.getInt(GuestCarouselFragment.GuestCarouselCols.OrderErrorWarning.ordinal()) == 1)
        {
            guestView.setIconResource(R.drawable.ico_guest_badge_alert);
        }
        else
        {
            int status = cursor.getInt(GuestCarouselFragment.GuestCarouselCols.OrderStatus.ordinal());
            boolean checkedOut = cursor.getInt(GuestCarouselFragment.GuestCarouselCols.CheckedOut.ordinal()) == 1;
            // The status column holds an Order.OrderStatus ordinal, so reordering that enum
            // changes which stored numbers match here.
            if(status == Order.OrderStatus.SHIPPED.ordinal())
            {
                guestView.setIconResource(R.drawable.ico_guest_badge_shipped);
            }
            else if(checkedOut && status == Order.OrderStatus.NOT_SHIPPED.ordinal())
            {
                long guestId = cursor.getLong(GuestCarouselFragment.GuestCarouselCols.GuestId.ordinal());
                BigDecimal amountDue = ShowGuest.getTotalAmountDueForGuest(context, guestId);
                BigDecimal amountPaid = ShowGuest.getTotalAmountPaidByGuest(context, guestId);
                // compareTo ignores BigDecimal scale, so paid 20.00 against due 20.0 counts as
                // settled. Any difference, over or under, gives the with-balance badge.
                if(amountPaid.compareTo(amountDue) == 0)
                {
                    guestView.setIconResource(R.drawable.ico_guest_badge_checked_out);
                }
                else
                {
                    guestView.setIconResource(R.drawable.ico_guest_badge_checked_out_with_balance);
                }
            }
            else
            {
                guestView.setIconCount(cursor.getInt(GuestCarouselFragment.GuestCarouselCols.OrderQuantity.ordinal()));
            }
        }
    }

    /**
     * Every row starts as a bare ShowGuestView; bindView decides whether it becomes the add tile
     * or a guest tile.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        return new ShowGuestView(context);
    }

    public void setDropOnAble(boolean dropOnAble)
    {
        this.dropOnAble = dropOnAble;
        // Rebinds the tiles already shown so they pick up the new flag.
        notifyDataSetChanged();
    }

    public void setOnAddGuestClickListener(View.OnClickListener onAddGuestClickListener)
    {
        this.onAddGuestClickListener = onAddGuestClickListener;
        notifyDataSetChanged();
    }
}
