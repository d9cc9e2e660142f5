// Stand-in for the IDTech card reader library's com.idtechproducts.unimag.util.Log
// (a card reader device driver, not served): hands on to android.util.Log.
package com.idtechproducts.unimag.util;

public final class Log {

	private Log() {
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}
}
