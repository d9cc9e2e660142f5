/*
 * Answers device requests by running background work and posting results on the Otto bus.
 * requestDevice picks the work from the request's exact class: a network request checks
 * connectivity, and an app-info request reads the package version. App info also goes directly to
 * the registered presenter. Both tasks post from onPostExecute, so bus events arrive on the main
 * thread after the background step finishes.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.event.AppInfo;
import com.garmedor.android.data.event.DeviceNetworkEvent;
import com.garmedor.android.logic.FrontDoorLoginPresenter;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AndroidDeviceProvider implements DeviceProvider {

    protected Context mContext;
    protected Bus mEventBus;
    /**
     * Set by register and cleared by unregister; only the app-info task reads it, and only when
     * that task finishes.
     */
    protected FrontDoorLoginPresenter presenter;

    @Inject
    AndroidDeviceProvider(Context pContext, Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public <T extends DeviceEvent> void requestDevice(T pEvent) {
        // Exact class comparison: subclasses and any other event types fall through both branches
        // and are ignored.
        if (pEvent.getClass().equals(DeviceNetworkEvent.Request.class)) {
            checkOnline();
        } else if (pEvent.getClass().equals(AppInfo.Request.class)) {
            pullAppInfo();
        }
    }

    @Override
    public void register(FrontDoorLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void unregister(FrontDoorLoginPresenter presenter) {
        this.presenter = null;
    }

    //TODO Why not just dagger inject the connectivity manager.
    public void checkOnline() {
        // The subclass adds only the posting step; the online check itself runs in the base task's
        // doInBackground.
        new NetworkRequestAsync(mContext) {
            @Override
            protected void onPostExecute(DeviceNetworkEvent deviceNetworkEvent) {
                super.onPostExecute(deviceNetworkEvent);
                mEventBus.post(deviceNetworkEvent);
            }
        }.execute((Void) null);
    }

    //TODO this is an Occasional call may want to make it a provides in TPCApplicatin modules
    //TODO string symbols here need constants file or reference resource
    //TODO if we could make this a singleton we wouldn't need to keep and extra ref for presenter.
    protected void pullAppInfo() {
        new AsyncTask<Void, Void, AppInfo>() {

            @Override
            protected AppInfo doInBackground(Void... params) {
                String aVersion;
                String aEnviroment;
                String aGitVersion;
                AppInfo info;
                try {
                    String aPackage = mContext.getPackageName();
                    aVersion = mContext.getPackageManager().getPackageInfo(aPackage, 0).versionName;
                    aGitVersion = "3ab469da";
                    aEnviroment = "prod";
                    info = new AppInfo(aVersion, aGitVersion, aEnviroment);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    info = null;
                }
                return info;
            }

            @Override
            protected void onPostExecute(AppInfo pAppInfo) {
                super.onPostExecute(pAppInfo);
                // Posts on the bus first and then notifies the presenter, if one is registered at
                // completion time.
                if (pAppInfo != null) {
                    mEventBus.post(pAppInfo);
                    if (presenter != null) {
                        presenter.onAppInfo(pAppInfo);
                    }
                }
            }
        }.execute((Void) null);
    }

    /**
     * Runs Utils.isUserOnline off the main thread and wraps the answer in a DeviceNetworkEvent.
     * The caller's subclass decides what happens with that event.
     */
    protected static class NetworkRequestAsync extends AsyncTask<Void, Void, DeviceNetworkEvent> {

        protected Context mContext;

        protected NetworkRequestAsync(Context pContext) {
            mContext = pContext;
        }


        @Override
        protected DeviceNetworkEvent doInBackground(Void... params) {
            boolean isUserOnline = Utils.isUserOnline(mContext);
            DeviceNetworkEvent aEvent = new DeviceNetworkEvent(isUserOnline);
            return aEvent;
        }
    }
}
