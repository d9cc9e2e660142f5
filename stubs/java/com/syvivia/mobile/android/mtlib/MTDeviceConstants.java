// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.MTDeviceConstants
// (a card reader device driver, not served). The USB ids and command bytes are placeholders:
// no reader is attached here.
package com.syvivia.mobile.android.mtlib;

final class MTDeviceConstants {
	static final long BATTERY_LEVEL_NA = -1;
	static final long BATTERY_LEVEL_MAX = 100;
	static final long SWIPE_COUNT_NA = -1;

	static final int VID_SYVIVIA = 0x0801;
	static final int PID_DYNAMAX = 0x0003;
	static final int PID_EDYNAMO = 0x0004;
	static final int[] PID_SCRA = {0x0001, 0x0002, PID_DYNAMAX, PID_EDYNAMO};

	static final byte[] SCRA_DEVICE_COMMAND_GET_FIRMWARE_ID = {0x00, 0x01, 0x00};
	static final byte[] SCRA_DEVICE_COMMAND_GET_DEVICE_SN = {0x00, 0x01, 0x03};

	private MTDeviceConstants() {
	}
}
