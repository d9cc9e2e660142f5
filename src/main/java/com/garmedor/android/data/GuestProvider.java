/*
 * Guest operations keyed by guest id: receipts, past-host validation by email, the show-date flag,
 * fetching a chosen GuestEvent subtype, and updates.
 */
package com.garmedor.android.data;

import com.garmedor.android.data.event.GuestEvent;

public interface GuestProvider {

	public static interface GuestUpdate {
	}

	/**
	 * Base type for update requests; subclasses add their own fields, and guestID names the guest
	 * to update.
	 */
	public static class GuestUpdateRequest {
		public long guestID;

		public GuestUpdateRequest(long pGuestID) {
			guestID = pGuestID;
		}
	}

	public void sendReceipt(long pGuestID);

	public void validatePastHost(String pEmail, long pGuestID);

	public <T extends GuestUpdateRequest> void updateRequest(T pRequest);

	public <T extends GuestEvent> void requestGuest(long pGuestID, Class<T> aClass);

	public void updateUseShowDate(long pGuestID, boolean pUseShowDate);
}
