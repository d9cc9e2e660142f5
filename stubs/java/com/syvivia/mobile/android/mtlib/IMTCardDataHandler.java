// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.IMTCardDataHandler
// (a card reader device driver, not served): collects the card data bytes a swipe delivers.
package com.syvivia.mobile.android.mtlib;

interface IMTCardDataHandler {
	void clearData();

	void setConfiguration(String configuration);

	void setDataThreshold(int nBytes);

	boolean isDataReady();

	void setData(byte[] data);

	void handleData(byte[] data);
}
