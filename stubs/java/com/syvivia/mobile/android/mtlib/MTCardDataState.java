// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.MTCardDataState
// (a card reader device driver, not served).
package com.syvivia.mobile.android.mtlib;

public enum MTCardDataState {
	DataNotReady, DataReady, DataError
}
