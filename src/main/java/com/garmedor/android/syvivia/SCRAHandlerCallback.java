/*
 * Receives reader messages on a Handler and turns them into audio-volume changes and observer
 * notifications. A connection-state message (code 0) raises the music stream to maximum on
 * Connected. On Disconnected it closes the reader and restores the volume captured at
 * construction. A card-data message (code 2) parses the reader's current card fields through
 * TPCSyviVia.parseCardData and hands the resulting map to every registered Observer. setMTSCRA
 * must be called before card data arrives, since both parsing and closing use the stored reader.
 */
package com.garmedor.android.syvivia;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvivia.mobile.android.mtlib.MTConnectionState;
import com.syvivia.mobile.android.mtlib.MTSCRA;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Observable;

public class SCRAHandlerCallback extends Observable implements Handler.Callback {
    private static final String TAG = "SCRAHandlerCallback";
    private final Context applicationContext;
    private MTSCRA mMTSCRA;
    private final AudioManager mAudioMgr;
    /**
     * Music-stream volume read once in the constructor, kept so it can be put back after a
     * disconnect.
     */
    private final int mIntCurrentVolume;
    private String mStringLocalConfig;

    public SCRAHandlerCallback(Context context) {
        applicationContext = context;
        mAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mIntCurrentVolume = mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any exception, including one thrown while parsing card data, is printed and ends in a
        // false return, so observers are not notified for that message.
        try {

            switch (msg.what) {
                // device state change
                case 0: {
                    switch ((MTConnectionState) (msg.obj)) {
                        case Disconnected: {
                            debugMsg("Disconnected.");
                            mMTSCRA.closeDevice();
                            minVolume();
                        }
                        break;
                        case Connected: {
                            // Volume goes to the stream maximum while connected; FLAG_SHOW_UI
                            // makes the system volume panel appear.
                            maxVolume();
                            debugMsg("Connected.");
                        }
                        break;
                        case Error:
                            debugMsg("Device State Error");
                            break;
                        case Connecting:
                            debugMsg("Connecting...");
                            break;
                        case Disconnecting:
                            debugMsg("Disconnecting...");
                            break;
                        default:
                            break;
                    }
                    break;
                }

                // card data received
                case 2: {
                    // When msg.obj is null this case has no break, so control falls into default,
                    // whose own null check also fails, and the method returns false.
                    if (msg.obj != null) {
                        debugMsg("Beginning the task called data change.");
                        debugMsg("Transfer ended");
                        debugMsg("data Change");
                        debugMsg("Card data received.");
                        if(mMTSCRA == null) {
                            debugMsg("The reader's null!");
                        } else {
                            Map<String,Object> cardData = TPCSyviVia.parseCardData(mMTSCRA);
                            // java.util.Observable ignores notifyObservers unless setChanged was
                            // called first, so this order is required.
                            this.setChanged();
                            this.notifyObservers(cardData);
                        }
                        msg.obj = null;

                        // Only a non-empty pending string is written, and it is then reset to ""
                        // so it is written at most once.
                        if (mStringLocalConfig != null && mStringLocalConfig.length() > 0) {
                            setConfigurationLocal(mStringLocalConfig);
                            mStringLocalConfig = "";
                        }
                        // true tells the Handler the message is consumed, so the Handler's own
                        // handleMessage is not called.
                        return true;
                    }
                }
                default:
                    if (msg.obj != null) {
                        return true;
                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage run for unknown codes and for state
        // changes, which break out of the switch.
        return false;
    }

    public void setMTSCRA(MTSCRA mtscra) {
        mMTSCRA = mtscra;
    }

    private void debugMsg(String s) {
        Log.d(TAG, s);
    }

    private void setConfigurationLocal(String lpstrConfig) {
        try {
            // Write failures are only printed; the caller carries on.
            writeSettings(getApplicationContext(), lpstrConfig, SyviViaConstants.CONFIG_FILE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void writeSettings(Context context, String data, String file) throws IOException {
        // MODE_PRIVATE replaces any existing file in the app's private files directory, so each
        // write holds only the latest string.
        FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
        try {
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(data);
            // Closing the writer flushes buffered characters; the finally block still closes the
            // underlying stream if write throws.
            osw.close();
        } finally {
            fos.close();
        }
    }

    private void maxVolume() {
        mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
    }

    private void minVolume() {
        // Puts the stream back to the level saved in the constructor, so this does not mean the
        // lowest volume.
        mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, mIntCurrentVolume, AudioManager.FLAG_SHOW_UI);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
