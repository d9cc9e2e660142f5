/*
 * Loads the products a guest may pick for a promotion, and builds the half-price and catalog
 * product lists. Products are filtered by price validity, by availability window and by stop-sell
 * window. Both entry points first pick a check date: the show's start date when Order.useShowDate
 * allows it for the guest's order, otherwise the moment of the call. That date is bound into a
 * PriceRow selection combined with a text search. The cursor, taken from PromotionRelatedResolver
 * or from a Product-PriceRow join URI, is read through ProductSqlHelper, and each product goes
 * through one of the process overloads.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.db.hostplan.SqlTools;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product.ProductCols;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.callback.PromotionLoaderCallbacks;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PromotionProductHelper {
  /**
   * The search columns used by populateHalfPriceSelections. SORT orders rows by searchable, then
   * newest price start date first, then name.
   */
  public static final String[] SEARCH_COLS = { "name", "code" };
  public static final String SORT = ProductCols.SEARCHABLE + " ASC," + PriceRow.PriceRowCol.STARTDATE.getFQName()
      + " DESC," + ProductCols.NAME + " ASC";

  protected ContentResolver mResolver;
  protected long mGuestId;
  protected long mShowId;

  public PromotionProductHelper(ContentResolver pResolver, long pGuestId, long pShowId) {
    mResolver = pResolver;
    mGuestId = pGuestId;
    mShowId = pShowId;
  }

  /**
   * A show start of epoch 0 makes the three-argument overload skip the availability and stop-sell
   * checks and keep every product the cursor yields.
   */
  public List<Product> getProducts(String pSearch, Promotion pPromotion) {
    Calendar aCal = Calendar.getInstance();
    aCal.setTimeInMillis(0);
    return getProducts(pSearch, aCal, pPromotion);
  }

  public List<Product> getProducts(String pSearch, Calendar pShowStart, Promotion pPromotion) {
    Calendar aDateCheck = Calendar.getInstance(TimeZone.getTimeZone("Chicago/America"));
    // Without a show date, aDateCheck keeps the current time that Calendar.getInstance gave it.
    if (Order.useShowDate(mResolver, ShowGuest.getOrder(mResolver, mGuestId))) {
      aDateCheck.setTimeInMillis(Show.getShowStartDate(mResolver, mShowId));
    }
    SqlTools.SearchRequest aSearch = new SqlTools.SearchBuilder().setSearchColumns(PromotionLoaderCallbacks.SEARCH_COLS)
        .setSearchParamString(pSearch)
        .setSelection(" ((PriceRow.startDate <= ? and PriceRow.endDate > ?) "
            + "or (PriceRow.startDate == 0 and PriceRow.endDate == 0))")
        .setSelectionArgs(new String[] { Long.toString(aDateCheck.getTimeInMillis()),
        Long.toString(aDateCheck.getTimeInMillis()) }).build();

    Cursor aCursor = PromotionRelatedResolver.get(mResolver).setPromotion(pPromotion.getID())
        .setSelection(aSearch.selection, aSearch.selectionArgs).setSort(PromotionLoaderCallbacks.SORT).query();
    ArrayList<Product> aProductList;
    // A null cursor from the provider yields an empty list rather than an exception.
    if (aCursor != null) {
      aProductList = new ArrayList<Product>(aCursor.getCount());
      ProductSqlHelper aHelper = ProductSqlHelper.create(aCursor);

      Product aProduct;
      while ((aProduct = aHelper.getNextProduct()) != null) {
        if (pShowStart.getTimeInMillis() == 0) {
          aProductList.add(aProduct);
        } else {
          process(aProductList, aDateCheck, pShowStart, aProduct);
        }

      }

      aCursor.close();
    } else {
      aProductList = new ArrayList<Product>(0);
    }
    return aProductList;
  }

  /**
   * Fills the caller's lists: pCombo receives half-price products and pCatalog receives searchable
   * ones, and a product may land in both. Both lists are appended to, not cleared.
   */
  public void populateHalfPriceSelections(List<Product> pCombo, List<Product> pCatalog, Calendar pShowStart,
      String mSearch) {

    Calendar aDateCheck = Calendar.getInstance(TimeZone.getTimeZone("Chicago/America"));
    if (Order.useShowDate(mResolver, ShowGuest.getOrder(mResolver, mGuestId))) {
      aDateCheck.setTimeInMillis(Show.getShowStartDate(mResolver, mShowId));
    }
    SqlTools.SearchRequest aRequest = new SqlTools.SearchBuilder().setSearchColumns(SEARCH_COLS)
        .setSearchParamString(mSearch)
        .setSelection(" ((PriceRow.startDate <= ? and PriceRow.endDate > ?) "
            + "or (PriceRow.startDate == 0 and PriceRow.endDate == 0))")
        .setSelectionArgs(new String[] { Long.toString(aDateCheck.getTimeInMillis()),
        Long.toString(aDateCheck.getTimeInMillis()) }).build();
    Uri aProductUri = ModelDescriptor.getJoinUri("Product", "PriceRow");
    String[] aProjection = Utils.getProjection(new SqlColumn[] { ProductCols.ID, ProductCols.CODE,
        ProductCols.COUNTRIES, ProductCols.FOOD, ProductCols.GIFTWRAPPABLE, ProductCols.IMAGELASTMODDATE,
        ProductCols.LASTMODDATE, ProductCols.IMAGEURL, ProductCols.NAME, ProductCols.PRODUCTINFO,
        ProductCols.PRODUCTUSECAREURL, ProductCols.REPLACEMENT, ProductCols.SEARCHABLE, ProductCols.HALFPRICEITEM,
        ProductCols.SELLINGTIPSURL, ProductCols.SHORTDESC, ProductCols.STOPSELLBEGINDATE,
        ProductCols.STOPSELLENDDATE, ProductCols.AVAILABLEDATE, ProductCols.AVAILABLEENDDATE,
        PriceRow.PriceRowCol.PRICE });
    Cursor aCursor = mResolver.query(aProductUri, aProjection, aRequest.selection, aRequest.selectionArgs, SORT);

    // These flags are read straight from the cursor because ProductSqlHelper builds the Product
    // without them. They describe the row that getNextProduct has just moved to.
    int aSearchable = aCursor.getColumnIndex("searchable");
    int aHalfPrice = aCursor.getColumnIndex("halfPriceItem");
    ProductSqlHelper aHelper = ProductSqlHelper.create(aCursor);

    Product aProduct;
    // The maps are keyed by product code and keep insertion order, so for each code only the first
    // row met in SORT order is kept.
    Map<String, Product> pComboMap = new LinkedHashMap<String, Product>();
    Map<String, Product> pCatalogMap = new LinkedHashMap<String, Product>();

    while ((aProduct = aHelper.getNextProduct()) != null) {
      boolean isHalfPrice = aCursor.getInt(aHalfPrice) == 1;
      boolean isSearchable = aCursor.getInt(aSearchable) == 1;

      if (isHalfPrice) {
        process(pComboMap, aDateCheck, pShowStart, aProduct);
      }

      if (isSearchable) {
        process(pCatalogMap, aDateCheck, pShowStart, aProduct);
      }

    }

    pCombo.addAll(pComboMap.values());
    pCatalog.addAll(pCatalogMap.values());
    // Only the catalog is re-sorted, by cost from highest to lowest; the combo list keeps SORT
    // order.
    Collections.sort(pCatalog, new ProductComparator());

    aCursor.close();

  }

  /**
   * Keeps a product when the show date lies within its availability window, inclusive at both
   * ends, and the check date is not strictly inside its stop-sell window. For a stop-sell window
   * from day 10 to day 20, a check date of day 15 drops the product, while day 10 or day 20 keeps
   * it.
   */
  protected static void process(List<Product> pProductList, Calendar pCurrent, Calendar pShow, Product pProduct) {
    if (!pShow.after(pProduct.getAvailableDateEnd()) && !pShow.before(pProduct.getAvailableDate())) {
      if (!pCurrent.after(pProduct.getStopSellStartDate()) || !pCurrent.before(pProduct.getStopSellEndDate())) {
        pProductList.add(pProduct);
      }
    }
  }

  /**
   * Applies the same rules as the list version, but a code already present is never replaced.
   */
  protected static void process(Map<String, Product> pProductList, Calendar pCurrent, Calendar pShow, Product pProduct) {
    if (!pProductList.containsKey(pProduct.getCode())) {
      if (!pShow.after(pProduct.getAvailableDateEnd()) && !pShow.before(pProduct.getAvailableDate())) {
        if (!pCurrent.after(pProduct.getStopSellStartDate()) || !pCurrent.before(pProduct.getStopSellEndDate())) {
          pProductList.put(pProduct.getCode(), pProduct);
        }
      }
    }
  }

  protected static class ProductComparator implements Comparator<Product> {
    @Override
    public int compare(Product pLhs, Product pRhs) {
      // Multiplying by -1 reverses the BigDecimal order, so costlier products come first and equal
      // costs compare as 0.
      return pLhs.getCost().compareTo(pRhs.getCost()) * -1;
    }
  }

}
