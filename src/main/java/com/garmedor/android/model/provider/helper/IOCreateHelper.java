package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.callback.GuestDetailsCallback;

import javax.inject.Inject;

public class IOCreateHelper {
  
  /**
   * Invalid uid for failed operation or created guest
   */
  public static final long INVALID_UID = -1L;

  protected ContentResolver mResolver;

  /**
   * Constructor
   * 
   * @param pContext
   */
  @Inject
  IOCreateHelper(ContentResolver pContext) {
    mResolver = pContext;
  }

  /**
   * Get the host details for show id
   * 
   * @param pShowID
   * @return GuestDetails to return
   */
  public GuestDetails getIODetails(long pShowID) {
    return GuestDetailsCallback.getGuestDetails(mResolver, getHostID(pShowID));
  }

  /**
   * Update the indiviudal order host show and guest.
   * 
   * @param pDetails
   *          guest details to update with
   * @param pOrderDate create date
   * @param pShowID show id to update shipping
   */
  public void updateIO(GuestDetails pDetails, long pOrderDate, long pShowID) {
    // update show i.e. the shipping address fields
    ContentValues aShowValues = getShow(pDetails, pOrderDate);
    // getShow always sets NUMBER to 0, so it is removed here to keep the number already stored for
    // the show.
    aShowValues.remove(Show.ShowColumns.NUMBER.toString()); // do not update
                                                            // number
    mResolver.update(ModelDescriptor.getUri("Show", pShowID), aShowValues, null, null);
    
    // now update the host and guest
    long aHostId = getHostID(pShowID);
    // If the show has no guest row, getHostID returns INVALID_UID and that value is passed to
    // getUri unchanged.
    ContentValues aValues = AndroidUpdateDelegate.updateGuestDetails(pDetails);
    mResolver.update(ModelDescriptor.getUri("ShowGuest", aHostId), aValues, null, null);
  }
  
  /**
   * Create the show with its host and the host's order and return the show ID
   * @param details
   * @param pDate date to assign the show and order
   * @return long containing the new show ID, or INVALID_UID on failure
   */
  public long createShow(GuestDetails details, long pDate) {
    // The show is inserted first because the host row needs the new show ID in its SHOW column.
    long aShowID = insertShow(details, pDate);
    long aGuestID;
    if (aShowID == INVALID_UID) {
      aGuestID = INVALID_UID;
    } else {
      // If the host insert fails, the show just created is deleted so no show is left without a
      // host, and INVALID_UID is returned.
      aGuestID = insertHost(details, aShowID);
      if (aGuestID == INVALID_UID) {
        cleanUpShow(aShowID);
        aShowID = INVALID_UID;
      } else {
        // insert the order
        Order.createNewOrder(mResolver, aGuestID);
      }
    }
    return aShowID;
  }
  /**
   * Delete the guests of this show and the show itself
   * @param pShowId
   */
  public void cleanUpShow(long pShowId) {
    // delete the guest
    Cursor aCursor = mResolver.query(ModelDescriptor.getUri("ShowGuest"), new String[] { "_id" },
        "showUID=?", new String[] { Long.toString(pShowId) }, null);
    // Every guest row linked to the show is deleted before the show row.
    while (aCursor != null && aCursor.moveToNext()) {
      long aGuestID = aCursor.getLong(0);
      ShowGuest.deleteShowGuest(mResolver, aGuestID);
    }
    if (aCursor != null) {
      aCursor.close();
    }
    // delete the show
    mResolver.delete(ModelDescriptor.getUri("Show"), "_id=?", new String[] { Long.toString(pShowId) });
  }

  /**
   * Get the guest ID for the show
   * @param pShowID show-id to use to get hostID
   * @return host id associated with this show id
   */
  private long getHostID(long pShowID) {
    // Reads column 0 of the first guest row for the show. insertHost creates exactly one guest row
    // per show, the host.
    Cursor aHost = mResolver.query(ModelDescriptor.getUri("ShowGuest"), null,
        "showUID=?", new String[] { Long.toString(pShowID) }, null);
    long l;
    // A null cursor or no matching row gives INVALID_UID.
    if (aHost == null || !aHost.moveToFirst()) {
      l = INVALID_UID;
      if (aHost != null) {
        aHost.close();
      }
    } else {
      l = aHost.getLong(0);
      aHost.close();
    }
    return l;
  }

  /**
   * Insert show into db
   * 
   * @param pDetails the shopper info to insert as a show
   * @param pOrderDate date of order
   * 
   * @return ID for the show created
   */
  protected long insertShow(GuestDetails pDetails, long pOrderDate) {
    // Shows made here always get the INDIVIDUAL show type.
    long aTypeID = ShowType.getShowTypeID(mResolver, com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL);
    ContentValues aShowValue = getShow(pDetails, pOrderDate);
    aShowValue.put(Show.ShowColumns.TYPEID.toString(), aTypeID);
    Uri aShow = mResolver.insert(ModelDescriptor.getUri("Show"), aShowValue);
    // The ID is read back by querying the returned URI. A null cursor or empty result gives
    // INVALID_UID.
    Cursor aShowCursor = aShow == null ? null : mResolver.query(aShow, null, null, null, null);
    long l;
    if (aShowCursor == null || !aShowCursor.moveToFirst()) {
      l = INVALID_UID;
      if (aShowCursor != null) {
        aShowCursor.close();
      }
    } else {
      int aTarget = aShowCursor.getColumnIndex(Show.ShowColumns.ID.toString());
      l = aShowCursor.getLong(aTarget);
      aShowCursor.close();
    }
    return l;
  }

  protected long insertHost(GuestDetails pDetails, long pShowId) {
    // add the host for this show
    ContentValues aHostObject = getHost(pDetails);
    // This links the host row to its show. cleanUpShow and getHostID find guests through the same
    // link.
    aHostObject.put(ShowGuest.GuestCol.SHOW.toString(), pShowId);
    Uri aGuest = mResolver.insert(ModelDescriptor.getUri("ShowGuest"), aHostObject);
    Cursor aGuestCursor = mResolver.query(aGuest, null, null, null, null);
    long l;
    if (aGuestCursor == null || !aGuestCursor.moveToFirst()) {
      l = INVALID_UID;
      if (aGuestCursor != null) {
        aGuestCursor.close();
      }
    } else {
      int aTarget = aGuestCursor.getColumnIndex(ShowGuest.GuestCol.ID.toString());
      l = aGuestCursor.getLong(aTarget);
      aGuestCursor.close();
    }
    return l;
  }

  /**
   * Get values for creating a content value pair
   * 
   * @param pDetails
   *          for the host
   * @return values to create a show
   */
  public static ContentValues getShow(GuestDetails pDetails, long pOrderDate) {
    ContentValues aValues = new ContentValues();
    aValues.put(Show.ShowColumns.STARTDATE.toString(), pOrderDate);
    // Long.MAX_VALUE puts the close date after any real timestamp. The end date below is start
    // plus 172800000 ms (2 × 24 × 60 × 60 × 1000), which is two days.
    aValues.put(Show.ShowColumns.CLOSEDATE.toString(), Long.MAX_VALUE);
    // end date is two days after the order date
    aValues.put(Show.ShowColumns.ENDDATE.toString(), pOrderDate + 172800000L);
    // Shipping, show and host addresses are all filled from the same GuestDetails address.
    putShippingAddress(pDetails, aValues);
    aValues.put(Show.ShowColumns.SHOWFIRSTNAME.toString(), pDetails.getFirstName());
    aValues.put(Show.ShowColumns.SHOWLASTNAME.toString(), pDetails.getLastName());
    putShowAddress(pDetails.getAddress(), aValues);
    aValues.put(Show.ShowColumns.NAME.toString(), "");
    // NUMBER is set to 0 on insert, and updateIO removes it so an update keeps the stored number.
    aValues.put(Show.ShowColumns.NUMBER.toString(), 0);
    // Status is stored as an enum ordinal, so reordering ShowStatus changes the meaning of stored
    // rows.
    aValues.put(Show.ShowColumns.STATUS.toString(), Show.ShowStatus.NO_ACTIVITY.ordinal()); // assign status for new show
    return aValues;
  }

  public static void putShowAddress(GuestDetails.Address pAddress, ContentValues pValues) {
    pValues.put(Show.ShowColumns.SHOWADDRESS1.toString(), pAddress.getAddress1());
    pValues.put(Show.ShowColumns.SHOWADDRESS2.toString(), pAddress.getAddress2());
    pValues.put(Show.ShowColumns.SHOWADDRESS3.toString(), pAddress.getAddress3());
    pValues.put(Show.ShowColumns.SHOWCITY.toString(), pAddress.getCity());
    pValues.put(Show.ShowColumns.SHOWSTATE.toString(), pAddress.getState());
    pValues.put(Show.ShowColumns.SHOWZIP.toString(), pAddress.getZip());
  }

  public static ContentValues getHost(GuestDetails pDetails) {
    // populate the object for the Guest creation
    ContentValues aValues = new ContentValues();
    putGuestAddress(pDetails.getAddress(), aValues);
    aValues.put(ShowGuest.GuestCol.FIRSTNAME.toString(), pDetails.getFirstName());
    aValues.put(ShowGuest.GuestCol.LASTNAME.toString(), pDetails.getLastName());
    aValues.put(ShowGuest.GuestCol.EMAIL.toString(), pDetails.getEmail());
    // Marks this guest row as the show's host.
    aValues.put(ShowGuest.GuestCol.ISHOST.toString(), 1);
    putGuestPhones(pDetails.getPhone(), aValues);
    return aValues;
  }

  /**
   * Put the phone numbers into the content values object
   * 
   * @param pPhone
   *          phone numbers to add to values
   * @param pValues
   *          is the content values
   */
  protected static void putGuestPhones(GuestDetails.Phone pPhone, ContentValues pValues) {
    pValues.put(ShowGuest.GuestCol.DAYPHONE.toString(), pPhone.getDay());
    pValues.put(ShowGuest.GuestCol.EVENINGPHONE.toString(), pPhone.getEvening());
    pValues.put(ShowGuest.GuestCol.CELLPHONE.toString(), pPhone.getCell());
    // The preferred phone is stored as an ordinal, so the order of its enum constants must stay
    // fixed.
    int aPreferredStore = pPhone.getPreferredPhone().ordinal();
    pValues.put(ShowGuest.GuestCol.PREFERREDPHONE.toString(), aPreferredStore);
  }

  /**
   * Put the address pieces into show guest properties list
   * 
   * @param pAddress
   *          to retrieve data from
   * @param pValues
   *          to put address into
   */
  protected static void putGuestAddress(GuestDetails.Address pAddress, ContentValues pValues) {
    pValues.put(ShowGuest.GuestCol.ADDRESS1.toString(), pAddress.getAddress1());
    pValues.put(ShowGuest.GuestCol.ADDRESS2.toString(), pAddress.getAddress2());
    pValues.put(ShowGuest.GuestCol.ADDRESS3.toString(), pAddress.getAddress3());
    pValues.put(ShowGuest.GuestCol.CITY.toString(), pAddress.getCity());
    pValues.put(ShowGuest.GuestCol.STATE.toString(), pAddress.getState());
    pValues.put(ShowGuest.GuestCol.ZIP.toString(), pAddress.getZip());
  }

  /**
   * Add shipping address to the Show
   * 
   * @param pDetails
   *          to get shipping address from
   * @param pValues
   *          to put shipping address into
   */
  protected static void putShippingAddress(GuestDetails pDetails, ContentValues pValues) {
    GuestDetails.Address pAddress = pDetails.getAddress();
    pValues.put(Show.ShowColumns.SHIPTOFIRSTNAME.toString(), pDetails.getFirstName());
    pValues.put(Show.ShowColumns.SHIPTOLASTNAME.toString(), pDetails.getLastName());

    pValues.put(Show.ShowColumns.SHIPTOADDRESS1.toString(), pAddress.getAddress1());
    pValues.put(Show.ShowColumns.SHIPTOADDRESS2.toString(), pAddress.getAddress2());
    pValues.put(Show.ShowColumns.SHIPTOADDRESS3.toString(), pAddress.getAddress3());
    pValues.put(Show.ShowColumns.SHIPTOCITY.toString(), pAddress.getCity());
    pValues.put(Show.ShowColumns.SHIPTOSTATE.toString(), pAddress.getState());
    pValues.put(Show.ShowColumns.SHIPTOZIP.toString(), pAddress.getZip());
  }

}
