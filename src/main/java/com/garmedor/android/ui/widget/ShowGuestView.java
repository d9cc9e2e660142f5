/*
 * Shows one show guest as a tile with a name, an avatar and either a status badge or an item
 * count. The tile can also act as a drag source or a drop target for products. Data arrives
 * through the public setters or from content-provider queries: populateFromId loads the guest row
 * and passes it to populateFromCursor, which fills in the name, the avatar and a badge built from
 * the guest's order and its totals. A long click starts a drag carrying the guest id plus any
 * caller extras. A drop checks the guest's order and the product's date window before adding the
 * item. Both drag roles cast the context to DragActivity, so the hosting context must be one.
 */
package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doffman.dragarea.DragEvent;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderTotals;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.util.Syncable;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ShowGuestView extends RelativeLayout {
	
	private final Context context;
	
	private final ImageView guestImage;
	private final TextView infoCount;
	private final ImageView infoIcon;
	private final TextView textView;
	
	/**
	 * Both selections take the guest id, as a string, as their only argument.
	 */
	private static final String SHOWGUEST_WHERE_ID = "_id = ?";
	private static final String ORDER_WHERE_GUEST = "guestUID = ?";

	private static final String[] SHOWGUEST_COLS = new String[] { "firstName", "lastName", "host", "icon", "_id", "coHost" };
	private static final String[] ORDER_COLS = new String[] { "status", "_id", "errorWarning", "checkedOut" };
	/**
	 * Joined query columns giving the order's status, its checked-out flag and its error total in
	 * one row, read by setInfoIcon.
	 */
	private static final String[] ORDER_WITH_TOTALS_COLS = new String[] { "status", "_id", "checkedOut", OrderTotals.OrderTotalsCol.ErrorTotal.getFQName() };
	
	/**
	 * Stays -1 until setGuestId or populateFromCursor sets it. Queries, drops and drags use
	 * whatever value is held at that moment.
	 */
	private long showGuestId = -1;
	/**
	 * Only populateFromCursor sets this; setGuestIcon takes its own flag instead of reading it.
	 */
	private boolean isHostOrCohost;
	
	/**
	 * Optional; while null, the drag bundle carries only the guest id.
	 */
	private AddExtras extras;

	public ShowGuestView(Context context) {
		this(context, null);
	}
	
	public ShowGuestView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ShowGuestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflation has to come before the lookups below, because findViewById only searches the
		// children it adds.
		LayoutInflater.from(context).inflate(R.layout.contact_layout, this);
		
		textView  = (TextView) findViewById(R.id.contactName);
		infoCount = (TextView)  findViewById(R.id.contactInfoCount);
		infoIcon  = (ImageView) findViewById(R.id.contactInfoIcon);
		guestImage    = (ImageView) findViewById(R.id.contactIcon);
	}
	
	/**
	 * Make this guest view droppable.
	 */
	public void setDropOnAble() {
		((DragActivity)context).addDragListener(this, dragListener);
	}
	
	/**
	 * Make this guest view draggable.
	 */
	public void setDraggable() {
		// The long click starts the drag; see longClickListener below.
		setOnLongClickListener(longClickListener);
	}
	
	/**
	 * Make this guest view a button to add a guest.
	 */
	public void setAddGuestView() {
		((TextView)findViewById(R.id.contactName)).setText(R.string.button_add_guest);
		// Turns the tile into an add button by showing the add badge and hiding the count.
		infoIcon.setImageResource(R.drawable.ico_guest_badge_add);
		infoIcon.setVisibility(View.VISIBLE);
		infoCount.setVisibility(View.INVISIBLE);
	}
	
	public void setAddExtrasCallback(AddExtras extras) {
		this.extras = extras;
	}
	
	/**
	 * Set the showGuestId associated with this guest view.
	 * @param showGuestId the guest's showGuestId.
	 */
	public void setGuestId(long showGuestId) {
		this.showGuestId = showGuestId;
		// The id is also stored as the avatar image's tag, and that image is the one drawn as the
		// drag shadow.
		guestImage.setTag(showGuestId);
	}
	
	/**
	 * Sets the guest view's icon to a corresponding resource.
	 * @param isHostOrCohost true if the guest is a Host or Cohost. False otherwise.
	 * @param icon 0 for the female icon, otherwise the male icon.
	 */
	public void setGuestIcon(boolean isHostOrCohost, int icon) {
		if (isHostOrCohost) {
			guestImage.setImageResource(icon == 0 ? R.drawable.ico_guest_carousel_host : R.drawable.ico_guest_carousel_host_male);
		} else {
			guestImage.setImageResource(icon == 0 ? R.drawable.ico_guest_carousel_female : R.drawable.ico_guest_carousel_male);
		}
	}
	
	/**
	 * Sets the guest view's info icon to a corresponding image.
	 * @param resource the image's resource id.
	 */
	public void setIconResource(int resource) {
		infoCount.setVisibility(View.INVISIBLE);
		infoIcon.setVisibility(View.VISIBLE);
		infoIcon.setImageResource(resource);
	}
	
	/**
	 * Sets the guest view's info icon to a corresponding integer.
	 * @param count the integer to set the info icon.
	 */
	public void setIconCount(int count) {
		infoCount.setVisibility(View.VISIBLE);
		infoIcon.setVisibility(View.INVISIBLE);
		infoCount.setText(String.valueOf(count));
		// A zero count hides the number as well, so no badge shows at all: 3 shows "3", while 0
		// shows nothing.
		if (count == 0) infoCount.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Sets the guest view's name.
	 * @param name the guest view's name.
	 */
	public void setName(String name) {
		textView.setText(name);
	}
	
	/**
	 * Set the guest view's contents based on a data cursor.
	 * <p>
	 * The cursor must contain the ShowGuest columns listed in SHOWGUEST_COLS.
	 * <p>
	 * @param cursor the result of a database query.
	 */
	@Deprecated
	public void populateFromCursor(Cursor cursor) {
		// The cursor must already sit on a row holding SHOWGUEST_COLS. The id and the host flag
		// are set first because setUserIcon and setInfoIcon read them; either the host or the
		// coHost flag makes the guest a host.
		showGuestId = cursor.getLong(cursor.getColumnIndex("_id"));
		isHostOrCohost = Utils.checkBoolean(cursor, "host") || Utils.checkBoolean(cursor, "coHost");
		setTag(cursor.getLong(cursor.getColumnIndex("_id")));
		setName(cursor);
		setUserIcon(cursor);
		setInfoIcon();
	}
	
	/**
	 * Set the guest view's contents based on a showGuestId.
	 * @param showGuestId the id of the guest to display.
	 */
	@Deprecated
	public void populateFromId(long showGuestId) {
		// If no row matches, the view keeps its current contents. The cursor is closed either way.
		Cursor cursor = context.getContentResolver().query(ModelDescriptor.getUri("ShowGuest"), SHOWGUEST_COLS, SHOWGUEST_WHERE_ID, new String[] { Long.toString(showGuestId) }, null);
		if (cursor != null && cursor.moveToFirst()) {
			populateFromCursor(cursor);
		}
		Utils.closeQuietly(cursor);
	}

	/**
	 * Sets the guest view's name field.
	 * @param cursor the data source.
	 */
	private void setName(Cursor cursor) {
		String first = cursor.getString(cursor.getColumnIndex("firstName"));
		String last  = cursor.getString(cursor.getColumnIndex("lastName"));
		StringBuilder guestName = new StringBuilder();
		
		// Builds the first name plus the last initial: "Jane" and "Doe" give "Jane D", a null
		// first name gives "D", and an empty last name gives "Jane ".
		if (first != null) guestName.append(first).append(" ");
		if (last != null && last.length() > 0) guestName.append(last.charAt(0));
		
		((TextView)findViewById(R.id.contactName)).setText(guestName.toString());
	}
	
	/**
	 * Sets the guest view's user icon.
	 * @param cursor the data source.
	 */
	private void setUserIcon(Cursor cursor) {
		int icon = cursor.getInt(cursor.getColumnIndex("icon"));
		ImageView image = (ImageView) findViewById(R.id.contactIcon);
		image.setTag(showGuestId);		
		// The host avatar is used only when the guest is a host or co-host and the guest's show is
		// not of the INDIVIDUAL logic type; all other cases get the plain avatar.
		if (isHostOrCohost && !Show.isShowSpecifiedType(context, ShowGuest.getShow(context, showGuestId), com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL)) {
			image.setImageResource(icon == 0 ? R.drawable.ico_guest_carousel_host : R.drawable.ico_guest_carousel_host_male);
		} else {
			image.setImageResource(icon == 0 ? R.drawable.ico_guest_carousel_female : R.drawable.ico_guest_carousel_male);
		}
	}
	
	/**
	 * Sets the guest view's info icon.
	 */
	private void setInfoIcon() {
		ContentResolver cr = context.getContentResolver();
		
		// Only the first joined row returned for this guest is read.
		Cursor order = cr.query(
			ModelDescriptor.getJoinUri("OrderTotals", "OrderTable"),
			ORDER_WITH_TOTALS_COLS,
			ORDER_WHERE_GUEST,
			new String[] { 
				Long.toString(showGuestId)
			},
			null
		);
		
		if ((order != null) && (order.moveToFirst())) {
			infoIcon.setVisibility(View.VISIBLE);
			infoCount.setVisibility(View.INVISIBLE);		
			// A nonzero error total takes priority and shows the alert badge. The method returns
			// early here, so it closes the cursor itself rather than relying on the close at the
			// end.
			if (order.getInt(order.getColumnIndex(OrderTotals.OrderTotalsCol.ErrorTotal.toString())) != 0) {
				infoIcon.setImageResource(R.drawable.ico_guest_badge_alert);
				Utils.closeQuietly(order);
				return;		
			}		
			int status = order.getInt(order.getColumnIndex("status"));
			boolean isCheckedOut = (order.getInt(order.getColumnIndex("checkedOut")) != 0);
			
			// Maps the stored status to switch codes: SHIPPED becomes 0, NOT_SHIPPED and checked
			// out becomes 1, and NOT_SHIPPED and not checked out becomes 2. Any other status keeps
			// its stored value and is matched against the same cases.
			if (status == Order.OrderStatus.SHIPPED.ordinal()) {
				status = 0;
			} else if ((!isCheckedOut) && (status == Order.OrderStatus.NOT_SHIPPED.ordinal())) {
				status = 2;
			} else if ((isCheckedOut) && (status == Order.OrderStatus.NOT_SHIPPED.ordinal())) {
				status = 1;
			}
			
			switch (status) {
				case 0: // SHIPPED
					infoIcon.setImageResource(R.drawable.ico_guest_badge_shipped);
					break;
				case 1: // CHECKED OUT
					BigDecimal amountDue = ShowGuest.getTotalAmountDueForGuest(context, showGuestId);
					BigDecimal amountPaid = ShowGuest.getTotalAmountPaidByGuest(context, showGuestId);
					// compareTo ignores scale, so a due amount of 10.0 and a paid amount of 10.00
					// count as equal. The badge is chosen by whether the two totals differ.
					if (amountPaid.compareTo(amountDue) != 0) {
						infoIcon.setImageResource(R.drawable.ico_guest_badge_checked_out); // has remaining balance
					} else {
						infoIcon.setImageResource(R.drawable.ico_guest_badge_checked_out_with_balance); // no remaining balance
					}
					break;
				default:
					// Shows the order's item quantity instead of a badge: 2 items show "2", and 0
					// hides the count.
					long orderId = order.getLong(order.getColumnIndex("_id"));
					int quantity = Order.getOrderQuantity(context, orderId);
					infoIcon.setVisibility(View.INVISIBLE);
					infoCount.setVisibility(View.VISIBLE);
					infoCount.setText(String.valueOf(quantity));
					if (quantity == 0) infoCount.setVisibility(View.INVISIBLE);
					break;
			}
		}
		else {
			// A guest with no order row shows neither a badge nor a count.
			infoIcon.setVisibility(View.INVISIBLE);
			infoCount.setVisibility(View.INVISIBLE);			
		}
		
		Utils.closeQuietly(order);
	}
	
	private final com.doffman.dragarea.OnDragListener dragListener = new com.doffman.dragarea.OnDragListener() {

		@Override
		public void onDrag(View view, DragEvent event) {
			// Only events whose action code equals 3 are handled; all others are ignored.
			if (event.getAction() == 3) {
				Bundle bundle = event.getBundle();
				long productId	= bundle.getLong("productId");
				
				// A date of 0 means unset and skips its check, and Bundle.getLong returns 0 for a
				// missing key. The comparison uses the show's start date, not the device clock.
				Long availableDate = bundle.getLong("availableDate");
				Long stopSellDate = bundle.getLong("stopSellDate");
				Long currentDate = Show.getShowStartDate(context, ShowGuest.getShow(getContext(), showGuestId));
				Long availableEndDate = bundle.getLong("availableDateEnd");
				
				Resources r = context.getResources();
		    		Cursor guest = null;
		    		String guestWhere = "guestUID = ?"; 
		    		try {
		    			// If the guest has no order row, the drop adds nothing and shows no
		    			// dialog. The sync flag below is still set.
		    			guest = context.getContentResolver().query(ModelDescriptor.getUri("OrderTable"), new String[] { }, guestWhere, new String[] { Long.toString(showGuestId) }, null);
		    			if (guest != null) {
		    	    		if (guest.moveToFirst()) {
			    	           // The checked-out flag is read from the first order row by the
			    	           // column's ordinal position.
			    	           boolean checkedOut = (guest.getInt(Order.OrderCol.CHECKED_OUT.ordinal()) == 1);
	
			    	           if (!checkedOut) {
			    	    		   // Any one of three conditions blocks the add: past the end
			    	    		   // date, before the available date, or past the stop-sell date.
			    	    		   // For example, with stopSellDate 100 and currentDate 150, the
			    	    		   // item is not added.
			    	    		   if (((availableEndDate != 0) && (currentDate > availableEndDate)) ||
			    	    				((availableDate != 0) && (currentDate < availableDate)) ||
			    	    				((stopSellDate != 0) && (currentDate > stopSellDate))) {
			    	    			   // Past the stop-sell or end date, the drop shows the
			    	    			   // cart-locked dialog.
			    	    			   if (((stopSellDate != 0) && (currentDate > stopSellDate)) ||
			    	    					   ((availableEndDate != 0) && (currentDate > availableEndDate)))
			    	    				   		{
				    	    					   AlertDialog.Builder builder = new AlertDialog.Builder(context)
				    	    					   	.setTitle(R.string.cart_locked_title)
				    	    					   	.setMessage(R.string.alert_product_onStopSell);
		
				    	    					   builder.setCancelable(false).setPositiveButton("OK",
				    	    					   new DialogInterface.OnClickListener() {
				    	    					      @Override
				    	    					      public void onClick(DialogInterface dialog, int id) {
				    	    					           dialog.dismiss();
				    	    					      }
				    	    					   });
		
				    	    					   AlertDialog alert = builder.create();
				    	    					   alert.show();
			    	    			   		}
	
			    	    			   // Before the available date, the drop shows a dialog that
			    	    			   // appends that date, formatted as weekday, month and day in
			    	    			   // a fixed time zone. If this condition and the one above
			    	    			   // both hold, both dialogs appear.
			    	    			   if (currentDate < availableDate) {
			    	    				   	SimpleDateFormat weekDay = new SimpleDateFormat("EEE MMM d");
			    	    				   	weekDay.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
			    	    				   	Calendar aCal = Calendar.getInstance();
			    	    				   	aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
			    	    				   	aCal.setTimeInMillis(availableDate);
	
			    	    					   AlertDialog.Builder builder = new AlertDialog.Builder(context)
			    	    					   	.setTitle(R.string.product_locked_title)
			    	    					   	.setMessage(r.getString(R.string.alert_product_not_yet_available) + ' ' + weekDay.format(aCal.getTime()));
	
			    	    					   builder.setCancelable(false).setPositiveButton("OK",
			    	    					   new DialogInterface.OnClickListener() {
			    	    					      @Override
			    	    					      public void onClick(DialogInterface dialog, int id) {
			    	    					           dialog.dismiss();
			    	    					      }
			    	    					   });
	
			    	    					   AlertDialog alert = builder.create();
			    	    					   alert.show();	
			    	    			   }
	
			    	    		   } else {
									// not checked out and in availability window, add the product to the order
									Order.addOrderItemFromProduct(context, showGuestId, productId);
								}
			    	           }
			    	           else
			    	    		   new AlertDialog.Builder(context)
								.setTitle(R.string.cart_locked_title)
								.setMessage(R.string.alert_guest_already_checked_out)
								.setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										dialogInterface.dismiss();
									}
								})
								.create()
								.show();
		    	    		}
		    			}
		    			Utils.closeQuietly(guest);
		    		} catch (RestService.UserAlert e) {
		    			Utils.closeQuietly(guest);
		    			new AlertDialog.Builder(context)
							.setTitle(R.string.title_alert)
							.setMessage(e.getAlertText(context))
							.create()
							.show();
		    		}
		    		
		    		// Every handled drop marks a Syncable context as needing sync, even when no
		    		// item was added.
		    		if (view.getContext() instanceof Syncable) {
					((Syncable)view.getContext()).setNeedToSync(true);
				}
			}
		}
	};
	
	private final OnLongClickListener longClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			Bundle bundle = new Bundle();
			// Extras are applied after the id is set, so a callback could replace the showGuestId
			// entry.
			bundle.putLong("showGuestId", showGuestId);
			if (extras != null) {
				extras.putExtras(bundle);
			}
			((DragActivity)context).startDrag(bundle, new ViewDragShadowBuilder(guestImage));
			// Returning true consumes the long click, so no normal click follows.
			return true;
		}
	};
	
	/**
	 * Interface that can be used to allow another source to set additional data to the extras bundle when this guest is dragged
	 */
	public interface AddExtras {
		/**
		 * Called on every long click, before the drag starts, so the bundle can be extended.
		 */
		public void putExtras(Bundle bundle);
	}
}
