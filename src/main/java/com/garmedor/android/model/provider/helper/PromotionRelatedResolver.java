/*
 * Builds the content URI for the products available in a promotion, and runs the matching SQLite
 * query on the provider side. Callers set the promotion, an optional selection with its arguments,
 * and a sort; query() then passes these through the ContentResolver. The provider rebuilds the
 * request with Query.get, which takes the promotion id from the last path segment and the
 * selection and sort unchanged. Query.query(db) then runs the join.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.GarmeDorProvider;

/** Resolves the products available for a promotion through the content provider. */
public class PromotionRelatedResolver {
  /**
   * The trailing wildcard matches the promotion id segment that getUri appends.
   */
  public static String MATCH = "promotion/related/*";
  static Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/" + "promotion/related");
  protected ContentResolver mResolver;
  protected long mPromotionId;
  protected long mStartDate;
  protected String mSelection;
  protected String[] mSelectionArgs;
  protected String mSort;

  /* ******************************************************
   * public methods
   * ******************************************************/
  public static PromotionRelatedResolver get(Context pContext) {
    return new PromotionRelatedResolver(pContext.getContentResolver());
  }

  public static PromotionRelatedResolver get(ContentResolver pResolver) {
    return new PromotionRelatedResolver(pResolver);
  }

  private PromotionRelatedResolver(ContentResolver pResolver) {
    mResolver = pResolver;
  }

  public PromotionRelatedResolver setPromotion(long pPromotionId) {
    mPromotionId = pPromotionId;
    return this;
  }

  public PromotionRelatedResolver setStartDate(long pStartDate) {
    mStartDate = pStartDate;
    return this;
  }

  public PromotionRelatedResolver setSelection(String pSelection, String[] pSelectionArgs) {
    mSelection = pSelection;
    mSelectionArgs = pSelectionArgs;
    return this;
  }

  public PromotionRelatedResolver setSort(String pSort) {
    mSort = pSort;
    return this;
  }

  /**
   * A promotion id of 0 adds no segment and leaves the bare TARGET URI; id 7 gives a URI ending in
   * promotion/related/7.
   */
  public Uri getUri() {
    Uri.Builder aBuilder = TARGET.buildUpon();
    if (mPromotionId != 0) {
      aBuilder.appendPath(Long.toString(mPromotionId));
    }
    return aBuilder.build();
  }

  public Cursor query() {
    return mResolver.query(getUri(), null, mSelection, mSelectionArgs, mSort);
  }

  /** Implements a builder for querying the provider. */
  public static class Query {

    /**
     * String.format in query fills %s with the promotion id. The inner joins require a promotion
     * link and a price row, while the outer joins keep products that lack an English name row or a
     * USD currency row.
     */
    protected String TABLES = "Product "
        + "JOIN Promotion_availableProductUIDs ON Product_id = Product._id AND Promotion_availableProductUIDs.Promotion = %s "
        + "JOIN PriceRow ON PriceRow.productUID = Product._id "
        + "LEFT OUTER JOIN Product_language ON Product._id = Product_language.Product AND Product_language.language='en' "
        + "LEFT OUTER JOIN Product_currency ON Product._id = Product_currency.Product AND Product_currency.currency='USD' ";

    protected String[] PROJECTION = { "Product._id", "Product.code", "Product_language.name",
        "PriceRow.price", "Product.food", "Product.stopSellBeginDate",
        "Product.stopSellEndDate", "Product.availableForPurchaseDate",
        "product.availableForPurchaseEndDate" };

    protected String mSelection;
    protected String[] mSelectionArgs;
    protected String mSort;
    protected long mStartDate;
    protected long mPromotion;

    /**
     * Long.parseLong throws when the last segment is not a number. The selection arguments must
     * match the ? placeholders in pSelection; the promotion id is not among them, because it is
     * formatted into the table clause.
     */
    public static Query get(Uri pUri, String pSelection, String[] pSelectionArgs, String pSortOrder) {
      Query aQuery = new Query();
      return aQuery.setPromotion(Long.parseLong(pUri.getLastPathSegment())).setSelection(pSelection, pSelectionArgs)
          .setSort(pSortOrder);
    }

    private Query() {
    }

    public Query setPromotion(long pPromotion) {
      this.mPromotion = pPromotion;
      return this;
    }

    public Query setSelection(String pSelection, String[] pSelectionArgs) {
      mSelection = pSelection;
      mSelectionArgs = pSelectionArgs;
      return this;
    }

    public Query setStartDate(long pStartDate) {
      this.mStartDate = pStartDate;
      return this;
    }

    public Query setSort(String pSort) {
      mSort = pSort;
      return this;
    }

    /**
     * Grouping by code returns one row per product code even when several price rows match.
     */
    public Cursor query(SQLiteDatabase pDB) {
      return pDB
          .query(String.format(TABLES, Long.toString(mPromotion)), PROJECTION, mSelection, mSelectionArgs, "code",
              null,
              mSort);
    }

  }
}
