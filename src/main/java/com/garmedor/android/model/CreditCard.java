/*
 * Holds a payment card with its holder name and billing address, filled field by field through
 * setters. getJSONObject turns it into one flat JSON object on demand. No setter checks its value,
 * so values go out exactly as set.
 */
package com.garmedor.android.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card a consultant pays a show's balance with, sent with the show's submission. The keys
 * follow the bill-to fields (ccType, ccNumber, cardReaderData, ...).
 */
public class CreditCard {
    /**
     * The holder's name parts; any of them may stay null, and its key is then absent from the
     * JSON.
     */
    protected String mFirstName;
    protected String mMiddleName;
    protected String mLastName;
    /**
     * Card type is a plain int code, written to ccType unchanged.
     */
    protected int mCcType;
    protected String mCcNumber;
    protected int mCcExpirationMonth;
    protected int mCcExpirationYear;
    /**
     * Kept as a String, so leading zeros in the code survive.
     */
    protected String mCcSecurityCode;
    /**
     * Sent under the key cardReaderData, not cardReader.
     */
    protected String mCardReader;
    /**
     * Billing names are kept apart from the holder's first, middle and last names and need not
     * match them.
     */
    protected String mBillingFirstName;
    protected String mBillingLastName;
    protected String mAddress1;
    protected String mAddress2;
    protected String mAddress3;
    protected String mCity;
    protected String mState;
    protected String mZip;
    protected String mCountry;

    /**
     * Every field starts null, or 0 for the ints, until its setter runs.
     */
    public CreditCard(Context pContext) {
    }

    public void setFirstName(String pFirstName) { mFirstName = pFirstName; }
    public void setMiddleName(String pMiddleName) { mMiddleName = pMiddleName; }
    public void setLastName(String pLastName) { mLastName = pLastName; }
    public void setCcType(int pCcType) { mCcType = pCcType; }
    public void setCcNumber(String pCcNumber) { mCcNumber = pCcNumber; }
    public void setCcExpirationMonth(int pMonth) { mCcExpirationMonth = pMonth; }
    public void setCcExpirationYear(int pYear) { mCcExpirationYear = pYear; }
    public void setCcSecurityCode(String pCode) { mCcSecurityCode = pCode; }
    public void setCardReader(String pCardReaderData) { mCardReader = pCardReaderData; }
    public void setBillingFirstName(String pFirstName) { mBillingFirstName = pFirstName; }
    public void setBillingLastName(String pLastName) { mBillingLastName = pLastName; }
    public void setAddress1(String pAddress) { mAddress1 = pAddress; }
    public void setAddress2(String pAddress) { mAddress2 = pAddress; }
    public void setAddress3(String pAddress) { mAddress3 = pAddress; }
    public void setCity(String pCity) { mCity = pCity; }
    public void setState(String pState) { mState = pState; }
    public void setZip(String pZip) { mZip = pZip; }
    public void setCountry(String pCountry) { mCountry = pCountry; }

    /** Null values leave their key out. */
    public JSONObject getJSONObject() throws JSONException {
        // A new object is made on each call, so later setter calls do not change a JSON object
        // that was already returned.
        JSONObject aCard = new JSONObject();
        aCard.put("firstName", mFirstName);
        aCard.put("middleName", mMiddleName);
        aCard.put("lastName", mLastName);
        // The int fields are always written, even when never set. For example, with no setter
        // called, the object holds only ccType, ccExpirationMonth and ccExpirationYear, each 0,
        // because every String field is null.
        aCard.put("ccType", mCcType);
        aCard.put("ccNumber", mCcNumber);
        aCard.put("ccExpirationMonth", mCcExpirationMonth);
        aCard.put("ccExpirationYear", mCcExpirationYear);
        aCard.put("ccSecurityCode", mCcSecurityCode);
        aCard.put("cardReaderData", mCardReader);
        aCard.put("billingFirstName", mBillingFirstName);
        aCard.put("billingLastName", mBillingLastName);
        aCard.put("address1", mAddress1);
        aCard.put("address2", mAddress2);
        aCard.put("address3", mAddress3);
        aCard.put("city", mCity);
        aCard.put("state", mState);
        aCard.put("zip", mZip);
        aCard.put("country", mCountry);
        return aCard;
    }
}
