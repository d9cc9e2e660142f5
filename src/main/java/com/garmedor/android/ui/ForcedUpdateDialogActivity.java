/*
 * Blocks the app behind an update prompt. Each onResume shows a non-cancelable alert if none is
 * held, using the MESSAGE intent extra or a default text. The Update button opens the store page,
 * and if no app can open it the prompt is shown again at once. Otherwise the field is cleared so
 * the prompt returns when the user comes back. onDestroy dismisses a dialog that is still showing.
 */
package com.garmedor.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

/**
 * Blocking Activity that launches a AlertDialog that cannot be canceled pending update from Google Play Store.
 */
public class ForcedUpdateDialogActivity extends Activity {
    /**
     * Intent extra key for the prompt text; a missing or blank value falls back to the default
     * update message.
     */
    public static final String MESSAGE = "message";

    public static final String TAG = ForcedUpdateDialogActivity.class.getName();
    private AlertDialog mDialog;

    private DialogInterface.OnClickListener forcedUpdateButtonOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // force update button takes user to Google Play Store page
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no installed app handles this market link, startActivity throws
            // ActivityNotFoundException.
            intent.setData(Uri.parse("market://details?id=com.garmedor.android"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open the store link; keep the update prompt on screen.
                showDialog();
                return;
            }

            // The button click has already dismissed the dialog, so clearing the field makes
            // onResume show the prompt again when the user returns.
            mDialog = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forced_update_dialog2);
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
        if (mDialog == null) {
            showDialog();
        }
    }

    protected void showDialog() {
        String message = getIntent().getStringExtra(MESSAGE);

        if (message == null || message.trim().isEmpty()) {
            message = getString(R.string.required_update_available);
        }

        // Not cancelable, so Back and outside touches leave the dialog open, and only the update
        // button closes it.
        mDialog = new AlertDialog.Builder(this).setMessage(message)
                                               .setCancelable(false)
                                               .setPositiveButton(R.string.button_update_now,
                                                                  forcedUpdateButtonOnClickListener)
                                               .setTitle(R.string.title_update_available).show();
    }

    // MONITORING
    @Override
    protected void onDestroy() {
        // A dialog still on screen is dismissed before destruction so its window is not leaked.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        InstrumentationCallbacks.onDestroyCalled(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InstrumentationCallbacks.onPauseCalled(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        InstrumentationCallbacks.onRestartCalled(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        InstrumentationCallbacks.onStartCalled(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InstrumentationCallbacks.onStopCalled(this);
    }
}
