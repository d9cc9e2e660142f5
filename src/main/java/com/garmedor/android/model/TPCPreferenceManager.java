/*
 * Stores app settings in Android SharedPreferences. Each public accessor chooses a preferences
 * file and a key, then hands off to a private typed helper that opens the file in private mode and
 * commits each write synchronously. Per-user accessors look up their file name through
 * getLastLoggedUserPrefKey on every call. Until setLastLoggedUserPrefKey has stored a name, their
 * reads return the supplied default and their writes are silently skipped. The card reader,
 * warning-time and set-valued accessors work outside that pattern: the first two open the global
 * file directly, and the last switches format by platform level.
 */
package com.garmedor.android.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.cardreader.TPCCardReader;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * This class handles saving and retrieving SharedPreferences. Application wide preferences are stored in the "globalPrefs" file.
 * User specific preferences are stored in the file whose name is saved under the "lastLoggedUserPrefKey" key in "globalPrefs".
 */
public class TPCPreferenceManager
{
	// Preferences file names
	private static final String GLOBAL_PREFS = "globalPrefs";


	// Stores the preference file name of the last logged user.
	private static final String KEY_LASTLOGGEDUSER_PREFKEY = "lastLoggedUserPrefKey";

	/**
	 * These five keys are used only with the global file, so their values are shared by every user
	 * on the device.
	 */
	private static final String KEY_DEFAULT_COUNTRY = "defaultCountryCode";
	private static final String KEY_INSTALLER_ID = "installID";
	private static final String KEY_AUTH_CUTOFF = "authCutoff";
	private static final String KEY_SEND_RECEIPT_SYNC = "receiptSync";
	private static final String KEY_HYBRIS_DOMAIN = "hybrisDomain";
	
	/**
	 * Both icon keys live in the per-user file and default to the localized female label resource.
	 */
	private static final String KEY_SHOWS_ICON_GENDER = "showsIconGender";
	private static final String KEY_CONTACTS_ICON_GENDER = "contactsIconGender";


	/**
	 * Per-user keys. The enabled flag defaults to true and the seen flag defaults to false.
	 */
	private static final String KEY_FINGERPRINT = "fingerprint";
	private static final String KEY_FINGERPRINT_SEEN = "fingerprintSeen";

	/**
	 * All five filter flags are per-user and default to true, so everything is shown until the
	 * user turns a filter off.
	 */
	private static final String KEY_PERSONAL_FILTER = "personalFilter";
	private static final String KEY_BUSINESS_FILTER = "businessFilter";
	private static final String KEY_OTHER_FILTER = "otherFilter";

	private static final String KEY_EVENTS_FILTER = "eventsFilter";
	private static final String KEY_SHOW_FILTER = "showFilter";

	/**
	 * Remember-me, user name and password are per-user. The logout-displayed flag is kept in the
	 * global file instead.
	 */
	private static final String KEY_REMEMBER_ME = "rememberMe";
	private static final String KEY_USERNAME = "userName";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_LOGOUT_DISPLAYED = "logoutDisplayed";

	/**
	 * Per-user refresh intervals with defaults of 300 for contacts, contact groups and calendar
	 * events, 600 for global data and 900 for the show list.
	 */
	private static final String KEY_CONTACTS_INTERVAL = "prefContactsInterval";
	private static final String KEY_CONTACT_GROUPS_INTERVAL = "prefContactGroupsInterval";
	private static final String KEY_CALENDAR_EVENTS_INTERVAL = "prefCalendarEventsInterval";
	private static final String KEY_GLOBAL_DATA_INTERVAL = "prefGlobalDataInterval";
	private static final String KEY_SHOW_LIST_INTERVAL = "prefShowListInterval";

	/**
	 * Holds a set of strings, stored through the version-dependent set helpers.
	 */
	private static final String KEY_ACCEPTED_VERSION = "prefAcceptedVersion";

	/**
	 * The show amount is an int defaulting to 3. The contact sync value is a long defaulting to 0.
	 */
	private static final String KEY_SHOW_SYNC_AMOUNT = "showSyncAmount";
	private static final String KEY_CONTACT_SYNC = "contactSync";

	/**
	 * Global key read and written directly by the reader-index methods, not through the generic
	 * helpers.
	 */
	private static final String KEY_CARD_READER = "prefCardReader";

	/**
	 * The stored value becomes the file name for every per-user accessor. Passing null is
	 * equivalent to removing the key, after which per-user reads fall back to their defaults.
	 */
	public static void setLastLoggedUserPrefKey(Context context, String preferenceFileName)
	{
		setStringPreference(context, GLOBAL_PREFS, KEY_LASTLOGGEDUSER_PREFKEY, preferenceFileName);
	}

	/**
	 * Returns null when no name has been stored. The helpers treat a null file name as having no
	 * file at all.
	 */
	public static String getLastLoggedUserPrefKey(Context context)
	{
		return getStringPreference(context, GLOBAL_PREFS, KEY_LASTLOGGEDUSER_PREFKEY, null);
	}

	public static void setDefaultCountryCode(Context context, String countryCode)
	{
		setStringPreference(context, GLOBAL_PREFS, KEY_DEFAULT_COUNTRY, countryCode);
	}

	public static String getDefaultCountryCode(Context context)
	{
		return getStringPreference(context, GLOBAL_PREFS, KEY_DEFAULT_COUNTRY, null);
	}

	/**
	 * Creates a random UUID on first call and stores it, so later calls return the same string
	 * until app data is cleared.
	 */
	public static String getInstallerID(Context pContext)
	{
		String aInstallID = getStringPreference(pContext, GLOBAL_PREFS, KEY_INSTALLER_ID, null);
		if (aInstallID == null)
		{
			aInstallID = UUID.randomUUID().toString();
			setStringPreference(pContext, GLOBAL_PREFS, KEY_INSTALLER_ID, aInstallID);
		}

		return aInstallID;
	}

	public static void setSendReceiptSync(Context context, long time)
	{
		setLongPreference(context, GLOBAL_PREFS, KEY_SEND_RECEIPT_SYNC, time);
	}

	public static long getSendReceiptSync(Context context)
	{
		// The default of -1 lets callers tell "never recorded" apart from any real time value.
		return getLongPreference(context, GLOBAL_PREFS, KEY_SEND_RECEIPT_SYNC, -1);
	}

	public static void setAuthCutoff(Context context, long time)
	{
		setLongPreference(context, GLOBAL_PREFS, KEY_AUTH_CUTOFF, time);
	}

	public static long getAuthCutoff(Context context)
	{
		// Returns -1 when no cutoff has been stored.
		return getLongPreference(context, GLOBAL_PREFS, KEY_AUTH_CUTOFF, -1);
	}

	public static void setFingerprint(Context context, boolean isEnabled)
	{
		// When no user file name is recorded, the helper skips the write and the flag is not
		// saved.
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_FINGERPRINT, isEnabled);
	}

	public static boolean getFingerprint(Context context)
	{
		// Defaults to true, so the feature counts as enabled until the current user disables it.
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_FINGERPRINT, true);
	}

	public static void setFingerprintSeen(Context context, boolean hasSeen)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_FINGERPRINT_SEEN, hasSeen);
	}

	public static boolean haveSeenFingerprint(Context context)
	{
		// Defaults to false until setFingerprintSeen(true) is called for the current user.
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_FINGERPRINT_SEEN, false);
	}

	public static void setShowFilter(Context context, boolean filter)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOW_FILTER, filter);
	}

	public static void setEventsFilter(Context context, boolean filter)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_EVENTS_FILTER, filter);
	}

	public static void setBusinessFilter(Context context, boolean filter)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_BUSINESS_FILTER, filter);
	}

	public static void setPersonalFilter(Context context, boolean filter)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_PERSONAL_FILTER, filter);
	}

	public static void setOtherFilter(Context context, boolean filter)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_OTHER_FILTER, filter);
	}

	public static boolean getShowFilter(Context context)
	{
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOW_FILTER, true);
	}

	public static boolean getEventsFilter(Context context)
	{
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_EVENTS_FILTER, true);
	}

	public static boolean getBusinessFilter(Context context)
	{
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_BUSINESS_FILTER, true);
	}

	public static boolean getPersonalFilter(Context context)
	{
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_PERSONAL_FILTER, true);
	}

	public static boolean getOtherFilter(Context context)
	{
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_OTHER_FILTER, true);
	}

	public static void setMyShowsIconGender(Context context, String gender)
	{
		setStringPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOWS_ICON_GENDER, gender);
	}
	
	public static void setMyContactsIconGender(Context context, String gender)
	{
		setStringPreference(context, getLastLoggedUserPrefKey(context), KEY_CONTACTS_ICON_GENDER, gender);
	}
	
	public static String getMyShowsIconGender(Context context)
	{
		// The default label is read from resources on each call, so it follows the device locale
		// whenever nothing has been stored.
		return getStringPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOWS_ICON_GENDER,
				context.getResources().getString(R.string.label_female));
	}
	
	public static String getMyContactsIconGender(Context context)
	{
		return getStringPreference(context, getLastLoggedUserPrefKey(context), KEY_CONTACTS_ICON_GENDER,
				context.getResources().getString(R.string.label_female));
	}

	public static void setRememberMe(Context context, boolean rememberMe)
	{
		setBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_REMEMBER_ME, rememberMe);
	}

	public static boolean getRememberMe(Context context)
	{
		// Defaults to true when the current user has no stored value or no user file is recorded.
		return getBooleanPreference(context, getLastLoggedUserPrefKey(context), KEY_REMEMBER_ME, true);
	}

	public static void setUserName(Context context, String userName)
	{
		setStringPreference(context, getLastLoggedUserPrefKey(context), KEY_USERNAME, userName);
	}

	public static String getUserName(Context context)
	{
		// Returns null when nothing is stored or no user file name is recorded.
		return getStringPreference(context, getLastLoggedUserPrefKey(context), KEY_USERNAME, null);
	}

	public static void setPassword(Context context, String password)
	{
		setStringPreference(context, getLastLoggedUserPrefKey(context), KEY_PASSWORD, password);
	}

	public static String getPassword(Context context)
	{
		return getStringPreference(context, getLastLoggedUserPrefKey(context), KEY_PASSWORD, null);
	}

	public static void setLogoutDisplayed(Context pContext, boolean pLogoutDisplayed)
	{
		setBooleanPreference(pContext, GLOBAL_PREFS, KEY_LOGOUT_DISPLAYED, pLogoutDisplayed);
	}

	public static boolean getLogoutDisplayed(Context pContext)
	{
		// Read from the global file, so the flag is shared by all users.
		return getBooleanPreference(pContext, GLOBAL_PREFS, KEY_LOGOUT_DISPLAYED, false);
	}

	public static void setContactsInterval(Context context, long interval)
	{
		setLongPreference(context, getLastLoggedUserPrefKey(context), KEY_CONTACTS_INTERVAL, interval);
	}

	public static long getContactsInterval(Context context)
	{
		// Falls back to 300 when the key is absent or no user file is recorded.
		return getLongPreference(context, getLastLoggedUserPrefKey(context), KEY_CONTACTS_INTERVAL, 300L);
	}

	public static void setContactGroupsInterval(Context context, long interval)
	{
		setLongPreference(context, getLastLoggedUserPrefKey(context), KEY_CONTACT_GROUPS_INTERVAL, interval);
	}

	public static long getContactGroupsInterval(Context context)
	{
		return getLongPreference(context, getLastLoggedUserPrefKey(context), KEY_CONTACT_GROUPS_INTERVAL, 300L);
	}

	public static void setCalendarEventsInterval(Context context, long interval)
	{
		setLongPreference(context, getLastLoggedUserPrefKey(context), KEY_CALENDAR_EVENTS_INTERVAL, interval);
	}

	public static long getCalendarEventsInterval(Context context)
	{
		return getLongPreference(context, getLastLoggedUserPrefKey(context), KEY_CALENDAR_EVENTS_INTERVAL, 300L);
	}

	public static void setGlobalDataInterval(Context context, long interval)
	{
		setLongPreference(context, getLastLoggedUserPrefKey(context), KEY_GLOBAL_DATA_INTERVAL, interval);
	}

	public static long getGlobalDataInterval(Context context)
	{
		// Its default of 600 differs from the 300 used by the contact and calendar intervals.
		return getLongPreference(context, getLastLoggedUserPrefKey(context), KEY_GLOBAL_DATA_INTERVAL, 600L);
	}

	public static void setShowListInterval(Context context, long interval)
	{
		setLongPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOW_LIST_INTERVAL, interval);
	}

	public static long getShowListInterval(Context context)
	{
		// Default 900, the largest of the interval defaults.
		return getLongPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOW_LIST_INTERVAL, 900L);
	}

	public static void setAcceptedVersions(Context context, Set<String> versions)
	{
		// Goes through the set helper, which stores either a native string set or a JSON string
		// depending on the platform level.
		setStringSetPreference(context, getLastLoggedUserPrefKey(context), KEY_ACCEPTED_VERSION, versions);
	}

	public static void setHybrisDomain(Context pContext, String pHybrisDomain)
	{
		setStringPreference(pContext, GLOBAL_PREFS, KEY_HYBRIS_DOMAIN, pHybrisDomain);
	}

	public static String getHybrisDomain(Context pContext)
	{
		// This default applies only while no domain has been written to the global file.
		return getStringPreference(pContext, GLOBAL_PREFS, KEY_HYBRIS_DOMAIN, "http://shop.example");
	}

	public static Set<String> getAcceptedVersions(Context context)
	{
		// Returns null when no set is stored.
		return getStringSetPreference(context, getLastLoggedUserPrefKey(context), KEY_ACCEPTED_VERSION, null);
	}

	public static int getShowListAmount(Context context)
	{
		// Default 3 when the current user has no stored amount.
		return getIntPreference(context, getLastLoggedUserPrefKey(context), KEY_SHOW_SYNC_AMOUNT, 3);
	}

	public static void setShowListAmount(Context pContext, int pMonth)
	{
		// The analytics event fires before the write, so it is sent even when the write is skipped
		// because no user file name is recorded.
		AnalyticsManager.event(AnalyticsReference.CATEGORY_SHOW, AnalyticsReference.SET_SHOW_HISTORY);
		setIntPreference(pContext, getLastLoggedUserPrefKey(pContext), KEY_SHOW_SYNC_AMOUNT, pMonth);
	}

	public static void setContactSync(Context pContext, long pTime)
	{
		setLongPreference(pContext, getLastLoggedUserPrefKey(pContext), KEY_CONTACT_SYNC, pTime);
	}

	public static long getContactSync(Context pContext)
	{
		// Default 0 when no contact sync value is stored.
		return getLongPreference(pContext, getLastLoggedUserPrefKey(pContext), KEY_CONTACT_SYNC, 0);
	}

	// /////////////////////////////////////////////
	// Generic methods

	private static String getStringPreference(Context context, String pref, String key, String fallback)
	{
		// The fallback is returned both when the file name is null and when the key is absent from
		// the file.
		String result = fallback;

		if (pref != null)
		{
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			result = preferences.getString(key, fallback);
		}

		return result;
	}

	@SuppressLint("NewApi")
	private static Set<String> getStringSetPreference(Context context, String pref, String key, Set<String> fallback)
	{
		Set<String> result = fallback;

		if (pref != null)
		{
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);

			// HONEYCOMB is API 11, where getStringSet first appeared. Older platforms read the set
			// back from the JSON string written by setStringSetPreference.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				result = preferences.getStringSet(key, fallback);
			}
			else {
				// Older platforms store the set as a JSON string
				String aSource = preferences.getString(key, "");
				// An empty string means no legacy value exists, so the caller's fallback is kept.
				if (!aSource.equals(""))
				{
					// Gson parses the stored JSON array into a raw Set, and the element types are
					// not checked.
					Set<String> aSet = new Gson().fromJson(aSource, Set.class);
					Log.i("Tracker", aSet.toString());
					result = aSet;
				}
			}
		}

		return result;
	}

	private static Boolean getBooleanPreference(Context context, String pref, String key, boolean fallback)
	{
		// Boxed here, and unboxed where the public getters return a primitive boolean.
		Boolean result = fallback;

		if (pref != null)
		{
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			result = preferences.getBoolean(key, fallback);
		}

		return result;
	}

	private static long getLongPreference(Context context, String pref, String key, long fallback)
	{
		long result = fallback;

		if (pref != null)
		{
			// Persistent configuration preferences across the application sessions
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			// On platform versions where the key holds another type, getLong throws
			// ClassCastException rather than returning the fallback.
			result = preferences.getLong(key, fallback);
		}

		return result;
	}

	private static int getIntPreference(Context context, String pref, String key, int fallback)
	{
		int result = fallback;

		if (pref != null)
		{
			// Persistent configuration preferences across the application sessions
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			result = preferences.getInt(key, fallback);
		}

		return result;
	}

	private static void setStringPreference(Context context, String pref, String key, String string)
	{
		if (pref != null)
		{
			// Persistent configuration preferences across the application sessions
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			// commit writes to disk synchronously on the calling thread, so the value is persisted
			// once this returns.
			preferences.edit().putString(key, string).commit();
		}
	}

	@SuppressLint("NewApi")
	private static void setStringSetPreference(Context context, String pref, String key, Set<String> strings)
	{
		if (pref != null)
		{
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);

			// Mirrors the read path. Native string sets are used from API 11 onward, and a JSON
			// string is stored below that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				preferences.edit().putStringSet(key, strings).commit();
			else {
				SharedPreferences.Editor aEditor = preferences.edit();
				// Gson serializes the set as a JSON array string, which the legacy branch of
				// getStringSetPreference parses back.
				aEditor.putString(key, new Gson().toJson(strings)).commit();
			}
		}
	}

	private static void setBooleanPreference(Context context, String pref, String key, boolean bool)
	{
		if (pref != null)
		{
			// Persistent configuration preferences across the application sessions
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			preferences.edit().putBoolean(key, bool).commit();
		}
	}

	private static void setLongPreference(Context context, String pref, String key, long longVal)
	{
		if (pref != null)
		{
			// Persistent configuration preferences across the application sessions
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			preferences.edit().putLong(key, longVal).commit();
		}
	}

	private static void setIntPreference(Context context, String pref, String key, int longVal)
	{
		if (pref != null)
		{
			// Persistent configuration preferences across the application sessions
			SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
			// Same null-file guard and synchronous commit as the other setters.
			preferences.edit().putInt(key, longVal).commit();
		}
	}

	public static int getReaderIndex(Context context)
	{
		// Always reads the global file, so the reader choice is shared by all users. It falls back
		// to TPCCardReader.READER_SYVIVIA when the key is unset.
		SharedPreferences aPrefs = context.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
		return aPrefs.getInt(KEY_CARD_READER, TPCCardReader.READER_SYVIVIA);
	}

	public static void setReaderIndex(Context context, int index)
	{
		SharedPreferences aPrefs = context.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
		// Stores the index as given, with no range check against the known reader constants.
		aPrefs.edit().putInt(KEY_CARD_READER, index).commit();
	}

	/**
	 * Schedules the next warning for 03:00:00.000 on the following calendar day in the Chicago
	 * zone and stores it under the literal key "warningTime" in the global file.
	 */
	public static void updateWarning(Context context)
	{
		SharedPreferences aPrefs = context.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);

		// Central time
		Calendar aCal = Calendar.getInstance();
		aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
		// The day is added before the hour is set, so a call at 01:00 still targets 03:00 the next
		// day rather than two hours later. For example, a call on the 10th at 22:15 Chicago time
		// yields the 11th at 03:00.
		aCal.add(Calendar.DAY_OF_MONTH, 1);
		aCal.set(Calendar.HOUR_OF_DAY, 3);
		aCal.set(Calendar.MINUTE, 0);
		aCal.set(Calendar.SECOND, 0);
		aCal.set(Calendar.MILLISECOND, 0);
		aPrefs.edit().putLong("warningTime", aCal.getTimeInMillis()).commit();
	}

	public static boolean needsWarning(Context context)
	{
		SharedPreferences aPrefs = context.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
		// With a default of 0, any current time is later, so a warning is needed until
		// updateWarning has stored a time.
		long aNextWarning = aPrefs.getLong("warningTime", 0);
		long aCurrentTime = System.currentTimeMillis();
		// The comparison is strict, so at exactly the stored millisecond the result is still
		// false.
		return aCurrentTime > aNextWarning;
	}
}
