/*
 * Packs an HTTP auth configuration and one processor-specific configuration into an Object array,
 * with the auth config first and the other second.
 */
package com.garmedor.android;

import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.model.net.ConsultantInfoProcessor;
import com.garmedor.android.model.net.SyncConfig;

public class Modules {

    public static Object[] consultantInfo(ConsultantInfoProcessor.SetupConfig pSetup, BaseHttpConfig authConfig) {
        return new Object[]{authConfig, pSetup};
    }

    public static Object[] showSyncProcessor(SyncConfig pConfig, BaseHttpConfig authConfig) {
        return new Object[]{authConfig, pConfig};
    }
}
