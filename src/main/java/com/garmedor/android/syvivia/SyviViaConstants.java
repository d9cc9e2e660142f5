/*
 * Shared values: the configuration web-service address and the cache file name.
 */
package com.garmedor.android.syvivia;

public class SyviViaConstants {
    public static final String CONFIGWS_URL = "https://deviceconfig.magensa.net/service.asmx";
    public static final String CONFIG_FILE = "MTSCRADevConfig.cfg";
}
