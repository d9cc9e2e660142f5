// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.config.ConfigParam
// (a card reader device driver, not served): one element of ArrayOfConfigParam.
package com.syvivia.mobile.android.mtlib.config;

public class ConfigParam {
}
