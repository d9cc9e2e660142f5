/*
 * Handles a receipt auto-send checkbox: setChecked disables it and passes the choice to
 * UpdateAutoSend. onAutoSendUpdate then re-enables it with the confirmed value, and onError flips
 * it back and shows an error. takeView and dropView attach and detach the view.
 */
package com.garmedor.android.logic;

public class ReceiptPreferencePresenter {
	
	View view;
	UpdateAutoSend updateAutoSend;
	
	public interface UpdateAutoSend {
		void update(boolean isAutoSend);
	}
	
	public interface View {
		void checkboxEnabled(boolean enabled);
		void toggleCheckbox();
		void setCheck(boolean isAutoSend);
		void displayError();
		void setPresenter(ReceiptPreferencePresenter pPresenter);
	}
	
	
	public ReceiptPreferencePresenter(UpdateAutoSend pUpdateAutoSend) {
		updateAutoSend = pUpdateAutoSend;
	}
	
	public void takeView(View pView) {
		view = pView;
		view.setPresenter(this);
	}
	
	public void dropView() {
		view.setPresenter(null);
		view = null;
	}
	
	/**
	 * The checkbox stays disabled until onAutoSendUpdate re-enables it; with no view attached the
	 * update is not sent.
	 */
	public void setChecked(boolean isChecked) {
		if (view != null) {
			view.checkboxEnabled(false);
			updateAutoSend.update(isChecked);
		}
	}
	
	public void onAutoSendUpdate(boolean isAutoSend) {
		if (view != null) {
			view.checkboxEnabled(true);
			view.setCheck(isAutoSend);
		}
	}
	
	public void onError() {
		// Like the other callbacks, this one does nothing without an attached view.
		if (view != null) {
			view.toggleCheckbox();
			view.displayError();
		}
	}
}
