/*
 * storeMessage accepts every message, and processMessage runs the obj of any message that is a
 * Runnable and ignores all others.
 */
package com.garmedor.android.ui;

import android.os.Message;

public class PauseHandlerRunnable extends PauseHandler {

	@Override
	protected boolean storeMessage(final Message message) {
		return true;
	}

	@Override
	protected void processMessage(final Message message) {
		if (message.obj instanceof Runnable) {
	        ((Runnable) message.obj).run();
		}
	}

}
