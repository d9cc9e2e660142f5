/*
 * Read access to a guest's interest dates and newsletter flag, plus update requests. A SetTargets
 * constant builds a GuestProvider.GuestUpdateRequest naming itself and the guest, with a long or
 * boolean payload depending on which getUpdate overload is called.
 */
package com.garmedor.android.data.model;

import com.garmedor.android.data.GuestProvider;

/**
 * A guest's interests. Dates are epoch milliseconds, 0 when not set.
 */
public interface Interests
{
	public long getGuestID();

	public long getLearnAbout();

	public long getFutureShow();

	public long getPotentialBooking();

	public boolean getSendNewsletter();

	/**
	 * The interest an update sets. Learn, Future and Booking take a date, Newsletter a flag.
	 */
	public enum SetTargets {
		Learn,
		Future,
		Booking,
		Newsletter;

		/**
		 * The static type of pValue picks the overload: an int or long argument lands here and
		 * yields an InterestLongUpdate carrying this constant as its target.
		 */
		public InterestUpdate getUpdate(long pGuestID, long pValue)
		{
			return new InterestLongUpdate(pGuestID, this, pValue);
		}

		/**
		 * A boolean argument yields an InterestBooleanUpdate, as the Newsletter flag needs.
		 */
		public InterestUpdate getUpdate(long pGuestID, boolean pValue)
		{
			return new InterestBooleanUpdate(pGuestID, this, pValue);
		}

		public static class InterestUpdate extends GuestProvider.GuestUpdateRequest {
			public SetTargets target;

			public InterestUpdate(long pGuestID, SetTargets pTarget)
			{
				super(pGuestID);
				this.target = pTarget;
			}
		}

		public static class InterestLongUpdate extends InterestUpdate {
			public long value;

			public InterestLongUpdate(long pGuestID, SetTargets pTarget, long pValue)
			{
				super(pGuestID, pTarget);
				this.value = pValue;
			}
		}

		public static class InterestBooleanUpdate extends InterestUpdate {
			public boolean value;

			public InterestBooleanUpdate(long pGuestID, SetTargets pTarget, boolean pValue)
			{
				super(pGuestID, pTarget);
				this.value = pValue;
			}
		}
	}
}
