// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.config.SCRAConfiguration
// (a card reader device driver, not served): one element of ArrayOfSCRAConfiguration.
package com.syvivia.mobile.android.mtlib.config;

public class SCRAConfiguration {
}
