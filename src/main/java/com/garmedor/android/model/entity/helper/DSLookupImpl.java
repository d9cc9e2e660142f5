/*
 * Builds a ship-to row from a guest's stored name, address and phone, and reports whether the
 * consultant ships direct. createDSShipTo reads the first row at guestUri and chooses a phone
 * number. It validates the address with ShipToValidationHelper, then adds the guest fields to the
 * ContentValues supplied by valuesCallable. It inserts the result at shipToUri and returns the new
 * row id. The guest cursor is closed before each shown throw and before the insert.
 */
package com.garmedor.android.model.entity.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.entity.OrderItemCreate;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.util.ShipToValidationHelper;

import java.util.concurrent.Callable;

public class DSLookupImpl implements OrderItemCreate.DSLookup {

    protected long guestId;
    protected ContentResolver resolver;
    /**
     * Supplies the base ContentValues that createDSShipTo extends with guest fields; it is called
     * once per createDSShipTo.
     */
    protected Callable<ContentValues> valuesCallable;
    protected Uri guestUri;
    protected Uri shipToUri;

    public DSLookupImpl(long guestId, ContentResolver resolver, Callable<ContentValues> valuesCallable, Uri guestUri, Uri shipToUri) {
        this.resolver = resolver;
        this.guestId = guestId;
        this.valuesCallable = valuesCallable;
        this.guestUri = guestUri;
        this.shipToUri = shipToUri;
    }

    /**
     * Throws BadGuestAddressError both when no guest row exists and when the address fails
     * validation, so callers cannot tell these two cases apart.
     */
    @Override
    public long createDSShipTo() throws OrderItemCreate.BadGuestAddressError {
        // Guest Info
        Cursor guestInfo = resolver.query(guestUri, null, null, null, null);
        // A null cursor and an empty cursor both mean the guest could not be read.
        if(null == guestInfo || !guestInfo.moveToFirst()) {
            if (null != guestInfo) {
                guestInfo.close();
            }
            throw new OrderItemCreate.BadGuestAddressError();
        }

        String address1 = guestInfo.getString(ShowGuest.GuestCol.ADDRESS1.ordinal());
        String address2 = guestInfo.getString(ShowGuest.GuestCol.ADDRESS2.ordinal());
        String address3 = guestInfo.getString(ShowGuest.GuestCol.ADDRESS3.ordinal());
        String city = guestInfo.getString(ShowGuest.GuestCol.CITY.ordinal());
        String state = guestInfo.getString(ShowGuest.GuestCol.STATE.ordinal());
        String zip = guestInfo.getString(ShowGuest.GuestCol.ZIP.ordinal());
        // Country, address name and title are fixed rather than read from the guest row.
        String country = "us";
        String firstName = guestInfo.getString(ShowGuest.GuestCol.FIRSTNAME.ordinal());
        String lastName = guestInfo.getString(ShowGuest.GuestCol.LASTNAME.ordinal());
        String middleName = guestInfo.getString(ShowGuest.GuestCol.MIDDLENAME.ordinal());
        String addressName = "Guest";
        String title = "";
        String phone = "";
        int preferredPhone = guestInfo.getInt(ShowGuest.GuestCol.PREFERREDPHONE.ordinal());
        // The stored int is used directly as an index into PreferredPhone.values(), so it must be
        // a valid ordinal of that enum.
        Contact.PreferredPhone enumPreferredPhone = Contact.PreferredPhone.values()[preferredPhone];
        switch (enumPreferredPhone) {
            case DAY:
                phone = guestInfo.getString(ShowGuest.GuestCol.DAYPHONE.ordinal());
                break;
            case EVENING:
                phone = guestInfo.getString(ShowGuest.GuestCol.EVENINGPHONE.ordinal());
                break;
            case CELL:
                phone = guestInfo.getString(ShowGuest.GuestCol.CELLPHONE.ordinal());
                break;
            default:
                // No preference: take the first non-empty of day, evening, cell
                String tempPhone = guestInfo.getString(ShowGuest.GuestCol.DAYPHONE.ordinal());
                // If day, evening and cell are all null or empty, phone stays empty and no phone
                // column is written below.
                if (null != tempPhone && !tempPhone.isEmpty()) {
                    phone = tempPhone;
                }
                else {
                    tempPhone = guestInfo.getString(ShowGuest.GuestCol.EVENINGPHONE.ordinal());
                    if (null != tempPhone && !tempPhone.isEmpty()) {
                        phone = tempPhone;
                    }
                    else {
                        tempPhone = guestInfo.getString(ShowGuest.GuestCol.CELLPHONE.ordinal());
                        if (null != tempPhone && !tempPhone.isEmpty()) {
                            phone = tempPhone;
                        }
                    }
                }
        }

        // Only middleName is normalised; the other guest fields go to validation and storage
        // exactly as read, possibly null.
        if (null == middleName) {
            middleName = "";
        }

        ShipToValidationHelper.ShipToObject shipToValidate = new ShipToValidationHelper.ShipToObject(address1, address2, address3, city, state, zip, country,
                firstName, lastName, middleName, phone, title, addressName);
        if (!ShipToValidationHelper.validateShipTo(shipToValidate)) {
            guestInfo.close();
            throw new OrderItemCreate.BadGuestAddressError();
        }

        ContentValues values;
        try {
            // get wraps any failure of the callable; the catch only closes the cursor before
            // rethrowing.
            values = get(valuesCallable);
        } catch (IllegalStateException e) {
            guestInfo.close();
            throw e;
        }
        // The shipping method is stored as the ordinal of STANDARD, not as its name.
        values.put("shippingMethod", ShipTo.ShippingMethod.STANDARD.ordinal());
        values.put("addressName", addressName);
        values.put("title", title);
        values.put("firstName", firstName);
        values.put("middleName", middleName);
        values.put("lastName", lastName);
        // An empty phone is left out of values instead of being written as an empty string.
        if (null != phone && !phone.equals("")) {
            values.put(ShipTo.ShipToCol.PHONE.getColumnName(), phone);
        }
        values.put("address1", address1);
        values.put("address2", address2);
        values.put("address3", address3);
        values.put("city", city);
        values.put("state", state);
        values.put("zip", zip);
        values.put("country", country);
        values.put("shouldUseAsBilling", false);
        // guestUID links the new ship-to row to this guest; shouldUseAsBilling is always false for
        // these rows.
        values.put("guestUID", guestId);

        guestInfo.close();

        return createNewEntry(values);
    }

    /**
     * Converts any exception from the callable, checked or unchecked, into an
     * IllegalStateException without attaching the original cause.
     */
    protected ContentValues get(Callable<ContentValues> callable) {
        try {
            return callable.call();
        } catch(Exception e) {
            throw new IllegalStateException("Error createing content values");
        }
    }

    /**
     * The new id is parsed from the inserted row's URI; for example, a URI ending in /42 yields
     * 42. A null URI or a non-numeric last segment makes this throw.
     */
    private long createNewEntry(ContentValues values) {
        Uri insetRow =  resolver.insert(this.shipToUri, values);
        return Long.parseLong(insetRow.getLastPathSegment());
    }

    /**
     * Depends only on the resolver, not on the guest or the URIs held by this instance.
     */
    @Override
    public boolean isDirectShip() {
        return ConsultantInfo.isDirectShip(this.resolver);
    }
}
