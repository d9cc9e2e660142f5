package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.GarmeDorProvider;

/**
 * Builds orderTotal/{guest}/priceList?date=… . Query returns the price rows valid at that date for
 * the products the guest ordered.
 */
public class ProductPriceResolver {

  /** The format for this Uri */
  static String URI_FORMAT = "content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/orderTotal/%s/priceList";
  /**
   * The wildcard segment is the guest id, read by Query.get() at path index 1.
   */
  public static String MATCH = "orderTotal/*/priceList";

  protected ContentResolver mResolver;

  /** The guest to query */
  protected long mGuestId = -1;

  /** The date to query */
  protected long mDate;

  /**
   * Entry point for creating a ProductPriceResolver
   * 
   * @param pContext
   */
  public static ProductPriceResolver get(Context pContext) {
    return new ProductPriceResolver(pContext.getContentResolver());
  }

  /**
   * Entry point for creating a ProductPriceResolver
   * 
   * @param pResolver
   */
  public static ProductPriceResolver get(ContentResolver pResolver) {
    return new ProductPriceResolver(pResolver);
  }

  /**
   * Hidden Used the .get method to instantiate
   * 
   * @param pResolver
   */
  private ProductPriceResolver(ContentResolver pResolver) {
    mResolver = pResolver;
  }

  /**
   * Set the guestId for the query
   * 
   * @param pGuestId
   * @return this
   */
  public ProductPriceResolver setGuestId(long pGuestId) {
    mGuestId = pGuestId;
    return this;
  }

  /**
   * Set the date for the query
   * 
   * @param pDate
   * @return this
   */
  public ProductPriceResolver setDate(long pDate) {
    mDate = pDate;
    return this;
  }

  /**
   * Query to get the products
   */
  public Cursor query() {
    return mResolver.query(getUri(), null, null, null, null);
  }

  /**
   * Build the Uri for this query
   */
  public Uri getUri() {

    // A guest id of -1 is rejected before the Uri is built.
    if (mGuestId == -1) {
      throw new IllegalStateException("Guest must be provided");
    }

    String aFormat = String.format(URI_FORMAT, Long.toString(mGuestId));
    Uri.Builder aBuilder = Uri.parse(aFormat).buildUpon();

    // A date of 0 is rejected, so setDate() must be called with a nonzero value.
    if (mDate == 0) {
      throw new IllegalStateException("Date was not set for this normalProcessor");
    }

    aBuilder.appendQueryParameter("date", Long.toString(mDate));

    return aBuilder.build();

  }

  /**
   * Internal Query for the ProductPriceResolver.
   */
  public static class Query {

    protected static final String TABLES = " ShowGuest " //
        + "JOIN OrderTable ON OrderTable.guestUID = ShowGuest._id "//
        + "JOIN OrderItem ON OrderItem.orderUID = OrderTable._id "//
        + "JOIN Product ON OrderItem.productUID = Product._id "//
        + "JOIN PriceRow ON PriceRow.productUID = Product._id "//
        + "LEFT OUTER JOIN Product_language ON  Product._id = Product_language.Product AND Product_language.language='en' "//
        + "LEFT OUTER JOIN Product_currency ON  Product._id = Product_currency.Product AND Product_currency.currency='USD' ";

    protected static final String[] SELECT = new String[] { "Product._id", "PriceRow.price", "PriceRow.startDate" };

    /**
     * Placeholders in order: guest id, then the date twice for the start and end comparison of
     * PriceRowSelection.
     */
    protected static final String WHERE = String.format("ShowGuest._id=? AND %s", ProductCatalogResolver.Query.PriceRowSelection);

    /** The guest to query for */
    protected long mGuestId;

    /** The date we are querying for */
    protected long mDate;

    /**
     * The date parameter is required. A missing or non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    public static Query get(Uri pUri) {

      Query aQuery = new Query();

      // Guest
      String aGuest = pUri.getPathSegments().get(1);
      // The segments are "orderTotal", the guest id and "priceList", so index 1 is the guest.
      aQuery.setGuest(Long.parseLong(aGuest));

      // Date
      aQuery.setDate(Long.parseLong(pUri.getQueryParameter("date")));

      return aQuery;
    }

    /**
     * Set the guestId for the query
     * 
     * @param pGuestId
     * @return this
     */
    public Query setGuest(long pGuestId) {
      mGuestId = pGuestId;
      return this;
    }

    /**
     * Set the date for the query
     * 
     * @param pDate
     * @return this
     */
    public Query setDate(long pDate) {
      mDate = pDate;
      return this;
    }

    /**
     * Query to get the products
     */
    public Cursor query(SQLiteDatabase pDB) {

      String aDateString = Long.toString(mDate);
      // Grouped by code, so each product code gives one row even when the guest ordered it several
      // times.
      return pDB.query(TABLES, SELECT, WHERE, new String[] { Long.toString(mGuestId), aDateString, aDateString }, "code", null, null);
    }

  }

}
