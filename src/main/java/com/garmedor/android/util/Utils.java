package com.garmedor.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;

import com.garmedor.android.R;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.view.ShowItemView.ShowState;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

/**
 * Helpers shared across the app: closing, projections, money text, card types, connectivity.
 */
public class Utils {

    /**
     * Card types in the order of BillTo.CreditCardType, whose ordinal is what gets stored.
     */
    public enum CreditCardType {
        MASTERCARD(R.string.card_type_mastercard),
        VISA(R.string.card_type_visa),
        DISCOVER(R.string.card_type_discover),
        AMEX(R.string.card_type_amex),
        NO_CREDIT_CARD(R.string.card_type_none);

        private final int displayName;

        CreditCardType(int displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName(Context context) {
            return context.getString(displayName);
        }
    }

    /**
     * The user is online when the device has a connected network and the backend is not in a
     * maintenance window.
     */
    public static class ConnectionManager {
        private final ConnectivityManager connectivityManager;
        private final MaintenanceServices maintenanceServices;

        public ConnectionManager(ConnectivityManager connectivityManager, MaintenanceServices maintenanceServices) {
            this.connectivityManager = connectivityManager;
            this.maintenanceServices = maintenanceServices;
        }

        public boolean isUserOnline() {
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            return network != null && network.isConnected() && !maintenanceServices.isMaintenanceActive();
        }
    }

    public static boolean isUserOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new ConnectionManager(manager, MaintenanceServices.get(context)).isUserOnline();
    }

    /**
     * Closes the given cursor, stream or other closeable; null and failures to close are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException e) {
                // nothing to do
            }
        }
    }

    /**
     * The projection of the given columns, in their order, by their fully qualified names.
     */
    public static String[] getProjection(SqlColumn[] columns) {
        String[] projection = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            projection[i] = columns[i].getFQName();
        }
        return projection;
    }

    /**
     * A stored boolean column: true when its value is non-zero. A missing column reads as false.
     */
    public static boolean checkBoolean(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) && cursor.getInt(index) != 0;
    }

    /**
     * US dollars with two decimals and no grouping, e.g. "$1234.50" or "-$5.25", so the text
     * parses back as a number once the symbol is removed.
     */
    public static String getMoneyString(BigDecimal amount) {
        BigDecimal scaled = amount.setScale(2, RoundingMode.HALF_UP);
        String symbol = Currency.getInstance(Locale.US).getSymbol(Locale.US);
        return scaled.signum() < 0 ? "-" + symbol + scaled.negate().toPlainString() : symbol + scaled.toPlainString();
    }

    public static String getMoneyString(double amount) {
        return getMoneyString(BigDecimal.valueOf(amount));
    }

    public static String getMoneyString(String amount) {
        return getMoneyString(new BigDecimal(amount));
    }

    /**
     * The card type a card number belongs to by its leading digits, or null when none matches.
     */
    public static CreditCardType getCardTypeIndex(String number) {
        if (number == null) {
            return null;
        }
        if (number.startsWith("4")) {
            return CreditCardType.VISA;
        }
        if (number.startsWith("34") || number.startsWith("37")) {
            return CreditCardType.AMEX;
        }
        if (number.startsWith("6011") || number.startsWith("65") || prefixIn(number, 3, 644, 649)) {
            return CreditCardType.DISCOVER;
        }
        if (prefixIn(number, 2, 51, 55) || prefixIn(number, 4, 2221, 2720)) {
            return CreditCardType.MASTERCARD;
        }
        return null;
    }

    private static boolean prefixIn(String number, int digits, int low, int high) {
        if (number.length() < digits) {
            return false;
        }
        try {
            int prefix = Integer.parseInt(number.substring(0, digits));
            return prefix >= low && prefix <= high;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int getStatusIcon(ShowState state) {
        switch (state) {
            case NoOrders:
                return R.drawable.ico_show_status_no_orders;
            case Submitted:
                return R.drawable.ico_show_status_submitted;
            case UnSubmitted:
                return R.drawable.ico_show_status_unsubmitted;
            case Shipped:
                return R.drawable.ico_show_status_shipped;
            default:
                return R.drawable.ico_show_status_future;
        }
    }

    /**
     * The start of the show list's sync window: now less the given number of months.
     */
    public static Calendar updateSyncAmount(int months) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -months);
        return cal;
    }

    /**
     * Searches a cursor sorted ascending by the long in the given column. Returns the position of
     * the first row whose value is at least the given one when lowerBound is true, or of the last
     * row whose value is at most it when false; clamped to the cursor's rows.
     */
    public static int cursorBinarySearchForLong(Cursor cursor, int column, long value, boolean lowerBound) {
        int low = 0;
        int high = cursor.getCount() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            cursor.moveToPosition(mid);
            long midValue = cursor.getLong(column);
            if (midValue < value || (!lowerBound && midValue == value)) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        int position = lowerBound ? low : high;
        return Math.max(0, Math.min(position, cursor.getCount() - 1));
    }

    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(is);
        }
    }

    public static void lockPortraitIfPhone(Activity activity) {
        if (!activity.getResources().getBoolean(R.bool.isTablet)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * From API 21 (the minimum) on, the action bar always shows its overflow button, so there is
     * no legacy menu button to add.
     */
    public static void addLegacyOverflowButton(Window window) {
    }

    public static int getMemoryClass(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * HttpURLConnection reused pooled connections wrongly before Froyo; keep-alive is turned off
     * there.
     */
    public static void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }
}
