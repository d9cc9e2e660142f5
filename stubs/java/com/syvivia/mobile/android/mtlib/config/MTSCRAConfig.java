// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.config.MTSCRAConfig
// (a card reader device driver, not served). The reader's configuration web service is not
// reachable here, and its XML is not read: each call fails with MTSCRAException, so the app keeps
// its own fallback (no cached file; the model-based manual settings).
package com.syvivia.mobile.android.mtlib.config;

import com.syvivia.mobile.android.mtlib.MTSCRAException;

public class MTSCRAConfig {

	private final String mVersion;

	public MTSCRAConfig(String version) {
		mVersion = version;
	}

	public String getConfigurationXML(String username, String password, int readerType,
			SCRAConfigurationDeviceInfo deviceInfo, String url, int timeoutMs) throws MTSCRAException {
		throw new MTSCRAException("reader configuration service " + mVersion + " not available");
	}

	public ProcessMessageResponse getConfigurationResponse(String xml) throws MTSCRAException {
		throw new MTSCRAException("reader configuration XML not supported");
	}

	public String getConfigurationParams(String model, ProcessMessageResponse response) throws MTSCRAException {
		throw new MTSCRAException("reader configuration XML not supported");
	}
}
