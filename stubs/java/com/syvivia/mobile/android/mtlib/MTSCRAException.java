// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.MTSCRAException
// (a card reader device driver, not served).
package com.syvivia.mobile.android.mtlib;

public class MTSCRAException extends Exception {
	public MTSCRAException(String message) {
		super(message);
	}
}
