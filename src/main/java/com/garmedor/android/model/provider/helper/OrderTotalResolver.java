package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.GarmeDorProvider;

/**
 * Resolver to get the total of items in a given order.
 */
public class OrderTotalResolver {

  /**
   * The guest id is appended as the last path segment, matching the pattern in MATCH.
   */
  static Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/orderTotal");
  public static String MATCH = "orderTotal/*";

  protected ContentResolver mResolver;
  protected long mGuestId;

  /**
   * Entry point for creating a OrderTotalResolver
   * 
   * @param pContext
   */
  public static OrderTotalResolver get(Context pContext) {
    return new OrderTotalResolver(pContext.getContentResolver());
  }

  /**
   * Entry point for creating a OrderTotalResolver
   * 
   * @param pResolver
   */
  public static OrderTotalResolver get(ContentResolver pResolver) {
    return new OrderTotalResolver(pResolver);
  }

  /**
   * Hidden.
   * 
   * @param pResolver
   */
  private OrderTotalResolver(ContentResolver pResolver) {
    // -1 means no guest, and getUri() then adds no path segment.
    mGuestId = -1;
    mResolver = pResolver;
  }

  /**
   * Set the guestId
   * 
   * @param pGuestId the guestId which has the order to be summed
   * @return this
   */
  public OrderTotalResolver setGuest(long pGuestId) {
    mGuestId = pGuestId;
    return this;
  }

  /**
   * Build the Uri for this query
   * 
   * @return a Uri
   */
  public Uri getUri() {
    Uri.Builder aBuilder = TARGET.buildUpon();

    if (mGuestId != -1) {
      aBuilder.appendPath(Long.toString(mGuestId));
    }

    return aBuilder.build();
  }

  /**
   * Run this query Returns cursor in the form of :
   * 
   * <ul>
   * <li>effectivePrice</li>
   * <li>quantity</li>
   * <li>halfPricedItem</li>
   * <li>appliedPromotions</li>
   * <li>Product._id</li>
   * </ul>
   * 
   * @return A cursor
   */
  public Cursor query() {
    return mResolver.query(getUri(), null, null, null, null);
  }

  /**
   * Internal Query Returns cursor in the form of :
   * 
   * <ul>
   * <li>effectivePrice</li>
   * <li>quantity</li>
   * <li>halfPricedItem</li>
   * <li>appliedPromotions</li>
   * <li>Product._id</li>
   * </ul>
   */
  public static class Query {

    /** The Select for this Query (data per item) */
    protected String[] SELECT = new String[] { "OrderItem.effectivePrice", "OrderItem.quantity", "OrderItem.halfPricedItem",
        "OrderItem.appliedPromotions", "Product._id" };

    /**
     * Inner joins keep only guests that have an order with items whose product exists. The outer
     * joins on the 'en' language and 'USD' currency keep items that lack such rows.
     */
    protected String TABLES = "ShowGuest " + "JOIN OrderTable ON OrderTable.guestUID = ShowGuest._id " + "JOIN OrderItem ON OrderItem.orderUID = OrderTable._id "
        + "JOIN Product ON OrderItem.productUID = Product._id" + " LEFT OUTER JOIN Product_language ON Product._id = Product_language.Product AND Product_language.language='en' "
        + "LEFT OUTER JOIN Product_currency ON Product._id = Product_currency.Product AND Product_currency.currency='USD'";

    /**
     * The single placeholder is bound to mGuestId.
     */
    protected String WHERE = "ShowGuest._id=?";

    /** The guest whose order is queried */
    protected long mGuestId;

    /**
     * Hidden.
     */
    private Query() {
    }

    public static Query get(Uri pUri) {
      Query aQuery = new Query();

      // Setting the guest
      String aGuest = pUri.getLastPathSegment();
      // The last path segment is parsed as the guest id. A non-numeric segment throws
      // NumberFormatException.
      aQuery.setGuest(Long.parseLong(aGuest));

      return aQuery;
    }

    /**
     * Set Guest for this query
     * 
     * @param pGuestId
     * @return this
     */
    public Query setGuest(long pGuestId) {
      mGuestId = pGuestId;
      return this;
    }

    /**
     * Query the order items of the guest
     * 
     * @param pDB
     */
    public Cursor query(SQLiteDatabase pDB) {
      // No grouping or ordering is applied, so there is one row per order item in the order's
      // stored sequence.
      return pDB.query(TABLES, SELECT, WHERE, new String[] { Long.toString(mGuestId) }, null, null, null);
    }
  }

}
