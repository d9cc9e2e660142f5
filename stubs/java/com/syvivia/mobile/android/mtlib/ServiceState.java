// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.ServiceState
// (a card reader device driver, not served).
package com.syvivia.mobile.android.mtlib;

public enum ServiceState {
	Disconnected, Connecting, Connected, Disconnecting
}
