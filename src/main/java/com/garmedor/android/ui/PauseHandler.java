package com.garmedor.android.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread Handler that holds back messages while its host is paused (after
 * onSaveInstanceState, when fragment transactions must not be committed) and delivers the kept
 * ones, in order, on resume.
 */
public abstract class PauseHandler extends Handler {

	private final List<Message> mBuffer = new ArrayList<Message>();
	private boolean mPaused;

	public final void resume() {
		mPaused = false;
		while (!mBuffer.isEmpty()) {
			final Message message = mBuffer.remove(0);
			sendMessage(message);
		}
	}

	public final void pause() {
		mPaused = true;
	}

	/**
	 * Whether a message that arrives while paused is kept for resume; a message not kept is
	 * dropped.
	 */
	protected abstract boolean storeMessage(Message message);

	/**
	 * Handles a message while not paused.
	 */
	protected abstract void processMessage(Message message);

	@Override
	public final void handleMessage(Message msg) {
		if (mPaused) {
			if (storeMessage(msg)) {
				// The delivered message is recycled after this call, so a copy is kept.
				mBuffer.add(Message.obtain(msg));
			}
		} else {
			processMessage(msg);
		}
	}
}
