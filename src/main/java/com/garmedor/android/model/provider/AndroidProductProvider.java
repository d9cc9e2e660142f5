/*
 * Turns product, quick-add and promotion requests into loader restarts and background order
 * changes for a guest. request picks a handler by the request's exact class. Catalogue and
 * promotion lookups restart a loader whose ID is a LoaderID ordinal and pass their arguments in a
 * Bundle to one of the injected callbacks. Promotion add, promotion remove and quick-add run in
 * AsyncTasks against the order data. Promotion add and remove finish by reloading that promotion's
 * selected items, and quick-add finishes by posting a QuickAddErrorEvent on the bus. ErrorCheck
 * decides whether a product can be sold at the guest's relevant time.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.util.Log;

import com.garmedor.android.R;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.event.ProductUpdate;
import com.garmedor.android.data.event.PromotionDetailSearchEvent;
import com.garmedor.android.data.event.QuickAddErrorEvent;
import com.garmedor.android.data.event.request.ProductForPromotionRequest;
import com.garmedor.android.data.event.request.PromotionProductSelectedEvent;
import com.garmedor.android.data.event.request.RemoveProductWithPromotionRequest;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.provider.callback.CategoryCallback;
import com.garmedor.android.model.provider.callback.ProductCallback;
import com.garmedor.android.model.provider.callback.PromotionLoaderCallbacks;
import com.garmedor.android.model.provider.callback.PromotionSelectedCallback;
import com.squareup.otto.Bus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class AndroidProductProvider implements ProductProvider {

    protected static final String TAG = AndroidProductProvider.class.getSimpleName();
    /**
     * Every loader in this class is restarted on this manager, and its results go to the injected
     * callback objects rather than back to this provider.
     */
    protected LoaderManager mManager;
    protected Context mContext;
    protected CategoryCallback mCategoryCallback;
    protected ProductCallback mProductCallback;
    protected PromotionLoaderCallbacks mPromotionCallback;
    protected PromotionSelectedCallback mPromotionSelectedCallback;
    protected Bus mEventBus;

    @Inject
    AndroidProductProvider(LoaderManager pManager, Context pContext,
            CategoryCallback pCategoryCallback, ProductCallback pProductCallback,
            PromotionLoaderCallbacks pPromotionCallback, PromotionSelectedCallback pSelected,
            Bus pEventBus) {
        super();
        mManager = pManager;
        mContext = pContext;
        mPromotionSelectedCallback = pSelected;
        mEventBus = pEventBus;
        mCategoryCallback = pCategoryCallback;
        mProductCallback = pProductCallback;
        mPromotionCallback = pPromotionCallback;
    }

    /**
     * showId is the only argument the category loader gets; mCategoryCallback receives this Bundle
     * as the args when it creates the loader.
     */
    public void requestCategories(long showId) {
        Bundle bundle = new Bundle();
        bundle.putLong("showId", showId);

        // restartLoader drops any earlier loader with this ID, so the new show takes effect.
        mManager.restartLoader(LoaderID.ProductCategories.ordinal(), bundle, mCategoryCallback);
    }

    /**
     * Classes are compared with ==, so a subclass of a listed request type matches no branch and
     * only reaches the error log. No exception is thrown for an unknown request.
     */
    @Override
    public void request(ProductRequest pRequest) {
        if (pRequest.getClass() == ProductUpdate.Request.class) {
            ProductUpdate.Request aRequest = (ProductUpdate.Request) pRequest;

            Bundle aBundle = new Bundle();
            // Category and search are optional, and their keys are left out of the Bundle when
            // null. showId and showGuestId are always written.
            if (aRequest.categoryID != null) {
                aBundle.putLong("productCategoryId", aRequest.categoryID.getRaw());
            }
            if (aRequest.search != null) {
                aBundle.putString("productSearch", aRequest.search);
            }
            aBundle.putLong("showId", aRequest.showID);
            aBundle.putLong("showGuestId", aRequest.guestID);
            mManager.restartLoader(LoaderID.Product.ordinal(), aBundle, mProductCallback);
        } else if (pRequest.getClass() == QuickAddErrorEvent.Request.class) {
            QuickAddErrorEvent.Request aRequest = (QuickAddErrorEvent.Request) pRequest;
            // The code list is upper-cased before splitting, so lower-case entries look up the
            // same product codes as upper-case ones.
            attemptQuickAdd(aRequest.productList.toUpperCase(), aRequest.guestID);
        }
        else if (pRequest.getClass() == PromotionDetailSearchEvent.RequestPromotion.class) {
            getPromotions((PromotionDetailSearchEvent.RequestPromotion)pRequest);
        }
        else if (pRequest.getClass() == PromotionDetailSearchEvent.RequestHalfPrice.class) {
            getPromotions((PromotionDetailSearchEvent.RequestHalfPrice)pRequest);
        }
        else if(pRequest.getClass() == PromotionProductSelectedEvent.Request.class) {
            getSelectedItemsForPromotion((PromotionProductSelectedEvent.Request)pRequest);
        }
        else if(pRequest.getClass() == ProductForPromotionRequest.class) {
            process((ProductForPromotionRequest) pRequest);
        }
        else if(pRequest.getClass() == RemoveProductWithPromotionRequest.class) {
            process((RemoveProductWithPromotionRequest) pRequest);
        }
        else {
            Log.e(TAG, "Class not implemented for request " + pRequest.getClass());
        }
    }

    /**
     * Runs the database removal on the AsyncTask worker thread. Then, on the UI thread, it
     * restarts the selected-items loader for the same guest and promotion, so the list is reloaded
     * only after the removal is done.
     */
    protected void process(RemoveProductWithPromotionRequest pRequest) {
        new AsyncTask<RemoveProductWithPromotionRequest, Void, PromotionProductSelectedEvent.Request>() {
            @Override
            protected PromotionProductSelectedEvent.Request doInBackground(RemoveProductWithPromotionRequest... params) {
                return process(params[0]);
            }

            @Override
            protected void onPostExecute(PromotionProductSelectedEvent.Request request) {
                super.onPostExecute(request);
                if(request != null) {
                    getSelectedItemsForPromotion(request);
                }
            }

            protected PromotionProductSelectedEvent.Request process(RemoveProductWithPromotionRequest pRequest) {
                // A promotion ID of -1 marks the half-price list, the same value the half-price
                // search puts in its Bundle.
                boolean aHalfPrice = pRequest.promotion == -1;
                //check to see if there is a matching promo item, if so delete it
                long aOrderID = ShowGuest.getOrder(mContext, pRequest.guest);
                long aOrderItemID;
                if(aHalfPrice) {
                    aOrderItemID = OrderItem.getHalfPriceOrderItemForProduct(mContext, aOrderID, pRequest.product.getRaw());
                }
                else {
                    aOrderItemID = OrderItem.getPromoOrderItemForProduct(mContext, aOrderID, pRequest.product.getRaw(), pRequest.promotion);
                }
                // -1 from the lookup means the order has no matching item, so nothing is deleted;
                // the order's promotion can still be removed below.
                if(aOrderItemID != -1) {
                    OrderItem.deleteOrderItem(mContext, aOrderItemID);
                }
                // Detaching the promotion from the order is separate from deleting the item. It
                // happens whenever removePromotion is set, even when no item was found.
                if(pRequest.removePromotion) {
                    Order.removePromoId(mContext, aOrderID, pRequest.promotion);
                }

                return new PromotionProductSelectedEvent.Request(pRequest.guest, pRequest.promotion);
            }
        }.execute(pRequest);
    }

    /**
     * Adds one product to the guest's order in the background, marked half-price when the
     * promotion ID is -1. It then reloads that promotion's selected items once the insert is done.
     */
    protected void process(ProductForPromotionRequest pRequest) {
        new AsyncTask<ProductForPromotionRequest, Void, PromotionProductSelectedEvent.Request>() {
            @Override
            protected PromotionProductSelectedEvent.Request doInBackground(ProductForPromotionRequest... params) {
                return process(params[0]);
            }

            @Override
            protected void onPostExecute(PromotionProductSelectedEvent.Request request) {
                super.onPostExecute(request);
                if(request != null) {
                    getSelectedItemsForPromotion(request);
                }
            }

            protected PromotionProductSelectedEvent.Request process(ProductForPromotionRequest pRequest) {
                long aOrderID = ShowGuest.getOrder(mContext, pRequest.guest);
                boolean isHalfPrice = pRequest.promotion == -1;
                Order.createOrderItem(mContext, aOrderID, pRequest.product.getRaw(), pRequest.promotion, isHalfPrice);
                return new PromotionProductSelectedEvent.Request(pRequest.guest, pRequest.promotion);
            }
        }.execute(pRequest);
    }

    protected void getSelectedItemsForPromotion(PromotionProductSelectedEvent.Request pRequest) {
        Bundle aBundle = new Bundle();
        aBundle.putLong("promotionId", pRequest.promotionID);
        aBundle.putLong("showGuestId", pRequest.guestID);
        mManager.restartLoader(LoaderID.PromotionSelectedLoader.ordinal(), aBundle, mPromotionSelectedCallback);
    }

    /**
     * Both promotion overloads share the PromotionLoader ID, so a half-price search replaces a
     * running promotion search and vice versa.
     */
    protected void getPromotions(PromotionDetailSearchEvent.RequestPromotion pRequest) {
        Bundle aBundle = new Bundle();
        aBundle.putLong("promotionId", pRequest.mPromotionID);
        aBundle.putString("productSearch", pRequest.mQuery);
        aBundle.putLong("showGuestId", pRequest.mGuestId);
        mManager.restartLoader(LoaderID.PromotionLoader.ordinal(), aBundle, mPromotionCallback);
    }

    protected void getPromotions(PromotionDetailSearchEvent.RequestHalfPrice pRequest) {
        Bundle aBundle = new Bundle();
        aBundle.putLong("promotionId", -1);
        aBundle.putLong("showGuestId", pRequest.mGuestID);
        aBundle.putString("productSearch", pRequest.mQuery);
        mManager.restartLoader(LoaderID.PromotionLoader.ordinal(), aBundle, mPromotionCallback);
    }

    /**
     * Validates and adds a typed list of product codes for one guest on an AsyncTask, then posts a
     * single QuickAddErrorEvent from the UI thread. A submitted show or a checked-out guest
     * rejects the whole list before any lookup. Otherwise each code ends up sold out, invalid or
     * added, and the event is built from those outcomes.
     */
    public void attemptQuickAdd(final String productString, final long pGuestID) {
        new AsyncTask<Void, Void, QuickAddErrorEvent>() {
            protected Product.InventoryResolver inventoryResolver;
            // Set once any single add succeeds; it decides the success flag even when other codes
            // failed.
            protected boolean mAdded = false;
            @Override
            protected QuickAddErrorEvent doInBackground(Void... params) {
                QuickAddErrorEvent event;
                inventoryResolver = Product.InventoryResolver.get(mContext.getContentResolver());
                if (Show.isShowSubmitted(mContext, ShowGuest.getShow(mContext, pGuestID))) {
                    // show is already submitted
                    event = new QuickAddErrorEvent("Show is submitted", productString, false);
                } else if (Order.isShowGuestCheckedOut(mContext, ShowGuest.getOrder(mContext,
                        pGuestID))) {
                    // guest is already checked out
                    event = new QuickAddErrorEvent("Guest is checked out", productString, false);
                } else {

                    // Splits on runs of whitespace, commas or pipes (the | inside the brackets is
                    // literal), so "AB1, CD2|EF3" gives AB1, CD2 and EF3. A leading separator
                    // yields an empty first code.
                    String[] productNumbers = productString.split("[\\s|,]+");
                    StringBuilder sb = new StringBuilder();
                    long aShowID = ShowGuest.getShow(mContext, pGuestID);
                    // One ErrorCheck is reused for every code, so its message is whatever the most
                    // recent failing date check set.
                    ErrorCheck aCheck = new ErrorCheck(mContext, pGuestID, aShowID);
                    List<String> soldOut = new ArrayList<String>();
                    String alertMessage = null;
                    for (String productNumber : productNumbers) {
                        Long productId = Product.getProductIdFromProductCode(mContext, productNumber);
                        // Sold out is tested before validity, so a sold-out code is reported as
                        // sold out even if its dates would also reject it. isSoldOut is false for
                        // an unknown code, which therefore lands in the invalid branch.
                        if (isSoldOut(productId)) {
                            soldOut.add(productNumber);
                        } else if (productId == null || !aCheck.isValidItem(productId)) {
                            // Invalid codes collect as a comma-and-space list: AB1 then CD2 gives
                            // "AB1, CD2".
                            if (sb.length() != 0) {
                                sb.append(", ");
                            }
                            sb.append(productNumber);
                            // Only a single known code with a reason returns at once with ErrorCheck's
                            // specific reason. Otherwise the generic invalid-code message is used.
                            if (productId != null && productNumbers.length == 1
                                    && aCheck.getErrorMessage().length() != 0) {
                                return new QuickAddErrorEvent(aCheck.getErrorMessage(), sb.toString(), false);
                            }
                        } else {
                            try {
                                Order.addOrderItemFromProduct(mContext, pGuestID, productId);
                                mAdded = true;
                            } catch (RestService.UserAlert e) {
                                Log.e(AndroidProductProvider.class.getSimpleName(), "Item Error", e);
                                alertMessage = e.getAlertText(mContext);
                            }
                        }
                    }

                    // Success is reported whenever no code was invalid or sold out and at least one
                    // was added, even if some adds threw UserAlert.
                    if (sb.toString().equals("") && soldOut.size() == 0 && mAdded) {
                        event = new QuickAddErrorEvent("", "", true);
                    } else if (sb.toString().equals("") && soldOut.size() == 0) {
                        event = new QuickAddErrorEvent(alertMessage, productString, false);
                    } else {
                        String aErrorProducts = sb.toString();
                        String errorMessage = getErrorMessage(aErrorProducts, soldOut);
                        // Commas in the invalid list become spaces for the code field, so "AB1,
                        // CD2" becomes "AB1  CD2"; mAdded marks a partial success.
                        event = new QuickAddErrorEvent(errorMessage, aErrorProducts.replace(',', ' '), mAdded);
                    }
                }
                return event;
            }

            // Only products for which isRTI is true and whose stock is exactly 0 count as sold
            // out; a null ID never does.
            private boolean isSoldOut(Long productId) {
                return productId != null && inventoryResolver.isRTI(productId) &&
                        inventoryResolver.getStock(productId) == 0;
            }

            @Override
            protected void onPostExecute(QuickAddErrorEvent pEvent) {
                super.onPostExecute(pEvent);

                // Because the post happens in onPostExecute, bus subscribers receive the event on
                // the UI thread.
                mEventBus.post(pEvent);

            }
        }.execute((Void) null);
    }

    /**
     * Counts invalid codes by splitting on commas to choose the plural form, so "AB1, CD2" gives
     * 2. An empty list still splits into one element, so it is the trim check that leaves out the
     * invalid-code line when only sold-out codes exist. Sold-out codes are joined with ", " into
     * their own plural message, on a new line after any invalid-code message.
     */
    private String getErrorMessage(String errorProducts, List<String> soldOut) {
        int aErrorCount = errorProducts.split(",").length;
        String errorMessage = "";
        if (aErrorCount > 0 && !errorProducts.trim().equals("")) {
            errorMessage = mContext.getResources().getQuantityString(R.plurals.message_invalid_item_code, aErrorCount);
            errorMessage = String.format(errorMessage, errorProducts);
        }
        if (soldOut.size() > 0) {
            StringBuilder soldOutMessage = new StringBuilder();
            Iterator<String> iter = soldOut.iterator();
            while (iter.hasNext()) {
                String product = iter.next();
                soldOutMessage.append(product);
                if (iter.hasNext()) {
                    soldOutMessage.append(", ");
                }
            }
            if (errorMessage.length() != 0) {
                errorMessage += "\n";
            }
            String baseSold = mContext.getResources().getQuantityString(R.plurals.products_sold_out, soldOut.size());
            errorMessage += String.format(baseSold, soldOutMessage);
        }
        return errorMessage;
    }

    /**
     * Checks one product at a time against the guest's time and keeps the reason for the latest
     * date failure in mErrorMessage. A non-searchable product fails without setting a reason, so a
     * single such code gets the generic invalid message.
     */
    protected static class ErrorCheck {
        protected Context mContext;
        protected long mShowID, mGuestId;
        protected String mErrorMessage = "";

        public ErrorCheck(Context pContext, long pGuestId, long pShowId) {
            super();
            this.mContext = pContext;
            this.mShowID = pShowId;
            this.mGuestId = pGuestId;
        }

        public boolean isValidItem(long pProductID) {
            if (!Product.getSearchable(mContext, pProductID)) {
                return false;
            }

            // All four dates are read before comparing; isValid treats a null date as no limit.
            Calendar aStopSellStart = Product.getStopSellStart(mContext, pProductID);
            Calendar aStopSellEnd = Product.getStopSellEnd(mContext, pProductID);
            Calendar aAvailable = Product.getAvailableDate(mContext, pProductID);
            Calendar aAvailableEnd = Product.getAvailableDateEnd(mContext, pProductID);

            return isValid(aStopSellStart, aStopSellEnd, aAvailable, aAvailableEnd);
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        protected boolean isValid(Calendar pStopSellStart, Calendar pStopSellEnd, Calendar pAvailable,
                Calendar pAvailableEnd) {
            // Test for stop sell dates
            Calendar aShowStart = getSelectedStartTime();
            // The stop-sell window is exclusive at both ends, and a time past the availability end
            // also counts as stop-sell. Calendar.after and before return false for a null
            // argument, so a missing date never fails a test. For example, a stop-sell window from
            // day 1 to day 10 rejects a day-5 time but not one exactly at day 10.
            if ((aShowStart.after(pStopSellStart) && aShowStart.before(pStopSellEnd)) || aShowStart.after(pAvailableEnd)) {
                mErrorMessage = mContext.getString(R.string.alert_product_onStopSell);
                return false;
            }

            // Test for not yet available dates
            if (aShowStart.before(pAvailable)) {
                // The message ends with the weekday, month and day on which the product becomes
                // available, without a year.
                DateFormat dateFormat = new SimpleDateFormat("EEE MMM d");
                mErrorMessage = mContext.getString(R.string.alert_product_not_yet_available) + " " +
                        dateFormat.format(pAvailable.getTime());
                return false;
            }
            // At this point everything checks out
            return true;
        }

        /**
         * Uses the show's start date when the guest's order is flagged by useShowDate, otherwise
         * the current time.
         */
        protected Calendar getSelectedStartTime() {
            // check the selected show time
            long aOrderId = ShowGuest.getOrder(mContext.getContentResolver(), mGuestId);
            if (Order.useShowDate(mContext.getContentResolver(), aOrderId)) {
                return this.getCalForTime(Show.getShowStartDate(mContext, mShowID));
            } else {
                return this.getCalForTime(System.currentTimeMillis());
            }
        }

        /**
         * Sets the zone to America/Chicago without changing the instant. before and after compare
         * instants, so the zone changes no isValid result.
         */
        protected Calendar getCalForTime(long pTime) {
            Calendar aCal = Calendar.getInstance();
            aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
            aCal.setTimeInMillis(pTime);
            return aCal;
        }
    }


}
