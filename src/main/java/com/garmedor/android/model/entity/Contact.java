/*
 * Describes the Contact SQLite table and converts its enum-backed fields between web JSON and
 * database values. The constructor turns each ContactCol constant into a registered column, so
 * adding a constant adds a column. coerceToDB and coerceToWeb override EntityDescriptor hooks:
 * PreferredPhone and PreferredLanguage are stored locally as ordinals and sent to the web as
 * constant names. Two static helpers work through the ContentResolver: one queues a pending GET
 * for a contact id, and the other inserts or updates a contact matched by email.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends EntityDescriptor {
	private static final String TAG = "Contact";

	/**
	 * Stored as its ordinal in the NUMERIC preferredPhone column: DAY=0, EVENING=1, CELL=2,
	 * NONE=3. coerceToWeb turns the stored number back into a name by indexing values(), so
	 * reordering or inserting constants changes the meaning of rows already stored.
	 */
	public enum PreferredPhone {
		DAY,
		EVENING,
		CELL,
		NONE;
	}
	
	/**
	 * Stored as an ordinal like PreferredPhone, so en is 0, which is also what coerceToDB writes
	 * for a blank value. Incoming text must match the constant name exactly, because valueOf is
	 * case-sensitive.
	 */
	public enum PreferredLanguage {
		en;
	}
	
	/**
	 * Schema of the Contact table, which the constructor registers in declaration order. The
	 * three-argument constructor attaches a SQL default clause, and the others get an empty one.
	 */
	public enum ContactCol implements SqlColumn {
		
		ID("_id", ColumnDescriptor.ColumnType.ID),
		ADDRESS1("address1", ColumnDescriptor.ColumnType.TEXT),
		ADDRESS2("address2", ColumnDescriptor.ColumnType.TEXT),
		ADDRESS3("address3", ColumnDescriptor.ColumnType.TEXT),
		BEST_TIME_CONTACT("bestTimeToContact", ColumnDescriptor.ColumnType.TEXT),
		BIRTHDAY("birthday", ColumnDescriptor.ColumnType.DATE),
		CELLPHONE("cellPhone", ColumnDescriptor.ColumnType.TEXT),
		CITY("city", ColumnDescriptor.ColumnType.TEXT),
		CONTACT_BY_TEXT("contactByText", ColumnDescriptor.ColumnType.BOOLEAN),
		COUNTRY("country", ColumnDescriptor.ColumnType.TEXT),
		DAYTIMEPHONE("dayPhone", ColumnDescriptor.ColumnType.TEXT),
		EMAIL("email", ColumnDescriptor.ColumnType.TEXT),
		EVENINGPHONE("eveningPhone", ColumnDescriptor.ColumnType.TEXT),
		FIRSTNAME("firstName", ColumnDescriptor.ColumnType.TEXT, "NOT NULL DEFAULT ''"),
		FULLNAME("fullName", ColumnDescriptor.ColumnType.TEXT),
		ICON("icon", ColumnDescriptor.ColumnType.BOOLEAN),
		LASTHOSTDATE("lastHostDate", ColumnDescriptor.ColumnType.DATE),
		LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
		LASTNAME("lastName", ColumnDescriptor.ColumnType.TEXT, "NOT NULL DEFAULT ''"),
		LASTNAMELETTER("lastNameLetter", ColumnDescriptor.ColumnType.TEXT),
		MIDDLENAME("middleName", ColumnDescriptor.ColumnType.TEXT),
		NOTES("notes", ColumnDescriptor.ColumnType.TEXT),
		PREFERREDLANGUAGE("preferredLanguage", ColumnDescriptor.ColumnType.NUMERIC),
		PREFERREDNAME("preferredName", ColumnDescriptor.ColumnType.TEXT),
		PREFERREDPHONE("preferredPhone", ColumnDescriptor.ColumnType.NUMERIC),
		REFERREDBYCONSULTANT_COUNTRY("referredByConsultantCountry", ColumnDescriptor.ColumnType.TEXT),
		REFERREDBYCONSULTANT("referredByConsultantUID", ColumnDescriptor.ColumnType.TEXT),
		REFERREDBYNAME("referredByName", ColumnDescriptor.ColumnType.TEXT),
		STATE("state", ColumnDescriptor.ColumnType.TEXT),
		ZIP("zip", ColumnDescriptor.ColumnType.TEXT),
		
		ISSYNCING("isSyncing", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
		ERRORMESSAGE("errorMessage", ColumnDescriptor.ColumnType.TEXT),
		
		PRIVACY_REQUESTED("privacyRequested", ColumnDescriptor.ColumnType.BOOLEAN),
		
		CONTACTGROUPS("groupUIDs", ColumnDescriptor.ColumnType.JSON_RELATION);
		
		/**
		 * SQL column name. This is separate from Enum.name(), which still returns the constant's
		 * identifier, such as EMAIL.
		 */
		private final String name;
		private final ColumnDescriptor.ColumnType type;
		private final String defaultClause;

		ContactCol(String pName, ColumnDescriptor.ColumnType pType) {
			this(pName, pType, "");
		}

		ContactCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause) {
			name = pName;
			type = pType;
			defaultClause = pDefaultClause;
		}

		@Override
		public String getColumnName() {
			return name;
		}

		/**
		 * Returning the column name lets a constant stand in for its key, so
		 * ContactCol.EMAIL.toString() gives "email". The coercion methods compare incoming JSON
		 * keys against this value.
		 */
		@Override
		public String toString() {
			return getColumnName();
		}		
		
		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return type;
		}

		/**
		 * Table-qualified name for use in joins: EMAIL gives "Contact.email".
		 */
		@Override public String getFQName() {
			return TABLE_NAME + "." + name;
		}
		
		public String getDefaultClause() {
			return defaultClause;
		}
		
	}

	public static final String TABLE_NAME = "Contact";

	// Name Keys
	protected static final String SUB_ADDRESS1 = "address1";
	protected static final String SUB_ADDRESS2 = "address2";
	protected static final String SUB_ADDRESS3 = "address3";
	protected static final String SUB_BEST_TIME_CONTACT = "bestTimeToContact";
	protected static final String SUB_BIRTHDAY = "birthday";
	protected static final String SUB_CELLPHONE = "cellPhone";
	protected static final String SUB_CITY = "city";
	protected static final String SUB_CONTACT_BY_TEXT = "contactByText";
	protected static final String SUB_COUNTRY = "country";
	protected static final String SUB_DAYTIMEPHONE = "dayPhone";
	protected static final String SUB_EMAIL = "email";
	protected static final String SUB_EVENINGPHONE = "eveningPhone";
	protected static final String SUB_FIRSTNAME = "firstName";
	protected static final String SUB_FULLNAME = "fullName";
	protected static final String SUB_ICON = "icon";
	protected static final String SUB_LASTHOSTDATE = "lastHostDate";
	protected static final String SUB_LASTMODDATE = "lastModDate";
	protected static final String SUB_LASTNAME = "lastName";
	protected static final String SUB_LASTNAMELETTER = "lastNameLetter";
	protected static final String SUB_MIDDLENAME = "middleName";
	protected static final String SUB_NOTES = "notes";
	protected static final String SUB_PREFERREDLANGUAGE = "preferredLanguage";
	protected static final String SUB_PREFERREDNAME = "preferredName";
	protected static final String SUB_PREFERREDPHONE = "preferredPhone";
	protected static final String SUB_REFERREDBYCONSULTANT_COUNTRY = "referredByConsultantCountry";
	protected static final String SUB_REFERREDBYCONSULTANT = "referredByConsultantUID";
	protected static final String SUB_REFERREDBYNAME = "referredByName";
	protected static final String SUB_STATE = "state";
	protected static final String SUB_ZIP = "zip";
	protected static final String SUB_PRIVACY_REQUESTED = "privacyRequested";
	
	/**
	 * Holds the same key as the CONTACTGROUPS column, which stores group UIDs as a JSON relation.
	 */
	protected static final String SUB_GROUP_IDS = "groupUIDs";
	
	
	// Constructor
	@Inject public Contact() {
		// Each column is added and then fetched back by name to set its default clause, so
		// getColumn depends on addColumn having just registered that name. Most constants pass an
		// empty clause.
		super(TABLE_NAME, EntityType.USER);
		
		for (ContactCol column : ContactCol.values()) {
			addColumn(column.getColumnName(), column.getColumnType());
			getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
		}
		
		// Must run after the loop because the column has to exist already. It links groupUIDs to
		// the _id column of ContactGroup.
		getColumn(ContactCol.CONTACTGROUPS.getColumnName()).setForeignKey(ContactGroup.TABLE_NAME, ContactGroup.ID);
	}

	public static void requestUpdate(Context context, long id) {
		// queue a GET for this contact unless one is already pending
		Uri uri = ModelDescriptor.getLocalUri("PendingWork");
		
		// Only the number of matching rows matters here, so the projection is empty.
		Cursor pendingWork = context.getContentResolver().query(
				uri,
				new String[] {},
				PendingWork.PendingWorkCol.ID + "=? AND " + PendingWork.PendingWorkCol.TABLE + "=?",
				new String[] { String.valueOf(id), TABLE_NAME },
				null);

		try {
			// A null cursor is treated the same as no pending row, so the insert still happens in
			// that case.
			if (pendingWork == null || pendingWork.getCount() == 0) {
				ContentValues values = new ContentValues();
				values.put(PendingWork.PendingWorkCol.ID.toString(), id);
				values.put(PendingWork.PendingWorkCol.TABLE.toString(), TABLE_NAME);
				values.put(PendingWork.PendingWorkCol.TYPE.toString(), PendingWork.PendingWorkType.GET.ordinal());
				context.getContentResolver().insert(uri, values);
			}
		}
		finally {
			// Runs whether or not the insert throws, so the cursor is released on every path.
			Utils.closeQuietly(pendingWork);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.garmedor.android.model.sqlite.EntityDescriptor#coerceToDB(com.google.gson.stream.JsonReader, android.content.ContentValues, java.lang.String)
	 */
	@Override
	protected void coerceToDB(JsonReader reader, ContentValues values, String key)
			throws IOException {
		
		// Handles only four keys. For any other key this method reads nothing and leaves values
		// unchanged, and each handled branch consumes exactly one string token.
		if (ContactCol.PREFERREDPHONE.toString().equals(key)) {
			// The value is trimmed before lookup, so " CELL " maps to ordinal 2. Because valueOf
			// is case-sensitive, "cell" throws and falls to the catch, which leaves the column out
			// of values entirely.
			String test = reader.nextString().trim();
			if (!TextUtils.isEmpty(test)) {
				try {
					values.put(ContactCol.PREFERREDPHONE.toString(), PreferredPhone.valueOf(test).ordinal());
				} catch (IllegalArgumentException iae) {
					// unknown value, just ignore it
					Log.w(TAG, "Ignoring unrecognized PreferredPhone: " + test);
				}				
				
			} else {
				// A blank value is stored as 0, which means DAY, not NONE.
				values.put(ContactCol.PREFERREDPHONE.toString(), 0);
			}			
		} else if (ContactCol.PREFERREDLANGUAGE.toString().equals(key)) {
			String test = reader.nextString().trim();
			if (!TextUtils.isEmpty(test)) {
				try {
					values.put(ContactCol.PREFERREDLANGUAGE.getColumnName(), PreferredLanguage.valueOf(test).ordinal());
				} catch (IllegalArgumentException iae) {
					// unknown value, just ignore it
					Log.w(TAG, "Ignoring unrecognized PreferredLanguage: " + test);
				}				
				
			} else {
				// A blank value stores 0, which means en.
				values.put(ContactCol.PREFERREDLANGUAGE.getColumnName(), 0);
			}						
		} else if (ContactCol.COUNTRY.toString().equals(key)) {
			// Unlike the enum fields this value is not trimmed. "ca" is stored as "CA", while an
			// empty string leaves the column out of values.
			String input = reader.nextString();
			if (!TextUtils.isEmpty(input)) {
				// Locale.US keeps the uppercasing independent of the device locale; under Turkish
				// rules, for example, "i" would become a dotted capital I.
				values.put(ContactCol.COUNTRY.toString(), input.toUpperCase(Locale.US));
			}				
		} else if (ContactCol.STATE.toString().equals(key)) {
			String input = reader.nextString();
			if (!TextUtils.isEmpty(input)) {
				values.put(ContactCol.STATE.toString(), input.toUpperCase(Locale.US));
			}				
		}
	}

    /* (non-Javadoc)
     * @see com.garmedor.android.model.sqlite.EntityDescriptor#coerceToWeb(org.json.JSONObject)
     */
    @Override
    public JSONObject coerceToWeb(JSONObject json) {
      // optInt returns 0 when the key is missing or not numeric, so such a payload is sent as
      // "DAY". Ordinals outside the range, such as 7 or -1, remove the key instead.
      int phoneInt = json.optInt(ContactCol.PREFERREDPHONE.toString());
      try {
	      PreferredPhone[] values = PreferredPhone.values();
	      if (phoneInt < 0 || phoneInt >= values.length) {
	        json.remove(ContactCol.PREFERREDPHONE.toString());
	      } else {
	        // Replaces the number with the constant's name, so 2 becomes "CELL".
	        json.put(ContactCol.PREFERREDPHONE.toString(), values[phoneInt].toString());
	      }
      } catch (JSONException e) {
        Log.w(TAG, "Unable to coerce PreferredPhone, omitting it");
        json.remove(ContactCol.PREFERREDPHONE.toString());
      }
      
      
      int languageInt = json.optInt(ContactCol.PREFERREDLANGUAGE.toString());
      try {
	      PreferredLanguage[] values = Contact.PreferredLanguage.values();
	      // Same range check as the phone value, so ordinal 0 is sent as "en".
	      if (languageInt < 0 || languageInt >= values.length) {
	        // With a single constant, any value other than 0 fails this check and the key is
	        // removed.
	        json.remove(ContactCol.PREFERREDLANGUAGE.toString());
	      } else {
	        json.put(ContactCol.PREFERREDLANGUAGE.toString(), values[languageInt].toString());
	      }
      } catch (JSONException e) {
        Log.w(TAG, "Unable to coerce PreferredLanguage, omitting it");
        json.remove(ContactCol.PREFERREDLANGUAGE.toString());
      }
      
      // The JSONObject passed in is modified in place and then returned.
      return json;
    }
    
    /**
     * Looks up rows whose email equals the email in contactContentValues. If a row exists, the
     * first match is updated with all the supplied values; otherwise the values are inserted as a
     * new row. A null argument does nothing.
     */
    public static void insertOrUpdateContact(Context context, ContentValues contactContentValues) {
    	if (contactContentValues != null) {
    		String emailAddress = contactContentValues.getAsString(Contact.ContactCol.EMAIL.getColumnName());
    		Uri ContactUri = ModelDescriptor.getUri(Contact.TABLE_NAME);
    		Cursor newContactCursor = context.getContentResolver().query(ContactUri,
    				new String[] {Contact.ContactCol.ID.getColumnName()}, 
    				Contact.ContactCol.EMAIL.getColumnName() + " = ?", 
    				new String[] {emailAddress},  
    		        null);
    		if (newContactCursor != null && newContactCursor.moveToFirst()) {
    			//contact exists, update it
    			long rowId = newContactCursor.getLong(newContactCursor.getColumnIndex(ContactCol.ID.getColumnName()));
    			// Targets a single row by its id, so any other rows with the same email are left
    			// unchanged.
    			context.getContentResolver().update(ModelDescriptor.getUri(Contact.TABLE_NAME,rowId), contactContentValues, null, null);
    		} else {
    			//contact does not exist, insert it
    			context.getContentResolver().insert(ContactUri, contactContentValues);
    		}
    		Utils.closeQuietly(newContactCursor);
    	}
    }
    
}
