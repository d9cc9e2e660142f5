/*
 * Fetches and stores host plan data, then refreshes shipping values, as an IntentService, so each
 * intent runs in turn on a worker thread. Nothing happens during maintenance or while offline. The
 * stored hash is sent to HostPlanWeb. A payload that is not current replaces all stored plans
 * through processPayload, while a null or current payload leaves them in place. The shipping
 * update runs on every online pass, whatever the payload was.
 */
package com.garmedor.android.net.hostplanservices;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melnetro.utils.MiscUtils;
import com.garmedor.android.datasource.hostplan.HostPlanDataSource;
import com.garmedor.android.model.entity.hostPlan.HostPlan;
import com.garmedor.android.model.entity.hostPlan.HostPlanPayload;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.net.ShippingWebServices;

import java.util.List;

public class HostPlanService extends IntentService {
    public static final String TAG = HostPlanService.class.toString();

    public HostPlanService() {
        super("HostPlanService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(!MaintenanceServices.get(getBaseContext()).isMaintenanceActive()) {
            long t0 = System.currentTimeMillis();

            Context applicationContext = getApplicationContext();

            if(!MiscUtils.isOnline(applicationContext)) {
                Log.d(TAG, "Not online. Host Plan Service does nothing.");
            }
            else {
                HostPlanDataSource hostPlanDataSource = getDataSource(applicationContext);
                Log.d(TAG, "calling onHandleIntent inside the host plan service");
                String hash = hostPlanDataSource.getHostPlanDataHash();

                // Blocks on the network; the stored hash is sent so the payload can come back
                // marked current and skip saving.
                HostPlanPayload payload = HostPlanWeb.getHostPlanData(hash);
                
                if(payload != null && !payload.isCurrent()) {
                    processPayload(payload, hostPlanDataSource);
                }
                else if(payload == null) {
                    Log.e(TAG, "Host Plan data payload was null! This is most likely problematic.");
                }
                else if(payload.isCurrent()) {
                    Log.d(TAG, "Host Plan data payload is current. Service ran, but saved no new data.");
                }

                // Runs even when the host plan fetch returned null or was current, so shipping
                // values refresh on each online run.
                ShippingWebServices.updateShippingValues(getContentResolver());
                
                // The logged time covers both the host plan request and the shipping request.
                long t1 = System.currentTimeMillis();
                String took = String.valueOf(t1-t0);
                Log.d(TAG, "Host Plan Service complete: " + took + "ms");
            }
        }
    }

    private HostPlanDataSource getDataSource(Context context) {
        return new HostPlanDataSource(context.getContentResolver());
    }

    /**
     * Clears stored data, saves the plans, then saves the new hash only if every plan was saved. A
     * save result of zero or less is logged, and the remaining plans are still saved.
     */
    private void processPayload(HostPlanPayload payload, HostPlanDataSource hostPlanDataSource) {
        // The reset comes first, so the previously stored plans are gone even if every later save
        // fails.
        hostPlanDataSource.resetDatabase();
        boolean allSaved = true;
        List<HostPlan> planList = payload.getData();
        for(HostPlan plan : planList){
            long result = hostPlanDataSource.saveHostPlan(plan);
            // For example, with five plans where one save returns 0, four plans are still stored
            // but allSaved becomes false.
            if(result <= 0) {
                Log.e(TAG, "There was an error saving hostplan: " + plan.getUid());
                allSaved = false;
            }
        }
        // Keeping the old hash after a partial save means the next run does not send a hash that
        // matches incomplete data.
        if(allSaved) {
            hostPlanDataSource.setHostPlanDataHash(payload.getHash());
        }

    }
}
