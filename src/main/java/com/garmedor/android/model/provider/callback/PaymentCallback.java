/*
 * Loads the payment rows of one show guest and posts them on the event bus. onCreateLoader reads
 * the guest ID from the "showGuestId" bundle entry and keeps it in mGuestID. It then builds a
 * PaymentLoader that queries the BillTo URI for amount, type and ID where guestUID matches.
 * onLoadFinished wraps the resulting PaymentItem array with that stored ID in a
 * GuestPaymentUpdate. Because mGuestID is a single field, the posted ID is the one from the latest
 * onCreateLoader call.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.GuestPaymentUpdate;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.provider.CursorFedLoader;
import com.squareup.otto.Bus;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PaymentCallback implements LoaderManager.LoaderCallbacks<PaymentItem[]>
{

    protected static class PaymentLoader extends CursorFedLoader<PaymentItem[]>
    {
        protected long mShowGuestID;

        protected PaymentLoader(Context pContext, long pShowGuestID)
        {
            super(pContext, ModelDescriptor.getUri("BillTo"));
            mShowGuestID = pShowGuestID;
        }

        @Override
        protected String[] getSelectionArgs()
        {
            return new String[]{Long.toString(mShowGuestID)};
        }

        @Override
        protected String getSelection()
        {
            return "guestUID=?";
        }

        @Override
        protected String[] getProjection()
        {
            // This column order fixes the indexes used in extractValue: 0 is amount, 1 is
            // billToType and 2 is _id.
            return new String[]{
                "amount",
                "billToType",
                "_id"
            };
        }

        @Override
        public PaymentItem[] extractValue(Cursor pCursor)
        {
            PaymentItem[] aRet;
            // A null cursor gives an empty array rather than null, so the caller gets an array
            // either way.
            if (pCursor == null)
                aRet = new PaymentItem[0];
            else
            {
                // The array is sized from getCount and filled with moveToNext from the cursor's
                // current position. It holds one item per row only if the cursor starts before the
                // first row. Amounts pass through double on their way into BigDecimal.
                aRet = new SolidPaymentItem[pCursor.getCount()];
                int i = 0;
                while (pCursor.moveToNext())
                {
                    ((SolidPaymentItem[]) aRet)[i] = new SolidPaymentItem();
                    ((SolidPaymentItem[]) aRet)[i].mAmount = BigDecimal.valueOf(pCursor.getDouble(0));
                    ((SolidPaymentItem[]) aRet)[i].mType = getType(pCursor.getInt(1));
                    ((SolidPaymentItem[]) aRet)[i].mID = pCursor.getLong(2);
                    ++i;
                }
            }
            return aRet;
        }

        protected static PaymentItem.PaymentType getType(int pTypeID)
        {
            // The stored int is taken as an ordinal of BillToType. Each listed type maps to a
            // PaymentType, and any other constant falls back to Cash. For example, an ordinal that
            // names CHECK returns Check.
            BillTo.BillToType aType = BillTo.BillToType.values()[pTypeID];
            PaymentItem.PaymentType aRet;
            switch (aType)
            {
                case CASH:
                    aRet = PaymentItem.PaymentType.Cash;
                    break;
                case CHECK:
                    aRet = PaymentItem.PaymentType.Check;
                    break;
                case CONSULTANT_GIFT:
                    aRet = PaymentItem.PaymentType.Gift;
                    break;
                case CREDIT_CARD:
                    aRet = PaymentItem.PaymentType.Credit;
                    break;
                case NOT_YET_PAID:
                    aRet = PaymentItem.PaymentType.NotYetPaid;
                    break;
                default:
                    aRet = PaymentItem.PaymentType.Cash;
                    break;
            }
            return aRet;
        }

        protected static class SolidPaymentItem implements PaymentItem
        {
            protected long mID;
            protected BigDecimal mAmount;
            protected PaymentItem.PaymentType mType;

            @Override
            public long getID()
            {
                return mID;
            }

            @Override
            public BigDecimal getAmount()
            {
                return mAmount;
            }

            @Override
            public PaymentItem.PaymentType getType()
            {
                return mType;
            }
        }

    }

    protected Context mContext;
    protected Bus mEventBus;

    protected long mGuestID;

    @Inject
    PaymentCallback(Context pContext, Bus pBus)
    {
        mContext = pContext;
        mEventBus = pBus;
    }

    @Override
    public Loader<PaymentItem[]> onCreateLoader(int pID, Bundle pData)
    {
        // Bundle.getLong returns 0 when the key is absent.
        mGuestID = pData.getLong("showGuestId");
        return new PaymentLoader(mContext, mGuestID);
    }

    @Override
    public void onLoadFinished(Loader<PaymentItem[]> pLoader, PaymentItem[] pData)
    {
        // The event is posted even when the array is empty. Its guest ID comes from mGuestID, not
        // from pLoader.
        mEventBus.post(new GuestPaymentUpdate(mGuestID, pData));
    }

    @Override
    public void onLoaderReset(Loader<PaymentItem[]> pLoader)
    {

    }

}
