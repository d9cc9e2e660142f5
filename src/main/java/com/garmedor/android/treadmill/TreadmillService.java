/*
 * IntentService doing the same dispatch as IntentTask on the service's worker thread:
 * onHandleIntent reads the Machines value under MACHINE_NAME, builds that Machine, runs work() and
 * broadcasts the returned intent with TREADMILL_ACTION to this package. treadMillIntent builds a
 * request addressed to this service and treadMillFilter builds the filter receivers register with.
 * IntentService handles queued intents one at a time.
 */
package com.garmedor.android.treadmill;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garmedor.android.treadmill.machine.InventoryMachine;
import com.garmedor.android.treadmill.machine.PasswordResetMachine;
import com.garmedor.android.treadmill.machine.WishlistAssociateMachine;
import com.garmedor.android.treadmill.machine.WishlistContentsMachine;
import com.garmedor.android.treadmill.machine.WishlistListMachine;
import com.garmedor.android.treadmill.machine.WishlistRemovalMachine;

import dagger.ObjectGraph;

public class TreadmillService extends IntentService {

    /**
     * Key used on both the request and the result broadcast, so receivers can tell which machine
     * answered.
     */
    public static final String MACHINE_NAME = "NAME";
    public static final String TREADMILL_ACTION = "TreadMillAction";

    public static IntentFilter treadMillFilter() {
        return new IntentFilter(TREADMILL_ACTION);
    }

    public static Intent treadMillIntent(Machines machine, Context context) {
        Intent intent = new Intent(context, TreadmillService.class);
        // The enum is stored as a Serializable extra, which getMachineType reads back with a cast.
        intent.putExtra(MACHINE_NAME, machine);
        return intent;
    }

    public TreadmillService() {
        // Name given to the IntentService worker thread.
        super("Treadmill");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Machine machine = getMachine(intent);
        Intent intent1 = machine.work();
        intent1.setAction(TREADMILL_ACTION);
        intent1.putExtra(MACHINE_NAME, getMachineType(intent));
        intent1.setPackage(getPackageName());
        sendBroadcast(intent1);
    }

    private Machines getMachineType(Intent intent) {
        Object machineItem = intent.getExtras().get(MACHINE_NAME);
        if (machineItem == null) {
            throw new IllegalStateException("No Machine set");
        } else {
            return (Machines) machineItem;
        }
    }

    private Machine getMachine(Intent intent) {
        Machines machine = getMachineType(intent);
        Machine result;

        switch (machine) {
            case WishlistContents:
                // Machines built through Dagger get the application context, while PasswordReset
                // is given the service itself.
                result = ObjectGraph.create(WishlistContentsMachine.modules(getApplicationContext(), intent)).get(WishlistContentsMachine.class);
                break;
            case PasswordReset:
                result = PasswordResetMachine.create(intent, this);
                break;
            case WishlistList:
                result = ObjectGraph.create(WishlistListMachine.modules(getApplicationContext(), intent)).get(WishlistListMachine.class);
                break;
            case WishlistAssociation:
                result = ObjectGraph.create(WishlistAssociateMachine.modules(getApplicationContext(), intent)).get(WishlistAssociateMachine.class);
                break;
            case WishlistRemoval:
                result = ObjectGraph.create(WishlistRemovalMachine.modules(getApplicationContext(), intent)).get(WishlistRemovalMachine.class);
                break;
            case InventoryFetch:
                result = ObjectGraph.create(InventoryMachine.modules(getApplicationContext())).get(InventoryMachine.class);
                break;
            default:
                throw new IllegalStateException("Machine not handled " + machine);
        }
        return result;
    }

    /**
     * Each constant needs a case in getMachine, or requests for it throw IllegalStateException.
     */
    public enum Machines {
        WishlistContents,
        PasswordReset,
        WishlistList,
        WishlistAssociation,
        WishlistRemoval,
        InventoryFetch
    }
}
