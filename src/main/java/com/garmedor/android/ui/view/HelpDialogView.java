/*
 * Builds the password-help dialog from options the presenter adds, then runs the option the user
 * picks. addCallSupport and addPasswordReset must be called before display. The dialog lists
 * options in the order they were added, and the tapped position indexes that same list, so each
 * label lines up with its action.
 */
package com.garmedor.android.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.FrontDoorLoginPresenter;
import com.garmedor.android.ui.screen.PasswordResetScreen;

import flow.Flow;

import java.util.ArrayList;
import java.util.List;

/**
 * View to create the Options dialog
 */
public class HelpDialogView implements FrontDoorLoginPresenter.HelpView {
    private enum Options {
        CALL_TECH_SUPPORT,
        RESET_PASSWORD
    }

    private Context context;
    /**
     * The order of adds sets both the dialog order and the index used by action; a repeated add
     * shows the option twice.
     */
    private List<Options> options;

    /**
     * Passed to the reset screen; only addPasswordReset sets it, so it stays null if that was
     * never called.
     */
    private String email;

    public HelpDialogView(Context c) {
        context = c;
        options = new ArrayList<>();
    }

    @Override
    public void display() {
        List<String> list = new ArrayList<>();
        for (Options o : options) {
            list.add(getString(o));
        }

        // With no options added, items is empty and the dialog offers nothing to pick.
        CharSequence[] items = list.toArray(new CharSequence[list.size()]);

        new AlertDialog.Builder(context).setTitle(R.string.title_password_help).setItems(items, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        action(i);
                    }
                }).show();
    }

    @Override
    public void addCallSupport() {
        options.add(Options.CALL_TECH_SUPPORT);
    }

    @Override
    public void addPasswordReset(String e) {
        email = e;
        options.add(Options.RESET_PASSWORD);
    }

    private String getString(Options o) {
        switch (o) {
            case CALL_TECH_SUPPORT:
                return context.getString(R.string.label_contact_support);
            case RESET_PASSWORD:
            // RESET_PASSWORD shares the default branch, so any option without its own case gets
            // the reset label.
            default:
                return context.getString(R.string.label_reset_password);

        }
    }

    public void action(int index) {
        // The index is the tapped item's position, which matches options as long as the list is
        // not changed after display.
        switch (options.get(index)) {
            case CALL_TECH_SUPPORT:
                Intent sintent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                sintent.setData(Uri.parse("tel:5555550100"));
                context.startActivity(sintent);
                AnalyticsManager.event(AnalyticsReference.CATEGORY_AUTH, AnalyticsReference.CALL_TECH_SUPPORT);
                break;
            case RESET_PASSWORD:
                // Moves the context's Flow to the reset screen, passing along the stored email.
                Flow.get(context).set(new PasswordResetScreen(email));
                break;

        }
    }
}
