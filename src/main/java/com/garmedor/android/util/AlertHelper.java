/*
 * Every helper here ends in createAlertMessage with a String title and message. The int overloads
 * first turn resource ids into text through the context, and the show variants call show() on the
 * built dialog. The confirm dialog is built on its own, with Continue and Cancel buttons. The
 * offline and order confirmation helpers only choose their resources and pass them down the same
 * chain.
 */
package com.garmedor.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garmedor.android.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Builds and shows the app's simple alerts: a title, a message and an Okay button.
 */
public class AlertHelper {

    /**
     * The Okay button has no listener, so tapping it only dismisses the dialog; the dialog is
     * returned unshown, so the caller decides when to show it.
     */
    public static AlertDialog createAlertMessage(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_okay, null)
                .create();
    }

    /**
     * Both ids are resolved with context.getString before delegating, so they must be string
     * resources.
     */
    public static AlertDialog createAlertMessage(Context context, int title, int message) {
        return createAlertMessage(context, context.getString(title), context.getString(message));
    }

    public static void showAlertMessage(Context context, String title, String message) {
        createAlertMessage(context, title, message).show();
    }

    /**
     * The title comes from a resource while the message is passed as text, such as a message built
     * at run time.
     */
    public static void showAlertMessage(Context context, int title, String message) {
        showAlertMessage(context, context.getString(title), message);
    }

    public static void showAlertMessage(Context context, int title, int message) {
        showAlertMessage(context, context.getString(title), context.getString(message));
    }

    /** An alert with the plain alert title. */
    public static void showAlertMessage(Context context, String message) {
        showAlertMessage(context, context.getString(R.string.title_alert), message);
    }

    /**
     * The message is resolved here, then passed to the one-argument String overload, which adds
     * the title_alert title.
     */
    public static void showAlertMessage(Context context, int message) {
        showAlertMessage(context, context.getString(message));
    }

    /** Asks to go on: onYes runs for Continue, Cancel only closes it. */
    public static void showConfirmDialog(Context context, int title, int message, DialogInterface.OnClickListener onYes) {
        // Builder.show() creates and displays the dialog in one step, so nothing is returned for
        // the caller to keep.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_continue, onYes)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showUserOfflineAlert(Context context) {
        showAlertMessage(context, R.string.title_not_available_offline, R.string.message_user_offline);
    }

    /**
     * Unlike showUserOfflineAlert, this returns the dialog without showing it.
     */
    public static AlertDialog offlineAlertEditUrl(Context context) {
        return createAlertMessage(context, R.string.title_not_available_offline, R.string.message_edit_url_offline);
    }

    /**
     * Confirms a submitted order: its number, the receipt email and the submit date; an
     * individual order is named as such.
     */
    public static void showOrderConfirmationDialog(Context context, String orderNumber, String email, long date, boolean individual) {
        // The date in milliseconds is formatted in the default locale's medium date style.
        String when = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date));
        // Either string takes three format arguments in this order: order number, email, formatted
        // date.
        int message = individual ? R.string.message_individual_order_confirmation : R.string.message_order_confirmation;
        showAlertMessage(context, context.getString(R.string.title_order_confirmation),
                context.getString(message, orderNumber, email, when));
    }
}
