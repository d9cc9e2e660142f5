// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.MTConnectionState
// (a card reader device driver, not served).
package com.syvivia.mobile.android.mtlib;

public enum MTConnectionState {
	Disconnected, Connecting, Error, Connected, Disconnecting
}
