// Stand-in for the card reader library's
// com.syvivia.mobile.android.mtlib.config.ProcessMessageResponse (a card reader device driver,
// not served): the configuration service's answer, never made here (see MTSCRAConfig).
package com.syvivia.mobile.android.mtlib.config;

public class ProcessMessageResponse {
	public int getPropertyCount() {
		return 0;
	}
}
