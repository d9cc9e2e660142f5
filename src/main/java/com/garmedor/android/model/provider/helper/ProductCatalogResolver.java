/*
 * Builds content-provider Uris for the product catalog and turns them back into a SQLite query on
 * the provider side. The outer resolver collects show date, category, search term, id list and
 * split flag through chained setters, writes them as query parameters in getUri, and runs the Uri
 * through the ContentResolver. Query.get reads the same parameter names back from the Uri, and
 * Query.query joins products with their price rows, names and category links. It keeps only price
 * rows active at the date and adds category, search and id filters with bound arguments, so
 * parameter names in getUri and Query.get must stay in step.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.garmedor.android.data.model.ProductCategory;
import com.garmedor.android.db.hostplan.SqlTools;
import com.garmedor.android.model.GarmeDorProvider;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ProductCatalogResolver {

  /**
   * The path of TARGET equals MATCH, so the provider can route Uris built here to Query.
   */
  protected static final Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/productCatalog/product");
  public static final String MATCH = "productCatalog/product";

  protected ContentResolver mResolver;

  protected Calendar mShowDate;
  protected ProductCategory.ID mCategory = null;
  protected String mSearch;
  protected String idList;

  /**
   * Defaults to true and is always sent as the "split" parameter; Query.get treats any value other
   * than "false" as true.
   */
  private boolean doSplit = true;

  protected ProductCatalogResolver(ContentResolver pResolver) {
    mResolver = pResolver;
  }

  /**
   * Entry point for creating a ProductCatalogResolver
   * 
   * @param pContext
   */
  public static ProductCatalogResolver get(Context pContext) {
    return new ProductCatalogResolver(pContext.getContentResolver());
  }

  /**
   * Entry point for creating a ProductCatalogResolver
   * 
   * @param pResolver
   */
  public static ProductCatalogResolver get(ContentResolver pResolver) {
    return new ProductCatalogResolver(pResolver);
  }

  /**
   * Set the showDate to query for
   * 
   * @param pShowDate
   */
  public ProductCatalogResolver setShowDate(Calendar pShowDate) {
    mShowDate = pShowDate;
    return this;
  }

  /**
   * Set the category to query for
   * 
   * @param pId
   * @return this
   */
  public ProductCatalogResolver setCategory(ProductCategory.ID pId) {
    mCategory = pId;
    return this;
  }

  /**
   * Set the search Term to query for
   * 
   * @param pSearch
   * @return this
   */
  public ProductCatalogResolver setSearch(String pSearch) {
    mSearch = pSearch;
    return this;
  }

  public ProductCatalogResolver setSplit(boolean split) {
    doSplit = split;
    return this;
  }

  /**
   * Joins the ids into a parenthesised, comma-separated string, e.g. ["3","7"] gives "(3,7)"; a
   * null list leaves any earlier list in place.
   */
  public ProductCatalogResolver setIdList(List<String> ids) {
    if (ids != null) {
      StringBuilder builder = new StringBuilder("(");
      String delim = "";
      for (String id : ids) {
        builder.append(delim).append(id);
        delim = ",";
      }
      builder.append(")");

      idList = builder.toString();
    }
    return this;
  }

  /**
   * Build the Uri for this resolver
   * 
   * @return a Uri
   */
  public Uri getUri() {

    Uri.Builder aBuilder = TARGET.buildUpon();
    // Without a show date no "date" parameter is sent, and Query.get falls back to the current
    // time.
    if (mShowDate != null) {
      aBuilder.appendQueryParameter("date", Long.toString(mShowDate.getTimeInMillis()));
    }

    // A raw id of -1 is treated as no category, so no category filter is applied.
    if (mCategory != null && mCategory.getRaw() != -1) {
      aBuilder.appendQueryParameter("category", Long.toString(mCategory.getRaw()));
    }

    if (mSearch != null) {
      aBuilder.appendQueryParameter("search", mSearch);
    }

    if (idList != null) {
      aBuilder.appendQueryParameter("idList", idList);
    }

    aBuilder.appendQueryParameter("split", doSplit ? "true" : "false");

    return aBuilder.build();

  }

  /**
   * Run this query. Returns a cursor of products with their code, name, availability dates, price and
   * stock information.
   * 
   * @return A cursor
   */
  public Cursor query() {
    return mResolver.query(getUri(), null, null, null, null);
  }

  /**
   * Internal Query to return products for some product catalog date.
   */
  public static class Query {

    static final SqlColumn[] mProjection = new SqlColumn[] { Product.ProductCols.ID, Product.ProductCols.CODE, Product.ProductCols.NAME,
        Product.ProductCols.STOPSELLBEGINDATE, Product.ProductCols.AVAILABLEDATE, Product.ProductCols.AVAILABLEENDDATE, Product.ProductCols.STOPSELLENDDATE,
        PriceRow.PriceRowCol.PRICE, Product.ProductCols.INVENTORYMANAGED, Product.ProductCols.LIMITEDQUANTITY, Product.ProductCols.STOCK };
    /** The Table to query */
    static final String TABLE = "Product " //
        + "join PriceRow on (PriceRow.productUID = Product._id) "//
        + "join Product_language on (Product_language.Product = Product._id) "//
        + "join ProductCategory_products on (ProductCategory_products.Product_id = Product._id)";

    static final String GROUP_BY = "PriceRow._id";

    static final String ORDER_BY = "PriceRow.startDate DESC,Product_language.name ASC";

    /**
     * Both placeholders are bound to mDate: a row matches when startDate <= date < endDate, or
     * when both dates are 0. For example, with date 1000 a row spanning 500 to 2000 matches, but a
     * row spanning 1000 to 1000 does not.
     */
    static final String WHERE = "((PriceRow.startDate <= ? and PriceRow.endDate > ?) or (PriceRow.startDate == 0 and PriceRow.endDate == 0))";

    /**
     * Fully qualified forms of the ordering and of the date filter; ProductPriceResolver.Query
     * builds its WHERE from PriceRowSelection and binds the date twice after the guest id.
     */
    public static final String ProductOrder = PriceRow.PriceRowCol.STARTDATE.getFQName() + " DESC," + Product.ProductCols.NAME.getFQName() + " ASC";

    public static final String PriceRowSelection = String.format("((%1$s <= ? and %2$s > ?) or (%1$s == 0 and %2$s == 0))", PriceRow.PriceRowCol.STARTDATE.getFQName(),
        PriceRow.PriceRowCol.ENDDATE.getFQName());

    /** The date we are selecting price for */
    protected long mDate;

    /** The Search Builder */
    protected SqlTools.SearchBuilder mSearchBuilder;

    /** The CategoryID for this query */
    protected ProductCategory.ID mCategoryID;
    protected String idList;

    protected boolean doSplit;

    /**
     * Query Builder for the Product Catalog resolver.
     * 
     * @param pUri
     */
    public static Query get(Uri pUri) {

      String aCategory = pUri.getQueryParameter("category");
      String aSearch = pUri.getQueryParameter("search");

      String idList = pUri.getQueryParameter("idList");

      // A "date" value that is not a number makes Long.parseLong throw NumberFormatException.
      long aDate = 0;
      if (pUri.getQueryParameter("date") != null) {

        aDate = Long.parseLong(pUri.getQueryParameter("date"));

      } else {
        aDate = System.currentTimeMillis();
      }

      boolean split = true;
      String splitStr = pUri.getQueryParameter("split");
      if (splitStr != null && splitStr.equals("false")) {
        split = false;
      }

      Query aQuery = new Query();

      // Setting the category
      if (aCategory != null) {

        // The category parameter is parsed the same way, so a non-numeric value also throws.
        aQuery.setCategory(ProductCategory.createID(Long.parseLong(aCategory)));
      }

      // Setting the id list
      if (idList != null) {
        aQuery.setIdList(idList);
      }

      // setSearch does nothing for a null term, and setDate ignores 0, so "date=0" leaves mDate at
      // 0 from the constructor and only rows with dates around 0, or with both dates 0, match.
      return aQuery.setSearch(aSearch).setDate(aDate).setSplit(split);
    }

    /**
     * Hidden. Use static get method
     */
    protected Query() {
      // Every query starts with a "searchable = 1" selection on the search builder, whether or not
      // a search term is later set.
      mSearchBuilder = new SqlTools.SearchBuilder().setSelection(String.format("%s = 1", "searchable"));
      mDate = 0;
    }

    /**
     * Set category for the query
     */
    public Query setCategory(ProductCategory.ID pCategoryID) {
      mCategoryID = pCategoryID;
      return this;
    }

    /**
     * Set search for the query.
     */
    public Query setSearch(String pSearch) {
      if (pSearch != null) {
        mSearchBuilder.setSearchParamString(pSearch).setSearchColumns(
            new String[] { Product.ProductCols.CODE.getColumnName(), Product.ProductCols.NAME.getColumnName() });
      }

      return this;
    }

    public Query setSplit(boolean split) {
      doSplit = split;
      return this;
    }

    public Query setDate(long pDate) {

      if (pDate != 0L) {
        mDate = pDate;
      }

      return this;
    }

    public Query setIdList(String idList) {

      this.idList = idList;
      return this;
    }

    /**
     * Query the products
     */
    public Cursor query(SQLiteDatabase pDB) {

      SQLiteQueryBuilder aBuilder = new SQLiteQueryBuilder();
      aBuilder.setTables(TABLE);

      // Arguments are appended in the same order as their placeholders: two dates, then the
      // category, then the search arguments, then the ids; reordering the steps below would bind
      // values to the wrong columns.
      List<String> mSelectionArgs = new ArrayList<String>();

      // START BUILDING
      String mSelection = WHERE;
      mSelectionArgs.add(Long.toString(mDate));
      mSelectionArgs.add(Long.toString(mDate));

      if (mCategoryID != null) {
        // The category filter compares the product-category link column against the category's raw
        // id.
        mSelection = String.format("%s and %s = ?", //
            mSelection, //
            com.garmedor.android.model.entity.ProductCategory.Products.CATEGORY.getFQ());
        mSelectionArgs.add(Long.toString(mCategoryID.getRaw()));
      }

      if (mSearchBuilder != null) {
        // doSplit is passed to build, where SqlTools decides how the search term becomes a
        // selection.
        SqlTools.SearchRequest aRequest = mSearchBuilder.build(doSplit);

        if (aRequest.selection != null) {
          mSelection = String.format("%s and %s", mSelection, aRequest.selection);
        }

        if (aRequest.selectionArgs != null) {
          Collections.addAll(mSelectionArgs, aRequest.selectionArgs);
        }
      }

      // Each id is bound as its own argument instead of being placed in the SQL text; for example
      // "(3,7)" adds "in (?,?)" with arguments "3" and "7".
      if (idList != null) {
        // The id list has the form "(id1,id2,...)"; each id is bound as an argument
        String[] ids = idList.replace("(", "").replace(")", "").split(",");
        StringBuilder placeholders = new StringBuilder("(");
        String delim = "";
        for (String id : ids) {
          placeholders.append(delim).append("?");
          mSelectionArgs.add(id.trim());
          delim = ",";
        }
        placeholders.append(")");
        mSelection = String.format("%s and %s in %s", //
            mSelection, //
            Product.ProductCols.ID.getFQName(), //
            placeholders.toString());
      }

      // Grouping by PriceRow._id gives one row per price row even when the language and category
      // joins repeat a product. Ordering puts the latest price start first, then sorts by product
      // name.
      return aBuilder.query(pDB, Utils.getProjection(mProjection), //
          mSelection, mSelectionArgs.toArray(new String[mSelectionArgs.size()]), //
          GROUP_BY, null, ORDER_BY);
    }
  }
}
