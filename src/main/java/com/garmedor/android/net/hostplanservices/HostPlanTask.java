/*
 * Performs the host-plan download and shipping refresh as an AsyncTask, with the same steps as
 * HostPlanService but returning a result. doInBackground skips all work during maintenance or
 * while offline. Otherwise it sends the stored hash to HostPlanWeb, replaces stored plans when the
 * payload is not current, and then calls the shipping update. The Boolean it returns is true only
 * when that online pass ran, and HostPlanJobService uses it to decide whether to schedule another
 * job.
 */
package com.garmedor.android.net.hostplanservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.melnetro.utils.MiscUtils;
import com.garmedor.android.datasource.hostplan.HostPlanDataSource;
import com.garmedor.android.model.entity.hostPlan.HostPlan;
import com.garmedor.android.model.entity.hostPlan.HostPlanPayload;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.net.ShippingWebServices;

import java.util.List;

public class HostPlanTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * The tag is taken from HostPlanJobService, so log lines from this task appear under that
     * class name.
     */
    public static final String TAG = HostPlanJobService.class.toString();

    private Context context;
    /**
     * Held only so a subclass can requeue it; doInBackground never reads it.
     */
    protected Intent intent;

    HostPlanTask(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean save = false;
        if (!MaintenanceServices.get(context).isMaintenanceActive()) {
            long t0 = System.currentTimeMillis();

            if (!MiscUtils.isOnline(context)) {
                Log.d(TAG, "Not online. Host Plan Service does nothing.");
            } else {
                HostPlanDataSource hostPlanDataSource = getDataSource(context);
                Log.d(TAG, "calling onHandleIntent inside the host plan service");
                String hash = hostPlanDataSource.getHostPlanDataHash();

                HostPlanPayload payload = HostPlanWeb.getHostPlanData(hash);

                if (payload != null && !payload.isCurrent()) {
                    processPayload(payload, hostPlanDataSource);
                } else if (payload == null) {
                    Log.e(TAG, "Host Plan data payload was null! This is most likely problematic.");
                } else if (payload.isCurrent()) {
                    Log.d(TAG, "Host Plan data payload is current. Service ran, but saved no new data.");
                }

                ShippingWebServices.updateShippingValues(context.getContentResolver());

                long t1 = System.currentTimeMillis();
                String took = String.valueOf(t1 - t0);
                Log.d(TAG, "Host Plan Service complete: " + took + "ms");
                save = true;
            }
        }
        // True means the network pass ran, even if the payload was null or a plan failed to save.
        return save;
    }

    private HostPlanDataSource getDataSource(Context context) {
        return new HostPlanDataSource(context.getContentResolver());
    }

    /**
     * Clears stored data, saves the plans, and saves the new hash only once every plan saved. A save
     * result of zero or less is logged, and the remaining plans are still saved.
     */
    private void processPayload(HostPlanPayload payload, HostPlanDataSource hostPlanDataSource) {
        // The reset comes first, so stored plans are cleared even when later saves fail.
        hostPlanDataSource.resetDatabase();
        boolean allSaved = true;
        List<HostPlan> planList = payload.getData();
        for (HostPlan plan : planList) {
            long result = hostPlanDataSource.saveHostPlan(plan);
            if (result <= 0) {
                Log.e(TAG, "There was an error saving hostplan: " + plan.getUid());
                allSaved = false;
            }
        }
        // With five plans and one save returning 0, four plans remain stored but the old hash is
        // kept, so the next run does not send a hash matching incomplete data.
        if (allSaved) {
            hostPlanDataSource.setHostPlanDataHash(payload.getHash());
        }

    }
}
