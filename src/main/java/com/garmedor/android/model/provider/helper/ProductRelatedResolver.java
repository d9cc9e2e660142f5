/*
 * Builds a content URI that asks for the products related to one product, optionally pinned to a
 * date, and turns that URI back into a SQLite query on the provider side. Callers set the product
 * and date on the outer resolver, and query() then sends getUri() through the ContentResolver. The
 * provider rebuilds the request with Query.get(uri), which reads the same "product" and "date"
 * parameters that getUri() writes, and Query.query(db) runs the join. Both halves must therefore
 * use the same parameter names.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.garmedor.android.data.model.Product;
import com.garmedor.android.model.GarmeDorProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Resolves the products related to a product through the content provider. */
public class ProductRelatedResolver {
  /**
   * Path under the provider authority; TARGET appends it to form the base URI.
   */
  public static String MATCH = "product/related";
  static Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/" + MATCH);
  protected ContentResolver mResolver;
  protected Calendar mShowDate;
  protected Product.ID mId = null;

  /* ******************************************************
   * public methods
   * ******************************************************/
  public static ProductRelatedResolver get(Context pContext) {
    return new ProductRelatedResolver(pContext.getContentResolver());
  }

  public static ProductRelatedResolver get(ContentResolver pResolver) {
    return new ProductRelatedResolver(pResolver);
  }

  private ProductRelatedResolver(ContentResolver pResolver) {
    mResolver = pResolver;
  }

  public ProductRelatedResolver setDate(Calendar pDate) {
    mShowDate = pDate;
    return this;
  }

  public ProductRelatedResolver setProduct(Product.ID pId) {
    mId = pId;
    return this;
  }

  /**
   * Each parameter is added only when it has been set, so with neither set the result is the bare
   * TARGET URI. For a product with raw id 42 and no date, the URI ends in
   * product/related?product=42.
   */
  public Uri getUri() {
    Uri.Builder aBuilder = TARGET.buildUpon();
    if (mShowDate != null) {
      aBuilder.appendQueryParameter("date", Long.toString(mShowDate.getTimeInMillis()));
    }

    if (mId != null) {
      aBuilder.appendQueryParameter("product", Long.toString(mId.getRaw()));
    }
    return aBuilder.build();
  }

  public Cursor query() {
    return mResolver.query(getUri(), null, null, null, null);
  }

  /** Implements a builder for querying the provider. */
  public static class Query {
    /**
     * Joins each product to its related-product rows, its price rows and its language rows, so a
     * product lacking any of these rows drops out of the result.
     */
    static final String TABLE = "Product "
        + "join Product_relatedProducts on (Product_relatedProducts.Product = Product._id) "
        + "join PriceRow on (PriceRow.productUID = Product._id) "
        + "join Product_language on (Product_language.Product = Product._id) ";

    /**
     * The first argument is the product whose related products are wanted. The next two are the
     * same date, so a price row qualifies when it is current at that date (start at or before it,
     * end after it) or when both of its dates are zero.
     */
    static final String WHERE = "(Product._id in " + "(select Product_id from Product_relatedProducts "
        + "where Product = ?) and ((PriceRow.startDate <= ? " + "and PriceRow.endDate > ?)"
        + "or (PriceRow.startDate == 0 and PriceRow.endDate == 0)))";
    /**
     * Grouping by code collapses the rows that the joins multiply for one product into one row per
     * product code.
     */
    static final String GROUP_BY = "code";
    static final String ORDER_BY = "PriceRow.startDate DESC,Product_language.name ASC";

    static final String[] PROJECTION = new String[] { "Product._id", "Product_language.name",
        "Product.code", "Product.availableForPurchaseDate", "Product.stopSellBeginDate",
        "PriceRow.price" };

    long mDate;
    Product.ID mId;

    /**
     * The product parameter is required: getQueryParameter returns null when it is absent, and
     * Long.parseLong then throws. A missing date falls back to the current time.
     */
    public static Query get(Uri pUri) {
      Product.ID aID = Product.createID(Long.parseLong(pUri.getQueryParameter("product")));
      long aDate;

      if (pUri.getQueryParameter("date") != null) {
        aDate = Long.parseLong(pUri.getQueryParameter("date"));
      } else {
        aDate = System.currentTimeMillis();
      }
      return Query.create().setDate(aDate).setProduct(aID);
    }

    public static Query create() {
      return new Query();
    }

    private Query() {
    }

    /**
     * A date of 0 is ignored, so mDate keeps its earlier value, or its field default of 0 if it
     * was never set.
     */
    public Query setDate(long pDate) {
      // Only set the date if it is not 0
      if (pDate != 0) {
        this.mDate = pDate;
      }
      return this;
    }

    public Query setProduct(Product.ID pId) {
      this.mId = pId;
      return this;
    }

    public Cursor query(SQLiteDatabase pDB) {
      SQLiteQueryBuilder aBuilder = new SQLiteQueryBuilder();
      aBuilder.setTables(TABLE);
      List<String> mSelectionArgs = new ArrayList<String>();
      String mSelection = WHERE;
      // Arguments follow the order of the placeholders in WHERE: the product id, then the date
      // twice.
      mSelectionArgs.add(Long.toString(mId.getRaw()));
      mSelectionArgs.add(Long.toString(mDate));
      mSelectionArgs.add(Long.toString(mDate));

      return aBuilder.query(pDB, PROJECTION, mSelection, mSelectionArgs.toArray(new String[mSelectionArgs.size()]),
          GROUP_BY, null, ORDER_BY);
    }

  }
}
