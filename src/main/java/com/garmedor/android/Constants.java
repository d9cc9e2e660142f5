/*
 * Holds app-wide constant values. Some are fixed literals such as intent extra keys, request codes
 * and header names. Others are filled in once by the static initializer from the bundled
 * config.properties asset, the installed package's version name and Config.get(). The initializer
 * requires most keys to be non-empty through assertTrue, then derives BUILD, BASE_URI and the
 * provider authorities. A missing key therefore stops the class from loading instead of leaving a
 * blank field. Callers read the fields directly, and nothing here reloads them while the process
 * lives.
 */
package com.garmedor.android;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Constants {
    private static final String TAG = "Constants";

    /**
     * These are compile-time constants, so classes that read GIT_VERSION or TARGET get the literal
     * copied in when they are compiled; changing them means rebuilding those classes as well.
     */
    public static final String GIT_VERSION = "3ab469da";
    public static final String TARGET = "prod";

    /**
     * Not a compile-time constant: the static block assigns it from getPackageVersion(), so it
     * holds the installed package's versionName, or an empty string when the package lookup fails.
     */
    public static final String VERSION;
    public static final String PLATFORM = "ANDROID";

    public static final String COOKIE_VALUE = "1111111_111111_11111111_";
    public static final String COOKIE_VALUE_CONSULTANT = "_1";
    /**
     * The name already ends in "=", so a Cookie header value is formed by concatenating this name
     * with a cookie value.
     */
    public static final String COOKIE_NAME = "_user_session=";

    public static final String HEADER_COOKIE = "Cookie";
    public static final String VERSION_KEY = "version";
    public static final String UTF8 = "utf8";
    /**
     * A formatted string with two decimals for display or comparison as text, not a numeric zero.
     */
    public static final String ZERO = "0.00";
    public static final String EMAIL_SUFFIX = "@mail.example";
    public static final int MANUAL_REQUEST = 3000;
    public static final String FEATURED_PROMOTION_TITLE = "Featured Products";
    public static final String CALENDAR_CATALOG_SUFFIX = " (c)";

    public static final String DEFAULT_HYBRIS_SERVER = "new.store-host.example";

    public static final String KEY_PRELOAD_COPIED = "preloadCopied";

    public static final int MAX_CHECK_COUNT = 5;
    public static final int MAX_CREDIT_CARDS = 2;
    public static final int REQUEST_LOGIN = 100;
    public static final int REQUEST_DEVICE_CONTACT = 102;
    public static final int REQUEST_NEW_SHOW_ADDRESS = 103;
    public static final int REQUEST_ADD_GUEST = 105;
    public static final int REQUEST_NEW_SHIP_ADDRESS = 104;
    public static final int REQUEST_EDIT_SHOW_URL = 106;
    public static final int REQUEST_SHOW_CONTACT = 105;
    public static final int MAX_ORDERITEM_QTY = 50;
    /**
     * Built from a string so it holds exactly 5.25 with scale 2; a double literal would carry
     * binary rounding into the BigDecimal.
     */
    public static final BigDecimal SHIPPING_DISCOUNT_FOR_HOST = new BigDecimal("5.25");
    /**
     * Assigned in the static block from Config.get().getUrl() with a "mobile" path segment
     * appended.
     */
    public static final Uri BASE_URI;

    public static final String PACKAGE_NAME = "com.garmedor.android";

    public static final String ALASKA = "AK";
    public static final String HAWAII = "HI";
    /**
     * Filled after the try block, so it is set only when config.properties loaded. Arrays.asList
     * gives a fixed-size list: add or remove throws UnsupportedOperationException.
     */
    public static final List<String> NON_CONTIGUOUS_STATES;

    /**
     * These five are read from config.properties. All but PRELOAD_SYNCID must be non-empty or
     * class loading fails.
     */
    public static final String TERMS_URL;
    public static final String PRELOAD_FILENAME;
    public static final String CATALOG_USER;
    public static final String CATALOG_USER_PASSWORD;
    public static final String PRELOAD_SYNCID;
    public static final int EXPANSION_VERSION = 13;
    public static final long EXPANSION_FILESIZE = 340000;
    public static final String PRELOAD_IMAGES = "tpc-images.tar";
    /**
     * Joins VERSION, GIT_VERSION and TARGET with " - " in that order; for a version name "1.2" it
     * starts "1.2 - " and ends " - prod".
     */
    public static final String BUILD;

    public static final String EXTRA_CALENDAR_EVENT_ID = "calendarEventId";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_CONTACT_SELECT = "selectContact";
    public static final String EXTRA_SINGLE_DISPLAY = "SingleDisplay";
    public static final String EXTRA_CONTACT_ID = "contactID";
    public static final String EXTRA_FORCED = "forced";
    public static final String EXTRA_LOGOUT = "logout";
    public static final String EXTRA_WAS_DRAGGED = "wasDragged";
    public static final String EXTRA_NEED_TO_SYNC = "needToSync";
    public static final String EXTRA_ALLOW_SYNC = "AllowSync";
    public static final String EXTRA_CHECK_COUNT = "checkCount";
    public static final String EXTRA_CONSULTANT_BALANCE = "consultantBalance";
    public static final String EXTRA_CREDITCARD_COUNT = "creditCardCount";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_ERROR = "Error";
    public static final String EXTRA_POSITION = "Position";
    public static final String EXTRA_PRODUCT_SEARCH = "productSearch";
    public static final String EXTRA_DISPLAY_URL = "DisplayUrl";
    public static final String EXTRA_SHOW_URL = "ShowUrl";
    public static final String EXTRA_RESPONSE_CODE = "ResponseCode";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_ORDER_NUMBER = "orderNumber";
    public static final String EXTRA_ORDER_AMOUNT = "orderAmount";
    public static final String EXTRA_PAYMENT_INFORMATION_JSON = "paymentInformation";
    public static final String EXTRA_PAYMENT_METHOD = "paymentMethod";
    public static final String EXTRA_DETAIL = "detail";
    public static final String EXTRA_PREFIX = "prefix";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_SEND_RECEIPT_ID = "receiptId";
    public static final String EXTRA_PROMOTION_ID = "promotionId";
    public static final String EXTRA_PRODUCT_CATEGORY_ID = "productCategoryId";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_PRODUCT_CODE = "productCode";
    public static final String EXTRA_GUEST_SALES = "guestSales";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_TYPE_ID = "typeId";
    public static final String EXTRA_BILLTO_ID = "billToId";
    public static final String EXTRA_SHIPTO_ID = "shipToId";
    public static final String EXTRA_ADD_GUEST = "addGuest";
    public static final String EXTRA_SHOW_ID = "showId";
    public static final String EXTRA_MAX_CHOICES = "maxChoices";
    public static final String EXTRA_SHOW_GUEST_ID = "showGuestId";
    public static final String EXTRA_SHOW_UID = "showUid";
    public static final String EXTRA_SHOW_START_DATE = "showStartDate";
    public static final String EXTRA_CALENDAR_TODAY_VIEW = "calendarTodayView";
    public static final String EXTRA_ADD ="add";
    public static final String EXTRA_ORDER_ITEM_ID = "orderItemId";
    public static final String EXTRA_PRODUCT_IDARRAY = "productArray";

    public static final String EXTRA_PRODUCT_AVAILABLE_DATE = "availableDate";
    public static final String EXTRA_PRODUCT_AVAILABLE_DATE_END = "availableDateEnd";
    public static final String EXTRA_PRODUCT_STOP_SELL_BEGIN_DATE = "stopSellDate";

    public static final String EXTRA_PROMOTION_ISAVAILABLE = "promoIsAvailable";
    public static final String EXTRA_PROMO_DESCRIPTION = "promoDescription";
    public static final String EXTRA_PROMO_QUALIFY_TYPE = "promoQualifyTyep";
    public static final String EXTRA_PROMO_CHOICETYPE = "choiceType";

    public static final String EXTRA_EDIT = "edit";
    public static final String EXTRA_PRIORITY = "Priority";
    public static final String EXTRA_SYNC_TYPE = "syncType";
    public static final String EXTRA_SHIPTYPE = "shipType";

    public static final String CONTENT_TYPE_PROPERTY = "Content-type";
    public static final String CONTENT_TYPE_PROPERTY_JSON = "application/json";

    public static final String ACTION_USERALERT = "com.garmedor.android.USERALERT";

    public static final String REQUEST_CODE = "requestCode";
    public static final String CAME_FROM_ON_RESUME = "cameFromOnResume";

    public static final String GLOBAL_DB_NAME = "garmedor-global";

    public static final String PAID_WITH_CC = "paidWithCC";
    public static final String FILTER_UPDATE_CONTACT = "filter_update_contact";

    /**
     * Read without a non-empty check, so it is null when the key is absent from config.properties.
     */
    public static final String PUBLIC_KEY_NAME;
    /**
     * Each VERSION_* value comes from a same-named "version..." key and must be non-empty.
     */
    public static final String VERSION_CHARITIES;
    public static final String VERSION_PRODUCTS;
    public static final String VERSION_PRODUCT_CATEGORIES;
    public static final String VERSION_PROMOTIONS;
    public static final String VERSION_SHOW_TYPES;
    public static final String VERSION_NEWS_ITEMS;
    public static final String NEWS_ITEMS_SUBIDR = "/news-items";

    public static final String VERSION_CONTACT;
    public static final String VERSION_CONTACT_LIST;
    public static final String VERSION_CALENDAR;
    public static final String VERSION_CALENDAR_LIST;
    public static final String VERSION_CONTACT_GROUPS;
    public static final String VERSION_CONTACT_GROUPS_LIST;
    public static final String VERSION_SHOW_LIST;
    public static final String VERSION_SHOW_SUBMIT;
    public static final String VERSION_SHOW_SYNC;
    public static final String VERSION_CONSULTANT_INFO;
    public static final String VERSION_LOGIN;
    public static final String VERSION_CONFIG;

    public static final String HOST_PLAN_AUTHORITY;
    public static final String MAIN_PROVIDER;
    public static final String NEWS_PROVIDER;

    static {
        // Runs on first access to Constants, so GarmeDorApplication.getInstance() and
        // Config.get() must already return usable objects by then. Any exception thrown here
        // becomes an ExceptionInInitializerError, and every later use of the class fails with
        // NoClassDefFoundError.
        InputStream is = null;
        try {
            is = GarmeDorApplication.getInstance().getResources().getAssets().open("config.properties");
            Properties prop = new Properties();
            prop.load(is);
            // Runs first among the assignments; getPackageVersion can itself throw
            // IllegalStateException when the package reports an empty version name.
            VERSION = getPackageVersion();
            // Uri.Builder.appendPath adds "mobile" as one encoded segment after whatever path the
            // configured URL already has.
            BASE_URI = Uri.parse(Config.get().getUrl()).buildUpon().appendPath("mobile").build();
            // Properties.get returns null for an absent key, and TextUtils.isEmpty treats null as
            // empty, so a missing key fails the next assertion just as an empty value does.
            TERMS_URL = (String) prop.get("TermsAndConditionsURL");
            assertTrue(!TextUtils.isEmpty(TERMS_URL));
            PRELOAD_FILENAME = (String)prop.get("preloadFilename");
            assertTrue(!TextUtils.isEmpty(PRELOAD_FILENAME));
            CATALOG_USER = (String)prop.get("catalogUserId");
            assertTrue(!TextUtils.isEmpty(CATALOG_USER));
            CATALOG_USER_PASSWORD = (String)prop.get("catalogPassword");
            assertTrue(!TextUtils.isEmpty(CATALOG_USER_PASSWORD));
            PRELOAD_SYNCID = (String)prop.get("preloadSyncId");
            // A missing sync id only logs a warning and startup continues; by this point
            // PRELOAD_FILENAME has already passed its own check.
            if (TextUtils.isEmpty(PRELOAD_SYNCID) || TextUtils.isEmpty(PRELOAD_FILENAME)) {
                Log.w("MobileMarshall", "Preload SyncId not set - this will cause poor initial sync performace");
            }
            // VERSION is already assigned above, so BUILD sees the real version name.
            BUILD = VERSION + " - " + GIT_VERSION + " - " + TARGET;
            // getProperty returns null for an absent key, and nothing below checks it.
            PUBLIC_KEY_NAME = prop.getProperty("publicKeyName");
            VERSION_CHARITIES = (String) prop.get("versionCharities");
            assertTrue(!TextUtils.isEmpty(VERSION_CHARITIES));
            VERSION_PRODUCTS = (String) prop.get("versionProducts");
            assertTrue(!TextUtils.isEmpty(VERSION_PRODUCTS));
            VERSION_PRODUCT_CATEGORIES = (String) prop.get("versionProductCategories");
            assertTrue(!TextUtils.isEmpty(VERSION_PRODUCT_CATEGORIES));
            VERSION_PROMOTIONS = (String) prop.get("versionPromotions");
            assertTrue(!TextUtils.isEmpty(VERSION_PROMOTIONS));
            VERSION_SHOW_TYPES = (String) prop.get("versionShowTypes");
            assertTrue(!TextUtils.isEmpty(VERSION_SHOW_TYPES));
            VERSION_NEWS_ITEMS = (String) prop.get("versionNewsItems");
            assertTrue(!TextUtils.isEmpty(VERSION_NEWS_ITEMS));
            VERSION_CONTACT = (String) prop.get("versionContact");
            assertTrue(!TextUtils.isEmpty(VERSION_CONTACT));
            VERSION_CONTACT_LIST = (String) prop.get("versionContactList");
            assertTrue(!TextUtils.isEmpty(VERSION_CONTACT_LIST));
            VERSION_CALENDAR = (String) prop.get("versionCalendar");
            assertTrue(!TextUtils.isEmpty(VERSION_CALENDAR));
            VERSION_CALENDAR_LIST = (String) prop.get("versionCalendarList");
            assertTrue(!TextUtils.isEmpty(VERSION_CALENDAR_LIST));
            VERSION_CONTACT_GROUPS = (String)prop.get("versionContactGroups");
            assertTrue(!TextUtils.isEmpty(VERSION_CONTACT_GROUPS));
            VERSION_CONTACT_GROUPS_LIST = (String)prop.get("versionContactGroupsList");
            assertTrue(!TextUtils.isEmpty(VERSION_CONTACT_GROUPS_LIST));
            VERSION_SHOW_LIST = (String) prop.get("versionShowList");
            assertTrue(!TextUtils.isEmpty(VERSION_SHOW_LIST));
            VERSION_SHOW_SUBMIT = (String) prop.get("versionShowSubmit");
            assertTrue(!TextUtils.isEmpty(VERSION_SHOW_SUBMIT));
            VERSION_SHOW_SYNC = (String) prop.get("versionShowSync");
            assertTrue(!TextUtils.isEmpty(VERSION_SHOW_SYNC));
            VERSION_CONSULTANT_INFO = (String) prop.get("versionConsultantInfo");
            assertTrue(!TextUtils.isEmpty(VERSION_CONSULTANT_INFO));
            VERSION_LOGIN = (String) prop.get("versionLogin");
            assertTrue(!TextUtils.isEmpty(VERSION_LOGIN));
            VERSION_CONFIG = (String) prop.get("versionConfig");
            assertTrue(!TextUtils.isEmpty(VERSION_CONFIG));

            // This gives "com.garmedor.android.hostplan". MAIN_PROVIDER is the bare package
            // name, and NEWS_PROVIDER adds ".model.newsprovider".
            HOST_PLAN_AUTHORITY = PACKAGE_NAME + ".hostplan";
            // The bare package name also serves as the main provider authority.
            MAIN_PROVIDER = PACKAGE_NAME;
            NEWS_PROVIDER = PACKAGE_NAME + ".model.newsprovider";

        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the read failure becomes
            // an unchecked one; the message names the file but does not carry the original
            // exception.
            throw new IllegalStateException("IOException reading config.properties");
        } finally {
            // Runs whether loading succeeded or threw, so the asset stream is released on both
            // paths.
            Utils.closeQuietly(is);
        }
        // list of states that are NOT contiguous.
        NON_CONTIGUOUS_STATES = Arrays.asList("AK", "HI", "AS", "GU", "MP", "PR", "VI", "AA", "AP", "AE");
    }

    /**
     * Unlike the Java assert keyword, this check always runs. Its message does not say which key
     * failed, so the failing key must be found from the stack trace.
     */
    private static void assertTrue(boolean x) {
        if (!x) {
            throw new IllegalStateException("Value is not true");
        }
    }

    /**
     * Reads versionName for this app's own package from PackageManager, requiring it to be
     * non-empty when the lookup succeeds.
     */
    private static String getPackageVersion() {
        String packageName = GarmeDorApplication.getInstance().getPackageName();

        String versionName = "";
        try {
            versionName = GarmeDorApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionName;
            assertTrue(!TextUtils.isEmpty(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the stack trace is printed and the initial empty string is
            // returned; the non-empty assertion is skipped on this path.
            e.printStackTrace();
        }
        return versionName;
    }
}
