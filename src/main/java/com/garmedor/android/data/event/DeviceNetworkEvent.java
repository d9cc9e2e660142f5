/*
 * Signals whether the device is connected; the nested Request is also a DeviceProvider.DeviceEvent
 * but carries no connection state.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.DeviceProvider;

public class DeviceNetworkEvent extends DeviceProvider.DeviceEvent
{
    public DeviceNetworkEvent(boolean pIsConnected)
    {
        isConnected = pIsConnected;
    }

    public static class Request extends DeviceProvider.DeviceEvent
    {
    }

    public boolean isConnected = false;
}
