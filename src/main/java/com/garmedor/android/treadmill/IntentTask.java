/*
 * Runs one queued treadmill request off the main thread: doInBackground reads the machine value
 * stored under "NAME" in the intent, builds the matching Machine, mostly through a Dagger object
 * graph, calls its work(), and broadcasts the returned intent with the "TreadMillAction" action to
 * this app's package. Receivers pick out their result by the same "NAME" extra. The task returns
 * true once the broadcast is sent, and a missing or unhandled machine throws IllegalStateException
 * instead.
 */
package com.garmedor.android.treadmill;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.scheduler.TreadmillScheduler;
import com.garmedor.android.treadmill.machine.InventoryMachine;
import com.garmedor.android.treadmill.machine.PasswordResetMachine;
import com.garmedor.android.treadmill.machine.WishlistAssociateMachine;
import com.garmedor.android.treadmill.machine.WishlistContentsMachine;
import com.garmedor.android.treadmill.machine.WishlistListMachine;
import com.garmedor.android.treadmill.machine.WishlistRemovalMachine;

import dagger.ObjectGraph;

public class IntentTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Protected so subclasses, such as the job service's anonymous task, can put the request back
     * on the queue when cancelled.
     */
    protected Intent intent;
    private Context cntxt;

    IntentTask(Intent intent, Context context) {
        this.intent = intent;
        cntxt = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Log.i(TreadmillJobService.TAG, "Running Intent");
        Machine machine = getMachine(intent, cntxt);
        Intent intent1 = machine.work();
        intent1.setAction("TreadMillAction");
        // The request's machine is copied onto the result so TreadmillReceiver can match it
        // against its own machine.
        intent1.putExtra("NAME", getMachineType(intent));
        // Limiting the broadcast to this package keeps other apps from receiving the result.
        intent1.setPackage(cntxt.getPackageName());
        cntxt.sendBroadcast(intent1);
        return true;
    }

    private static TreadmillScheduler.Machines getMachineType(Intent intent) {
        Object machineItem = intent.getExtras().get("NAME");
        if (machineItem == null) {
            throw new IllegalStateException("No Machine set");
        } else {
            return (TreadmillScheduler.Machines) machineItem;
        }
    }

    private static Machine getMachine(Intent intent, Context context) {
        TreadmillScheduler.Machines machine = getMachineType(intent);
        Machine result;

        // PasswordReset is built by its own factory; InventoryFetch's modules take only the
        // context, while the others also receive the request intent.
        switch (machine) {
            case WishlistContents:
                result = ObjectGraph.create(WishlistContentsMachine.modules(context, intent)).get(WishlistContentsMachine.class);
                break;
            case PasswordReset:
                result = PasswordResetMachine.create(intent, context);
                break;
            case WishlistList:
                result = ObjectGraph.create(WishlistListMachine.modules(context, intent)).get(WishlistListMachine.class);
                break;
            case WishlistAssociation:
                result = ObjectGraph.create(WishlistAssociateMachine.modules(context, intent)).get(WishlistAssociateMachine.class);
                break;
            case WishlistRemoval:
                result = ObjectGraph.create(WishlistRemovalMachine.modules(context, intent)).get(WishlistRemovalMachine.class);
                break;
            case InventoryFetch:
                result = ObjectGraph.create(InventoryMachine.modules(context)).get(InventoryMachine.class);
                break;
            // Any machine value without a case above ends here.
            default:
                throw new IllegalStateException("Machine not handled " + machine);
        }
        return result;
    }
}
