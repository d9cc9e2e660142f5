/*
 * Describes the USER-scoped ConsultantInfo table and offers static helpers that read or change it
 * through a ContentResolver. The constructor registers columns from string constants, with _id
 * defaulting to '0'. ConsultantInfoTranslate maps a web service response to a row and stores the
 * powerUps list as a JSON array string. Each static helper queries the table without a selection
 * and uses only the first row: getPowerUps parses the stored string, several checks search it for
 * PowerUps names, and setAutoSendReceipt updates the row URI built by getConsultantUri. coerceToDB
 * and coerceToWeb convert preferredPhone between a PreferredPhone name and its ordinal.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.data.ConsultantProvider.PowerUps;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact.PreferredPhone;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.webservices.ConsultantInfoService.ConsultantInfoResponse;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultantInfo extends EntityDescriptor {

	public static final String TABLE_NAME = "ConsultantInfo";
	private static final String TAG = "ConsultantInfo";
	
	public static final String ID = "_id";
	public static final String ADDRESS1 = "address1";
	public static final String ADDRESS2 = "address2";
	public static final String ADDRESS3 = "address3";
	public static final String CAN_PAY_WITH_BANKACCOUNT = "canPayWithBankAccount";
	public static final String CAN_PAY_WITH_CC = "canPayWithCC";
	public static final String CELLPHONE = "cellPhone";
	public static final String CITY = "city";
	public static final String COUNTRY = "country";
	public static final String DAYTIMEPHONE = "dayPhone";
	public static final String EMAIL = "email";
	public static final String EVENINGPHONE = "eveningPhone";
	public static final String FIRSTNAME = "firstName";
	public static final String LASTMODDATE = "lastModDate";
	public static final String LASTNAME = "lastName";
	public static final String MIDDLENAME = "middleName";
	public static final String PREFERRED_PHONE = "preferredPhone";
	public static final String POWER_UPS = "powerUps";
	public static final String IS_AUTO_SEND = "isAutoSend";
	public static final String STATE = "state";
	public static final String ZIP = "zip";
	
	public ConsultantInfo() {
		super(TABLE_NAME, EntityType.USER);
		
		// _id is built directly instead of through addColumn(name, type) so that it can carry the
		// DEFAULT '0' clause.
		ColumnDescriptor aColumn = new ColumnDescriptor(ID, ColumnDescriptor.ColumnType.ID);
		aColumn.setDefaultClause("DEFAULT '0'");
		addColumn(aColumn);
		addColumn(ADDRESS1, ColumnDescriptor.ColumnType.TEXT);
		addColumn(ADDRESS2, ColumnDescriptor.ColumnType.TEXT);
		addColumn(ADDRESS3, ColumnDescriptor.ColumnType.TEXT);
		addColumn(CAN_PAY_WITH_BANKACCOUNT, ColumnDescriptor.ColumnType.BOOLEAN);
		addColumn(CAN_PAY_WITH_CC, ColumnDescriptor.ColumnType.BOOLEAN);
		addColumn(CELLPHONE, ColumnDescriptor.ColumnType.TEXT);
		addColumn(CITY, ColumnDescriptor.ColumnType.TEXT);
		addColumn(COUNTRY, ColumnDescriptor.ColumnType.TEXT);
		addColumn(DAYTIMEPHONE, ColumnDescriptor.ColumnType.TEXT);
		addColumn(EMAIL, ColumnDescriptor.ColumnType.TEXT);
		addColumn(EVENINGPHONE, ColumnDescriptor.ColumnType.TEXT);
		addColumn(FIRSTNAME, ColumnDescriptor.ColumnType.TEXT);
		addColumn(LASTMODDATE, ColumnDescriptor.ColumnType.DATE);
		addColumn(LASTNAME, ColumnDescriptor.ColumnType.TEXT);
		addColumn(MIDDLENAME, ColumnDescriptor.ColumnType.TEXT);
		addColumn(PREFERRED_PHONE, ColumnDescriptor.ColumnType.INTEGER);
		addColumn(STATE, ColumnDescriptor.ColumnType.TEXT);
		addColumn(ZIP, ColumnDescriptor.ColumnType.TEXT);
		addColumn(POWER_UPS, ColumnDescriptor.ColumnType.TEXT);
		addColumn(IS_AUTO_SEND, ColumnDescriptor.ColumnType.BOOLEAN);
	}
	
	
	/**
	 * Serializes the list as a JSON array string, so ["A","B"] becomes ["A","B"] as text. An empty
	 * list gives "[]", which getPowerUps reads back as an empty array.
	 */
	protected static String getString(List<String> pItems) {
		JSONArray aArray = new JSONArray();
		for (String aItem : pItems) {
			aArray.put(aItem);
		}
		return aArray.toString();
	}

	@Override
	protected void coerceToDB(JsonReader pJson, ContentValues pValues, String pCurrent) throws IOException {
		if (PREFERRED_PHONE.toString().equals(pCurrent)) {
			// The value is trimmed before lookup, and valueOf is case-sensitive, so the text has
			// to match a PreferredPhone constant name exactly.
			String rawString = pJson.nextString().trim();
			if (!TextUtils.isEmpty(rawString)) {
				try {
					PreferredPhone aValue = PreferredPhone.valueOf(rawString);
					pValues.put(PREFERRED_PHONE,  aValue.ordinal());
				} catch (IllegalArgumentException ex) {
					// For an unknown name nothing is put, so preferredPhone is left out of the
					// values instead of being overwritten.
					Log.w(TAG, "Ignoring unrecognized PreferredPhone: " + rawString);
				}
			} else {
				// An empty value is stored as 0
				pValues.put(PREFERRED_PHONE, 0);
			}
		}
	}
    
	@Override
	public JSONObject coerceToWeb(JSONObject o) {
		// optInt returns 0 when the key is missing or not numeric, and the range check treats 0
		// the same way. For example, 2 is sent as the name of the third PreferredPhone constant,
		// while 0 or any value past the last constant removes the field.
		int aValue = o.optInt(PREFERRED_PHONE);
		try {
			Contact.PreferredPhone[] enumValues = Contact.PreferredPhone.values();
			if (aValue > 0 && aValue < enumValues.length) {
				o.put(PREFERRED_PHONE, enumValues[aValue].toString());
			} else {
				// Unknown or unset ordinal: drop the enum value.
				 o.remove(PREFERRED_PHONE);
			}
		} catch (JSONException e) {
			Log.w(TAG, "Unable to coerce " + PreferredPhone.class.getSimpleName() + ", omitting it");
			o.remove(PREFERRED_PHONE);
		}
		return o;
	}

	/**
	 * Reads only the powerUps column of the first row. Returns null when the query gives no cursor
	 * or no rows. Returns an empty array when the stored value is null, "[]" or text that does not
	 * parse as a JSON array.
	 */
	protected static JSONArray getPowerUps(ContentResolver pResolver) {
		JSONArray rStr = null;
		Cursor aCursor = pResolver.query(ModelDescriptor.getUri(ConsultantInfo.TABLE_NAME), new String[] { ConsultantInfo.POWER_UPS }, null, null, null);
		if (aCursor != null) {
			try {
				if (aCursor.moveToFirst()) {
					String aString = aCursor.getString(0);
					if (aString == null || aString.equals("[]")) {
						rStr = new JSONArray();
					} else {
						rStr = new JSONArray(aString);
					}
				}
			} catch (JSONException ex) {
				rStr = new JSONArray();
			} finally {
				// The finally block closes the cursor whether parsing succeeded or threw.
				aCursor.close();
			}
		}
		return rStr;
	}
	
	/**
	 * True when either direct-ship name appears in the list. False when there is no row, the list
	 * is empty, or it has neither name. A JSONException during the scan leaves the result false,
	 * because a match would already have ended the loop.
	 */
	public static boolean isDirectShip(ContentResolver pResolver) {
		boolean rDirectShip = false;
		JSONArray aArray = getPowerUps(pResolver);
		if (aArray != null) {
			try {
				for (int i = 0; i < aArray.length(); i++) {
					String aItem = aArray.getString(i);
					if (aItem.equals(PowerUps.DIRECT_SHIP_1.toString()) || aItem.equals(PowerUps.DIRECT_SHIP_2.toString())) {
						rDirectShip = true;
						break;
					}
				}
			} catch (JSONException ex) {}
		}
		return rDirectShip;
	}
	/**
	 * Runs the same scan as isDirectShip, looking for the turbo-checkout name.
	 */
	public static boolean isTurboCheckout(ContentResolver pResolver) {
		boolean rTurboChecout = false;
		JSONArray aArray = getPowerUps(pResolver);
		if (aArray != null) {
			try {
				for (int i = 0; i < aArray.length(); i++) {
					String aItem = aArray.getString(i);
					if (aItem.equals(PowerUps.TURBO_CHECKOUT.toString())) {
						rTurboChecout = true;
						break;
					}
				}
			} catch (JSONException ex) {}
		}
		return rTurboChecout;
	}
	
	/**
	 * Runs the same scan as isDirectShip, looking for the send-receipt name.
	 */
	public static boolean isSendReceipt(ContentResolver pResolver) {
		boolean rSendReceipt = false;
		JSONArray aArray = getPowerUps(pResolver);
		if (aArray != null) {
			try {
				for (int i = 0; i < aArray.length(); i++) {
					String aItem = aArray.getString(i);
					if (aItem.equals(PowerUps.SEND_RECEIPT.toString())) {
						rSendReceipt = true;
						break;
					}
				}
			} catch (JSONException ex) {}
		}
		return rSendReceipt;
	}
	
	/**
	 * Runs the same scan as isDirectShip, looking for the wishlist name.
	 */
	public static boolean isWishlist(ContentResolver pResolver) {
		boolean rCreateWishlist = false;
		JSONArray aArray = getPowerUps(pResolver);
		if (aArray != null) {
			try {
				for (int i = 0; i < aArray.length(); i++) {
					String aItem = aArray.getString(i);
					if (aItem.equals(PowerUps.WISHLIST.toString())) {
						rCreateWishlist = true;
						break;
					}
				}
			} catch (JSONException ex) {}
		}
		return rCreateWishlist;
	}
	
	/**
	 * The first element that matches either direct-ship name decides the result, so list order
	 * wins when both are present: [DIRECT_SHIP_1, DIRECT_SHIP_2] returns DIRECT_SHIP_1. Returns
	 * null when neither name is found, there is no row, or parsing fails.
	 */
	public static PowerUps getDirectShip(ContentResolver pResolver) {
		PowerUps d = null;
		JSONArray aArray = getPowerUps(pResolver);
		if (aArray != null) {
			try {
				for(int i = 0;i < aArray.length(); i++){
					String aItem = aArray.getString(i);
					if (aItem.equals(PowerUps.DIRECT_SHIP_2.toString())) {
						return PowerUps.DIRECT_SHIP_2;
					}
					if (aItem.equals(PowerUps.DIRECT_SHIP_1.toString())) {
						return PowerUps.DIRECT_SHIP_1;
					}
				}
			} catch (JSONException ex) {}
		}
		return d;
	}
	
	/**
	 * Returns true only when exactly one row was updated. Returns false when there is no
	 * consultant row or the update affects zero rows or several.
	 */
	public static boolean setAutoSendReceipt(ContentResolver pResolver, boolean pIsAutoSend) {
		boolean rValue = false;
		Uri aUri = getConsultantUri(pResolver);
		if(aUri != null){
			ContentValues values = new ContentValues();
			values.put(ConsultantInfo.IS_AUTO_SEND, pIsAutoSend);
			int aCount = pResolver.update(aUri, values, null, null);
			if (aCount == 1) {
				rValue = true;
			}
		}
		return rValue;
	}
	
	public static Uri getConsultantUri(ContentResolver pResolver) {
		Uri rUri = null;
		Cursor cursor = pResolver.query(ModelDescriptor.getUri(ConsultantInfo.TABLE_NAME), new String[]{ ConsultantInfo.ID }, null, null, null);
		if(cursor != null && cursor.moveToFirst()){
			// The id is read as text and parsed to a long to build the row URI.
			long consultantId = Long.parseLong(cursor.getString(0));
			cursor.close();
			cursor = null;
			// The URI names the first row's _id, so an update made through it affects only that
			// row.
			rUri = ModelDescriptor.getLocalUri(ConsultantInfo.TABLE_NAME, consultantId);
		} else if (cursor != null) {
			cursor.close();
		}
		return rUri;
	}
	
	/**
	 * True only when the first row's isAutoSend reads as 1; no cursor or no row gives false.
	 */
	public static boolean getAutoSendReceipt(ContentResolver pResolver) {
		boolean rValue = false;
		Cursor cursor = pResolver.query(ModelDescriptor.getUri(ConsultantInfo.TABLE_NAME), new String[]{ ConsultantInfo.IS_AUTO_SEND }, null, null, null);
		if(cursor != null && cursor.moveToFirst()){
			int autoSendReceipt = cursor.getInt(0);
			if(autoSendReceipt == 1) {
				rValue = true;
			}
			cursor.close();
			cursor = null;
		} else if (cursor != null) {
			cursor.close();
		}
		return rValue;
	}
	
	public static class ConsultantInfoTranslate {
		
		/**
		 * Converts a service response into one row keyed by this table's column names, with uid
		 * stored as _id.
		 */
		public ContentValues getValuesFromService(ConsultantInfoResponse pResponse) {
			ContentValues aValues = new ContentValues();
			aValues.put(ID, pResponse.uid);
			aValues.put(ADDRESS1, pResponse.address1);
			aValues.put(ADDRESS2, pResponse.address2);
			aValues.put(ADDRESS3, pResponse.address3);
			aValues.put(CAN_PAY_WITH_BANKACCOUNT, pResponse.canPayWithBankAccount);
			aValues.put(CAN_PAY_WITH_CC, pResponse.canPayWithCC);
			aValues.put(CELLPHONE, pResponse.cellPhone);
			aValues.put(CITY, pResponse.city);
			aValues.put(COUNTRY, pResponse.country);
			aValues.put(DAYTIMEPHONE, pResponse.dayPhone);
			aValues.put(EMAIL, pResponse.email);
			aValues.put(EVENINGPHONE, pResponse.eveningPhone);
			aValues.put(FIRSTNAME, pResponse.firstName);
			aValues.put(LASTMODDATE, pResponse.lastModDate);
			aValues.put(LASTNAME, pResponse.lastName);
			aValues.put(MIDDLENAME, pResponse.middleName);
			// preferredPhone is copied from the response as it is, without going through the
			// name-to-ordinal step in coerceToDB.
			aValues.put(PREFERRED_PHONE, pResponse.preferredPhone);
			aValues.put(STATE, pResponse.state);
			aValues.put(ZIP, pResponse.zip);
			// Stored as a JSON array string so that getPowerUps can parse it back into an array.
			aValues.put(POWER_UPS, ConsultantInfo.getString(pResponse.powerUps));
			aValues.put(IS_AUTO_SEND, pResponse.isAutoSend);
			return aValues;
		}
	}
}
