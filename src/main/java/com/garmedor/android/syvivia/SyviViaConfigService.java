/*
 * Downloads the reader configuration XML on an IntentService worker thread and saves it to the
 * cache-directory file that TPCSyviVia later reads. If the file already exists, the intent does
 * nothing, so the cached copy is reused until it is removed.
 */
package com.garmedor.android.syvivia;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.syvivia.mobile.android.mtlib.MTSCRAException;
import com.syvivia.mobile.android.mtlib.config.MTSCRAConfig;
import com.syvivia.mobile.android.mtlib.config.SCRAConfigurationDeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SyviViaConfigService extends IntentService {
    private static final int CONFIGWS_READERTYPE = 0;
    private static final String CONFIGWS_USERNAME = "syvivia";
    private static final String CONFIGWS_PASSWORD = "CONFIGWS_PASSWORD_PLACEHOLDER";

    public SyviViaConfigService() {
        super("SyviViaConfig");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File aDevice = new File(getCacheDir(), SyviViaConstants.CONFIG_FILE);
        if (!aDevice.exists()) {
            SCRAConfigurationDeviceInfo pDeviceInfo = new SCRAConfigurationDeviceInfo();
            pDeviceInfo.setProperty(3, "Android");
            pDeviceInfo.setProperty(5, Build.MODEL.toUpperCase());
            String strXMLConfig = "";
            try {
                MTSCRAConfig scraConfig = new MTSCRAConfig(TPCSyviVia.SCRA_CONFIG_VERSION);
                strXMLConfig = scraConfig.getConfigurationXML(CONFIGWS_USERNAME, CONFIGWS_PASSWORD, CONFIGWS_READERTYPE, pDeviceInfo, SyviViaConstants.CONFIGWS_URL, 10 * 1000);

                FileWriter aWriter = new FileWriter(aDevice);
                try {
                    aWriter.write(strXMLConfig);
                } finally {
                    aWriter.close();
                }

            } catch (MTSCRAException ex) {
                // A failed request writes nothing, so the file stays absent and the next intent
                // retries the download.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Removes a partly written file so that the exists check above does not treat it
                // as a valid cache.
                aDevice.delete();
            }
        }
    }
}
