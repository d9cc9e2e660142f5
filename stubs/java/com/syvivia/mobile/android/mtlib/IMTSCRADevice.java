// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.IMTSCRADevice
// (a card reader device driver, not served): the reader as MtScraDevice implements it.
package com.syvivia.mobile.android.mtlib;

import android.os.Handler;

interface IMTSCRADevice {
	boolean initialize(Handler eventHandler, IMTService service, ScraDataFormat dataFormat, int threshold);

	void setConfiguration(String configuration);

	boolean open();

	void close();

	boolean sendCommand(byte[] command);
}
