// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.MTBaseService
// (a card reader device driver, not served): an Android service that links to a reader, keeps
// its state and reports each change to the handler given to initialize (message 0).
package com.syvivia.mobile.android.mtlib;

import android.app.Service;
import android.os.Handler;
import android.os.Message;

public abstract class MTBaseService extends Service implements IMTService, Runnable {

	protected Handler m_eventHandler;
	protected ServiceState m_state = ServiceState.Disconnected;
	protected String m_configuration;

	@Override
	public void initialize(Handler handler) {
		m_eventHandler = handler;
	}

	@Override
	public void setConfiguration(String configuration) {
		m_configuration = configuration;
	}

	protected void setState(ServiceState state) {
		m_state = state;
		if (m_eventHandler != null) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = state;
			m_eventHandler.sendMessage(msg);
		}
	}

	public void close() {
		disconnect();
	}

	public abstract long getBatteryLevel();

	public abstract String getDeviceName();

	public abstract String getFirmwareID();

	public abstract String getDeviceSerial();

	public abstract boolean isOutputChannelConfigurable();

	public abstract boolean isServiceEMV();
}
