package com.garmedor.android.data.model;

import com.garmedor.android.data.GuestProvider;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * A guest as the show's carousel and carts show it. firstName, lastName and status are required.
 */
@AutoValue
public abstract class Guest {
	public enum Status {
		Open,
		CheckedOut,
		Shipped
	}

	/** The badge a guest carries: none, shipped, checked out and paid, or checked out owing. */
	public enum Icon {
		Nothing,
		Shipped,
		CheckedOut,
		OutstandingBalance
	}

	public abstract long getGuestID();
	public abstract String getFirstName();
	public abstract String getLastName();
	public abstract boolean isHosting();
	public abstract boolean isHost();
	public abstract boolean isMale();
	public abstract Status getStatus();
	public abstract int getItemCount();
	@Nullable
	public abstract Icon getIcon();
	@Nullable
	public abstract String getReceiptSentDate();

	/** A shipped order was checked out before it shipped. */
	public boolean isCheckedOut()
	{
		return getStatus() != Status.Open;
	}

	public static Guest create(long pGuestID, String pFirstName, String pLastName,
	                           boolean pHosting, boolean pHost, boolean pMale, Status pStatus,
	                           int pItemCount, Icon pIcon, String pReceiptSentDate)
	{
		return new AutoValue_Guest(pGuestID, pFirstName, pLastName, pHosting, pHost, pMale,
		                           pStatus, pItemCount, pIcon, pReceiptSentDate);
	}

	/**
	 * Request that checks a guest out or back in.
	 */
	public static class CheckoutUpdate extends GuestProvider.GuestUpdateRequest {
		public boolean checkedOut;

		public CheckoutUpdate(long pGuestID, boolean pCheckedOut)
		{
			super(pGuestID);
			this.checkedOut = pCheckedOut;
		}
	}
}
