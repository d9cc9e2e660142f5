// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.ScraDataFormat
// (a card reader device driver, not served).
package com.syvivia.mobile.android.mtlib;

public enum ScraDataFormat {
	SCRA_ASC, SCRA_HID, SCRA_TLV
}
