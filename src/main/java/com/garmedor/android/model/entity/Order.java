package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.melnetro.utils.MiscUtils;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.Transformer;
import com.garmedor.android.model.entity.ShipTo.ShippingMethod;
import com.garmedor.android.model.entity.ShipToItem.ShipType;
import com.garmedor.android.model.entity.helper.DSLookupImpl;
import com.garmedor.android.model.entity.helper.OrderLookupImpl;
import com.garmedor.android.model.entity.helper.ShipToItemLookupHelper;
import com.garmedor.android.model.entity.helper.ShippingStateLookupImpl;
import com.garmedor.android.model.entity.helper.ValidStateHelper;
import com.garmedor.android.model.net.RestService.UserAlert;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.helper.ProductCatalogResolver;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends EntityDescriptor {
	
	private static final String TAG = "Order";
    /**
     * The ordinal of each constant is what the STATUS column stores. Reordering or inserting
     * constants changes the meaning of every stored row and of values coerced to and from the web.
     */
    public static enum OrderStatus {
        NOT_SHIPPED,
        SHIPPED,
    }

    public static final String TABLE_NAME = "OrderTable";

    /**
     * Each constant becomes one column of OrderTable, in declaration order. The string constants
     * below repeat some of these names and must stay identical to them.
     */
    public static enum OrderCol implements SqlColumn {
		ID("_id", ColumnType.ID),
		UID("uid", ColumnType.UID, "UNIQUE"),
		APPLIED_PROMO_CODES("appliedPromoCodes", ColumnType.TEXT),
		APPLIED_PROMOTIONS("appliedPromotions", ColumnType.TEXT),
		AVAILABLE_PROMOTIONS("availablePromotions", ColumnType.TEXT),
		ERRORTOTAL("errorTotal", ColumnType.NUMERIC, "DEFAULT '0'"),
		ERRORWARNING("errorWarning", ColumnType.BOOLEAN),
		FOODTAX("foodTax", ColumnType.NUMERIC, "DEFAULT '0'"),
		GIFTWRAPCOST("giftWrapCost", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
		HOST_FREE_PRODUCT_VALUE("hostFreeProductValue", ColumnType.NUMERIC, "DEFAULT '0'"),
		LASTMODDATE("lastModDate", ColumnType.DATE),
		ORDERDISCOUNTAMOUNT("orderDiscountAmount", ColumnType.NUMERIC, "DEFAULT NULL"),
		ORDERDISCOUNTPERCENT("orderDiscountPercent", ColumnType.NUMERIC, "DEFAULT '0'"),
		ROUND_UP_FROM_THE_HEART("roundUpFromTheHeartAmount", ColumnType.NUMERIC, "DEFAULT '0'"),
		SALESTAX("salesTax", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
		SHIPPINGCOST("shippingCost", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
		HOST_SHIPPING_METHOD("hostShippingMethod", ColumnType.INTEGER, "DEFAULT '0'"),
		GUEST_SHIPPING_METHOD("guestShippingMethod", ColumnType.INTEGER, "DEFAULT '0'"),
		STATUS("status", ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
		CHECKED_OUT("checkedOut", ColumnType.BOOLEAN, "DEFAULT '0'"),
		GUEST("guestUID", ColumnType.NUMERIC),
		PROMODATE("promoDate", ColumnType.NUMERIC, "DEFAULT '0'"),
		SUBMITTEDDATE("submittedDate", ColumnType.NUMERIC, "DEFAULT '0'"),
		DIRECTSHIP("directShip", ColumnType.BOOLEAN, "DEFAULT '0'"),
		ELIGIBLE_FREE_PRODUCT_VALUE("hostEligibleFPV", ColumnType.NUMERIC, "DEFAULT '0'"),
		/**
		 * These two columns are created with sync false, so they are kept on the device and never
		 * sent or expected from the server.
		 */
		OFFLINE_SALES_PERCENTAGE("offline_sales", ColumnType.NUMERIC, "DEFAULT '0'", false),
		OFFLINE_FOOD_PERCENTAGE("offline_food", ColumnType.NUMERIC, "DEFAULT '0'", false),
		HASHCODE("hashcode", ColumnType.TEXT, "NOT NULL DEFAULT '0'"),
		USESHOWDATE("useShowDate", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
		SENT_RECEIPT("sentReceipt", ColumnType.TEXT, "NOT NULL DEFAULT ''");

		/**
		 * Defaults to true. Only the four-argument constructor can turn syncing off for a column.
		 */
		protected boolean sync = true;

		private final String name;
		private final ColumnType type;
		private final String defaultClause;
		OrderCol(String name, ColumnType type, String clause) {
			this.name = name;
			this.type = type;
			this.defaultClause = clause;
		}

		OrderCol(String name, ColumnType type) {
			this(name, type, "");
		}
		
		OrderCol(String name, ColumnType type, String clause, boolean sync) {
			this(name, type, clause);
			this.sync = sync;
		}
		@Override
		public String getColumnName() {
			return name;
		}

		@Override
		public String toString() {
			return getColumnName();
		}

		@Override
		public ColumnType getColumnType() {
			return type;
		}

		@Override
		public String getFQName() {
			return TABLE_NAME + "." + name;
		}

		public String getDefaultClause() {
			return defaultClause;
		}
	}

	public static final String ROUND_UP_FROM_THE_HEART 	= "roundUpFromTheHeartAmount";
	public static final String HOST_SHIPPING_METHOD 	= "hostShippingMethod";
	public static final String GUEST_SHIPPING_METHOD 	= "guestShippingMethod";
	public static final String STATUS 					= "status";
	public static final String GUEST 					= "guestUID";
	public static final String FOODTAX 					= "foodTax";
	public static final String AVAILABLE_PROMOTIONS 	= "availablePromotions";
	public static final String APPLIED_PROMOTIONS 		= "appliedPromotions";
	public static final String ERRORWARNING 			= "errorWarning";
	public static final String ERRORTOTAL 				= "errorTotal";
	public static final String SHIPPINGCOST 			= "shippingCost";
	public static final String ORDERDISCOUNTPERCENT 	= "orderDiscountPercent";
	public static final String GIFTWRAPCOST 			= "giftWrapCost";
	public static final String APPLIED_PROMO_CODES 		= "appliedPromoCodes";
	public static final String SALESTAX 				= "salesTax";
	public static final String LASTMODDATE 				= "lastModDate";
	public static final String ORDERDISCOUNTAMOUNT 		= "orderDiscountAmount";
	public static final String HOST_FREE_PRODUCT_VALUE 	= "hostFreeProductValue";
	public static final String CHECKED_OUT 				= "checkedOut";
	public static final String ELIGIBLE_FREE_PRODUCT_VALUE = "hostEligibleFPV";
	
	/*
	 * Constant values for queries
	 */
	private static final String WHERE_ORDER_GUEST 		= GUEST + " = ?";
	
	private static final String[] COL_ORDERITEM_QUANTITY = { "quantity" };
	private static final String[] COL_PRODUCT_PRICE = {
			PriceRow.PriceRowCol.PRICE.getFQName(),
			Product.ProductCols.NAME.getFQName() };

	public Order() {
		super(TABLE_NAME, "orders", EntityType.USER);

		// Every column gets its SQL default clause and sync flag from OrderCol. Adding a constant
		// there adds the column here with no further change.
		for (final OrderCol column : OrderCol.values()) {
			addColumn(column.getColumnName(), column.getColumnType());
			getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
			getColumn(column.getColumnName()).setShouldSync(column.sync);
		}

		// The guest column references ShowGuest._id with cascade, so removing a show guest also
		// removes that guest's orders.
		final ColumnDescriptor guest = getColumn(OrderCol.GUEST.getColumnName());
		guest.setReferenceColumn("ShowGuest", ShowGuest.GuestCol.ID.toString());
		guest.setForeignKeyCascade("ShowGuest", ShowGuest.GuestCol.ID.toString());
		getColumn(OrderCol.APPLIED_PROMO_CODES.getColumnName()).setTransformer(arrayTransformer);
		getColumn(OrderCol.APPLIED_PROMOTIONS.getColumnName()).setTransformer(arrayTransformer);
		getColumn(OrderCol.AVAILABLE_PROMOTIONS.getColumnName()).setTransformer(arrayTransformer);

	}
	
	/**
	 * Turns the stored text of the promotion array columns into a JSONArray. A null value gives an
	 * empty array; text that does not parse gives null.
	 */
	final Transformer arrayTransformer = new Transformer() {
		@Override
		public Object transform(Object value) {
			JSONArray target = null;

			if (value == null) {
				target = new JSONArray();
			} else {
				try {
					target = new JSONArray((String)value); 
				} catch (JSONException e) {
				}
			}
			
			return target;
		}
	};

	/**
	 * Coerce an incoming string value to the encoded numeric value for status, host shipping method and guest shipping method
	 */
	@Override
	protected void coerceToDB(JsonReader reader, ContentValues target, String key) throws IOException {
		if (OrderCol.STATUS.toString().equals(key)) {
			final String coerceToDB = reader.nextString().trim();
			if(!TextUtils.isEmpty(coerceToDB)) {
				target.put(OrderCol.STATUS.toString(), OrderStatus.valueOf(coerceToDB).ordinal());
			} else {
				target.put(OrderCol.STATUS.toString(), 0);
			}
		}
		if (OrderCol.HOST_SHIPPING_METHOD.toString().equals(key)) {
			final String coerceToDB = reader.nextString().trim();
			if(!TextUtils.isEmpty(coerceToDB)) {
				target.put(OrderCol.HOST_SHIPPING_METHOD.toString(), ShipTo.ShippingMethod.valueOf(coerceToDB).ordinal());
			} else {
				target.put(OrderCol.HOST_SHIPPING_METHOD.toString(), 0);
			}
		}
		if (OrderCol.GUEST_SHIPPING_METHOD.toString().equals(key)) {
			final String coerceToDB = reader.nextString().trim();
			if(!TextUtils.isEmpty(coerceToDB)) {
				target.put(OrderCol.GUEST_SHIPPING_METHOD.toString(), ShipTo.ShippingMethod.valueOf(coerceToDB).ordinal());
			} else {
				target.put(OrderCol.GUEST_SHIPPING_METHOD.toString(), 0);
			}
		}
		
	}

	/**
	 * Coerce a numeric JSON value to a String for status, host shipping method and guest shipping method
	 */
	@Override
	public JSONObject coerceToWeb(JSONObject pContent) {
		// Status is a number in sqlite but it's a string on the web
		int status = pContent.optInt(OrderCol.STATUS.toString());
		try {
			final OrderStatus[] statusValues = OrderStatus.values();
			if(status < statusValues.length) {
				pContent.put(OrderCol.STATUS.toString(), statusValues[status].toString());
			} else {
				// Don't upload invalid status values
				pContent.remove(OrderCol.STATUS.toString());
			}
		} catch(JSONException je) {
			Log.w(TABLE_NAME, "Unable to coerce OrderStatus, omitting it");
			pContent.remove(OrderCol.STATUS.toString());
		}
		
		// The shipping method is also a number in sqlite
		int hsm = pContent.optInt(OrderCol.HOST_SHIPPING_METHOD.toString());
		try {
			final ShippingMethod[] shipTypeValues = ShipTo.ShippingMethod.values();
			if(hsm < shipTypeValues.length) {
				pContent.put(OrderCol.HOST_SHIPPING_METHOD.toString(), shipTypeValues[hsm].toString());
			} else {
				// Don't upload invalid shipping method values
				pContent.remove(OrderCol.HOST_SHIPPING_METHOD.toString());
			}
		} catch(JSONException je) {
			Log.w(TABLE_NAME, "Unable to coerce HostShippingMethod, omitting it");
			pContent.remove(OrderCol.HOST_SHIPPING_METHOD.toString());
		}
		
		// The shipping method is also a number in sqlite
		int gsm = pContent.optInt(OrderCol.GUEST_SHIPPING_METHOD.toString());
		try {
			final ShippingMethod[] shipTypeValues = ShipTo.ShippingMethod.values();
			if(gsm < shipTypeValues.length) {
				pContent.put(OrderCol.GUEST_SHIPPING_METHOD.toString(), shipTypeValues[gsm].toString());
			} else {
				// Don't upload invalid shipping method values
				pContent.remove(OrderCol.GUEST_SHIPPING_METHOD.toString());
			}
		} catch(JSONException je) {
			Log.w(TABLE_NAME, "Unable to coerce GuestShippingMethod, omitting it");
			pContent.remove(OrderCol.GUEST_SHIPPING_METHOD.toString());
		}
		// Runs after the enum fields are rewritten so the payload passed on already carries the
		// string forms.
		coerceUid(pContent);
		
		return pContent;
	}
	
	
	/**
	 * Gets the quantity of products ordered in an order.
	 * 
	 * @param context
	 * @param orderId identifying order to get quantity.
	 * @return quantity of products ordered.
	 */
	public static int getOrderQuantity(Context context, long orderId) {
		int quantity = 0;
		Cursor c = null;
		final ContentResolver cr = context.getContentResolver();
		try {
			c = cr.query(
					ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem"),
					new String[] { OrderItem.OrderItemCol.QUANTITY.getFQName() },
					OrderCol.ID.getFQName() + " = ?",
					new String[] { Long.toString(orderId) },
					null);
			if (c != null) {
				while (c.moveToNext()) {
					quantity += c.getInt(0);
				}
			}
		} finally {
			Utils.closeQuietly(c);
		}
		return quantity;
	}
	
	
	/**
	 * Gets the quantity of products ordered by a guest.
	 * 
	 * @param context
	 * @param guestId that ordered products.
	 * @return quantity of products ordered by guest.
	 */
	public static int getGuestOrderQuantity(Context context, long guestId) {
		int quantity = 0;
		Cursor c = null;
		final ContentResolver cr = context.getContentResolver();
		try {
			c = cr.query(
					ModelDescriptor.getJoinUri("OrderItem", TABLE_NAME),
					COL_ORDERITEM_QUANTITY,
					WHERE_ORDER_GUEST,
					new String[] { Long.toString(guestId) },
					null);
			if (c != null) {
				while (c.moveToNext()) {
					quantity += c.getInt(0);
				}
			}
		} finally {
			Utils.closeQuietly(c);
		}
		return quantity;
	}
		
	/**
	 * Reads the stored status ordinal. Only SHIPPED counts; a missing row counts as not shipped.
	 */
	public static boolean hasShipped(final ContentResolver resolver, final long orderId) {
		boolean result = false;
		final Uri uri = ModelDescriptor.getUri(TABLE_NAME, orderId);
		Cursor cursor = resolver.query(uri, new String[] {STATUS}, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			int ordinal = cursor.getInt(0);
			if (ordinal != -1) {
				OrderStatus orderStatus = OrderStatus.values()[ordinal];
				result = (orderStatus == OrderStatus.SHIPPED);
			}
		}
		Utils.closeQuietly(cursor);
		return result;
	}
	

	public static void addOrderItemFromProduct(Context context, long guestId, long productId) throws UserAlert
	{
		addOrderItemFromProduct(context, guestId, productId, "");
	}
	
	/**
	 * Adds an order item to the order for guestId.
	 * 
	 * @param context
	 * @param guestId of the guest.
	 * @param productId of the item to add.
	 */
	public static void addOrderItemFromProduct(Context context, long guestId, long productId, String wishlistItemId) throws UserAlert {
		// A guest with no order yet gets one created first, so the item always has an order to
		// join.
		long orderId = getGuestsOrderId(context, guestId);
		if (orderId == -1) {
			orderId = createNewOrder(context, guestId);
		}
		addOrderItemToOrderFromProduct(context, productId, orderId, wishlistItemId);
	}

	/**
	 * Adds an order item to the order orderId
	 * 
	 * @param context
	 * @param productId of the item to add.
	 * @param orderId of the order.
	 */
	public static void addOrderItemToOrderFromProduct (Context context, long productId, long orderId, String wishlistItemId) throws UserAlert {
		
		// A null wishlist id is treated as empty so it compares equal to lines added outside a
		// wishlist.
		if (wishlistItemId == null) {
			wishlistItemId = "";
		}
		
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem"),
				new String[] { OrderItem.OrderItemCol.ID.getFQName(), OrderItem.OrderItemCol.QUANTITY.getFQName(),
					OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName(), OrderItem.OrderItemCol.WISHLISTITEMID.getFQName(), },
				// orderUid, productUid and ishalfpriceITem must be valid for this query to return results
				OrderCol.ID.getFQName() + " = ? AND " 
						+ OrderItem.OrderItemCol.PRODUCTID.getFQName() + " = ? AND " 
						+ OrderItem.OrderItemCol.HALFPRICEDITEM.getFQName() + "<>?",
				new String[] { Long.toString(orderId), String.valueOf(productId), "1" },
				null);
		long orderitemId = -1;
		int oldQuantity = 0;
		
		if (c != null) {
			while (c.moveToNext()) {
				try {
					String promos = c.getString(2);
					if ((TextUtils.isEmpty(promos) || new JSONArray(promos).length() == 0) 
							&& wishlistItemId.equals(c.getString(3)) ) {
						orderitemId = c.getLong(0);
						oldQuantity = c.getInt(1);
					}
				} catch (JSONException e) {
					Log.w(TAG, "failed to parse promotions when try to add an orderItem");
				}
			}
			c.close();
		}
		
		if (orderitemId == -1) {
			createOrderItem(context, orderId, productId, -1, false, wishlistItemId);
		}
		else { // the item already exists, increase its quantity
			updateOrderItemQuantity(context, orderitemId, oldQuantity + 1);
			
			// Start OrderItem analytics data
			OrderItemAnalytics orderItemAnalytics = new OrderItemAnalytics();
			com.garmedor.webservices.model.OrderItem orderItem = com.garmedor.android.model.entity.OrderItem.getOrderItem(context.getContentResolver(),  orderitemId);
			if(orderItem != null){
				// Reports only the single unit just added, so the analytics value is one unit's
				// price.
				orderItemAnalytics.effectivePrice(orderItem.effectivePrice).quantity(1).name(" ").wishlistItemId(orderItem.wishlistItemId).peg();
			} //end analytics
		}
		
		// If the user is not online, recalculate the guest's PHD orderDiscountAmount
		if (!Utils.isUserOnline(context))
			updateOfflineGuestPHD(context, orderId, new ContentValues());
	}

	/**
	 * Updates the quantity of an order item.
	 * 
	 * @param context
	 * @param pOrderItemId of the item to update.
	 * @param quantity to set item to.
	 */
	public static void updateOrderItemQuantity(Context context, long pOrderItemId, int quantity) throws UserAlert {
		uncheckoutGuest(context, getOrderIdFromOrderItem(context, pOrderItemId));
		// The half-price limit is checked before any write, so a thrown UserAlert leaves the
		// quantities as they were.
		if (allowIncrementHalfPriceItem(context, pOrderItemId, quantity)) {
			// Trims half-price claims that exceed the show's allowance before the new quantity is
			// stored.
			decreaseNumberOfHalfPriceItemsClaimed(context, Show.getShowIdForOrderItem(context, pOrderItemId));
			
			updateItemQuantity(context, "OrderItem", 
					"_id = ?", new String[] {Long.toString(pOrderItemId)}, "quantity", quantity);
			
			// Update the ShipToItem
			updateItemQuantity(context, "ShipToItem",
					"orderItemUID = ?", new String[] {Long.toString(pOrderItemId)}, 
					"quantity", quantity);
			
			// If the user is not online, recalculate the guest's PHD orderDiscountAmount
			if (!Utils.isUserOnline(context))
				updateOfflineGuestPHDWithOrderItem(context, pOrderItemId);
		}
	}
	
	/**
	 * Update particular item's quantity.
	 * 
	 * @param context 
	 * @param table
	 * @param where
	 * @param selection
	 * @param quantityKey
	 * @param quantity
	 */
	private static void updateItemQuantity(final Context context, final String table, final String where, final String[] selection, final String quantityKey, final int quantity) {
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = ModelDescriptor.getUri(table);
		// A quantity of zero deletes the matching rows instead of storing 0.
		if (quantity == 0) {
			cr.delete(uri, where, selection);
		} else {
			final ContentValues cv = new ContentValues();
			cv.put(quantityKey, quantity);
			cr.update(uri, cv, where, selection);
		}
	}
	
	/**
	 * Check if it is allowed for the selected order item quantity to be incremented.
	 * @param context
	 * @param pOrderItemId
	 * @param newQuantity
	 * @return If an exception is thrown the quantity cannot be incremented. True is returned otherwise if the quantity can be incremented.
	 * @throws UserAlert
	 */
	public static boolean allowIncrementHalfPriceItem(Context context, long pOrderItemId, int newQuantity) throws UserAlert {
		final long orderId = getOrderIdFromOrderItem(context, pOrderItemId);
		if (OrderItem.isHalfPriceItem(context, pOrderItemId)) {
			// Only bother with the calculation if the order item is a half price item
			final long showId = Show.getShowIdForOrder(context, orderId);
			final int currentOrderItemQuantity = OrderItem.getQuantity(context, pOrderItemId);
			int numAppliedHalfPriceItemsForShow = Show.getNumHalfPriceItemsAppliedForShow(context, showId);
			// Simulate removing the original order item from the order quantity and replacing it with the new quantity
			numAppliedHalfPriceItemsForShow = numAppliedHalfPriceItemsForShow - currentOrderItemQuantity + newQuantity;
			final int numAvailableHalfPriceItemsForShow = Show.getNumHalfPriceItemsAvailableForShow(context, showId);
			if (numAppliedHalfPriceItemsForShow > numAvailableHalfPriceItemsForShow) {
				throw new UserAlert(String.format(context.getString(R.string.message_quantity_exceeds_max_half_price_items),
						String.valueOf(numAvailableHalfPriceItemsForShow)));
			}
		}
		return true;
	}
	
	/**
	 * Gets the orderId associated with a guestId.
	 * @param context
	 * @param guestId of guest.
	 * @return orderId.
	 */
	@Deprecated
	public static long getGuestsOrderId(Context context, long guestId) {
		long orderId = -1;

		Cursor c = context.getContentResolver().query(ModelDescriptor.getJoinUri("ShowGuest", TABLE_NAME),
				new String[] { OrderCol.ID.getFQName() },
				ShowGuest.GuestCol.ID.getFQName() + " = ?",
				new String[] { Long.toString(guestId) },
				null);
		if (c != null && c.moveToFirst()) {
			orderId = c.getLong(0);
		}
		Utils.closeQuietly(c);
		return orderId;
	}
	
	/**
	 * Gets the orderId associated with a orderItemId.
	 * @param context
	 * @param orderItemId of order item.
	 * @return orderId.
	 */
	public static long getOrderIdFromOrderItem(Context context, long orderItemId) {
		long orderId = -1;

		Cursor orderItemCursor = context.getContentResolver().query(ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem"),
				new String[] { OrderCol.ID.getFQName() },
				OrderItem.OrderItemCol.ID.getFQName() + " = ?",
				new String[] { Long.toString(orderItemId) },
				null);
		if (orderItemCursor != null && orderItemCursor.moveToFirst()) {
			orderId = orderItemCursor.getLong(0);
		}
		Utils.closeQuietly(orderItemCursor);
		return orderId;
	}
	
	/**
	 * get the free product value for an order.
	 * @param context
	 * @param orderId orderId of order.
	 * @return free product value of order with orderId.
	 */
	public static double getFreeProductValueForOrder(Context context, long orderId) {
		double freeProductValue = 0.0;
		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(Order.TABLE_NAME, orderId),
				new String[] { Order.HOST_FREE_PRODUCT_VALUE },
				null, null, null);
		if (orderCursor != null && orderCursor.moveToFirst()) {
			freeProductValue = orderCursor.getDouble(0);
		}
		Utils.closeQuietly(orderCursor);
		return freeProductValue;
	}
	

	/**
	 * Creates a new order in DB.
	 * 
	 * @param guestId guest id for new order.
	 * @return id of created order.
	 */
	public static long createNewOrder(ContentResolver pResolver, long guestId) {
		final ContentValues cv = new ContentValues();
		cv.put(GUEST, guestId);
		Uri uri = pResolver.insert(ModelDescriptor.getUri(TABLE_NAME), cv);
		return ContentUris.parseId(uri);
	}
	
         /**
	 * Creates a new order in DB.
	 * 
	 * @param guestId guest id for new order.
	 * @return id of created order.
	 */
	public static long createNewOrder(Context context, long guestId) {
	    return createNewOrder(context.getContentResolver(), guestId);
	}
	
	/**
	 * Looks to see which type of shipping is in the shopping cart already
	 * @param pOrderID
	 * @return
	 */
	public static ShipType getTypeForOrder(ContentResolver pResolver, long pOrderID) {
		List<Long> aOrderItems = OrderItem.getItemsFromOrder(pResolver, pOrderID); 
		if (aOrderItems.size() == 0) {
			return ShipType.HOST;
		} else {
			return OrderItem.getShipToTypeForOrderItem(pResolver, aOrderItems.get(0));
		}
	}

	
	/**
	 * Creates a new order item in db.
	 * 
	 * @param context
	 * @param orderId of order.
	 * @param productId of order item.
	 * @param promotionId of order item.
	 * @param halfPrice is true if item is half price, false otherwise.
	 * @return orderItemId of new item.
	 */
	public static long createOrderItem(Context context, long orderId, 
			long productId, long promotionId, boolean halfPrice) {
		return createOrderItem(context, orderId, productId, promotionId, halfPrice, "");
	}
	
	/**
	 * Creates a new order item in db.
	 * 
	 * @param context
	 * @param orderId of order.
	 * @param productId of order item.
	 * @param promotionId of order item.
	 * @param halfPrice is true if item is half price, false otherwise.
	 * @return orderItemId of new item.
	 */
	public static long createOrderItem(Context context, long orderId, 
			long productId, long promotionId, boolean halfPrice, String wishlistId) {
        // Start OrderItem analytics data
        OrderItemAnalytics orderItemAnalytics = new OrderItemAnalytics();
		
		final ContentResolver cr = context.getContentResolver();
		
		//Need to get the show's date for the pricing per product
		long aShowGuest = getShowGuest(context, orderId);
		long aShow = ShowGuest.getShow(context, aShowGuest);
		long aTargetDate = Show.getShowStartDate(context, aShow);
		
		if (!useShowDate(context.getContentResolver(), orderId)) {
		    // Epoch milliseconds from getTimeInMillis do not depend on the calendar's zone, so
		    // this is simply the current instant.
		    aTargetDate = Calendar.getInstance(TimeZone.getTimeZone("Chicago/America")).getTimeInMillis();
		}
        
		Cursor c = cr.query(ModelDescriptor.getJoinUri("Product", "PriceRow"),
				COL_PRODUCT_PRICE,
				Product.ProductCols.ID.getFQName() + "=? and "+ProductCatalogResolver.Query.PriceRowSelection, new String[] {
						String.valueOf(productId), Long.toString(aTargetDate),Long.toString(aTargetDate) }, ProductCatalogResolver.Query.ProductOrder);
		
		final double baseEffectivePrice;
		// With no price row for that date the item is stored at 0.00.
		if (c != null && c.moveToFirst()) {
			baseEffectivePrice = c.getDouble(0);
			orderItemAnalytics.name(c.getString(1));
		} else {
			baseEffectivePrice = 0.0d;
		}
		Utils.closeQuietly(c);
		double ep = baseEffectivePrice;
		if (halfPrice) {
			ep = ep / 2;
		}
		
		long aShowGuestID = getShowGuest(context, orderId);
		long aShowID = ShowGuest.getShow(context, aShowGuestID);
		Callable<ContentValues> values = new Callable<ContentValues>() {
            @Override
            public ContentValues call() throws Exception {
                return new ContentValues();
            }
		};
        OrderItemCreate.Response response = new OrderItemCreate(
                new OrderLookupImpl(aShowGuestID, orderId, cr), new ShipToItemLookupHelper(cr),
                new ValidStateHelper(), 
                new ShippingStateLookupImpl(aShowID, cr),
                new DSLookupImpl(aShowGuestID, cr, values, ModelDescriptor.getUri("ShowGuest", aShowGuest), ModelDescriptor.getUri("ShipTo"))).lookup();
		
		final ShipType aCreateShipType = response.type;
		final long aShipToID = response.id;
		
		final ContentValues cv = new ContentValues();
		// Online, a line with a promotion that is not a kit credit stores a null effectivePrice
		// and has no price locally. Offline, or for kit credits, the computed price is stored.
		if (promotionId != -1 && !Promotion.isKitCredit(context, promotionId) && MiscUtils.isOnline(context)) {
		    cv.putNull("effectivePrice");
		} else {
	        final BigDecimal effectivePrice = new BigDecimal(ep).setScale(2, BigDecimal.ROUND_HALF_UP);
	        orderItemAnalytics.effectivePrice(effectivePrice);
	        cv.put("effectivePrice", effectivePrice.doubleValue());
		}
		// The line number is read before the insert so the new row is placed after every existing
		// line.
		final int aLastItem = getNextLineNumber(context, orderId);
		cv.put("orderUID", orderId);
		cv.put(OrderItem.OrderItemCol.PRODUCTID.getColumnName(), productId);
		cv.put("quantity", 1);
		cv.put("halfPricedItem", halfPrice);
		cv.put("lineNumber", aLastItem);
		cv.put(OrderItem.OrderItemCol.WISHLISTITEMID.getColumnName(), wishlistId);
		orderItemAnalytics.quantity(1).wishlistItemId(wishlistId);

		// Put the promotion in the item's appliedPromotions array and apply it to the order
		if (promotionId != -1 ) {
			
			final PromotionBinder aBinder = new PromotionBinder(context.getContentResolver(), context);
			JSONArray appliedPromotion = new JSONArray();
			appliedPromotion.put(Long.toString(promotionId));
			cv.put("appliedPromotions", appliedPromotion.toString());
			com.garmedor.android.data.model.Promotion aPromo;
			if (halfPrice) {
				aPromo = aBinder.getHalfPricePromotion(ShowGuest.getShow(context,getShowGuest(context, orderId)));
			} else {
				aPromo = aBinder.getPromotion(promotionId);
			}
			applyPromo(context, aPromo, halfPrice, orderId);
		}

		long orderItemId = ContentUris.parseId(cr.insert(ModelDescriptor.getUri("OrderItem"), cv));
		
		// Every new line starts at quantity 1 and gets a ShipToItem of the type and destination
		// chosen by OrderItemCreate.
		ShipToItem.createOrUpdateShipToItem(context, orderItemId, 1, aCreateShipType.ordinal(), aShipToID);
		
		// Adding an item to a checked-out order reopens it, so checkout must be done again.
		if (isShowGuestCheckedOut(context, orderId)) {
            uncheckoutGuest(context, orderId);
        }

		orderItemAnalytics.peg();
		
		return orderItemId;
	}
	
	private static void applyPromo(Context context, com.garmedor.android.data.model.Promotion aPromo, boolean halfPrice, long orderId) {

		// A promotion counts as a host promotion unless it is a FeaturedProduct whose value
		// exceeds 1. getValue must hold an Integer for FeaturedProduct, or the cast fails.
		// Half-price promotions are never added to the order's applied list.
		boolean isHost = aPromo.getType() != com.garmedor.android.data.model.Promotion.Type.FeaturedProduct || (Integer)aPromo.getValue() <= 1;

	        if (isHost && !halfPrice) {
			
			// An id of -1 or an id already present is skipped, so the applied list holds no
			// duplicates.
			if (aPromo.getID() != -1 && !isPromoUidApplied(context, orderId, aPromo.getID())) {
				JSONArray promotions = getPromotions(context, orderId, APPLIED_PROMOTIONS);
				promotions.put(aPromo.getID());
				updateAppliedPromotions(context, orderId, promotions);
			}
		}
	}
	
	/**
	 * Returns the next available line number.
	 * 
	 * @param pContext
	 * @param pOrderId order id used to find next line number.
	 * @return next available line number in given order.
	 */
	protected static int getNextLineNumber(Context pContext, long pOrderId) {
		// Get the maximum line number
		final ContentResolver cr = pContext.getContentResolver();
		final Cursor aCursor = cr.query(ModelDescriptor.getUri("OrderItem"), 
		        new String[] { "lineNumber" },
		        "orderUID = ?",  
				new String[] { Long.toString(pOrderId) }, 
				"lineNumber ASC"); // Ordered by linenumber asc, so last will be max
		int aLastItem = 0;
		while (aCursor.moveToNext()) {
			int aCurrent = aCursor.getInt(0);
			if (aCurrent >= aLastItem) {
				aLastItem = aCurrent + 1; // Going to get the next, so add it at the end
			}
		}
		aCursor.close();
		return aLastItem;
	}
	
	
	/**
	 * Updates an order in the db.
	 * 
	 * @param context
	 * @param orderId of order to update.
	 * @param values order values after update.
	 * @return true if success, false otherwise.
	 */
	public static boolean updateOrder(Context context, long orderId, ContentValues values) {
		int ret = context.getContentResolver().update(ModelDescriptor.getUri(TABLE_NAME, orderId), values, null, null);

		return (ret > 0);
	}

	/**
	 * Gets the cursor to the items of an order.
	 * 
	 * @param context
	 * @param orderId of order to get.
	 * @return cursor to the order.
	 */
	@Deprecated
	private static Cursor getOrderForId(Context context, long orderId) {
		Cursor c = context.getContentResolver().query(ModelDescriptor.getUri("OrderItem"), null,
				"orderUID = ?", new String[] { Long.toString(orderId) }, null);
		
		return c;
	}
	
	/**
	 * Adds a promotion code to order.
	 * 
	 * @param context
	 * @param orderId of order.
	 * @param code promotion code to add.
	 */
	public static void addPromoCode(Context context, long orderId, String code) {
		JSONArray promocodes = getPromotions(context, orderId, APPLIED_PROMO_CODES);

		promocodes.put(code);
		
		ContentValues cv = new ContentValues();
		cv.put(APPLIED_PROMO_CODES, promocodes.toString());
		updateOrder(context, orderId, cv);
	}
	
	/**
	 * Remove a promo uid from an Order
	 * @param context
	 * @param orderId
	 * @param promoUid
	 * @return true if successfully removed
	 */
	public static boolean removePromoId(Context context, long orderId, long promoUid) {
		boolean promoCodeSuccessfullyRemoved = false;
		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { APPLIED_PROMOTIONS }, null, null, null);
		if (orderCursor == null ) {
			return false;
		}

		JSONArray oldPromoCodes = null;
		if (orderCursor.moveToFirst()) {
		    String promoCodeArray = orderCursor.getString(orderCursor.getColumnIndex(APPLIED_PROMOTIONS));
		    if (!TextUtils.isEmpty(promoCodeArray)) {
		        try {
		            oldPromoCodes = new JSONArray(promoCodeArray);
		        } catch (JSONException e) {
		            Log.d(TAG, "Error creating JSONArray");
		        }
		    }
		}
		
		orderCursor.close();
		if (oldPromoCodes == null) {
			oldPromoCodes = new JSONArray();
		}

		JSONArray newPromoCodes = new JSONArray();
		try {
			for (int i = 0; i < oldPromoCodes.length(); i++) {
				if (oldPromoCodes.getLong(i) != promoUid) {
					newPromoCodes.put(oldPromoCodes.get(i));
				} else {
					promoCodeSuccessfullyRemoved = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ContentValues values = new ContentValues();
		values.put(APPLIED_PROMOTIONS, newPromoCodes.toString());
		updateOrder(context, orderId, values);
		
		return promoCodeSuccessfullyRemoved;
	}
	
	/**
	 * Removes the promotion code from the order.
	 * 
	 * @param context
	 * @param orderId
	 *            of the order.
	 * @param promoUid
	 *            promotion code to remove.
	 * @return true if successfully removed
	 */
	public static boolean removePromoCode(Context context, long orderId, String promoUid) {
		boolean promoCodeSuccessfullyRemoved = false;
		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { APPLIED_PROMO_CODES }, null, null, null);
		if (orderCursor == null ) {
			return false;
		}

		JSONArray oldPromoCodes = null;
		if (orderCursor.moveToFirst()) {
		    String promoCodeArray = orderCursor.getString(orderCursor.getColumnIndex(APPLIED_PROMO_CODES));
		    if (!TextUtils.isEmpty(promoCodeArray)) {
		        try {
		            oldPromoCodes = new JSONArray(promoCodeArray);
		        } catch (JSONException e) {
		        	Log.d(TAG, "Error creating JSONArray");
		        }
		    }
		}
		
		orderCursor.close();
		if (oldPromoCodes == null) {
			oldPromoCodes = new JSONArray();
		}

		JSONArray newPromoCodes = new JSONArray();
		try {
			for (int i = 0; i < oldPromoCodes.length(); i++) {
				if (!TextUtils.equals( (String)oldPromoCodes.get(i), promoUid)) {
					newPromoCodes.put(oldPromoCodes.get(i));
				} else {
					promoCodeSuccessfullyRemoved = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ContentValues values = new ContentValues();
		values.put(APPLIED_PROMO_CODES, newPromoCodes.toString());
		updateOrder(context, orderId, values);
		
		return promoCodeSuccessfullyRemoved;
	}

	/**
	 * Gets the total price of order.
	 * 
	 * @param context
	 * @param c cursor to order items.
	 * @return total price of order.
	 */
	public static double getTotalForItems(Context context, Cursor c) {
		double subtotal = 0;
		if (c != null) {
			c.moveToPosition(-1);
			while (c.moveToNext()) {
				double price = c.getDouble(c.getColumnIndex("effectivePrice"));
				double qty = c.getDouble(c.getColumnIndex("quantity"));
				subtotal += price * qty;
			}
		}
		
		return subtotal;
	}
	
	/**
	 * Gets the subtotal of all of the half-price items of the order.
	 * 
	 * @param context
	 * @param orderId
	 * @return subtotal of half-price items of order.
	 */
	public static double getHalfPriceSubtotal(Context context, long orderId) {
		double subtotal = 0;
		Cursor c = context.getContentResolver().query(
				ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem"),
				null,
				OrderCol.ID.getFQName() + " = ? AND " + OrderItem.OrderItemCol.HALFPRICEDITEM.getFQName() + "=?",
				new String[] { Long.toString(orderId), "1" },
				null);
		if (c != null) {
			while (c.moveToNext()) {
				double price = c.getDouble(c.getColumnIndex("effectivePrice"));
				double qty = c.getDouble(c.getColumnIndex("quantity"));
				subtotal += price * qty;
			}
			c.close();
		}
		
		return subtotal;
	}
	
	/**
	 * Gets the subtotal of all of the host special items of the order.
	 * 
	 * @param context
	 * @param orderId
	 * @return subtotal of host special items of order.
	 */
	public static double getHostSpecialsSubtotal(Context context, long orderId) {
		double subtotal = 0;
		Uri uri = ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem");
		Cursor c = context.getContentResolver().query(
		        uri,
				new String [] {OrderItem.OrderItemCol.ID.getFQName(), OrderItem.OrderItemCol.EFFECTIVE_PRICE.getFQName(), OrderItem.OrderItemCol.QUANTITY.getFQName()},
				OrderCol.ID.getFQName() + " = ?",
				new String[] { Long.toString(orderId) },
				null);
		if (c != null) {
			while (c.moveToNext()) {
				long orderItemId = c.getLong(0);
				
				if (OrderItem.itemContainsPromotion(context, orderItemId, com.garmedor.android.data.model.Promotion.Type.HostSpecial.ordinal())) {
					double price = c.getDouble(1);
					double qty = c.getDouble(2);
					subtotal += price * qty;
				}
			}
			c.close();
		}
		
		return subtotal;
	}
	
	/**
	 * Gets the subtotal of all of the past host items of the order.
	 * 
	 * @param context
	 * @param orderId
	 * @return subtotal of past host items of order.
	 */
	public static double getPastHostSpecialsSubtotal(Context context, long orderId) {
		double subtotal = 0;
		Uri uri = ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem");
		Cursor c = context.getContentResolver().query(
		        uri,
				new String [] {OrderItem.OrderItemCol.ID.getFQName(), OrderItem.OrderItemCol.EFFECTIVE_PRICE.getFQName(), OrderItem.OrderItemCol.QUANTITY.getFQName()},
				OrderCol.ID.getFQName() + " = ?",
				new String[] { String.valueOf(orderId) },
				null);
		if (c != null) {
			while (c.moveToNext()) {
				long orderItemId = c.getLong(0);
				if (OrderItem.itemContainsPromotion(context, orderItemId, com.garmedor.android.data.model.Promotion.Type.PastHost.ordinal())) {
					double price = c.getDouble(1);
					double qty = c.getDouble(2);
					subtotal += price * qty;
				}
			}
			c.close();
		}
		
		return subtotal;
	}
	
	/**
	 * Gets the difference of all of the host special and guest items of the order and their respective full prices.
	 * 
	 * @param context
	 * @param orderId
	 * @return savings of host special and guest items of order.
	 */
	public static double getHostSpecialSavings(Context context, long orderId) {
		double subtotal = 0;
		Uri uri = ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem", "Product", "PriceRow");
		Cursor c = context.getContentResolver().query(
		        uri,
				new String [] {OrderItem.OrderItemCol.ID.getFQName(), OrderItem.OrderItemCol.EFFECTIVE_PRICE.getFQName(), OrderItem.OrderItemCol.QUANTITY.getFQName(), PriceRow.PriceRowCol.PRICE.getFQName()},
				OrderCol.ID.getFQName() + " = ?",
				new String[] { Long.toString(orderId) },
				null);
		if (c != null) {
			while (c.moveToNext()) {
				long orderItemId = c.getLong(0);
				
				if (OrderItem.itemContainsPromotion(context, orderItemId, com.garmedor.android.data.model.Promotion.Type.HostSpecial.ordinal()) || OrderItem.itemContainsPromotion(context, orderItemId, com.garmedor.android.data.model.Promotion.Type.Guest.ordinal())) {
					double effectivePrice = c.getDouble(1);
					double qty = c.getDouble(2);
					double fullPrice = c.getDouble(3);
					subtotal += (fullPrice - effectivePrice) * qty;
				}
			}
			c.close();
		}
		
		return subtotal;
	}

	/**
	 * Gets the subtotal of all of the nonpromotional items of the order.
	 * 
	 * @param context
	 * @param orderId
	 * @return subtotal of nonpromotional items of order.
	 */
	public static double getNonPromoSubtotal(Context context, long orderId) {
		double subtotal = 0;
		Cursor c = getOrderForId(context, orderId);
		while (c != null && c.moveToNext()) {
			long orderItemId = c.getLong(c.getColumnIndex("_id"));
			if (OrderItem.getAppliedPromotionIds(context, orderItemId).size() <= 0 && !Utils.checkBoolean(c, "halfPricedItem")) {
				
				double price = c.getDouble(c.getColumnIndex("effectivePrice"));
				double qty = c.getDouble(c.getColumnIndex("quantity"));
				subtotal += price * qty;
			}
		}
		Utils.closeQuietly(c);
		return subtotal;
		
	}
	
	/**
	 * Promotional lines only, leaving out host specials and half-price lines, which are totalled
	 * elsewhere.
	 */
	public static double getPromoSubtotal(Context context, long orderId) {
		double subtotal = 0;
		Cursor c = getOrderForId(context, orderId);
		if (c != null) {
			while (c.moveToNext()) {
				long orderItemId = c.getLong(c.getColumnIndex("_id"));
				if (OrderItem.getAppliedPromotionIds(context, orderItemId).size() > 0 // If it's a promo
						&& !OrderItem.itemContainsPromotion(context, orderItemId, com.garmedor.android.data.model.Promotion.Type.HostSpecial.ordinal()) // If it's not associated with a host special, place in another section
						&& !Utils.checkBoolean(c, "halfPricedItem")) { // If it's not a half priced item (again, counted in its own section) 
					double price = c.getDouble(c.getColumnIndex("effectivePrice"));
					double qty = c.getDouble(c.getColumnIndex("quantity"));
					subtotal += price * qty;
				}
			}
		}
		Utils.closeQuietly(c);
		
		return subtotal;
	}
	
	/**
	 * Gets an array of orderItemIds for items of an order.
	 * 
	 * @param context
	 * @param orderId
	 * @return array of orderItemIds.
	 */
	@Deprecated
	public static long[] getOrderItemIds(Context context, long orderId) {
		Cursor c = context.getContentResolver().query(ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem"),
				new String[] { OrderItem.OrderItemCol.ID.getFQName() },
				OrderCol.ID.getFQName() + " = ?",
				new String[] { Long.toString(orderId) },
				null);
		long[] ids;
		if (c == null) {
			ids = new long[0];
		} else {
			ids = new long[c.getCount()];
			while (c.moveToNext()) {
				ids[c.getPosition()] = c.getLong(0);
			}
			c.close();
		}
		return ids;
	}
	
	/**
	 * Adds a promotion to order if it is not applied, removes promotion from
	 * order if it has been applied, or does nothing if promotion is not
	 * available for this order.
	 * 
	 * @param context
	 * @param orderId
	 *            id of the order.
	 * @param promotionId
	 *            id of the promotion to toggle.
	 * @return true if success , false otherwise.
	 */
	public static boolean togglePromotion(Context context, long orderId, long promotionId) {
		boolean toggled = true;
		JSONArray promotions = getPromotions(context, orderId, APPLIED_PROMOTIONS);
		JSONArray newPromotions = new JSONArray();
		boolean doRemove = false;
		try {
			for (int i = 0; i < promotions.length(); i++) {
				long foundPromotionId = promotions.getLong(i);
				if (foundPromotionId == promotionId) {
					doRemove = true;
				} else {
					newPromotions.put(foundPromotionId);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (doRemove) {
			updateAppliedPromotions(context, orderId, newPromotions);
		} else if (promotionIsAvailable(context, orderId, promotionId)) {
			promotions.put(promotionId);
			updateAppliedPromotions(context, orderId, promotions);
		} else {
			toggled = false;
		}
		
		return toggled;
	}
	
	/**
	 * Counts half-price rows, not units. A row with quantity 3 counts once.
	 */
	public static int getHalfPricedItemCount(Context context, long orderId) {
		int count = 0;
		Cursor c = context.getContentResolver().query(ModelDescriptor.getJoinUri(TABLE_NAME, "OrderItem"),
				new String[] { OrderItem.OrderItemCol.HALFPRICEDITEM.getFQName() },
				OrderCol.ID.getFQName() + " = ?",
				new String[] { Long.toString(orderId) },
				null);
		if (c != null) {
			while (c.moveToNext()) {
				if (Utils.checkBoolean(c, "halfPricedItem")) {
					count++;
				}
			}
		}
		Utils.closeQuietly(c);
		return count;
	}
	
	/**
	 * @param context
	 * @param orderId
	 * @param promotionId
	 * @return true if promotionId is available for order with id orderId, false otherwise.
	 */
	private static boolean promotionIsAvailable(Context context, long orderId, long promotionId) {
		JSONArray promotions = getPromotions(context, orderId, AVAILABLE_PROMOTIONS);

		try {
			for (int i = 0; i < promotions.length(); i++) {
				if (promotions.getLong(i) == promotionId) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Determine if a promotion id has already been applied to an order.
	 * 
	 * @param orderId
	 *            id of the order.
	 * @param promoId
	 *            id of the promotion to check.
	 * @return true if promotion is applied, false otherwise.
	 */
	public static boolean isPromoUidApplied(Context context, long orderId, long promoId) {
		// Returns a snapshot of the applied promo codes
		JSONArray promoCodes = null;

		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { APPLIED_PROMOTIONS }, null, null, null);
		if (orderCursor != null && orderCursor.moveToFirst()) {
			String promoCodeArray = orderCursor.getString(orderCursor.getColumnIndex(APPLIED_PROMOTIONS));
			if (!TextUtils.isEmpty(promoCodeArray)) {
				try {
					promoCodes = new JSONArray(promoCodeArray);
				} catch (JSONException e) {
					promoCodes = new JSONArray();
				}
			}
		}
		Utils.closeQuietly(orderCursor);
		
		if (promoCodes != null) {
			try {
				for (int i = 0; i < promoCodes.length(); i++) {
					if (promoCodes.getLong(i) == promoId) {
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

        /**
         * Returns -1 when no order has this uid.
         */
        public static long getIdFromUid(ContentResolver pResolver, long pUid) {
                long aID = -1;
		Cursor c = pResolver.query(ModelDescriptor.getUri(Order.TABLE_NAME), new String[] {OrderCol.ID.getColumnName() }, 
				OrderCol.UID.getColumnName() + "=?", new String[] { Long.toString(pUid) }, null);
		if (c != null && c.moveToFirst()) {
                        aID = c.getLong(0);
                }
		Utils.closeQuietly(c);
		return aID;
        }
	
	/**
	 * Determine if a promotion code has already been applied to an order.
	 * 
	 * @param context
	 * @param orderId
	 *            id of the order.
	 * @param promoId
	 *            id of the promotion code to check.
	 * @return true if promotion code is applied, false otherwise.
	 */
	public static boolean isPromoCodeApplied(Context context, long orderId, long promoId) {
		
		// Returns a snapshot of the applied promo codes
		JSONArray promoCodes = null;

		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { APPLIED_PROMO_CODES }, null, null, null);

		if (orderCursor != null && orderCursor.moveToFirst()) {
		    String promoCodeArray = orderCursor.getString(orderCursor.getColumnIndex(APPLIED_PROMO_CODES));
		    if (!TextUtils.isEmpty(promoCodeArray)) {
		        try {
		            promoCodes = new JSONArray(promoCodeArray);
		        } catch (JSONException e) {
		            promoCodes = new JSONArray();
		        }
		    }
		}
		Utils.closeQuietly(orderCursor);
		
		if (promoCodes != null) {
			try {
				for (int i = 0; i < promoCodes.length(); i++) {
					if (promoCodes.getLong(i) == promoId) {
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	/**
	 * Gets the applied promocodes for an order
	 * @param pResolver
	 * @param pOrderID
	 * @return A string list of the applied order codes (may be empty)
	 */
	public static String getAppliedPromoCodes(ContentResolver pResolver, long pOrderID) {
	    Cursor orderCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pOrderID),
                        new String[] { APPLIED_PROMO_CODES }, null, null, null);
	    
	    String promoCodes = "[]";
	    if (orderCursor != null && orderCursor.moveToFirst()) {
	        String aPromoCodes = orderCursor.getString(orderCursor.getColumnIndex(APPLIED_PROMO_CODES));
	        if (!TextUtils.isEmpty(aPromoCodes)) {
	            promoCodes = aPromoCodes;
	        }
	    }
	    Utils.closeQuietly(orderCursor);
	    return promoCodes;
	}
	
	/**
	 * Blank or missing text counts 0. Unparseable text also counts 0.
	 */
	public static int getPromoCodeCount(Context context, long orderId) {

		// Returns a snapshot of the applied promo codes
		JSONArray promoCodes = null;

		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { APPLIED_PROMO_CODES }, null, null, null);
		if (orderCursor != null && orderCursor.moveToFirst()) {
		    String promoCodeArray = orderCursor.getString(orderCursor.getColumnIndex(APPLIED_PROMO_CODES));
		    if (!TextUtils.isEmpty(promoCodeArray)) {
		        try {
		            promoCodes = new JSONArray(promoCodeArray);
		        } catch (JSONException e) {
		            promoCodes = new JSONArray();
		        }
		    }
		}
		Utils.closeQuietly(orderCursor);
		
		int count = 0;
		if (promoCodes != null) {
			count = promoCodes.length();
		}

		return count;
	}

	/**
	 * Updates the applied promotions for a user
	 * 
	 * @param context
	 * @param orderId
	 * @param promotions
	 */
	private static void updateAppliedPromotions(Context context, long orderId, JSONArray promotions) {
		ContentValues cv = new ContentValues();
		cv.put(APPLIED_PROMOTIONS, promotions.toString());
		context.getContentResolver().update(ModelDescriptor.getUri(TABLE_NAME, orderId), cv, null, null);
	}

	/**
	 * @param context
	 * @param orderId
	 *            id of the order.
	 * @param which column to get from table.
	 * @return JsonArray containing values for each column.
	 */
	public static JSONArray getPromotions(Context context, long orderId, String which) {
		// Starts empty, so a missing row, blank text or unparseable text all give an empty array.
		JSONArray promotions = new JSONArray();

		Cursor c = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId), new String[] { which }, null, null,
				null);

		if (c != null && c.moveToFirst()) {
		    String prm = c.getString(c.getColumnIndex(which));
		    if (!TextUtils.isEmpty(prm)) {
		        try {
		            promotions = new JSONArray(prm);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		    }
		}
		
		Utils.closeQuietly(c);

		return promotions;
	}
	
	/**
	 * A shipped order always counts as checked out. Otherwise the checkedOut flag decides, and any
	 * non-zero value counts. A missing order reads as status 0 and not checked out, so it returns
	 * false.
	 */
	public static boolean isShowGuestCheckedOut(final Context context, final long orderId) {
		boolean isOrderShipped = true;
		boolean isOrderCheckedOut = false;
		int orderStatus = 0;
		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { CHECKED_OUT, STATUS }, null, null, null);
		if (orderCursor != null && orderCursor.moveToFirst()) {
			isOrderCheckedOut = orderCursor.getInt(orderCursor.getColumnIndex(CHECKED_OUT)) != 0;
			orderStatus = orderCursor.getInt(orderCursor.getColumnIndex(STATUS));
		}
		Utils.closeQuietly(orderCursor);
		
		// If the order hasn't been shipped, return whether or not it is checked out
		if (orderStatus != OrderStatus.SHIPPED.ordinal()) {
			isOrderShipped = isOrderCheckedOut;
		}
		
		return isOrderShipped;
	}
	
    /**
     * Only a stored value of exactly 1 counts as direct ship.
     */
    public static boolean isOrderDirectShip(final ContentResolver pResolver, final long pOrderId) {
        final Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pOrderId),
                                new String[] { OrderCol.DIRECTSHIP.getColumnName() }, null, null, null);
        try {
            if (aCursor.moveToFirst()) {
                return aCursor.getInt(0) == 1;
            }
        } finally {
            aCursor.close();
        }
        return false;
    }
    
    /**
     * Only a stored value of 1 means use the show date. A missing row gives false, but a null
     * cursor gives true.
     */
    public static boolean useShowDate(final ContentResolver pResolver, final long pOrderId) {
        final Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pOrderId),
                                new String[] { OrderCol.USESHOWDATE.getColumnName() }, null, null, null);
        if (aCursor != null) {
            try {
                if (aCursor.moveToFirst()) {
                    return aCursor.getInt(0) == 1;
                }
                return false;
            } finally {
                aCursor.close();
            }
        }
        return true;
    }
	
	/**
	 * Reads the row the caller has already positioned the cursor on. Unlike the id-based overload,
	 * only a checkedOut value of exactly 1 counts here.
	 */
	public static boolean isShowGuestCheckedOut(final Context context, final Cursor orderCursor) {
		boolean isOrderShipped = false;	// Default to false in case there is no cursor
		boolean isOrderCheckedOut = false;
		int orderStatus = 0;
		if (orderCursor != null) {
			isOrderCheckedOut = orderCursor.getInt(orderCursor.getColumnIndex(CHECKED_OUT)) == 1;
			orderStatus = orderCursor.getInt(orderCursor.getColumnIndex(STATUS));
		}
		
		if (orderStatus == OrderStatus.SHIPPED.ordinal()) {
			isOrderShipped = true;
		} else {
			isOrderShipped = isOrderCheckedOut;
		}
		
		return isOrderShipped;
	}
        
        /**
         * Clears checkedOut. When online it also nulls orderDiscountAmount, and offline it keeps
         * the locally computed discount.
         */
        public static void uncheckoutGuest(Context context, long orderId) {
            final ContentValues values = new ContentValues();
            values.put(CHECKED_OUT, false);
            // Clear out the orderDiscountAmount when the user is online
            if(Utils.isUserOnline(context)) values.putNull(OrderCol.ORDERDISCOUNTAMOUNT.toString());
            updateOrder(context, orderId, values);
        }
        
        /**
         * Returns -1 when the order row is not found.
         */
        public static long getShowGuest(ContentResolver pResolver, long orderId) {
            long showGuestId = -1;
            Cursor showGuestCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, orderId),
                            new String[] { GUEST }, null, null, null);
            if (showGuestCursor != null && showGuestCursor.moveToFirst()) {
                showGuestId = showGuestCursor.getLong(0);
            }
            Utils.closeQuietly(showGuestCursor);
            return showGuestId;
        }
	
	public static long getShowGuest(Context context, long orderId) {
		return getShowGuest(context.getContentResolver(), orderId);
	}

	/**
	 * Gets the orderUid associated with an orderId.
	 * @param context
	 * @param orderId identifying order.
	 * @return orderUid.
	 */
	public static long getOrderUid(Context context, long orderId) {
		Cursor orderCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { OrderCol.UID.getColumnName() }, null, null, null);
		long orderUid = -1;
		if (orderCursor != null && orderCursor.moveToFirst()) {
			orderUid = orderCursor.getLong(0);
		}
		Utils.closeQuietly(orderCursor);
		return orderUid;
	}

	/**
	 * Gets the orderUid associated with an orderId.
	 * @param pResolver
	 * @param orderId identifying order.
	 * @return orderUid.
	 */
	public static long getOrderUid(ContentResolver pResolver, long orderId) {
		Cursor orderCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, orderId),
				new String[] { OrderCol.UID.getColumnName(), OrderCol.ID.getColumnName() }, null, null, null);
		long orderUid = -1;
		if (orderCursor != null && orderCursor.moveToFirst()) {
			orderUid = orderCursor.getLong(0);
		}
		Utils.closeQuietly(orderCursor);
		return orderUid;
	}

	/**
	 * Compares half-price items applied to the show with those available and removes only the
	 * excess. For example, 5 applied with 3 available removes 2; at or under the limit nothing
	 * changes.
	 */
	public static void decreaseNumberOfHalfPriceItemsClaimed(Context context, long showId) {
		final int actual = Show.getNumHalfPriceItemsAppliedForShow(context, showId);
		final int available = Show.getNumHalfPriceItemsAvailableForShow(context, showId);
		if (actual > available) {
			// Need to decrease the amount of half price items claimed
			decreaseNumberOfHalfPriceItemsClaimed(context, Show.getHostId(context, showId), Show.getCohostId(context, showId), actual - available);
		}
	}
	
	/**
	 * Removes from the co-host's order first and takes only the remainder from the host's. For
	 * example, needing 3 when the co-host yields 2 leaves 1 to remove from the host. A cohost id
	 * of -1 means there is no co-host.
	 */
	public static void decreaseNumberOfHalfPriceItemsClaimed(Context context, long hostOrderId, long cohostOrderId, int numberOfHalfPriceItemsToRemove) {
		int numRemoved = 0;
		// If there are co hosts, remove half price items from the co host first, and then from the host
		if (cohostOrderId != -1) {
			numRemoved = removeHalfPriceItemsForShowGuest(context, cohostOrderId, numberOfHalfPriceItemsToRemove);
		}
		if (numRemoved < numberOfHalfPriceItemsToRemove) {
			removeHalfPriceItemsForShowGuest(context, hostOrderId, numberOfHalfPriceItemsToRemove - numRemoved);
		}
	}
	
	/**
	 * Remove a certain number of half price items from a show guest
	 * @param context
	 * @param guestOrderId
	 * @param numberOfHalfPriceItemsToRemove
	 * @return number of half price items removed
	 */
	private static int removeHalfPriceItemsForShowGuest(Context context, long guestOrderId, int numberOfHalfPriceItemsToRemove) {
		int numRemoved = 0;
		final long orderId = getGuestsOrderId(context, guestOrderId);
		
		final Cursor orderItemCursor = context.getContentResolver().query(ModelDescriptor.getUri("OrderItem"),
				new String[] {"_id", OrderItem.OrderItemCol.PRODUCTID.getColumnName(), "quantity"},
				"orderUID = ? AND halfPricedItem != 0",
				new String[] { Long.toString(orderId) }, 
				null);
		if (orderItemCursor != null) {
			// Iterate through all of the half price items for the order, and iteratively remove them until the numberofHalfPriceItemsToRemove is reached
			while (orderItemCursor.moveToNext() && numRemoved < numberOfHalfPriceItemsToRemove) {
				final long orderItemUid = orderItemCursor.getLong(orderItemCursor.getColumnIndex("_id"));
				final String productUid = orderItemCursor.getString(orderItemCursor.getColumnIndex(OrderItem.OrderItemCol.PRODUCTID.getColumnName()));
				int numToUpdate = 1;
				final int quantity = orderItemCursor.getInt(orderItemCursor.getColumnIndex("quantity"));
				if (quantity > 1) {
					// Grows numToUpdate up to the smaller of the row quantity and the units still
					// needed. For example, quantity 4 with 2 still needed stops at 2, and the
					// other 2 units are split into their own row.
					while (numToUpdate < quantity && (numToUpdate + numRemoved < numberOfHalfPriceItemsToRemove)) {
						numToUpdate++;
					}
					// Split off the remaining (quantity - numToUpdate) items from this order item
					OrderItem.splitOrderItem(context, orderItemUid, quantity - numToUpdate);
				}
				// Change the order item so it is no longer half price
				final ContentValues values = new ContentValues();
				// A converted row is repriced at the catalog price valid on the show start date.
				// If no price row matches, the old effectivePrice is kept.
				values.put("halfPricedItem", false);
				final long aShowID = ShowGuest.getShow(context, guestOrderId);
				final long aShowDate = Show.getShowStartDate(context, aShowID);
				final Uri aTarget = ModelDescriptor.getJoinUri("Product", "PriceRow");
				final Cursor productCursor = context.getContentResolver().query(aTarget, 
				        new String[] { PriceRow.PriceRowCol.PRICE.getFQName(), PriceRow.PriceRowCol.STARTDATE.getFQName() }, 
				        Product.ProductCols.ID.getFQName() + " = ? and "+ ProductCatalogResolver.Query.PriceRowSelection,
						new String[] { productUid, Long.toString(aShowDate), Long.toString(aShowDate) }, 
						null);
				if (productCursor != null && productCursor.moveToFirst()) {
					values.put("effectivePrice", productCursor.getString(0));
				}
				Utils.closeQuietly(productCursor);
				context.getContentResolver().update(
						ModelDescriptor.getUri("OrderItem", orderItemUid), 
						values,
						null, 
						null);
				
				// Counts units, not rows, so a split row adds numToUpdate to the total.
				numRemoved += numToUpdate;
			}
		}
		Utils.closeQuietly(orderItemCursor);
		return numRemoved;
	}
	/**
	 * Sets the host free product value on the orders of a guest
	 * @param context
	 * @param guestUid
	 * @param fpvAmount
	 */
	public static void updateOfflineHostFPV(Context context, long guestUid, double fpvAmount) {
		final ContentValues values = new ContentValues();
		values.put(OrderCol.HOST_FREE_PRODUCT_VALUE.toString(), fpvAmount);
		context.getContentResolver().update(ModelDescriptor.getUri(TABLE_NAME), values, 
				WHERE_ORDER_GUEST, new String[] {Long.toString(guestUid)});
	}
	
	/**
	 * Only use for shows that are offline. If there is previous Past Host sales for the guest that is part of the order, apply a 10% offline_discount on the orderdiscount
	 * @param context
	 * @param orderId
	 * @param values
	 */
	public static void updateOfflineGuestPHD(Context context, long orderId, ContentValues values) {
		BigDecimal salesPercentage = null;
		final Cursor cursor = context.getContentResolver().query(ModelDescriptor.getUri("OrderTotals"), 
				new String[] { OrderTotals.OrderTotalsCol.SubTotal.getFQName(), OrderTotals.OrderTotalsCol.GuestRef.getFQName() },
				OrderTotals.OrderTotalsCol.OrderRef.getFQName() + " = ?",
				new String[] { Long.toString(orderId) }, null);
		if (cursor != null && cursor.moveToFirst()) { 
			final long guestId = cursor.getLong(1);
			// This points to a guest that is part of the order. See if the guest has a past host date
			final Cursor guestCursor = context.getContentResolver().query(ModelDescriptor.getUri("ShowGuest", guestId), 
				new String[] {"lastHostDate"}, 
				null, null, null);
			if (guestCursor != null && guestCursor.moveToFirst()) {
				final boolean hasPastHostDate = guestCursor.getLong(0) != 0;
				// If there is a past host date, multiply the current subtotal for the order by 0.10 and set it as the orderDiscountAmount
				if (hasPastHostDate) {
					final BigDecimal subtotal = new BigDecimal(cursor.getDouble(0)).setScale(2, BigDecimal.ROUND_HALF_UP);
					salesPercentage = subtotal.multiply(new BigDecimal(0.1)).setScale(2, BigDecimal.ROUND_HALF_UP);
				} 
			}
			if (guestCursor != null)
				guestCursor.close();
		}
		if (salesPercentage != null) {
			values.put(ORDERDISCOUNTAMOUNT, salesPercentage.doubleValue());
			updateOrder(context, orderId, values);
		}
		Utils.closeQuietly(cursor);
	}
	
	/**
	 * Passes the orderId of an order item to {@link #updateOfflineGuestPHD(Context, long, ContentValues)}
	 * @param context
	 * @param orderItemId
	 */
	public static void updateOfflineGuestPHDWithOrderItem(Context context, long orderItemId) {
		final long orderId = getOrderIdFromOrderItem(context, orderItemId);
		if (orderId != -1) {
			updateOfflineGuestPHD(context, orderId, new ContentValues());
		}
	}
    @Override
    public Uri getJoinUriToShow() {
        return ModelDescriptor.getJoinUri(TABLE_NAME, "ShowGuest", "Show");
    }

    @Override
    public long getShowIdWithDb(SQLiteDatabase pDB, ModelDescriptor pDescriptor, long pId) {
        final JoinQueryable aJoin = new JoinQueryable(pDB, pDescriptor, getJoinUriToShow(), "JOIN");
        final Cursor aCursor = aJoin.query(new String[] { Show.ShowColumns.ID.getFQName() }, OrderCol.ID.getFQName() + "=?", new String[] { Long.toString(pId) }, null);
        try {
            if (aCursor != null && aCursor.moveToFirst()) {
                return aCursor.getLong(0);
            } else {
                return -1;
            }
        } finally {
            Utils.closeQuietly(aCursor);
        }
    }

    /**
     * Builds a JSON array string with one element per input string, in input order.
     */
    protected static String toJson(final String[] pInput) {
        // Setup a json array from the input
        final JSONArray aArray = new JSONArray();
        for(String aItem : pInput) {
            aArray.put(aItem);
        }
        return aArray.toString();
    }

    /**
     * Builds the text whose hash is stored in HASHCODE and used by OrderLookup to detect changed
     * server rows. Any field added here, or to getValues, changes every computed hash. Name and
     * value are joined with no separator, and directShip is included only when present. Shipping
     * methods and status go in as ordinals, so unknown names throw from valueOf.
     */
    protected static String getDescriptionString(final com.garmedor.webservices.model.Order pOrder) {
        final StringBuilder sb = new StringBuilder();
        
        sb.append(OrderCol.UID.getColumnName()).append(pOrder.uid);
        sb.append(OrderCol.APPLIED_PROMO_CODES.getColumnName()).append(toJson(pOrder.appliedPromoCodes));
        sb.append(OrderCol.APPLIED_PROMOTIONS.getColumnName()).append(toJson(pOrder.appliedPromotions));
        sb.append(OrderCol.AVAILABLE_PROMOTIONS.getColumnName()).append(toJson(pOrder.availablePromotions));
        sb.append(OrderCol.ERRORTOTAL.getColumnName()).append(pOrder.errorTotal.doubleValue());
        sb.append(OrderCol.ERRORWARNING.getColumnName()).append(pOrder.errorWarning);
        sb.append(OrderCol.FOODTAX.getColumnName()).append(pOrder.foodTax.doubleValue());
        sb.append(OrderCol.GIFTWRAPCOST.getColumnName()).append(pOrder.giftWrapCost.doubleValue());
        sb.append(OrderCol.HOST_FREE_PRODUCT_VALUE.getColumnName()).append(pOrder.hostFreeProductValue.doubleValue());
        sb.append(OrderCol.LASTMODDATE.getColumnName()).append(pOrder.lastModDate);
        sb.append(OrderCol.ORDERDISCOUNTAMOUNT.getColumnName()).append(pOrder.orderDiscountAmount.doubleValue());
        sb.append(OrderCol.ORDERDISCOUNTPERCENT.getColumnName()).append(pOrder.orderDiscountPercent.doubleValue());
        sb.append(OrderCol.ROUND_UP_FROM_THE_HEART.getColumnName()).append(pOrder.roundUpFromTheHeartAmount.doubleValue());
        sb.append(OrderCol.SALESTAX.getColumnName()).append(pOrder.salesTax.doubleValue());
        sb.append(OrderCol.SHIPPINGCOST.getColumnName()).append(pOrder.shippingCost.doubleValue());
        sb.append(OrderCol.HOST_SHIPPING_METHOD.getColumnName()).append(ShippingMethod.valueOf(pOrder.hostShippingMethod).ordinal());
        sb.append(OrderCol.GUEST_SHIPPING_METHOD.getColumnName()).append(ShippingMethod.valueOf(pOrder.guestShippingMethod).ordinal());
        sb.append(OrderCol.STATUS.getColumnName()).append(OrderStatus.valueOf(pOrder.status).ordinal());
        sb.append(OrderCol.CHECKED_OUT.getColumnName()).append(pOrder.checkedOut);
        sb.append(OrderCol.GUEST.getColumnName()).append(pOrder.guestUID);
        sb.append(OrderCol.ELIGIBLE_FREE_PRODUCT_VALUE.getColumnName()).append(pOrder.hostEligibleFPV.doubleValue());
        sb.append(OrderCol.USESHOWDATE.getColumnName()).append(pOrder.useShowDate);
        if (pOrder.directShip != null) {
        	sb.append(OrderCol.DIRECTSHIP.getColumnName()).append(pOrder.directShip);
        }
        sb.append(OrderCol.SENT_RECEIPT.getColumnName()).append(pOrder.sentReceipt);
        
        return sb.toString();
    }
    
    /**
     * Matches incoming server orders against stored rows by the HASHCODE column, with the hashed
     * text built by getDescriptionString.
     */
    public static class OrderLookup extends EntityDescriptor.HashLookup<com.garmedor.webservices.model.Order> {
        public OrderLookup(ContentResolver pResolver) {
            super(pResolver, Order.TABLE_NAME, OrderCol.HASHCODE);
        }

        @Override
        public String getItemString(final com.garmedor.webservices.model.Order pItem) {
            return Order.getDescriptionString(pItem);
        }
    }
    
    /**
     * Maps a server order to row values with enums stored as ordinals, and adds the import hash
     * computed from the same object. submittedDate, promoDate and directShip are written only when
     * present, so existing values survive an import that lacks them.
     */
    public static ContentValues getValues(final com.garmedor.webservices.model.Order pOrder) {
        ContentValues aValues = new ContentValues();
        
        aValues.put(OrderCol.UID.getColumnName(), pOrder.uid);
        aValues.put(OrderCol.APPLIED_PROMO_CODES.getColumnName(), Order.toJson(pOrder.appliedPromoCodes));
        aValues.put(OrderCol.APPLIED_PROMOTIONS.getColumnName(), Order.toJson(pOrder.appliedPromotions));
        aValues.put(OrderCol.AVAILABLE_PROMOTIONS.getColumnName(), Order.toJson(pOrder.availablePromotions));
        aValues.put(OrderCol.ERRORTOTAL.getColumnName(), pOrder.errorTotal.doubleValue());
        aValues.put(OrderCol.ERRORWARNING.getColumnName(), pOrder.errorWarning);
        aValues.put(OrderCol.FOODTAX.getColumnName(), pOrder.foodTax.doubleValue());
        aValues.put(OrderCol.GIFTWRAPCOST.getColumnName(), pOrder.giftWrapCost.doubleValue());
        aValues.put(OrderCol.HOST_FREE_PRODUCT_VALUE.getColumnName(), pOrder.hostFreeProductValue.doubleValue());
        aValues.put(OrderCol.LASTMODDATE.getColumnName(), pOrder.lastModDate);
        aValues.put(OrderCol.ORDERDISCOUNTAMOUNT.getColumnName(), pOrder.orderDiscountAmount.doubleValue());
        aValues.put(OrderCol.ORDERDISCOUNTPERCENT.getColumnName(), pOrder.orderDiscountPercent.doubleValue());
        aValues.put(OrderCol.ROUND_UP_FROM_THE_HEART.getColumnName(), pOrder.roundUpFromTheHeartAmount.doubleValue());
        aValues.put(OrderCol.SALESTAX.getColumnName(), pOrder.salesTax.doubleValue());
        aValues.put(OrderCol.SHIPPINGCOST.getColumnName(), pOrder.shippingCost.doubleValue());
        aValues.put(OrderCol.HOST_SHIPPING_METHOD.getColumnName(), ShippingMethod.valueOf(pOrder.hostShippingMethod).ordinal());
        aValues.put(OrderCol.GUEST_SHIPPING_METHOD.getColumnName(), ShippingMethod.valueOf(pOrder.guestShippingMethod).ordinal());
        aValues.put(OrderCol.STATUS.getColumnName(), OrderStatus.valueOf(pOrder.status).ordinal());
        aValues.put(OrderCol.CHECKED_OUT.getColumnName(), pOrder.checkedOut);
        aValues.put(OrderCol.GUEST.getColumnName(), pOrder.guestUID);
        aValues.put(OrderCol.ELIGIBLE_FREE_PRODUCT_VALUE.getColumnName(), pOrder.hostEligibleFPV.doubleValue());
        aValues.put(OrderCol.HASHCODE.getColumnName(), HashLookup.getImportHash(getDescriptionString(pOrder)));
        aValues.put(OrderCol.USESHOWDATE.getColumnName(), pOrder.useShowDate);
        if(pOrder.submittedDate != null) aValues.put(OrderCol.SUBMITTEDDATE.getColumnName(), pOrder.submittedDate);
        if(pOrder.promoDate != null) aValues.put(OrderCol.PROMODATE.getColumnName(), pOrder.promoDate);
        if (pOrder.directShip != null) {
        	aValues.put(OrderCol.DIRECTSHIP.getColumnName(), pOrder.directShip);
        }
        aValues.put(OrderCol.SENT_RECEIPT.getColumnName(), pOrder.sentReceipt);
        
        return aValues;
    }
    
    public static com.garmedor.webservices.model.Order getOrder(ContentResolver pResolver, long pID) {
        Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pID), null, null, null, null);
        com.garmedor.webservices.model.Order aOrder;
        if(!aCursor.moveToFirst()) {
            aOrder =  null;
            aCursor.close();
        } else {
            SqlColumnCursor pCursor = new SqlColumnCursor(aCursor);
            aOrder = new com.garmedor.webservices.model.Order();
            aOrder.uid = pCursor.getLong(OrderCol.UID);
            // A uid below -1 is a locally created order that has no server uid yet. It is sent as
            // a mobile UUID looked up from that value, with uid set to 0. The value -1 itself
            // passes through unchanged.
            if(aOrder.uid < -1) { //If this is a negative canary value, set the mobileref and set the uid to 0.
                aOrder.mobileUID = MobileUUID.getUUID(pResolver, aOrder.uid);
                aOrder.uid = 0;
            }
            
            aOrder.appliedPromoCodes = pCursor.getStringArray(OrderCol.APPLIED_PROMO_CODES);
            aOrder.appliedPromotions = pCursor.getStringArray(OrderCol.APPLIED_PROMOTIONS);
            aOrder.availablePromotions = pCursor.getStringArray(OrderCol.AVAILABLE_PROMOTIONS);
            aOrder.errorTotal = pCursor.getBigD(OrderCol.ERRORTOTAL);
            aOrder.errorWarning = pCursor.getBool(OrderCol.ERRORWARNING);
            aOrder.foodTax = pCursor.getBigD(OrderCol.FOODTAX);
            aOrder.giftWrapCost = pCursor.getBigD(OrderCol.GIFTWRAPCOST);
            aOrder.hostFreeProductValue = pCursor.getBigD(OrderCol.HOST_FREE_PRODUCT_VALUE);
            aOrder.lastModDate = pCursor.getLong(OrderCol.LASTMODDATE);
            aOrder.orderDiscountAmount = pCursor.getBigD(OrderCol.ORDERDISCOUNTAMOUNT);
            aOrder.orderDiscountPercent = pCursor.getBigD(OrderCol.ORDERDISCOUNTPERCENT);
            aOrder.roundUpFromTheHeartAmount = pCursor.getBigD(OrderCol.ROUND_UP_FROM_THE_HEART);
            aOrder.salesTax = pCursor.getBigD(OrderCol.SALESTAX);
            aOrder.shippingCost = pCursor.getBigD(OrderCol.SHIPPINGCOST);
            aOrder.checkedOut = pCursor.getBool(OrderCol.CHECKED_OUT);
            aOrder.hostEligibleFPV = pCursor.getBigD(OrderCol.ELIGIBLE_FREE_PRODUCT_VALUE);
            aOrder.directShip = pCursor.getBool(OrderCol.DIRECTSHIP);
            aOrder.promoDate = pCursor.getLong(OrderCol.PROMODATE);
            aOrder.submittedDate = pCursor.getLong(OrderCol.SUBMITTEDDATE);
            aOrder.useShowDate = pCursor.getBool(OrderCol.USESHOWDATE);
            // Stored shipping method and status integers are enum ordinals. They must be within
            // the range of the current enum constants or indexing fails.
            aOrder.hostShippingMethod = ShippingMethod.values()[pCursor.getInt(OrderCol.HOST_SHIPPING_METHOD)].toString();
            aOrder.guestShippingMethod = ShippingMethod.values()[pCursor.getInt(OrderCol.GUEST_SHIPPING_METHOD)].toString();
            aOrder.status = OrderStatus.values()[pCursor.getInt(OrderCol.STATUS)].toString();
            final long aGuestId = ShowGuest.getUIDFromId(pResolver, pCursor.getLong(OrderCol.GUEST));
            // A guest id of zero or less has no server uid, so the guest is sent by mobile UUID
            // instead of by number.
            if(aGuestId <= 0) {
                aOrder.guestUID = MobileUUID.getUUID(pResolver, aGuestId);
            } else {
                aOrder.guestUID = Long.toString(aGuestId);
            }
            aOrder.sentReceipt = pCursor.getString(OrderCol.SENT_RECEIPT);
            
            aCursor.close();
        }
        return aOrder;
    }

    /** Collects order item data and reports wishlist items added to the cart to analytics */
	private static class OrderItemAnalytics {
		
		private static final String NO_WISHLIST = "";
		private String     wishlistId = NO_WISHLIST;
		private BigDecimal effectivePrice;
		private int        quantity;
		private String     name;
		
		/**
		 * A null id keeps the previous value, so the item stays treated as not from a wishlist.
		 */
		public OrderItemAnalytics wishlistItemId(String wishlistItemId) {
			if(wishlistItemId != null)
				this.wishlistId = wishlistItemId;
			return this;
		}
		
		/**
		 * A null price keeps the previous value.
		 */
		public OrderItemAnalytics effectivePrice(BigDecimal effectivePrice) {
			if(effectivePrice != null)
				this.effectivePrice = effectivePrice;
			return this;
		}
		
		public OrderItemAnalytics quantity(int quantity) {
			this.quantity = quantity;
			return this;
		}
		
		public OrderItemAnalytics name(String name) {
			this.name = name;
			return this;
		}
		
		/**
		 * Wishlist adds only; lines with no wishlist id are not reported. The value is price times
		 * quantity truncated to a whole number, so 9.99 reports 9.
		 */
		public void peg() {
			//Skip not from wishlist
			if(NO_WISHLIST.equals(this.wishlistId))
				return;
						
			AnalyticsBuilder.start()
				.category(AnalyticsReference.CATEGORY_WISHLIST)
				.action(AnalyticsReference.WISHLIST_ADD_TO_CART)
				.label(name)
				.value(effectivePrice.multiply(new BigDecimal(quantity)).intValue())
			.done();
		}
	}
}
