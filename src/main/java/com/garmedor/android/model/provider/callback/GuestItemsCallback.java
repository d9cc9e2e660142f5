/*
 * Loads the cart items of one show guest in the background and posts them on an Otto bus as a
 * GuestItemsEvent. onCreateLoader reads the guest id from the bundle, picks a target date and
 * builds a GuestItemLoader, whose finished result onLoadFinished posts unchanged. The loader turns
 * each cursor row into a GuestItem and reads every column by the ordinal of its MyColumns enum.
 * Rows are sorted into half-price, featured-product, kit-credit and plain items, and
 * GuestPriceSummaryCallback.isGuestHosting decides whether a half-price limit applies.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.model.GuestItem;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.model.UriDatabaseHelper;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.CursorFedLoader;
import com.garmedor.android.model.provider.UriCode;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.helper.GuestItemResolver;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class GuestItemsCallback implements LoaderManager.LoaderCallbacks<GuestItemsEvent> {

  protected Bus mEventBus;
  /**
   * Holds -1 until onCreateLoader stores the bundle's "showGuestId"; a missing key makes
   * Bundle.getLong return 0 instead.
   */
  protected long mGuestID = -1;
  protected long mShowId = -1;
  protected Context mContext;

  @Inject
  GuestItemsCallback(Context pContext, Bus pEventBus) {
    this.mContext = pContext;
    this.mEventBus = pEventBus;
  }

  @Override
  public Loader<GuestItemsEvent> onCreateLoader(int loaderId, Bundle bundle) {
    // id to populate
    this.mGuestID = bundle.getLong("showGuestId");
    long aShowId = ShowGuest.getShow(this.mContext, this.mGuestID);
    long aOrderId = ShowGuest.getOrder(this.mContext.getContentResolver(), this.mGuestID);
    // The show's start date is used when the guest's order asks for it, and the current time
    // otherwise.
    long aTargetDate;
    if (Order.useShowDate(this.mContext.getContentResolver(), aOrderId)) {
      aTargetDate = Show.getShowStartDate(this.mContext, aShowId);
    } else {
      aTargetDate = System.currentTimeMillis();
    }
    // The target date, not a show id, goes in as the third constructor argument and is handed on
    // to GuestItemResolver.get.
    return new GuestItemLoader(this.mContext, this.mGuestID, aTargetDate);
  }

  @Override
  public void onLoadFinished(Loader<GuestItemsEvent> guestItemsLoader, GuestItemsEvent guestItems) {
    // Every result is posted, including the empty event built for a null cursor.
    this.mEventBus.post(guestItems);
  }

  @Override
  public void onLoaderReset(Loader<GuestItemsEvent> guestItemsLoader) {
  }

  public static class GuestItemLoader extends CursorFedLoader<GuestItemsEvent> {

    /**
     * Description of columns returned by the Guest Items Loader.
     */
    public enum MyColumns implements SqlColumn {
      /**
       * Constant order must match the cursor's column order, because extractValue reads each value
       * by ordinal(): EffectivePrice is index 0, Quantity 1, and so on to WishlistItemId at 9.
       */
      EffectivePrice(OrderItem.OrderItemCol.EFFECTIVE_PRICE),
      Quantity(OrderItem.OrderItemCol.QUANTITY),
      ProductCode(Product.ProductCols.CODE),
      ProductName(Product.ProductCols.NAME),
      ProductPrice(PriceRow.PriceRowCol.PRICE),
      ProductID(Product.ProductCols.ID),
      Promotion(OrderItem.OrderItemCol.APPLIEDPROMOTIONS),
      HalfPrice(OrderItem.OrderItemCol.HALFPRICEDITEM),
      OrderItemID(OrderItem.OrderItemCol.ID),
      WishlistItemId(OrderItem.OrderItemCol.WISHLISTITEMID);

      /**
       * Each constant forwards its name, qualified name and type to this wrapped entity column.
       */
      private final SqlColumn column;

      private MyColumns(SqlColumn column) {
        this.column = column;
      }

      @Override
      public String getColumnName() {
        return this.column.getColumnName();
      }

      @Override
      public String getFQName() {
        return this.column.getFQName();
      }

      @Override
      public ColumnDescriptor.ColumnType getColumnType() {
        return this.column.getColumnType();
      }
    }

    protected long mGuestID;

    public GuestItemLoader(Context pContext, long pGuestID, long pShowId) {
      super(pContext, GuestItemResolver.get(pGuestID, pShowId));
      this.mGuestID = pGuestID;
      // The cart shortcut URI is stored as this loader's observed URI in the base class field.
      this.mObserved = UriCode.SHORTCUT_GUEST_CART.getAuthUri(UriDatabaseHelper.AUTHORITY);
    }

    @Override
    protected String[] getProjection() {
      // All four query hooks return null, so this class supplies no projection, selection,
      // arguments or sort of its own.
      return null;
    }

    @Override
    protected String[] getSelectionArgs() {
      return null;
    }

    @Override
    protected String getSelection() {
      return null;
    }

    @Override
    protected String getSort() {
      return null;
    }

    @Override
    public GuestItemsEvent extractValue(Cursor pCursor) {
      GuestItemsEvent aEvent;
      // A null cursor still yields an event for this guest, with an empty item array.
      if (pCursor == null) {
        aEvent = new GuestItemsEvent(this.mGuestID, new GuestItem[0]);
      } else {
        PromotionBinder aBinder = new PromotionBinder(this.getContext().getContentResolver(),
            this.getContext());
        List<GuestItem> aItemList = new ArrayList<GuestItem>(pCursor.getCount());
        // Rewinding to -1 makes the first moveToNext land on row 0, wherever the cursor was left.
        pCursor.moveToPosition(-1);
        // The limit stays 0 unless the guest is a host or co-host; then it is available minus
        // applied for the show, e.g. 3 available and 1 applied gives 2.
        int aHalfLimit = 0;
        if (GuestPriceSummaryCallback.isGuestHosting(this.getContext().getContentResolver(),
            this.mGuestID)) {
          long aShowId = ShowGuest.getShow(this.getContext(), this.mGuestID);
          int aApplied = Show.getNumHalfPriceItemsAppliedForShow(this.getContext(), aShowId);
          int aAvailable = Show.getNumHalfPriceItemsAvailableForShow(this.getContext(), aShowId);
          aHalfLimit = aAvailable - aApplied;
        }
        GuestItem kitCredit = null;
        while (pCursor.moveToNext()) {
          GuestItem aItem;
          // Half-price rows take the limit path even if they also carry promotions.
          if (this.isHalfPriceItem(pCursor)) {
            aItem = getItem(pCursor, aHalfLimit);
            aItemList.add(aItem);
          } else {
            if (this.hasPromotions(pCursor)) {
              try {
                // The promotion column holds a JSON array of ids, and only the first id decides
                // the item kind.
                JSONArray aArray = new JSONArray(pCursor.getString(MyColumns.Promotion.ordinal()));
                Promotion aPromo = aBinder.getPromotion(aArray.getLong(0));
                if (aPromo.getType() == Promotion.Type.FeaturedProduct) {
                  // A featured-product promotion's value is cast to Integer and passed on as the
                  // item's limit.
                  aItem = getFeaturedItem(pCursor, (Integer) aPromo.getValue());
                  aItemList.add(aItem);
                } else if (aPromo.getType() == Promotion.Type.KitCredit) {
                  kitCredit = getItem(pCursor); // Kits Credits must always be appended to the bottom
                } else {
                  aItem = getItem(pCursor);
                  aItemList.add(aItem);
                }
              } catch (JSONException ex) {
                // When the JSON fails to parse, the row is left out of the list.
                ex.printStackTrace();
              }
            } else {
              aItem = getItem(pCursor);
              aItemList.add(aItem);
            }
          }
        }
        // Holding the kit-credit item back until the loop ends puts it after every other item.
        if (kitCredit != null) {
          aItemList.add(kitCredit);
        }
        aEvent = new GuestItemsEvent(this.mGuestID, aItemList.toArray(new GuestItem[aItemList.size()]));
      }
      return aEvent;
    }

    protected boolean isHalfPriceItem(Cursor pCursor) {
      // Only a stored 1 counts as half price; any other number means a full-price row.
      return pCursor.getInt(MyColumns.HalfPrice.ordinal()) == 1;
    }

    protected boolean hasPromotions(Cursor pCursor) {
      String aPromo = pCursor.getString(MyColumns.Promotion.ordinal());
      // Both null and the literal "[]" mean the row has no promotions.
      return ((aPromo != null) && !aPromo.equals("[]"));
    }

    protected static GuestItem getItem(Cursor pCursor) {
      String aPromo = pCursor.getString(MyColumns.Promotion.ordinal());
      // The ninth argument is true exactly when hasPromotions would be false; this variant also
      // passes the wishlist item id.
      return GuestItem
          .create(pCursor.getString(MyColumns.ProductCode.ordinal()),
                  pCursor.getInt(MyColumns.Quantity.ordinal()),
                  BigDecimal.valueOf(pCursor.getDouble(MyColumns.EffectivePrice.ordinal())),
                  BigDecimal.valueOf(pCursor.getDouble(MyColumns.ProductPrice.ordinal())),
                  pCursor.getString(MyColumns.ProductName.ordinal()),
                  pCursor.getLong(MyColumns.OrderItemID.ordinal()),
                  pCursor.getLong(MyColumns.ProductID.ordinal()),
                  ((aPromo == null) || aPromo.equals("[]")),
                  pCursor.getString(MyColumns.WishlistItemId.ordinal()));
    }

    protected static GuestItem getItem(Cursor pCursor, int pLimit){
      String aPromo = pCursor.getString(MyColumns.Promotion.ordinal());
      // Reads the same fields as getItem(Cursor), but passes the half-price limit in place of the
      // wishlist item id.
      return GuestItem.create(pCursor.getString(MyColumns.ProductCode.ordinal()),
                              pCursor.getInt(MyColumns.Quantity.ordinal()),
                              BigDecimal.valueOf(pCursor.getDouble(MyColumns.EffectivePrice.ordinal())),
                              BigDecimal.valueOf(pCursor.getDouble(MyColumns.ProductPrice.ordinal())),
                              pCursor.getString(MyColumns.ProductName.ordinal()),
                              pCursor.getLong(MyColumns.OrderItemID.ordinal()),
                              pCursor.getLong(MyColumns.ProductID.ordinal()),
                              pLimit,
                              ((aPromo == null) || aPromo.equals("[]")));
    }

    protected static GuestItem getFeaturedItem(Cursor pCursor, int pLimit) {
      // Unlike the two getItem methods, this one skips the promotion check and always passes true,
      // and pLimit here is the promotion's value.
      return GuestItem.create(pCursor.getString(MyColumns.ProductCode.ordinal()),
          pCursor.getInt(MyColumns.Quantity.ordinal()),
          BigDecimal.valueOf(pCursor.getDouble(MyColumns.EffectivePrice.ordinal())),
          BigDecimal.valueOf(pCursor.getDouble(MyColumns.ProductPrice.ordinal())),
          pCursor.getString(MyColumns.ProductName.ordinal()),
          pCursor.getLong(MyColumns.OrderItemID.ordinal()),
          pCursor.getLong(MyColumns.ProductID.ordinal()),
          pLimit, true);
    }
  }
}
