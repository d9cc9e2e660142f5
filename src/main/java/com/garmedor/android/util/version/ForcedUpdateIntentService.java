/*
 * Turns an incoming intent into a launch of ForcedUpdateDialogActivity, passing along the intent's
 * message extra. When that extra is null or blank, a default string resource is used instead. A
 * static flag lets only the first handled intent launch the dialog, and nothing here clears it.
 */
package com.garmedor.android.util.version;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.garmedor.android.R;
import com.garmedor.android.ui.ForcedUpdateDialogActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class ForcedUpdateIntentService extends IntentService {

    public static final String MESSAGE = "message";
    public static final String TAG = ForcedUpdateIntentService.class.getName();
    private static final AtomicBoolean isForcing = new AtomicBoolean(false);

    public ForcedUpdateIntentService() {
        super(ForcedUpdateIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(final Intent i) {
        if (!isForcing.get()) {
            isForcing.set(true);

            final Context context = getApplicationContext();
            String message = i.getStringExtra(MESSAGE);
            if (message == null || message.trim().isEmpty()) {
                final String displayedMessage = getString(R.string.required_update_available);
                message = displayedMessage;
            }
            final Intent intent = new Intent(context, ForcedUpdateDialogActivity.class);
            intent.putExtra(MESSAGE, message);
            // This flag is required because the activity is started from the application Context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
