package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen key of one wishlist's details: the guest it is shown for, the show and the wishlist.
 * Its host activity fills the ids in through the setters.
 */
public class WishlistDetails implements Parcelable {

	private long   showId;
	private long   guestId;
	private String wishlistId;

	public void setShowId( long pShowId ) {
		showId = pShowId;
	}

	public void setGuestId( long pGuestId ) {
		guestId = pGuestId;
	}

	public void setWishlistId( String pWishlistId ) {
		wishlistId = pWishlistId;
	}

	public long getShowId() {
		return showId;
	}

	public long getGuestId() {
		return guestId;
	}

	public String getWishlistId() {
		return wishlistId;
	}



	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel parcel, int flags ) {
		parcel.writeLong( showId );
		parcel.writeLong( guestId );
		parcel.writeString( wishlistId );
	}

	public static final Parcelable.Creator<WishlistDetails> CREATOR = new Parcelable.Creator<WishlistDetails>() {
		public WishlistDetails createFromParcel( Parcel source ) {
			WishlistDetails details = new WishlistDetails();
			details.setShowId( source.readLong() );
			details.setGuestId( source.readLong() );
			details.setWishlistId( source.readString() );
			return details;
		}



		public WishlistDetails[] newArray( int size ) {
			return new WishlistDetails[size];
		}
	};
}
