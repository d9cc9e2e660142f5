/*
 * Reads Product objects row by row from a cursor whose set of columns can vary between queries.
 * The constructor looks up the index of every ProductCols column once. The typed getters then read
 * through that table and fall back to null, false or a default date when a column is absent.
 * getNextProduct advances the cursor itself, so the caller owns the cursor's position and must
 * close it.
 */
package com.garmedor.android.model.provider.helper;

import android.database.Cursor;

import com.garmedor.android.data.model.Product;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product.ProductCols;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;

/** Helper class for extracting {@link Product} info from a cursor */
public class ProductSqlHelper {
  protected Cursor mCursor;
  /**
   * Indexed by ProductCols ordinal; -1 marks a column that the cursor lacks.
   */
  protected int[] mIndexList;

  /** Create and return a helper for the cursor. */
  public static ProductSqlHelper create(Cursor pCursor) {
    return new ProductSqlHelper(pCursor);
  }

  protected ProductSqlHelper(Cursor pCursor) {
    mCursor = pCursor;
    mIndexList = new int[ProductCols.values().length];
    setup(mCursor);
  }

  /** Extract the next product from the cursor. Returns null if finished */
  public Product getNextProduct() {
    Product aProduct = null;
    // Rows with no name are skipped, whether the name column is absent or its value is null, so
    // one call can advance past several rows. Null is returned only once the cursor is exhausted.
    while (aProduct == null && mCursor.moveToNext()) {
      if (getString(ProductCols.NAME) != null) {

        Product.InventoryStatus inventory = Product.InventoryStatus.None;
        // Stock is compared only for inventory-managed products. Stock 0 gives SoldOut; stock 3
        // with a limited quantity of 5 gives Low; anything else stays None.
        if (getBoolean(ProductCols.INVENTORYMANAGED)) {
          Long stock = getLong(ProductCols.STOCK);
          if (stock == 0) {
            inventory = Product.InventoryStatus.SoldOut;
          } else if (stock < getLong(ProductCols.LIMITEDQUANTITY)) {
            inventory = Product.InventoryStatus.Low;
          }
        }

        aProduct = Product.create(getLong(ProductCols.ID).longValue(), getString(ProductCols.CODE),
            getString(ProductCols.NAME), getBigDecimal(), getBoolean(ProductCols.FOOD),
            getFarCalendar(ProductCols.STOPSELLBEGINDATE), getFarCalendar(ProductCols.STOPSELLENDDATE),
            getNearCalendar(ProductCols.AVAILABLEDATE), getFarCalendar(ProductCols.AVAILABLEENDDATE), inventory);
      }
    }

    return aProduct;
  }

  protected boolean getBoolean(ProductCols pCol) {
    boolean aValue;
    int aIndex = mIndexList[pCol.ordinal()];
    if (aIndex != -1) {
      aValue = mCursor.getInt(aIndex) == 1;
    } else {
      aValue = false;
    }
    return aValue;
  }

  protected String getString(ProductCols pCol) {
    String aValue;
    int aIndex = mIndexList[pCol.ordinal()];
    if (aIndex == -1) {
      aValue = null;
    } else {
      aValue = mCursor.getString(aIndex);
    }
    return aValue;
  }

  protected Long getLong(ProductCols pCol) {
    Long aValue;
    int aIndex = mIndexList[pCol.ordinal()];
    if (aIndex == -1) {
      aValue = null;
    } else {
      aValue = mCursor.getLong(aIndex);
    }
    return aValue;
  }

  /**
   * Used for end-of-range dates: a missing column or a stored 0 becomes Long.MAX_VALUE, so an
   * unset end date lies after any real date.
   */
  protected Calendar getFarCalendar(ProductCols pCol) {
    int aIndex = mIndexList[pCol.ordinal()];
    Calendar aCal = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
    if (aIndex == -1) {
          aCal.setTimeInMillis(Long.MAX_VALUE);
    } else  {
      long aDate = mCursor.getLong(aIndex);
      if (aDate == 0L) {
        aDate = Long.MAX_VALUE;
      }
      aCal.setTimeInMillis(aDate);
    }
    return aCal;
  }
  
  /**
   * Used for start dates: a missing column gives epoch 0, so an unset start date lies before any
   * real date.
   */
  protected Calendar getNearCalendar(ProductCols pCol) {
    int aIndex = mIndexList[pCol.ordinal()];
    Calendar aCal = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
    if (aIndex == -1) {
          aCal.setTimeInMillis(0L);
    } else  {
      aCal.setTimeInMillis(mCursor.getLong(aIndex));
    }
    return aCal;
  }

  /**
   * The price belongs to PriceRow rather than ProductCols, so it is looked up by name on each call
   * instead of through mIndexList. BigDecimal.valueOf converts the double through its string form.
   */
  protected BigDecimal getBigDecimal() {
    int aIndex = mCursor.getColumnIndex(PriceRow.PriceRowCol.PRICE.getColumnName());
    return BigDecimal.valueOf(mCursor.getDouble(aIndex));
  }
  
  protected void setup(Cursor pCursor) {
    // loop through and get the indexes for each column
    int i = 0;
    for (ProductCols aCol : ProductCols.values()) {
      // getColumnIndex returns -1 for a missing column, which the getters treat as absent. The
      // loop relies on values() order, so that i equals each column's ordinal.
      mIndexList[i] = pCursor.getColumnIndex(aCol.getColumnName());
      i++;
    }

  }

}
