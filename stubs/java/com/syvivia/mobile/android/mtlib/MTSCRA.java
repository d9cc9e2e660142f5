// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.MTSCRA
// (a card reader device driver, not served). No reader is attached: swipe(track1, track2) hands
// it the tracks of a card, which go as a HID card data record through the project's MtScraDevice
// and CardDataBuffer and reach the app's handler as the library's messages (0 connection state,
// 1 card data state, 2 card data). The card getters read the last card data received.
package com.syvivia.mobile.android.mtlib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MTSCRA {

	// the HID record's layout, as CardDataBuffer reads it
	private static final int RECORD_LENGTH = 7 + 924;
	private static final int[] TRACK_LENGTH_AT = {3, 4};
	private static final int[] TRACK_AT = {7, 7 + 112};
	private static final int[] MASKED_LENGTH_AT = {7 + 498, 7 + 499};
	private static final int[] MASKED_AT = {7 + 501, 7 + 613};
	private static final Pattern PAN = Pattern.compile("\\d{12,19}");

	private final Handler mAppHandler;
	private final MtScraDevice mDevice = new MtScraDevice();
	private final SwipeService mService = new SwipeService();
	private MTConnectionType mConnectionType;
	private MTConnectionState mState = MTConnectionState.Disconnected;
	private IMTCardData mCardData;

	public MTSCRA(Context context, Handler handler) {
		mAppHandler = handler;
		mDevice.initialize(new Handler(this::onDeviceMessage), mService, ScraDataFormat.SCRA_HID, 0);
	}

	private boolean onDeviceMessage(Message msg) {
		if (msg.what == 0) {
			mState = (MTConnectionState) msg.obj;
		} else if (msg.what == 2) {
			mCardData = (IMTCardData) msg.obj;
		}
		if (mAppHandler != null) {
			mAppHandler.sendMessage(Message.obtain(msg));
		}
		return true;
	}

	public void setConnectionType(MTConnectionType connectionType) {
		mConnectionType = connectionType;
	}

	public void setDeviceConfiguration(String configuration) {
		mDevice.setConfiguration(configuration);
	}

	public void openDevice() {
		mDevice.open();
	}

	public void closeDevice() {
		mDevice.close();
	}

	public boolean isDeviceConnected() {
		return mState == MTConnectionState.Connected;
	}

	public void clearBuffers() {
		mCardData = null;
	}

	/** A card swiped through the open reader; nothing is read while it is closed. */
	public void swipe(String track1, String track2) {
		byte[] record = new byte[RECORD_LENGTH];
		String[] tracks = {track1, track2};
		for (int i = 0; i < tracks.length; i++) {
			put(record, TRACK_LENGTH_AT[i], TRACK_AT[i], tracks[i]);
			put(record, MASKED_LENGTH_AT[i], MASKED_AT[i], mask(tracks[i]));
		}
		mService.read(record);
	}

	private static void put(byte[] record, int lengthAt, int at, String track) {
		byte[] bytes = track.getBytes(StandardCharsets.US_ASCII);
		record[lengthAt] = (byte) bytes.length;
		System.arraycopy(bytes, 0, record, at, bytes.length);
	}

	/** The account number with all but its first six and last four digits as '0'. */
	private static String mask(String track) {
		Matcher pan = PAN.matcher(track);
		if (!pan.find()) {
			return track;
		}
		StringBuilder masked = new StringBuilder(track);
		for (int i = pan.start() + 6; i < pan.end() - 4; i++) {
			masked.setCharAt(i, '0');
		}
		return masked.toString();
	}

	public String getTrack1() {
		return mCardData == null ? "" : mCardData.getTrack1();
	}

	public String getTrack2() {
		return mCardData == null ? "" : mCardData.getTrack2();
	}

	public String getKSN() {
		return mCardData == null ? "" : mCardData.getKSN();
	}

	public String getCardName() {
		return mCardData == null ? null : mCardData.getCardName();
	}

	public String getCardExpDate() {
		return mCardData == null ? "" : mCardData.getCardExpDate();
	}

	public String getCardIIN() {
		return mCardData == null ? "" : mCardData.getCardIIN();
	}

	public String getCardLast4() {
		return mCardData == null ? "" : mCardData.getCardLast4();
	}

	public int getCardPANLength() {
		return mCardData == null ? 0 : mCardData.getCardPANLength();
	}

	/** The link to the reader: connects at once and passes on what is read while connected. */
	private static class SwipeService implements IMTService {
		private Handler mHandler;
		private boolean mConnected;

		@Override
		public void setConfiguration(String configuration) {
		}

		@Override
		public void initialize(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void connect() {
			mConnected = true;
			send(0, ServiceState.Connected);
		}

		@Override
		public void disconnect() {
			if (mConnected) {
				mConnected = false;
				send(0, ServiceState.Disconnected);
			}
		}

		@Override
		public void sendData(byte[] data) {
		}

		void read(byte[] record) {
			if (mConnected) {
				send(3, record);
			}
		}

		private void send(int what, Object obj) {
			if (mHandler != null) {
				mHandler.sendMessage(Message.obtain(mHandler, what, obj));
			}
		}
	}
}
