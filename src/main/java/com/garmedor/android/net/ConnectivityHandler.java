package com.garmedor.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.event.DeviceNetworkEvent;

import javax.inject.Inject;

/**
 * Registered by ShowListDashboardActivity, after its graph injected it, for connectivity changes: asks the device provider to check again whether the user
 * is online, which posts a DeviceNetworkEvent to the presenters.
 */
public class ConnectivityHandler extends BroadcastReceiver {

    @Inject DeviceProvider mDeviceProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        mDeviceProvider.requestDevice(new DeviceNetworkEvent.Request());
    }
}
