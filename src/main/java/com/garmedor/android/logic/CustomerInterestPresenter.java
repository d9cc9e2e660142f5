/*
 * Shows a guest's interest dates and newsletter choice and sends the user's changes back. go()
 * hands the view this presenter and asks the GuestProvider for the guest's interests and basic
 * details; the answers arrive in onInterestUpdate and onGuestUpdate. Each user change is turned
 * into an update request by the matching Interests.SetTargets constant with the guest id. The
 * view's fields are refreshed only when an InterestsUpdate arrives, not when a change is sent.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.DateNumberYearMonth;
import com.garmedor.android.annotations.DateNumberYearMonthDay;
import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.InterestsUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.Interests;
import com.garmedor.android.view.ShowGuestIcon;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;

import javax.inject.Inject;

public class CustomerInterestPresenter implements Presenter {

	//-----------------------------------------------------------------------------
	// UI
	//-----------------------------------------------------------------------------
	public static interface View {

		public void setPresenter(CustomerInterestPresenter pPresenter);

		public void setLearnMore(String pDate);
		public void setFutureShow(String pDate);
		public void setPotentialBooking(String pDate);
		public void setSendNewsLetter(boolean pSend);
	}

	//-----------------------------------------------------------------------------
	// Members
	//-----------------------------------------------------------------------------
	protected View mView;
	protected ShowGuestIcon mGuestView;

	protected Interests mInterests;
	protected long mGuestID;
	/**
	 * The day format is used for the learn-more and future-show dates, the year-month format for
	 * the potential booking.
	 */
	protected DateFormat mYearMonth, mYearMonthDay;
	protected GuestProvider mGuestProvider;

	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	@Inject
	CustomerInterestPresenter(
		View pView,
		ShowGuestIcon pGuestView,
		@DateNumberYearMonth DateFormat pYearMonth,
		@DateNumberYearMonthDay DateFormat pYearMonthDay,
		@GuestID long pGuestID,
		GuestProvider pGuestProvider){

		mView = pView;
		mGuestView = pGuestView;
		mGuestID = pGuestID;
		mYearMonth = pYearMonth;
		mYearMonthDay = pYearMonthDay;
		mGuestProvider = pGuestProvider;
	}

	//-----------------------------------------------------------------------------
	// Methods
	//-----------------------------------------------------------------------------
	@Override
	public void go() {
		mView.setPresenter(this);
		// Two requests, each naming the event class the reply should arrive as, which routes them
		// to the two @Subscribe methods below.
		mGuestProvider.requestGuest(mGuestID, InterestsUpdate.class);
		mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
	}

	public void onLearnUpdate(long pUpdate){
		// Each handler builds its update from one SetTargets constant, so the learn, future,
		// booking and newsletter changes go out as separate requests.
		mGuestProvider.updateRequest(Interests.SetTargets.Learn.getUpdate(mGuestID, pUpdate));
	}

	public void onFutureShow(long pUpdate){
		mGuestProvider.updateRequest(Interests.SetTargets.Future.getUpdate(mGuestID, pUpdate));
	}

	public void onPotentialBooking(long pUpdate){
		mGuestProvider.updateRequest(Interests.SetTargets.Booking.getUpdate(mGuestID, pUpdate));
	}

	public void onNewsLetter(boolean pSend){
		mGuestProvider.updateRequest(Interests.SetTargets.Newsletter.getUpdate(mGuestID, pSend));
	}

	//-----------------------------------------------------------------------------
	// Gateway
	//-----------------------------------------------------------------------------
	@Subscribe
	public void onInterestUpdate(InterestsUpdate pUpdate){
		// The interests stay unset until this first reply; updateUI is only called from here, so
		// it never sees them missing.
		mInterests = pUpdate.interests;
		updateUI();
	}

	@Subscribe
	public void onGuestUpdate(GuestUpdate pGuestUpdate){
		updateGuestInfo(pGuestUpdate.guest);
	}

	//-----------------------------------------------------------------------------
	// Util
	//-----------------------------------------------------------------------------
	protected void updateUI(){
		// A value of 0 means no date is set, and the matching view field is then left as it was
		// rather than cleared.
		if (mInterests.getLearnAbout() != 0){
			mView.setLearnMore(mYearMonthDay.format(mInterests.getLearnAbout()));
		}

		if (mInterests.getFutureShow() != 0){
			mView.setFutureShow(mYearMonthDay.format(mInterests.getFutureShow()));
		}

		if (mInterests.getPotentialBooking() != 0){
			mView.setPotentialBooking(mYearMonth.format(mInterests.getPotentialBooking()));
		}

		// The newsletter flag has no unset state and is always pushed.
		mView.setSendNewsLetter(mInterests.getSendNewsletter());
	}

	protected void updateGuestInfo(Guest pGuest) {
		// Shows the first name plus the first letter of the last name, e.g. "Ann B". An empty last
		// name leaves the initial blank.
		mGuestView.setGuest(String.format("%s %s", pGuest.getFirstName(), pGuest.getLastName().substring(0, Math.min(1, pGuest.getLastName().length()))));
		// Passes both gender and hosting state so the icon can reflect each.
		mGuestView.setGuestMale(pGuest.isMale(), pGuest.isHosting());
	}

}
