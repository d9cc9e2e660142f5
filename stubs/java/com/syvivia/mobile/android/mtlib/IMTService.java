// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.IMTService
// (a card reader device driver, not served): the link to the reader. It reports to the handler
// given to initialize: 0 service state, 1 EMV data, 2 response, 3 card data, 4 device error.
package com.syvivia.mobile.android.mtlib;

import android.os.Handler;

interface IMTService {
	void setConfiguration(String configuration);

	void initialize(Handler handler);

	void connect();

	void disconnect();

	void sendData(byte[] data);
}
