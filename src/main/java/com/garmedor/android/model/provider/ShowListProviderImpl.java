/*
 * Loads the show list for a presenter and asks a background service to delete shows. register
 * wires the presenter into the loader callback and starts listening for delete broadcasts, and
 * unregister undoes both, so the two calls come in pairs. getShowList starts or reuses the
 * show-list loader, and request sends a delete command to RestService.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.data.ShowListProvider;
import com.garmedor.android.data.event.show.DeleteShow;
import com.garmedor.android.logic.ShowListPresenter;
import com.garmedor.android.model.DeleteReceiver;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.provider.callback.ShowListCallback;

import javax.inject.Inject;

public class ShowListProviderImpl implements ShowListProvider {

    protected Context mContext;
    protected ShowListCallback mCallback;
    protected LoaderManager mManager;
    protected DeleteReceiver mDeleteReceiver;

    @Inject
    ShowListProviderImpl(Context context, ShowListCallback callback, LoaderManager manager, DeleteReceiver deleteReceiver) {
        mContext = context;
        mCallback = callback;
        mManager = manager;
        mDeleteReceiver = deleteReceiver;
    }

    @Override
    public void register(ShowListPresenter presenter) {
        mCallback.setPresenter(presenter);
        mContext.registerReceiver(mDeleteReceiver, new IntentFilter("com.garmedor.android.delete"));
    }

    @Override
    public void unregister(ShowListPresenter presenter) {
        // The presenter is cleared whatever instance is passed in, unlike
        // ShowHasSubmittedOrdersProviderImpl, which compares instances first.
        mCallback.setPresenter(null);
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // this call needs a matching earlier register.
        mContext.unregisterReceiver(mDeleteReceiver);
    }

    @Override
    public void getShowList() {
        // initLoader reuses an existing loader with the same id and does not restart it. The enum
        // ordinal serves as the loader id.
        mManager.initLoader(LoaderID.ShowList.ordinal(), null, mCallback);
    }

    @Override
    public void request(DeleteShow.Request delete) {
        // The action string selects the delete handling in RestService, and the show id travels in
        // the showId extra.
        Intent service = new Intent(mContext, RestService.class);
        service.setAction("com.garmedor.android.ShowDeleteProcessor");
        service.putExtra("showId", delete.getId());
        mContext.startService(service);
    }

}
