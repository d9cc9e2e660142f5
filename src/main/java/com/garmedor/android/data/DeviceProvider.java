/*
 * Contract in which a FrontDoorLoginPresenter registers, requests device data with a DeviceEvent
 * subtype, then unregisters.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.FrontDoorLoginPresenter;

public interface DeviceProvider {
    /**
     * Empty base type that bounds what requestDevice accepts.
     */
    class DeviceEvent {

    }

	public interface DeviceUpdate {
	}

	void register(FrontDoorLoginPresenter frontDoorLoginPresenter);

	void unregister(FrontDoorLoginPresenter frontDoorLoginPresenter);
	<T extends DeviceEvent> void requestDevice(T pRequest);


}
