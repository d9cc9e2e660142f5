/*
 * Owns the single audio-jack card reader connection. It builds the reader with a Handler backed by
 * SCRAHandlerCallback, then opens or closes it as headset broadcasts report whether a plug with a
 * microphone is present. Registering an observer also registers the two audio receivers; because
 * ACTION_HEADSET_PLUG is a sticky broadcast, the current plug state arrives at once and may open
 * the reader straight away. Opening first applies an audio configuration, preferring the cached
 * downloaded XML and falling back to per-model settings. Swipes flow back through the callback,
 * which calls parseCardData and passes the map to observers.
 */
package com.garmedor.android.syvivia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.syvivia.mobile.android.mtlib.MTConnectionType;
import com.syvivia.mobile.android.mtlib.MTSCRA;
import com.syvivia.mobile.android.mtlib.MTSCRAException;
import com.syvivia.mobile.android.mtlib.config.MTSCRAConfig;
import com.syvivia.mobile.android.mtlib.config.ProcessMessageResponse;
import com.garmedor.android.parse.CardReaderParse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * A class for controlling our SyviVia device
 */
public class TPCSyviVia {

    // Debugging
    private static final String TAG = "TPCSyviVia";

    public static final int STATUS_IDLE = 1;
    public static final int STATUS_PROCESSCARD = 2;

    // Message types from the main handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    /**
     * Configuration version passed to each MTSCRAConfig created here, in SyviViaConfigService and
     * in SyviViaTask.
     */
    public static String SCRA_CONFIG_VERSION = "101.22";

    private Context applicationContext;
    private SCRAHandlerCallback callback;
    final headSetBroadCastReceiver mHeadsetReceiver;
    final NoisyAudioStreamReceiver mNoisyAudioStreamReceiver;
    /**
     * Set only by the two broadcast receivers; openDevice does nothing while it is false.
     */
    private boolean mbAudioConnected;


    private static TPCSyviVia instance;
    private MTSCRA mMTSCRA;

    /**
     * Creates the instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public static TPCSyviVia getInstance(Context context) {
        if (instance == null) {
            instance = new TPCSyviVia(context);
        }
        return instance;
    }

    //Begin listening for connections on the reader
    public void openDevice(){
        // Opens only when the reader is not already connected and a headset with a microphone has
        // been reported.
        if(!mMTSCRA.isDeviceConnected() && mbAudioConnected){
            try{
                mMTSCRA.setConnectionType(MTConnectionType.Audio);
                setupAudioParameters();
                mMTSCRA.openDevice();
            } catch (MTSCRAException e){
                // A configuration or open failure is dropped, leaving the reader closed until the
                // next plug event calls this again.
                return;
            }
        }
    }

    //Stop listening for connections on the reader
    public void closeDevice(){
        mMTSCRA.closeDevice();
    }

    /**
     * Each call registers both receivers again; a registration exception is printed and the
     * observer stays added.
     */
    public void registerObserver(Observer o){
        callback.addObserver(o);
        try
        {
            debugMsg("registering broadcast receivers");
            getApplicationContext().registerReceiver(mHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            getApplicationContext().registerReceiver(mNoisyAudioStreamReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void unregisterObserver(Observer o){
        callback.deleteObserver(o);
        try
        {
            debugMsg("unregistering broadcast receivers");
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which the catch below prints.
            getApplicationContext().unregisterReceiver(mHeadsetReceiver);
            getApplicationContext().unregisterReceiver(mNoisyAudioStreamReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private TPCSyviVia(Context context) {
        applicationContext = context;
        // The callback must exist before the Handler, and the Handler before the reader, because
        // the reader posts its messages to that Handler.
        callback = new SCRAHandlerCallback(getApplicationContext());
        mHeadsetReceiver = new headSetBroadCastReceiver();
        mNoisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
        Handler mSCRADataHandler = new Handler(callback);
        mMTSCRA = new MTSCRA(applicationContext, mSCRADataHandler);
        if(mMTSCRA != null) {
            Log.d(TAG, "Trying to set the reader in the callback...");
            // The callback needs the reader to close it on disconnect and to read card fields.
            callback.setMTSCRA(mMTSCRA);
        }

        // Starts with audio marked disconnected, so nothing opens until a headset broadcast
        // arrives.
        InitializeData();
        mMTSCRA.setConnectionType(MTConnectionType.Audio);

    }



    private void InitializeData(){
        mMTSCRA.clearBuffers();
        mbAudioConnected = false;
    }

    /**
     * Two-stage configuration: the cached XML is tried first, and any MTSCRAException from it,
     * including the one thrown below for an empty cache, switches to the per-model settings. Only
     * a failure of that fallback reaches openDevice.
     */
    private void setupAudioParameters() throws MTSCRAException{
        String strXMLConfig = "";
        boolean success = false;
        try {
            //----------------------------------------------------------------
            // Set the Configuration from the Local Setting
            //----------------------------------------------------------------
            {
                // A missing or unreadable cache file yields "". That leads to the manual fallback.
                strXMLConfig = getConfigurationLocal();
                if (strXMLConfig.isEmpty()) {
                    throw new MTSCRAException("No local configuration");
                }

                debugMsg("Setting Configuration Locally From XML....");
                dumpWebConfigResponse(strXMLConfig);
                onAudioConfigReceived(strXMLConfig);
                // Set only after the reader accepted the cached configuration, so a throw from
                // onAudioConfigReceived also leads to the fallback.
                success = true;
            }
        } catch (MTSCRAException ex) {
            debugMsg("Exception:" + ex.getMessage());
        }

        if (!success) {
            try {
                //----------------------------------------------------------------
                // Set the Configuration manually
                //----------------------------------------------------------------
                {
                    debugMsg("Setting Configuration Manually....");
                    setAudioConfigManual();
                }
            } catch (MTSCRAException ex) {
                debugMsg("Exception:" + ex.getMessage());
                // Rethrows with the message only, so the original stack trace is not carried to
                // openDevice.
                throw new MTSCRAException(ex.getMessage());
            }
        }

    }

    /**
     * Converts the cached XML into the reader's configuration string for this device. MTSCRAConfig
     * parses the response, then picks the parameters for the uppercased Build.MODEL. A null or
     * empty XML gives an empty configuration string instead, and nothing happens when no reader
     * exists.
     */
    private void onAudioConfigReceived(String xmlConfig) throws MTSCRAException {
        if (mMTSCRA != null) {
            String config = "";
            if(xmlConfig == null || xmlConfig.isEmpty()){
                config="";
            } else {
                String model = android.os.Build.MODEL.toUpperCase();
                Log.i(TAG, "*** Model=" + model);

                MTSCRAConfig scraConfig = new MTSCRAConfig(SCRA_CONFIG_VERSION);
                ProcessMessageResponse configurationResponse = scraConfig.getConfigurationResponse(xmlConfig);
                Log.i(TAG, "*** ProcessMessageResponse Count =" + configurationResponse.getPropertyCount());
                config = scraConfig.getConfigurationParams(model, configurationResponse);
            }
            Log.i(TAG, "*** Config=" + config);

            mMTSCRA.setDeviceConfiguration(config);

        }


    }




    /**
     * Reads the file written under the cache directory by SyviViaConfigService or SyviViaTask. A
     * missing file or any read error yields "" rather than null, which the isEmpty check in
     * setupAudioParameters relies on.
     */
    private String getConfigurationLocal() {
        String strXMLConfig="";
        try {
        File aCache = new File(getApplicationContext().getCacheDir(), SyviViaConstants.CONFIG_FILE);
            strXMLConfig = readSettings(aCache);
            if (strXMLConfig == null) {
                strXMLConfig = "";
            }
        } catch (Exception ex) {
        }
        return strXMLConfig;
    }

    private void dumpWebConfigResponse(String lpstrXML) {
        debugMsg(lpstrXML);
    }

    private String readSettings(File file) throws IOException {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            // The buffer is sized from available() in bytes, filled until end of stream and decoded
            // with the platform default charset.
            char[] inputBuffer = new char[fis.available()];
            int total = 0;
            int n;
            // The loop stops once the buffer is full or read returns -1 at end of stream (or 0).
            // For example, 10 bytes holding one 3-byte UTF-8 character decode to 8 characters,
            // leaving total at 8.
            while (total < inputBuffer.length
                    && (n = isr.read(inputBuffer, total, inputBuffer.length - total)) > 0) {
                total += n;
            }
            // Only the first total characters are used, so unfilled buffer slots never reach the
            // string.
            String data = new String(inputBuffer, 0, total);
            isr.close();
            fis.close();
            return data;
    }

    // Device-specific audio settings used when no downloaded configuration can be applied
    private String getManualAudioConfig() {
        String config="";
        try {
            String model = android.os.Build.MODEL.toUpperCase();
            // Checks run in order: a substring match on DROID RAZR or XT910 wins first, so model
            // "DROID RAZR HD" gets 48000 Hz; the later lists need exact equality.
            if (model.contains("DROID RAZR") || model.toUpperCase().contains("XT910"))
            {
                config="INPUT_SAMPLE_RATE_IN_HZ=48000,";
            } else if  (model.equals("DROID PRO") ||
                    model.equals("MB508") ||
                    model.equals("DROIDX") ||
                    model.equals("DROID2") ||
                    model.equals("MB525"))
            {
                config="INPUT_SAMPLE_RATE_IN_HZ=32000,";
            } else
            {
                // The listed models and any unlisted model all receive the same VRECOG setting;
                // only XT907 gets a different value in this branch. Every result ends with a
                // comma.
                if (model.equals("GT-I9300") ||
                        model.equals("SPH-L710") ||
                        model.equals("SGH-T999") ||
                        model.equals("SCH-I535") ||
                        model.equals("SCH-R530") ||
                        model.equals("SAMSUNG-SGH-I747") ||
                        model.equals("M532") ||
                        model.equals("GT-N7100") ||
                        model.equals("GT-N7105") ||
                        model.equals("SAMSUNG-SGH-I317") ||
                        model.equals("SCH-I605") ||
                        model.equals("SCH-R950") ||
                        model.equals("SGH-T889") ||
                        model.equals("SPH-L900") ||
                        model.equals("GT-P3113")
                        )
                {
                    config="INPUT_AUDIO_SOURCE=VRECOG,";
                } else if (model.equals("XT907"))
                {
                    config="INPUT_WAVE_FORM=0,";
                } else
                {
                    config="INPUT_AUDIO_SOURCE=VRECOG,";
                }
            }
        } catch (Exception ex){
        }
        return config;
    }

    private void setAudioConfigManual() throws MTSCRAException{
        mMTSCRA.setDeviceConfiguration(getManualAudioConfig());
    }

    private void debugMsg(String s) {
        Log.d(TAG, s);
    }

    private Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Builds the map sent to observers from the reader's current swipe. Names, card type, display
     * number and expiry come from CardReaderParse through the adapter below, while cardReaderData
     * joins the raw tracks and KSN in a fixed pipe layout. A NumberFormatException gives null,
     * which observers then receive; other exceptions propagate to the caller.
     */
    public static Map<String, Object> parseCardData(MTSCRA mtscra) {
        Map<String, Object> data;

        try {
            data = new HashMap<>();
            CardReaderParse.DataReturn dataReturn = CardReaderParse.parseData(new SyviViaDataAccess(mtscra));

            data.put("firstName", dataReturn.getFirstName() );
            data.put("middleName", dataReturn.getMiddleName() );
            data.put("lastName", dataReturn.getLastName() );
            data.put("ccType", dataReturn.getCCType() );
            data.put("ccNumber", dataReturn.getDisplayNumber() );
            data.put("ccExpirationYear", dataReturn.getYear() );
            data.put("ccExpirationMonth", dataReturn.getMonth() );
            // Example: track1 "A", track2 "B" and KSN "K" give "M1|0600|A|B||||||K|", with five
            // empty fields between track 2 and the KSN.
            String temp = "M1|0600|" + mtscra.getTrack1() + "|" + mtscra.getTrack2() + "||||||" + mtscra.getKSN() + "|";
            data.put("cardReaderData", temp);

            // card data itself is not logged
            Log.d(TAG, "Parsed card data fields: " + data.keySet());
        } catch(NumberFormatException nfe) {
            // The partly filled map is discarded rather than returned.
            data = null;
        }
        return data;
    }

    /**
     * Adapter passing each DataAccess query straight to the matching MTSCRA getter; it holds no
     * state beyond the reader.
     */
    protected static class SyviViaDataAccess implements CardReaderParse.DataAccess{

        protected MTSCRA mCardData;

        public SyviViaDataAccess(MTSCRA pCardReader) {
            mCardData = pCardReader;
        }

        @Override
        public String getCardName(){
            return mCardData.getCardName();
        }

        @Override
        public String getCardDate(){
            return mCardData.getCardExpDate();
        }

        @Override
        public String getIIN(){
            return mCardData.getCardIIN();
        }

        @Override
        public String getLastFourDigits(){
            return mCardData.getCardLast4();
        }

        @Override
        public int getPanLength(){
            return mCardData.getCardPANLength();
        }


    }

    /**
     * Tracks plug state from ACTION_HEADSET_PLUG. Only state 1 with microphone 1 counts as
     * connected, so plain headphones (microphone 0) mark audio disconnected and close an open
     * reader.
     */
    public class headSetBroadCastReceiver extends BroadcastReceiver {
        public headSetBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "GOT HEADSETPLUG!!!!");
            try {
                // A null action throws here and is swallowed by the catch, as is any failure from
                // opening or closing.
                if (intent.getAction().compareTo(Intent.ACTION_HEADSET_PLUG) == 0) {
                    // Missing extras default to 0, which is treated as unplugged.
                    int headSetState = intent.getIntExtra("state", 0);
                    int hasMicrophone = intent.getIntExtra("microphone", 0);
                    if (headSetState == 1 && hasMicrophone == 1) {
                        mbAudioConnected = true;
                        openDevice();
                    } else {
                        mbAudioConnected = false;
                        if (mMTSCRA.isDeviceConnected()) {
                            closeDevice();
                        }
                    }
                }
            } catch (Exception localException) {
            }
        }
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY fires when audio output is about to move back to the speaker,
     * such as on unplug. This receiver only marks audio disconnected and closes the reader; it
     * never opens it.
     */
    public class NoisyAudioStreamReceiver extends BroadcastReceiver {
        public NoisyAudioStreamReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "GOT NOISY AUDIO!!");
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())){
                mbAudioConnected = false;
                if (mMTSCRA.isDeviceConnected()) {
                    closeDevice();
                }
            }
        }
    }
}
