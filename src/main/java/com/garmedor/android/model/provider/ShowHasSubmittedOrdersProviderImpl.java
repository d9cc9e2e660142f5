/*
 * Checks in the background whether a show has submitted orders and reports the answer to the
 * registered presenter. checkShow runs an OrderScanLoader off the main thread and passes the
 * Boolean to the presenter back on the main thread. register and unregister set the single
 * presenter field that the task reads when it finishes.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.garmedor.android.data.ShowHasSubmittedOrdersProvider;
import com.garmedor.android.logic.ShowListPresenter;
import com.garmedor.android.model.provider.callback.OrderScanLoader;

import javax.inject.Inject;

public class ShowHasSubmittedOrdersProviderImpl implements ShowHasSubmittedOrdersProvider {

    protected Context mContext;
    protected ShowListPresenter mPresenter;

    @Inject
    ShowHasSubmittedOrdersProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public void register(ShowListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unregister(ShowListPresenter presenter) {
        // The field is cleared only if it holds the same instance that is unregistering, so a
        // stale presenter cannot drop a newer one.
        if (mPresenter == presenter) {
            mPresenter = null;
        }
    }

    @Override
    public void checkShow(final long showId) {
        new AsyncTask<Long, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Long... id) {
                OrderScanLoader loader = new OrderScanLoader(mContext, id[0]);
                return loader.loadInBackground();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The presenter is read when the task finishes, not when it starts, so a result
                // that arrives after unregister is dropped.
                if (mPresenter != null) {
                    mPresenter.onSubmittedOrdersCheck(showId, result);
                }
            }
        }.execute(showId);
    }
}
