package com.garmedor.android.ui.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garmedor.android.logic.ShowUrlPresenter;
import com.garmedor.android.logic.editShowUrl.RemoteSave;

/**
 * Hears the result of a show URL save (the SAVE_SHOW_URL broadcast of SaveShowUrlProcessor) and
 * hands it to the presenter. It listens only between register and unregister.
 */
public class ShowSaveReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.garmedor.SAVE_SHOW_URL";

    private final Context context;
    private ShowUrlPresenter presenter;
    private boolean registered;

    private ShowSaveReceiver(Context context) {
        this.context = context;
    }

    /** Makes a receiver for the context and starts listening. */
    public static ShowSaveReceiver register(Context context) {
        ShowSaveReceiver receiver = new ShowSaveReceiver(context);
        receiver.register();
        return receiver;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ACTION));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    public void setPresenter(ShowUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (presenter != null) {
            presenter.onSaveResult((RemoteSave.Result) intent.getSerializableExtra("result"),
                    intent.getStringExtra("ShowUrl"));
        }
    }
}
