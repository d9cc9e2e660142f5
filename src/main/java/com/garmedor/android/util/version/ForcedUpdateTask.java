/*
 * Background task that launches ForcedUpdateDialogActivity with the message extra of the intent it
 * was given. It falls back to a default string resource when that extra is null or blank. A static
 * flag shared by all instances lets only the first executed task start the activity.
 */
package com.garmedor.android.util.version;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.garmedor.android.R;
import com.garmedor.android.ui.ForcedUpdateDialogActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class ForcedUpdateTask extends AsyncTask<Void, Void, Boolean> {

    public static final String MESSAGE = "message";
    public static final String TAG = ForcedUpdateJobService.class.getName();
    private static final AtomicBoolean isForcing = new AtomicBoolean(false);

    /**
     * Protected so that a subclass can re-queue this intent when the task is cancelled.
     */
    protected Intent intent;
    private Context context;

    ForcedUpdateTask(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(final Void... voids) {
        if (!isForcing.get()) {

            isForcing.set(true);

            String message = intent.getStringExtra(MESSAGE);
            if (message == null || message.trim().isEmpty()) {
                final String displayedMessage = context.getString(R.string.required_update_available);
                message = displayedMessage;
            }
            final Intent intent = new Intent(context, ForcedUpdateDialogActivity.class);
            intent.putExtra(MESSAGE, message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // Returns true whether or not the activity was started.
        return true;
    }
}
