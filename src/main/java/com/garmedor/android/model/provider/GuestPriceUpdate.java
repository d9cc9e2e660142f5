/*
 * Writes one price-summary change for a guest through the content resolver and, after a base save,
 * announces that on the Otto bus. handlePriceSummary takes the target, value and guest id from the
 * SummaryUpdate, and a background task picks the row to write by target. Most targets update the
 * guest's order row, found through ShowGuest.getOrder, while the auto round-up and
 * shipping-taxable flags update the guest row itself. Only BaseSave posts this object to the bus,
 * on the main thread after the write.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * GuestPriceUpdate
 */
public class GuestPriceUpdate {

    protected ContentResolver mResolver;
    protected Context mContext;
    protected Bus mEventBus;
    protected Executor mExecutor;


    @Inject
    GuestPriceUpdate(ContentResolver pResolver, Context pContext, Bus pEventBus, Executor pExecutor){
        mResolver = pResolver;
        mContext = pContext;
        mEventBus = pEventBus;
        mExecutor = pExecutor;
    }


    public void handlePriceSummary(final PriceSummary.SetTargets.SummaryUpdate pUpdate){

        AsyncTask<Void, Void, Void> aTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The value's type depends on the target: a BigDecimal for the two offline
                // percentages and the round-up amount, a Boolean for the three flags, and a
                // BaseSave holder for BaseSave. A mismatched value throws ClassCastException on
                // the worker thread.
                Object pValue = pUpdate.value;
                long pGuestID = pUpdate.guestID;

                switch (pUpdate.mTarget){
                    case OfflineSalesTax: {
                        ContentValues values = new ContentValues();
                        values.put(Order.OrderCol.OFFLINE_SALES_PERCENTAGE.getColumnName(), ((BigDecimal)pValue).doubleValue());

                        long aOrderID = ShowGuest.getOrder(mResolver, pGuestID);
                        mResolver.update(ModelDescriptor.getUri("OrderTable", aOrderID), values, null, null);
                        break;}
                    case OfflineFoodTax: {
                        ContentValues values = new ContentValues();
                        values.put(Order.OrderCol.OFFLINE_FOOD_PERCENTAGE.getColumnName(), ((BigDecimal)pValue).doubleValue());

                        long aOrderID = ShowGuest.getOrder(mResolver, pGuestID);
                        mResolver.update(ModelDescriptor.getUri("OrderTable", aOrderID), values, null, null);
                        break;}
                    // This case has no braces, so aValue, values and aOrderID stay in scope for
                    // the later cases. That is why those cases use numbered names, and a new case
                    // cannot reuse these names.
                    case RoundUp:
                        BigDecimal aValue = (BigDecimal) pValue;
                        ContentValues values = new ContentValues();
                        values.put("roundUpFromTheHeartAmount",
                                aValue.doubleValue());

                        long aOrderID = ShowGuest.getOrder(mResolver, pGuestID);
                        mResolver.update(ModelDescriptor.getUri("OrderTable", aOrderID), values, null, null);
                          break;
                    // The two Boolean flags go to the ShowGuest row keyed directly by the guest
                    // id, with no order lookup.
                    case AutoRoundUp:
                        boolean aValue1 = (Boolean) pValue;
                        ContentValues aValues1 = new ContentValues();
                        aValues1.put(ShowGuest.GuestCol.AUTOROUNDUP.getColumnName(), aValue1);

                        mResolver.update(ModelDescriptor.getUri("ShowGuest", pGuestID), aValues1, null, null);
                        break;
                    case ShippingTaxable:
                        boolean aValue2 = (Boolean) pValue;
                        ContentValues aValues2 = new ContentValues();
                        aValues2.put("shippingTaxable", aValue2);

                        mResolver.update(ModelDescriptor.getUri("ShowGuest", pGuestID), aValues2, null, null);
                        break;
                    // BaseSave writes the same DIRECTSHIP column, so a later BaseSave overwrites
                    // this value with the negation of its ship-to-show choice.
                    case DirectShip:
                        Boolean aValue3 = (Boolean) pValue;

                        ContentValues aValues3 = new ContentValues();
                        aValues3.put(Order.OrderCol.DIRECTSHIP.getColumnName(), aValue3);


                        long aOrderId3 = ShowGuest.getOrder(mResolver, pGuestID);
                        mResolver.update(ModelDescriptor.getUri("OrderTable", aOrderId3), aValues3, null, null);
                        break;
                    // Writes every checkout total in one update and marks the order checked out.
                    // DIRECTSHIP is stored as the inverse of mShipToShow: shipping to the show
                    // stores false, and shipping elsewhere stores true.
                    case BaseSave:
                        PriceSummary.SetTargets.BaseSave aBase = (PriceSummary.SetTargets.BaseSave) pValue;
                        ContentValues values2 = new ContentValues();
                        values2.put("orderDiscountAmount", aBase.orderDiscount.doubleValue());
                        values2.put("shippingCost", aBase.shipping.doubleValue());
                        values2.put("roundUpFromTheHeartAmount", aBase.roundUp.doubleValue());
                        values2.put("foodTax", aBase.foodTaxes.doubleValue());
                        values2.put("salesTax", aBase.salesTaxes.doubleValue());
                        values2.put("checkedOut", true);
                        values2.put(Order.OrderCol.DIRECTSHIP.getColumnName(), !aBase.mShipToShow);

                        long aOrderID2 = ShowGuest.getOrder(mResolver, pGuestID);
                        mResolver.update(ModelDescriptor.getUri("OrderTable", aOrderID2), values2, null, null);
                        break;

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Posting from onPostExecute means subscribers run on the main thread and find the
                // order row already updated.
                if (pUpdate.mTarget == PriceSummary.SetTargets.BaseSave)
                    mEventBus.post(GuestPriceUpdate.this);
            }
        };

        // executeOnExecutor exists only from Honeycomb on, so older devices fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            aTask.executeOnExecutor(mExecutor, (Void)null);
        else
            aTask.execute((Void) null);


    }
}
