package com.garmedor.android.ui.delegate;

import android.content.Intent;

import com.garmedor.android.logic.editShowUrl.RemoteSave;
import com.garmedor.android.ui.ContextWrapper;

/**
 * Sends the changed url to a rest service. Call save() to send the url to save.
 */
public class ServiceRemoteSave implements RemoteSave {

    private String showUid;

    private ContextWrapper context;

    public ServiceRemoteSave(ContextWrapper contextWrapper, String uid) {
        showUid = uid;
        context = contextWrapper;
    }

    @Override
    public void save(String prefix, String url) {
        // The wrapper supplies a fresh intent, and only the extras are filled here.
        Intent intent = context.getIntent();
        intent.putExtra("ShowUrl", url);
        intent.putExtra("showUid", showUid);
        intent.putExtra("prefix", prefix);
        // The wrapper sets RestService as the target and this string as the action.
        context.startRestService("com.garmedor.android.SaveShowUrl", intent);
    }

}
