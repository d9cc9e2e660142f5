package com.garmedor.android.scheduler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

/**
 * Queues treadmill machine intents on ServiceData and asks the scheduler to run
 * TreadmillJobService. Each intent names its machine in the NAME extra; the machine's result comes
 * back as a TREADMILL_ACTION broadcast carrying the same NAME.
 */
public class TreadmillScheduler {
    private static final String TAG = TreadmillScheduler.class.getSimpleName();

    /** The action IntentTask broadcasts a machine's result with. */
    public static final String TREADMILL_ACTION = "TreadMillAction";
    public static final String EXTRA_NAME = "NAME";

    public enum Machines {
        WishlistContents,
        WishlistList,
        WishlistAssociation,
        WishlistRemoval,
        InventoryFetch,
        PasswordReset
    }

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;

    TreadmillScheduler(GarmeDorScheduler scheduler, ServiceData serviceData) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
    }

    public static TreadmillScheduler get(Context context) {
        return new TreadmillScheduler(GarmeDorScheduler.get(context), GarmeDorApplication.getInstance().getServiceData());
    }

    public static IntentFilter treadMillFilter() {
        return new IntentFilter(TREADMILL_ACTION);
    }

    public static Intent treadMillIntent(Machines machine, Context context) {
        return new Intent().setPackage(context.getPackageName()).putExtra(EXTRA_NAME, machine);
    }

    public void treadmillMachine(Intent pIntent) {
        Log.i(TAG, "Treadmill " + pIntent.getSerializableExtra(EXTRA_NAME));
        serviceData.getTreadmill().add(pIntent);
        scheduler.scheduleTreadmill();
    }
}
