/*
 * Singleton that relays card-swipe data from the SyviVia reader to any number of observers.
 * registerForCardSwipe adds the caller and subscribes this object to the reader. update then
 * forwards each payload to the registered callers. unregisterForCardSwipe removes the caller and,
 * once no observers remain, unsubscribes and closes the device. Both calls read the reader
 * preference, so it should not change between a registration and its matching unregistration.
 */
package com.garmedor.android.cardreader;

import android.content.Context;
import android.util.Log;

import com.garmedor.android.syvivia.TPCSyviVia;
import com.garmedor.android.model.TPCPreferenceManager;

import java.util.Observable;
import java.util.Observer;

public class TPCCardReader extends Observable implements Observer {
	private static TPCCardReader instance = null;
	private static final String TAG = TPCCardReader.class.toString();

	private static final int READER_NONE = 0;
	public static final int READER_SYVIVIA = 1;
	private static final int READER_IDTECH = 2;

	/**
	 * Set after a SyviVia registration and cleared only when the last observer leaves; unregister
	 * does nothing while it is false.
	 */
	protected boolean isRegistered = false;

	public static TPCCardReader getInstance() {
		if (instance == null) {
			instance = new TPCCardReader();
		}

		return instance;
	}

	/**
	 * Only the SyviVia index subscribes; any other reader index is ignored and leaves isRegistered
	 * unchanged.
	 */
	public void registerForCardSwipe(Context c, Observer o) {
		int reader = TPCPreferenceManager.getReaderIndex(c);
		switch (reader) {
		case READER_SYVIVIA:
			addObserver(o);
			TPCSyviVia.getInstance(c).registerObserver(this);
			isRegistered = true;
			break;
		default:
			break;
		}

	}

	/**
	 * The reader index is read again here, so cleanup runs only if the preference still selects
	 * SyviVia.
	 */
	public void unregisterForCardSwipe(Context c, Observer o) {
		if (isRegistered) {
			int reader = TPCPreferenceManager.getReaderIndex(c);
			switch (reader) {
			case READER_SYVIVIA:
				deleteObserver(o);
				if (countObservers() == 0) {
					TPCSyviVia.getInstance(c).unregisterObserver(this);
					TPCSyviVia.getInstance(c).closeDevice();
					isRegistered = false;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		Log.d(TAG, "I Got Data from my thing I was listening for!!!!");
		Log.d(TAG, data.toString());
		// Observable.notifyObservers delivers nothing unless the changed flag is set first.
		setChanged();
		notifyObservers(data);

	}

}
