/*
 * Serves show data to the UI through an Otto event bus, so callers never get a return value.
 * Callers register on the bus, then call a request or update method, and the result arrives later
 * as a posted event. Show detail, sales and guest reads run through LoaderManager loaders and
 * their injected callbacks. FPV split reads and writes, email uniqueness checks, new-guest
 * creation, individual-order creation and IO detail loads each run in an AsyncTask. Each task does
 * its content-provider work off the main thread and posts its result from onPostExecute. Show
 * deletion is handed to RestService through an Intent.
 */
package com.garmedor.android.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.ShowEvent;
import com.garmedor.android.data.event.ShowFPVSplitEvent;
import com.garmedor.android.data.event.ShowGuestsUpdate;
import com.garmedor.android.data.event.ShowSalesUpdate;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.event.UniqueEmailUpdate;
import com.garmedor.android.data.event.UpdateComplete;
import com.garmedor.android.data.event.show.CreateIndividualOrder;
import com.garmedor.android.data.event.show.DeleteShow;
import com.garmedor.android.data.event.show.IODetails;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.provider.callback.SalesCallback;
import com.garmedor.android.model.provider.callback.ShowCallback;
import com.garmedor.android.model.provider.callback.ShowGuestsCallback;
import com.garmedor.android.model.provider.helper.AndroidUpdateDelegate;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.model.provider.helper.IOSplitAsync;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.LocalizationManager;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

public class AndroidShowProvider implements ShowProvider
{

    protected Bus mEventBus;

    protected LoaderManager mLoaderManager;

    protected ShowCallback mShowCallback;

    protected SalesCallback mSalesCallback;

    protected Context mContext;

    protected ShowGuestsCallback mShowGuestsCallback;

    protected IOCreateHelper mIOCreateHelper;

    /**
     * All fields are set once here and never reassigned. The inner task classes get the context
     * and bus passed in, instead of reading them from this instance.
     */
    @Inject
    AndroidShowProvider(Bus pEventBus, LoaderManager pLoaderManager, ShowCallback pDetailCallback,
            SalesCallback pSalesCallback, ShowGuestsCallback pShowGuestsCallback, IOCreateHelper pIOCreate,
            Context pContext)
    {
        mEventBus = pEventBus;
        mLoaderManager = pLoaderManager;
        mShowCallback = pDetailCallback;
        mSalesCallback = pSalesCallback;
        mContext = pContext;
        mShowGuestsCallback = pShowGuestsCallback;
        mIOCreateHelper = pIOCreate;
    }

    /**
     * Chooses the loader or task by exact class identity, so a subclass of a listed event type
     * does nothing. Classes not listed are ignored silently. The show id goes into the "showId"
     * bundle entry that the loader callbacks read.
     */
    @Override
    public <T extends ShowEvent> void requestShow(long pShowID, Class<T> pClass)
    {
        Bundle aBundle = new Bundle();
        aBundle.putLong("showId", pShowID);
        if (pClass == ShowUpdate.class)
        {
            // restartLoader drops any loader already running under the same enum-ordinal id and
            // starts a new one with the new bundle. So asking twice for different shows leaves
            // only the later request active.
            mLoaderManager.restartLoader(LoaderID.ShowDetail.ordinal(), aBundle, mShowCallback);
        }
        else if (pClass == ShowSalesUpdate.class)
        {
            mLoaderManager.restartLoader(LoaderID.ShowSales.ordinal(), aBundle, mSalesCallback);
        }
        else if (pClass == ShowGuestsUpdate.class)
        {
            mLoaderManager.restartLoader(LoaderID.ShowGuests.ordinal(), aBundle, mShowGuestsCallback);
        }
        else if (pClass == ShowFPVSplitEvent.class)
        {
            // The FPV split uses no loader. A one-shot task computes it and posts a
            // ShowFPVSplitEvent.
            new FPVPull(mContext, mEventBus).execute(pShowID);
        }
    }

    @Override
    public void testUniqueEmail(String pEmailAddress, long pShowID, long pGuestID)
    {
        // An anonymous subclass adds the bus post, because UniqueEmailCheck only computes the
        // result. Posting from onPostExecute keeps the event on the main thread.
        new UniqueEmailCheck(mContext, pShowID, pGuestID)
        {

            @Override
            protected void onPostExecute(UniqueEmailUpdate uniqueEmailUpdate)
            {
                super.onPostExecute(uniqueEmailUpdate);
                mEventBus.post(uniqueEmailUpdate);
            }

        }.execute(pEmailAddress);
    }

    /**
     * Dispatches on the exact runtime class of the request. Request types other than the two
     * handled here are ignored with no event posted.
     */
    @Override
    public <T extends ShowUpdateRequest> void updateShow(T pRequest)
    {
        Class<?> aClass = pRequest.getClass();

        if (aClass == UpdateComplete.GuestAddRequest.class)
        {
            // The analytics event is sent when the request is dispatched, before the guest insert
            // runs, so it counts attempts whether or not the insert succeeds.
            AnalyticsManager.event(AnalyticsReference.CATEGORY_GUEST, AnalyticsReference.ADD_GUEST_TO_SHOW);
            UpdateComplete.GuestAddRequest aAdd = (UpdateComplete.GuestAddRequest) pRequest;

            new NewGuestAsync(mContext, aAdd.details, aAdd.showID, aAdd.useShowDate, mEventBus).execute();
        }
        else if (aClass == ShowFPVSplitEvent.Update.class)
        {
            new FPVSet(mContext, mEventBus).execute((ShowFPVSplitEvent.Update) pRequest);
        }
    }

    /**
     * Reads how the host reward free product value splits between the host and co-host of a show,
     * and posts the result as a ShowFPVSplitEvent.
     */
    protected static class FPVPull extends AsyncTask<Long, Void, ShowFPVSplitEvent>
    {
        protected Context mContext;

        protected Bus mEventBus;

        protected FPVPull(Context pContext, Bus pEventBus)
        {
            mContext = pContext;
            mEventBus = pEventBus;
        }

        @Override
        protected ShowFPVSplitEvent doInBackground(Long... params)
        {
            ShowFPVSplitEvent aEvent;

            // With no show id, the task yields null, and onPostExecute then posts nothing.
            if (params.length == 0)
            {
                aEvent = null;
            }
            else
            {
                long aShowId = params[0];

                // Host and co-host ids come from the show row. Each id is then used to look up an
                // order value and a guest order quantity.
                long aCoHostID = Show.getCohostId(mContext, aShowId);
                long aHostID = Show.getHostId(mContext, aShowId);

                BigDecimal aFPV = HostRewardRetriever.getReward(mContext, aShowId).getFPV();

                long aCoHostOrder = ShowGuest.getOrder(mContext, aCoHostID);
                long aHostOrder = ShowGuest.getOrder(mContext, aHostID);

                // Argument order is show id, total reward FPV, host quantity, co-host quantity,
                // host FPV, then co-host FPV.
                aEvent = new ShowFPVSplitEvent(aShowId, aFPV, Order.getGuestOrderQuantity(mContext, aHostID),
                        Order.getGuestOrderQuantity(mContext, aCoHostID), getFPV(aHostOrder), getFPV(aCoHostOrder));
            }

            return aEvent;
        }

        @Override
        protected void onPostExecute(ShowFPVSplitEvent showFPVSplitEvent)
        {
            if (showFPVSplitEvent != null)
            {
                mEventBus.post(showFPVSplitEvent);
            }
        }

        /**
         * Rounds to two decimals with HALF_UP, so a value of 12.345 becomes 12.35 and 12.344
         * becomes 12.34.
         */
        protected BigDecimal getFPV(long pGuestID)
        {
            return BigDecimal.valueOf(Order.getFreeProductValueForOrder(mContext, pGuestID)).setScale(2,
                    RoundingMode.HALF_UP);
        }
    }

    /**
     * Decides whether an email may be used by a guest of a show. It returns None, NotUnique with a
     * message naming the other guest, or ConsultantEmail. The caller sets up posting.
     */
    protected static class UniqueEmailCheck extends AsyncTask<String, Void, UniqueEmailUpdate>
    {
        protected Context mContext;

        protected long mShowId;

        protected long mGuestID;

        public UniqueEmailCheck(Context pContext, long pShowId, long pGuestID)
        {
            mContext = pContext;
            mShowId = pShowId;
            mGuestID = pGuestID;
        }

        @Override
        protected UniqueEmailUpdate doInBackground(String... params)
        {
            String aTargetEmail = params[0];
            Cursor aCursor = ShowGuest.getShowGuestsInfo(
                    Utils.getProjection(new SqlColumn[] { ShowGuest.GuestCol.ID, ShowGuest.GuestCol.EMAIL,
                            ShowGuest.GuestCol.FIRSTNAME, ShowGuest.GuestCol.LASTNAME }),
                    mContext.getContentResolver(), mShowId);

            // Starts as NotUnique, so a null guest cursor gives NotUnique with no error message.
            UniqueEmailUpdate aUpdate = new UniqueEmailUpdate(mShowId, aTargetEmail,
                    UniqueEmailUpdate.EmailError.NotUnique);

            if (aCursor != null)
            {
                // Once the guest query succeeds, the result is reset to None, and only a match
                // found below changes it.
                aUpdate.errorType = UniqueEmailUpdate.EmailError.None;

                while (aCursor.moveToNext())
                {
                    long aID = aCursor.getLong(0);

                    // Skips the guest being edited, so saving a guest's own unchanged email is not
                    // reported as a duplicate.
                    if (aID != mGuestID)
                    {
                        String aEmail = aCursor.getString(1);
                        // Guest emails are compared without regard to case. On the first match,
                        // the message gets "First Last" from projection columns 2 and 3, and the
                        // scan stops.
                        if (aEmail != null && aEmail.equalsIgnoreCase(aTargetEmail))
                        {
                            String aName = aCursor.getString(2) + " " + aCursor.getString(3);
                            aUpdate.error = mContext.getString(R.string.dialog_message_email_in_use, aName);
                            aUpdate.errorType = UniqueEmailUpdate.EmailError.NotUnique;
                            break;
                        }
                    }
                }

                aCursor.close();

                /*
                 * also check if email is a consultant email, consultant and guest cant have same email
                 */
                Cursor consultantInfoCursor = mContext.getContentResolver().query(
                        ModelDescriptor.getUri("ConsultantInfo"), null, null, null, null);

                // Only the first ConsultantInfo row is checked, and its email column is looked up
                // by name.
                if (consultantInfoCursor != null && consultantInfoCursor.moveToFirst())
                {

                    String email = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("email"));

                    // This comparison is an exact, case-sensitive match. When it hits, it replaces
                    // any guest-duplicate result, so ConsultantEmail takes precedence.
                    if (email.equals(aTargetEmail))
                    {
                        aUpdate.error = "A guest can not be the consultant on the order";
                        aUpdate.errorType = UniqueEmailUpdate.EmailError.ConsultantEmail;
                    }
                }

                if (consultantInfoCursor != null)
                {
                    consultantInfoCursor.close();
                }

            }
            return aUpdate;
        }
    }

    /**
     * Inserts a new guest for a show, then creates that guest's order and sets its show-date and
     * direct-ship flags. It posts UpdateComplete with the new guest id, or with null if the
     * inserted row can't be read back.
     */
    protected static class NewGuestAsync extends AsyncTask<Void, Void, Long>
    {
        protected Context mContext;

        protected GuestDetails mDetails;

        protected long mShowId;

        protected Bus mEventBus;

        protected boolean mUseShowDate;

        protected NewGuestAsync(Context pContext, GuestDetails pDetails, long pShowId, boolean pUseShowDate,
                Bus pEventBus)
        {
            mContext = pContext;
            mDetails = pDetails;
            mShowId = pShowId;
            mEventBus = pEventBus;
            mUseShowDate = pUseShowDate;
        }

        @Override
        protected Long doInBackground(Void... params)
        {
            Long aID;
            ContentValues aValues = AndroidUpdateDelegate.updateGuestDetails(mDetails);

            // When the details carry no email message, the localized default message is stored in
            // "messageCannotChangeEmail".
            if (mDetails.getEmailMessage() == null)
            {
                aValues.put("messageCannotChangeEmail", mContext.getString(R.string.message_email_update));
            }
            // add info to guest object
            aValues.put("showUID", mShowId);
            // The guest country is always "us" here, while the ship-to country below comes from
            // the user locale.
            aValues.put("country", "us");

            // The insert returns the new row's URI, and the query below reads that row's id back
            // from it.
            Uri aShowGuestUri = mContext.getContentResolver().insert(ModelDescriptor.getUri("ShowGuest"),
                    aValues);

            // create new order object for guest
            Cursor aShowGuest = mContext.getContentResolver().query(aShowGuestUri,
                    Utils.getProjection(new SqlColumn[] { ShowGuest.GuestCol.ID }), null, null, null);

            // A null or empty read-back leaves the id null, and then no order is created.
            if (aShowGuest == null)
            {
                aID = null;
            }
            else if (!aShowGuest.moveToFirst())
            {
                aID = null;
            }
            else
            {
                long aGuestID = aShowGuest.getLong(0);
                aShowGuest.close();

                // The order must exist before its flags are set, because the update below targets
                // it by aOrderId.
                long aOrderId = Order.createNewOrder(mContext, aGuestID);

                ContentValues aValues1 = new ContentValues();
                // Only direct-ship consultants keep the caller's show-date choice. For everyone
                // else, the order is forced to use the show date.
                if (ConsultantInfo.isDirectShip(mContext.getContentResolver()))
                {
                    aValues1.put(Order.OrderCol.USESHOWDATE.getColumnName(), mUseShowDate);
                }
                else
                {
                    aValues1.put(Order.OrderCol.USESHOWDATE.getColumnName(), true);
                }

                // create shipping information if consultant has power ups
                ConsultantProvider.PowerUps aPower = ConsultantInfo.getDirectShip(mContext.getContentResolver());
                // A null PowerUps means no direct ship, so no ship-to row is written and
                // DIRECTSHIP is never set.
                if (aPower != null)
                {
                    if (!TextUtils.isEmpty(mDetails.getAddress().getAddress1()))
                    {
                        // We have shipto insert shipto object
                        mContext.getContentResolver().insert(ModelDescriptor.getUri("ShipTo"),
                                getValuesForShipTo(mDetails, aGuestID));
                        aValues1.put(Order.OrderCol.DIRECTSHIP.getColumnName(), true);
                    }
                    // DIRECT_SHIP_2 marks the order direct ship even when the guest gave no
                    // address.
                    if (aPower == ConsultantProvider.PowerUps.DIRECT_SHIP_2)
                    {
                        // need to set directship to true even without a ship to
                        aValues1.put(Order.OrderCol.DIRECTSHIP.getColumnName(), true);
                    }

                }

                // update order columns
                mContext.getContentResolver().update(ModelDescriptor.getUri("OrderTable", aOrderId), aValues1,
                        null, null);
                aID = aGuestID;
            }

            return aID;
        }

        /**
         * Builds the ship-to row from the guest's name, preferred phone and address. Billing reuse
         * is off, and the row is linked through guestUID.
         */
        protected ContentValues getValuesForShipTo(GuestDetails pDetails, long pGuestId)
        {
            ContentValues values = new ContentValues(12);

            // Stores the enum ordinal, so reordering ShipTo.ShippingMethod would change what
            // stored rows mean.
            values.put("shippingMethod", ShipTo.ShippingMethod.STANDARD.ordinal());
            values.put("addressName", "Guest");
            values.put("title", "");
            values.put("firstName", pDetails.getFirstName());
            values.put("middleName", pDetails.getMiddleName());
            values.put("lastName", pDetails.getLastName());
            values.put(ShipTo.ShipToCol.PHONE.getColumnName(), getPreferredPhone(pDetails.getPhone()));
            values.put("address1", pDetails.getAddress().getAddress1());
            values.put("address2", pDetails.getAddress().getAddress2());
            values.put("address3", pDetails.getAddress().getAddress3());
            values.put("city", pDetails.getAddress().getCity());
            values.put("state", pDetails.getAddress().getState());
            values.put("zip", pDetails.getAddress().getZip());
            // The country is the lower-cased country code of the user's locale.
            values.put("country", LocalizationManager.getUserLocale().getCountry().toLowerCase());
            values.put("shouldUseAsBilling", false);
            values.put("guestUID", pGuestId);

            return values;
        }

        /**
         * Chooses which stored number goes on the ship-to row. With no preference at all, it
         * returns an empty string.
         */
        protected String getPreferredPhone(GuestDetails.Phone pPhone)
        {
            String toReturn;

            if (pPhone.getPreferredPhone() == null)
            {
                toReturn = "";
            }
            else
            {
                switch (pPhone.getPreferredPhone())
                {
                    // With preference None, it falls back from day to evening to cell and takes
                    // the first non-empty number. For example, a blank day number and an evening
                    // number of "123" gives "123", and all three blank gives "".
                    case None:
                        if ((pPhone.getDay() != null) && !pPhone.getDay().equals(""))
                        {
                            toReturn = pPhone.getDay();
                        }
                        else if ((pPhone.getEvening() != null) && !pPhone.getEvening().equals(""))
                        {
                            toReturn = pPhone.getEvening();
                        }
                        else if ((pPhone.getCell() != null) && !pPhone.getCell().equals(""))
                        {
                            toReturn = pPhone.getCell();
                        }
                        else
                        {
                            toReturn = "";
                        }
                        break;
                    // An explicit preference returns that number as stored, even if it is null or
                    // empty, with no fallback.
                    case Day:
                        toReturn = pPhone.getDay();
                        break;
                    case Evening:
                        toReturn = pPhone.getEvening();
                        break;
                    case Cell:
                        toReturn = pPhone.getCell();
                        break;
                    default:
                        toReturn = "";
                }
            }

            return toReturn;
        }

        /**
         * Posts even when the guest id is null, so subscribers have to handle a failed insert
         * themselves.
         */
        @Override
        protected void onPostExecute(Long pGuestID)
        {
            super.onPostExecute(pGuestID);
            mEventBus.post(new UpdateComplete(UpdateComplete.Type.NewGuest, pGuestID));
        }
    }

    /**
     * Writes the host and co-host FPV totals from an update request into their order rows, then
     * posts UpdateComplete for the show.
     */
    protected static class FPVSet
            extends AsyncTask<ShowFPVSplitEvent.Update, Void, ShowFPVSplitEvent.UpdateComplete>
    {
        protected Context mContext;

        protected Bus mEventBus;

        protected FPVSet(Context pContext, Bus pEventBus)
        {
            mContext = pContext;
            mEventBus = pEventBus;
        }

        @Override
        protected ShowFPVSplitEvent.UpdateComplete doInBackground(ShowFPVSplitEvent.Update... params)
        {
            // Only the first request is used, and its show id selects which host and co-host get
            // the values.
            long aShowId = params[0].showID;

            long aCoHostID = Show.getCohostId(mContext, aShowId);
            long aHostID = Show.getHostId(mContext, aShowId);

            saveValuesForGuest(aHostID, params[0].hostFVPTotal);
            saveValuesForGuest(aCoHostID, params[0].coHostFPVTotal);

            return new ShowFPVSplitEvent.UpdateComplete(aShowId);
        }

        @Override
        protected void onPostExecute(ShowFPVSplitEvent.UpdateComplete updateComplete)
        {
            super.onPostExecute(updateComplete);
            if (updateComplete != null)
            {
                mEventBus.post(updateComplete);
            }
        }

        /**
         * Updates every OrderTable row whose guestUID matches, storing the BigDecimal as a double
         * in the host free product value column.
         */
        private void saveValuesForGuest(long guestId, BigDecimal fpv)
        {
            ContentValues aValues = new ContentValues(1);

            aValues.put(Order.OrderCol.HOST_FREE_PRODUCT_VALUE.toString(), fpv.doubleValue());
            mContext.getContentResolver().update(ModelDescriptor.getUri("OrderTable"), aValues,
                    "guestUID = ?", new String[] { Long.toString(guestId) });
        }
    }

    /**
     * Subscribers must register here before making requests, or they miss the events posted by the
     * loaders and tasks.
     */
    @Override
    public void register(@NonNull Object pObject)
    {
        mEventBus.register(pObject);
    }

    @Override
    public void unregister(@NonNull Object pObject)
    {
        mEventBus.unregister(pObject);
    }

    /**
     * Deletion happens inside RestService under the "com.garmedor.android.ShowDeleteProcessor"
     * action, and this method posts no event itself.
     */
    @Override
    public void request(DeleteShow.Request pDelete)
    {
        Intent aIntent = new Intent(mContext, RestService.class);
        aIntent.setAction("com.garmedor.android.ShowDeleteProcessor");
        aIntent.putExtra("showId", pDelete.getId());
        mContext.startService(aIntent);
    }

    @Override
    public void request(CreateIndividualOrder.Request pRequest)
    {
        // The show id -1 means "create a new show". Any other id updates the existing one. The
        // event posted at the end carries the resulting id, or -1 if creation failed.
        new AsyncTask<CreateIndividualOrder.Request, Void, Long>()
        {
            @Override
            protected Long doInBackground(CreateIndividualOrder.Request... params)
            {
                CreateIndividualOrder.Request aRequest = params[0];
                long aShowID = aRequest.showID;

                if (aRequest.showID != -1L)
                {
                    // Update the show
                    mIOCreateHelper.updateIO(aRequest.details, aRequest.orderDate, aRequest.showID);
                }
                else
                {
                    // Need to do create the show here because we need to get the ID back
                    aShowID = mIOCreateHelper.createShow(aRequest.details, aRequest.orderDate);

                    // Something went wrong with the creation and returned -1, so just return
                    if (aShowID == -1)
                    {
                        // If show creation fails, the task skips the sync and posts -1.
                        return aShowID;
                    }
                }

                // Sync runs only when the device is online. Offline, the show is kept locally and
                // its id is returned without syncing.
                if (Utils.isUserOnline(mContext))
                {
                    // Create a new Sync
                    IOSplitAsync.BusyWaitSync aBusy = new IOSplitAsync.BusyWaitSync(mContext);

                    // Sync returns whether it was successful or not
                    boolean aSuccess = aBusy.sync(aShowID);

                    // When the sync fails, the show is cleaned up, but its id is still returned
                    // and posted.
                    if (!aSuccess)
                    {
                        // Something definitely went wrong here, so cleanup the show
                        mIOCreateHelper.cleanUpShow(aShowID);
                    }
                }

                return aShowID;
            }

            @Override
            protected void onPostExecute(Long pUID)
            {
                super.onPostExecute(pUID);
                mEventBus.post(CreateIndividualOrder.get(pUID));
            }
        }.execute(pRequest);
    }

    /**
     * Loads the guest details and show start date for a show in the background, then posts them
     * together as one IODetails event.
     */
    @Override
    public void request(IODetails.Request pRequest)
    {
        new AsyncTask<Long, Void, IODetails>()
        {
            @Override
            protected IODetails doInBackground(Long... params)
            {
                long aShowID = params[0];
                GuestDetails aDetails = mIOCreateHelper.getIODetails(aShowID);
                long aStartDate = Show.getShowStartDate(mContext, aShowID);

                return IODetails.get(aDetails, aStartDate);
            }

            @Override
            protected void onPostExecute(IODetails pIODetails)
            {
                super.onPostExecute(pIODetails);
                mEventBus.post(pIODetails);
            }
        }.execute(pRequest.showID);
    }
}
