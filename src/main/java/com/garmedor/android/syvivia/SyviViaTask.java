/*
 * Downloads the reader configuration XML on a background thread into the cache file that
 * TPCSyviVia reads, skipping the request when that file already exists. The Boolean result is true
 * only when the file was absent at the start of the run.
 */
package com.garmedor.android.syvivia;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.syvivia.mobile.android.mtlib.MTSCRAException;
import com.syvivia.mobile.android.mtlib.config.MTSCRAConfig;
import com.syvivia.mobile.android.mtlib.config.SCRAConfigurationDeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Background version of the configuration download. The result tells SyviViaJobService whether to
 * schedule another run.
 */
public class SyviViaTask extends AsyncTask<Void, Void, Boolean> {
    private static final int CONFIGWS_READERTYPE = 0;
    private static final String CONFIGWS_USERNAME = "syvivia";
    private static final String CONFIGWS_PASSWORD = "CONFIGWS_PASSWORD_PLACEHOLDER";

    private Context context;
    /**
     * Kept only so a cancelled run can put this Intent back on the queue; doInBackground never
     * reads it.
     */
    protected Intent intent;

    SyviViaTask(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        File aDevice = new File(context.getCacheDir(), SyviViaConstants.CONFIG_FILE);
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
                // Nothing is written on a request failure, so the file stays absent for the next
                // run.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
                // A partly written file is removed so the exists check does not accept it later.
                aDevice.delete();
            }

            // True whenever the file was missing at the start, even if the download failed, so the
            // job service schedules another attempt; for example, a network error leaves the file
            // absent and the next run retries.
            return true;
        }
        // The file already exists, so no further run is requested.
        return false;
    }



}
