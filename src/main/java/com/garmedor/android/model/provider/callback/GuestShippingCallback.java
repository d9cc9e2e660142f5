/*
 * Loads the places a show guest's order can be shipped to and publishes that list on the event
 * bus. LoaderManager asks the callback for a GuestShippingLoader keyed by the guest ID from the
 * bundle. In the background, the loader queries the content provider for the host's show address,
 * the guest's own home address and the guest's saved ship-to rows, then flags the entry the
 * guest's items currently go to. When the array is delivered, the callback posts it with the guest
 * ID as a GuestShippingUpdate. SolidShipToLocation, HostLocation and GuestShippingInfo are small
 * helpers for the entries, the host's continental flag and phone checks on a guest cursor.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.garmedor.android.data.event.GuestShippingUpdate;
import com.garmedor.android.data.model.Show.LogicType;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.data.model.ShipToLocation.ShipType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.UriDatabaseHelper;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Order.OrderCol;
import com.garmedor.android.model.entity.ShipTo.ShipToCol;
import com.garmedor.android.model.entity.ShipToItem.ShipToItemCol;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.Show.ShowColumns;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.UriCode;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.PreferredPhone;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuestShippingCallback implements
        LoaderManager.LoaderCallbacks<ShipToLocation[]>
{

    protected Context mContext;

    protected Bus mEventBus;

    /**
     * Dagger builds the callback through this constructor. Both arguments are kept: the context
     * for creating loaders and the bus for posting results.
     */
    @Inject
    GuestShippingCallback(Context pContext, Bus pEventBus)
    {

        mContext = pContext;

        mEventBus = pEventBus;

    }

    @Override
    public Loader<ShipToLocation[]> onCreateLoader(int pId, Bundle b)
    {

        // The bundle must carry the guest ID under showGuestId. Bundle.getLong gives 0 when the
        // key is absent, so the loader would then query guest 0.
        long aGuestID = b.getLong("showGuestId");
        return new GuestShippingLoader(mContext, aGuestID);
    }

    @Override
    public void onLoadFinished(Loader pLoader, ShipToLocation[] pLocations)
    {

        // The guest ID is read from the loader, not from this callback, so the cast only succeeds
        // for loaders made by onCreateLoader here. The array is posted as delivered, even when it
        // is empty.
        mEventBus.post(new GuestShippingUpdate(((GuestShippingLoader) pLoader).mGuestID, pLocations));

    }

    /**
     * No earlier result is kept by this callback, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader pLoader)
    {

    }

    /**
     * Background loader bound to the shipping-list shortcut URI. The guest ID is fixed at
     * construction and read back by onLoadFinished.
     */
    protected static class GuestShippingLoader extends UriTargetLoader<ShipToLocation[]>
    {

        protected long mGuestID;

        GuestShippingLoader(Context pContext, long pGuestID)
        {
            super(pContext, UriCode.SHORTCUT_SHIPPING_LIST.getAuthUri(UriDatabaseHelper.AUTHORITY));

            mGuestID = pGuestID;

        }

        @Override
        protected boolean listenForDescendants()
        {

            return true;
        }

        @Override
        public ShipToLocation[] loadInBackground()
        {

            // The list is built in this order: a continental host address first, then the guest's
            // home address (or the host's non-continental address when the guest is the host),
            // then the guest's saved custom ship-to rows.
            List<ShipToLocation> aLocation = new ArrayList<ShipToLocation>();

            HostLocation aHost = getHostLocation();
            if (aHost != null && aHost.isContinental)
            {
                aLocation.add(aHost.location);
            }

            // The host guest gets no home entry. The else branch only fires when the host address
            // exists but was left out above for being non-continental. For example, a host in AK
            // sees their own address, while other guests of that show do not.
            if (!ShowGuest.isHost(getContext(), mGuestID))
            {
                addGuestHomeLocation(aLocation);
            }
            else if (aLocation.size() == 0 && aHost != null)
            {
                aLocation.add(aHost.location);
            }

            addGuestShipToLocations(aLocation);

            // Every entry built here is a SolidShipToLocation, which makes the casts below hold.
            // Only the first match is flagged, and a ship type outside these cases flags nothing.
            ShipType aItemType = getCurrentShipType();

            // Mark the location the guest's items are currently shipped to
            switch (aItemType)
            {

                // Host and guest-home entries both carry ship-to ID -1, so they are matched by
                // type rather than by ID.
                case Host:
                case Guest:
                    for (ShipToLocation aCurrent : aLocation)
                    {
                        if (aCurrent.getType() == aItemType)
                        {
                            ((SolidShipToLocation) aCurrent).hasItems = true;
                            break;
                        }
                    }
                    break;
                case Custom:
                    // Custom entries are matched by the ship-to row ID stored on the guest's
                    // ShipToItem.
                    long aCurrentShipping = getCurrentShippingID();
                    for (ShipToLocation aCurrent : aLocation)
                    {
                        if (aCurrent.getShipToID() == aCurrentShipping)
                        {
                            ((SolidShipToLocation) aCurrent).hasItems = true;
                            break;
                        }
                    }
                    break;

            }

            return aLocation.toArray(new ShipToLocation[aLocation.size()]);
        }

        /**
         * Adds the guest's own address as a non-editable Guest entry with ship-to ID -1. This
         * happens only when the consultant is not direct-ship, a guest row exists, and columns 2
         * to 5 (address, city, state, zip) are all non-null and non-empty. The entry is complete
         * when any phone number is set.
         */
        protected void addGuestHomeLocation(List<ShipToLocation> pShipToList)
        {

            if (!ConsultantInfo.isDirectShip(getContext().getContentResolver()))
            {

                Cursor aCursor = getGuestCursor(mGuestID);
                if (aCursor != null)
                {
                    GuestShippingInfo aInfo = new GuestShippingInfo(aCursor);
                    if (aInfo.isEmpty)
                    {
                        // With no guest row, only the cursor is released.
                        aInfo.cleanUp();
                    }
                    else if (isEmpty(aCursor.getString(2)) ||
                            isEmpty(aCursor.getString(3)) ||
                            isEmpty(aCursor.getString(4)) ||
                            isEmpty(aCursor.getString(5)))
                    {

                        // An incomplete address leaves the guest's home out of the list.
                        aCursor.close();
                    }
                    else
                    {

                        String aFirst = aCursor.getString(0);
                        String aLast = aCursor.getString(1);
                        // validPhone reads the same cursor row, so it must run before the cursor
                        // is closed.
                        boolean isComplete = aInfo.validPhone();
                        aCursor.close();

                        SolidShipToLocation aGuest = new SolidShipToLocation(getNameAbr(aFirst, aLast),
                                -1L, false, ShipType.Guest, isComplete);

                        pShipToList.add(aGuest);
                    }
                }
            }

        }

        /**
         * Builds the host's show ship-to entry, named from the show's ship-to name or, when that
         * first name is null, from the loaded guest's own name and state. Returns null when the
         * show row can't be read, or for INDIVIDUAL show types without a complete ship-to address.
         * Otherwise the continental flag is true, except for the states AK and HI.
         */
        protected HostLocation getHostLocation()
        {

            long aShowID = ShowGuest.getShow(getContext(), mGuestID);

            Uri aUri = ModelDescriptor.getUri("Show", aShowID);
            String[] aProjection = Utils.getProjection(new SqlColumn[] { ShowColumns.SHIPTOFIRSTNAME,
                    ShowColumns.SHIPTOLASTNAME,
                    ShowColumns.SHIPTOSTATE });

            Cursor aCursor = getContext().getContentResolver().query(aUri, aProjection,
                    null, null, null);

            if (aCursor == null)
            {
                return null;
            }

            if (!aCursor.moveToFirst())
            {
                aCursor.close();
                return null;
            }

            String aName = null;
            String aState = null;

            String aFirst = aCursor.getString(0);
            // A null first name means the show has no ship-to name, so both name and state come
            // from the guest record instead.
            if (aFirst == null)
            {
                String[] aRet = getGuestAbr();
                aName = aRet[0];
                aState = aRet[1];
            }
            else
            {
                aName = getNameAbr(aFirst,
                        aCursor.getString(1));
                aState = aCursor.getString(2);
            }
            aCursor.close();

            long aShowTypeID = Show.getShowTypeID(getContext(), aShowID);
            LogicType aType = ShowType.getLogicType(getContext(), aShowTypeID);

            SolidShipToLocation aLocation = new SolidShipToLocation(aName);

            // INDIVIDUAL shows skip the state check and count as continental once hasShipToAddress
            // passes.
            if (aType == LogicType.INDIVIDUAL)
            {
                if (!hasShipToAddress(aShowID))
                {
                    return null;
                }
                return HostLocation.get(aLocation, true);
            }
            else
            {
                // Hosts in Alaska or Hawaii are not continental
                if (aState == null || !(aState.equalsIgnoreCase("AK") || aState.equalsIgnoreCase("HI")))
                {
                    return HostLocation.get(aLocation, true);
                }
                else
                {
                    return HostLocation.get(aLocation, false);
                }
            }
        }

        /**
         * Returns the abbreviated name and the state of the loaded guest, or an empty name with a
         * null state when the row is missing; getHostLocation treats the latter as a continental
         * address.
         */
        protected String[] getGuestAbr()
        {

            Uri aGuestURI = ModelDescriptor.getUri("ShowGuest", mGuestID);

            String[] aProjection = Utils.getProjection(new SqlColumn[] { GuestCol.FIRSTNAME,
                    GuestCol.LASTNAME, GuestCol.STATE });

            ContentResolver aResolver = getContext().getContentResolver();
            Cursor aGuestCursor = aResolver.query(aGuestURI, aProjection, null, null, null);

            String[] aResult = null;

            if (aGuestCursor == null)
            {
                aResult = new String[] { "", null };
            }
            else if (!aGuestCursor.moveToFirst())
            {
                aGuestCursor.close();
                aResult = new String[] { "", null };
            }
            else
            {
                String aName = getNameAbr(aGuestCursor.getString(0),
                        aGuestCursor.getString(1));

                String aState = aGuestCursor.getString(2);
                aGuestCursor.close();

                aResult = new String[] { aName, aState };
            }

            return aResult;

        }

        /**
         * First name plus last-name initial, so "Jane" and "Doe" give "Jane D". With no last
         * name, only the first name is returned.
         */
        @SuppressWarnings("boxing")
        protected static String getNameAbr(String pFirst, String pSecond)
        {

            if (isEmpty(pSecond))
            {
                return pFirst;
            }
            // isEmpty has already ruled out null and the empty string, so charAt(0) always finds a
            // character. A last name made only of spaces yields a space as the initial.
            return String.format("%s %s", pFirst, pSecond.charAt(0));
        }

        /**
         * Unlike the check in hasShipToAddress, whitespace-only text does not count as empty here.
         */
        protected static boolean isEmpty(String pString)
        {

            return pString == null || pString.equals("");
        }

        /**
         * Adds one editable Custom entry per ShipTo row of this guest. Each entry is complete only
         * when its phone is non-empty.
         */
        protected void addGuestShipToLocations(List<ShipToLocation> pShipToList)
        {

            Uri aUri = ModelDescriptor.getJoinUri("ShipTo");
            // Projecting every ShipToCol lets the loop index columns by each constant's ordinal,
            // which relies on the projection keeping enum order.
            String[] aProjection = Utils.getProjection(ShipToCol.values());

            String aSelection = ShipToCol.GUEST.getFQName() + "=?";
            String[] aSelectionArgs = new String[] { Long.toString(mGuestID) };

            Cursor aCursor = getContext().getContentResolver().query(aUri, aProjection,
                    aSelection, aSelectionArgs, null);

            if (aCursor == null)
            {
                return;
            }

            while (aCursor.moveToNext())
            {
                String aName = aCursor.getString(ShipToCol.ADDRESS_NAME.ordinal());
                long aID = aCursor.getLong(ShipToCol.ID.ordinal());

                String aPhone = aCursor.getString(ShipToCol.PHONE.ordinal());
                boolean aHasPhone = aPhone != null && !aPhone.equals("");

                pShipToList.add(new SolidShipToLocation(aName, aID, true,
                        ShipType.Custom, aHasPhone));

                // Direct ship allows only a single custom location
                if (ConsultantInfo.isDirectShip(getContext().getContentResolver()))
                {
                    break;
                }
            }

            aCursor.close();

        }

        /**
         * Reads the ship type stored on the first ShipToItem joined through this guest's orders.
         * With no cursor, no row or a null value, it falls back to Host.
         */
        protected ShipType getCurrentShipType()
        {

            Uri aUri = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable",
                    "OrderItem", "ShipToItem");
            String[] aProjection = new String[] { ShipToItemCol.SHIP_TYPE.getFQName() };

            String aSelection = OrderCol.GUEST.getFQName() + "=?";
            String[] aSelectionArgs = new String[] { Long.toString(mGuestID) };

            Cursor aCursor = getContext().getContentResolver().query(aUri, aProjection,
                    aSelection, aSelectionArgs, null);

            try
            {

                if (aCursor == null)
                {
                    return ShipType.Host;
                }

                if (!aCursor.moveToFirst())
                {
                    return ShipType.Host;
                }

                if (aCursor.isNull(0))
                {
                    return ShipType.Host;
                }

                // The stored integer is a ShipType ordinal, so values() turns it back into the
                // enum.
                return ShipType.values()[aCursor.getInt(0)];
            }
            finally
            {

                // The finally block closes the cursor on every return above, including the early
                // Host fallbacks.
                if (aCursor != null)
                {
                    aCursor.close();
                }
            }
        }

        /**
         * Uses the same join as getCurrentShipType but reads the ShipToItem's ship-to ID. -1
         * stands for none, the same ID the host and guest-home entries carry.
         */
        protected long getCurrentShippingID()
        {

            long aResult = -1;

            Uri aUri = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable",
                    "OrderItem", "ShipToItem");
            String[] aProjection = new String[] { ShipToItemCol.SHIPTO.getFQName() };

            String aSelection = OrderCol.GUEST.getFQName() + "=?";
            String[] aSelectionArgs = new String[] { Long.toString(mGuestID) };

            Cursor aCursor = getContext().getContentResolver().query(aUri, aProjection,
                    aSelection, aSelectionArgs, null);

            try
            {

                if (aCursor == null)
                {
                    return aResult;
                }

                if (!aCursor.moveToFirst())
                {
                    return aResult;
                }

                if (aCursor.isNull(0))
                {
                    return aResult;
                }

                int aShippingValue = aCursor.getInt(0);

                aResult = aShippingValue;
            }
            finally
            {

                if (aCursor != null)
                {
                    aCursor.close();
                }
            }

            return aResult;
        }

        /**
         * An address counts as present when the show row exists, no projected ship-to field is
         * null, empty or whitespace-only, and the show's host guest row exists and has some phone.
         */
        private boolean hasShipToAddress(long pShowID)
        {

            Uri aUri = ModelDescriptor.getUri("Show", pShowID);

            final String[] aProjection =
            Utils.getProjection(new SqlColumn[] { ShowColumns.SHIPTOFIRSTNAME, ShowColumns.SHIPTOLASTNAME,
                    ShowColumns.SHIPTOADDRESS1, ShowColumns.SHIPTOCITY, ShowColumns.SHIPTOSTATE,
                    ShowColumns.SHIPTOZIP });

            Cursor aData = getContext().getContentResolver().query(aUri, aProjection,
                    null, null, null);

            boolean aResult = false;

            if (aData.getCount() == 0)
            {
                aData.close();
                return aResult;
            }

            aData.moveToFirst();
            try
            {
                // All six projected columns are checked. Returning from inside the try still runs
                // the close in finally.
                for (int aIndex = 0; aIndex < aProjection.length; ++aIndex)
                {
                    String aItem = aData.getString(aIndex);
                    if (aItem == null || TextUtils.isEmpty(aItem.trim()))
                    {
                        return aResult;
                    }
                }
            }
            finally
            {

                aData.close();
            }

            // The phone check uses the host's guest row, not the show's ship-to fields.
            long aShowHost = Show.getHostId(getContext(), pShowID);

            Cursor aHostData = getGuestCursor(aShowHost);

            if (aHostData == null)
            {
                return aResult;
            }

            GuestShippingInfo aInfo = new GuestShippingInfo(aHostData);
            if (aInfo.isEmpty)
            {
                aInfo.cleanUp();
                return aResult;
            }
            aResult = aInfo.validPhone();
            aInfo.cleanUp();

            return aResult;

        }

        /**
         * Callers read this cursor by index, so the column order matters: 0-1 first and last name,
         * 2-5 address, city, state and zip, 6 the preferred phone, and 7-9 the day, evening and
         * cell phones. The caller must close the cursor.
         */
        protected Cursor getGuestCursor(long pGuestId)
        {
            Uri aUri = ModelDescriptor.getUri("ShowGuest", pGuestId);

            String[] aProjection = Utils.getProjection(new SqlColumn[] { GuestCol.FIRSTNAME, GuestCol.LASTNAME,
                    GuestCol.ADDRESS1, GuestCol.CITY,
                    GuestCol.STATE, GuestCol.ZIP,
                    GuestCol.PREFERREDPHONE, GuestCol.DAYPHONE,
                    GuestCol.EVENINGPHONE, GuestCol.CELLPHONE });

            return getContext().getContentResolver().query(aUri, aProjection, null, null, null);
        }

        /**
         * Entry handed out in the ShipToLocation array. hasItems starts false and is set only by
         * loadInBackground after the list is built.
         */
        public static class SolidShipToLocation implements ShipToLocation
        {

            protected String mNickName;

            protected boolean hasItems;

            protected long shipToID;

            protected boolean isEditable;

            protected ShipType mType;

            protected boolean isComplete;

            public SolidShipToLocation(String pNickName, long pShipToID,
                    boolean pIsEditable, ShipType pType, boolean isComplete)
            {

                mNickName = pNickName;
                shipToID = pShipToID;
                isEditable = pIsEditable;
                mType = pType;
                this.isComplete = isComplete;
            }

            /**
             * Host entry: ship-to ID -1, not editable, always complete.
             */
            public SolidShipToLocation(String pNickName)
            {

                this(pNickName, -1L, false, ShipType.Host, true);
            }

            @Override
            public String getNickname()
            {

                return mNickName;
            }

            @Override
            public boolean hasItems()
            {

                return hasItems;
            }

            @Override
            public long getShipToID()
            {

                return shipToID;
            }

            @Override
            public boolean isEditable()
            {

                return isEditable;
            }

            @Override
            public ShipType getType()
            {

                return mType;
            }

            @Override
            public boolean isComplete()
            {

                return isComplete;
            }
        }

        /**
         * Pairs the host entry with whether its state is outside AK and HI. The private
         * constructor leaves get as the only way to build one.
         */
        protected static class HostLocation
        {

            protected boolean isContinental = true;

            protected ShipToLocation location;

            private HostLocation()
            {

            }

            public static HostLocation get(ShipToLocation pLocation, boolean pContinental)
            {

                HostLocation aLocation = new HostLocation();
                aLocation.isContinental = pContinental;
                aLocation.location = pLocation;

                return aLocation;
            }

        }

        /**
         * Wraps a cursor from getGuestCursor and moves it to its first row at construction, so
         * isEmpty is true when the guest row is missing. The wrapper owns the cursor, and cleanUp
         * must be called once reading is done.
         */
        protected static class GuestShippingInfo
        {

            protected Cursor mCursor;

            protected boolean isEmpty = false;

            public GuestShippingInfo(Cursor pCursor)
            {

                mCursor = pCursor;

                isEmpty = !mCursor.moveToFirst();
            }

            /**
             * Column 6 holds a PreferredPhone ordinal that also indexes the day, evening and cell
             * array. Any non-empty number makes the result true: if the preferred day number is
             * empty but the cell number is set, the loop still finds the cell. The result is false
             * only when all three are null or empty.
             */
            public boolean validPhone()
            {

                PreferredPhone aPreferred = PreferredPhone.values()[mCursor.getInt(6)];

                String[] aNumbers = getPhoneNumbers(mCursor);

                if (aPreferred == PreferredPhone.None || aNumbers[aPreferred.ordinal()] == null ||
                        aNumbers[aPreferred.ordinal()].equals(""))
                {

                    for (String aNumber : aNumbers)
                    {
                        if (aNumber != null && !aNumber.equals(""))
                        {
                            return true;
                        }
                    }

                    return false;
                }
                return true;
            }

            public void cleanUp()
            {

                if (mCursor != null)
                {
                    mCursor.close();
                }
            }

            /**
             * The day, evening, cell order must match the PreferredPhone ordinals used for the
             * lookup in validPhone.
             */
            protected String[] getPhoneNumbers(Cursor pCursor)
            {

                String aDay = pCursor.getString(7);
                String aEvening = pCursor.getString(8);
                String aCell = pCursor.getString(9);

                return new String[] { aDay, aEvening, aCell };
            }

        }
    }
}
