/*
 * Passes a caller-built login Intent to the app scheduler. The intent's extra keys are logged, the
 * intent joins ServiceData's login queue, and GarmeDorScheduler.requestLogin is called.
 * get(Context) creates the instance through a new ObjectGraph over SchedulerModule.
 */
package com.garmedor.android.scheduler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;
import com.garmedor.android.util.ExtrasUtil;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class LoginScheduler {
    private static final String TAG = LoginScheduler.class.getSimpleName();

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;
    private ExtrasUtil extrasUtil;

    @Inject
    LoginScheduler(GarmeDorScheduler scheduler, ServiceData serviceData, ExtrasUtil extrasUtil) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
        this.extrasUtil = extrasUtil;
    }

    public static LoginScheduler get(Context context) {
        ObjectGraph graph = ObjectGraph.create(new GarmeDorScheduler.SchedulerModule(context));
        return graph.get(LoginScheduler.class);
    }

    public void getLogin(Intent pIntent) {
        if(pIntent.getExtras() != null) {
            // Only the key set is written to the log, so the extra values are not logged.
            Log.i(TAG, "GetLogin " + pIntent.getExtras().keySet());
        }

        // The intent is queued before requestLogin so that it is waiting when the request is made.
        serviceData.getLoginQueue().add(pIntent);
        scheduler.requestLogin();
    }
}
