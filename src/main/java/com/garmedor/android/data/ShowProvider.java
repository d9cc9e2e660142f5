/*
 * Contract for show operations. It fetches show data as a chosen ShowEvent subtype and tests
 * whether an email is unique for a guest within a show. It also applies ShowUpdateRequest subtypes
 * and handles individual-order, delete and IO-details requests. Listeners may be any object and
 * are registered and unregistered through the same methods.
 */
package com.garmedor.android.data;

import com.garmedor.android.data.event.ShowEvent;
import com.garmedor.android.data.event.show.CreateIndividualOrder;
import com.garmedor.android.data.event.show.DeleteShow;
import com.garmedor.android.data.event.show.IODetails;

public interface ShowProvider {

	public static class ShowUpdateRequest {
		public long showID;

		protected ShowUpdateRequest(long pShowID) {
			showID = pShowID;
		}
	}

	public <T extends ShowEvent> void requestShow(long pShowID, Class<T> aClass);

	public void testUniqueEmail(String pEmail, long pShowID, long pGuestID);

    public <T extends ShowUpdateRequest> void updateShow(T pRequest);

    public void register(Object pListener);

    public void unregister(Object pListener);

    public void request(CreateIndividualOrder.Request pRequest);

    public void request(DeleteShow.Request pRequest);

    public void request(IODetails.Request pRequest);
}
