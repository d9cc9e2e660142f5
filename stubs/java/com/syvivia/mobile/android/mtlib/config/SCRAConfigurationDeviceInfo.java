// Stand-in for the card reader library's
// com.syvivia.mobile.android.mtlib.config.SCRAConfigurationDeviceInfo (a card reader device
// driver, not served): the device's numbered properties sent with a configuration request.
package com.syvivia.mobile.android.mtlib.config;

import java.util.HashMap;
import java.util.Map;

public class SCRAConfigurationDeviceInfo {

	private final Map<Integer, Object> mProperties = new HashMap<>();

	public void setProperty(int index, Object value) {
		mProperties.put(index, value);
	}
}
