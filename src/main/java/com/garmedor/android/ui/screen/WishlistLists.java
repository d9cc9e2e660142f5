/*
 * Carries a string and a show id through an Android Parcel, filled by setters rather than a
 * constructor. writeToParcel writes the string and then the long, and createFromParcel builds an
 * empty instance and restores both through the same setters in that order.
 */
package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

public class WishlistLists implements Parcelable {

	/**
	 * Holds the value passed to setEmail and returned by email().
	 */
	private String wishLists;
	private long   showId;

	public void setEmail( String pEmail ) {
		this.wishLists = pEmail;
	}

	public void setShow( long pShowId ) {
		this.showId = pShowId;
	}

	public String email() {
		return this.wishLists;
	}

	public long showId() {
		return this.showId;
	}



	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel parcel, int flags ) {
		parcel.writeString( wishLists );
		parcel.writeLong( showId );
	}

	public static final Parcelable.Creator<WishlistLists> CREATOR = new Parcelable.Creator<WishlistLists>() {
		public WishlistLists createFromParcel( Parcel source ) {
			// Uses the implicit no-argument constructor, so the fields stay null and 0 until the
			// setters run.
			WishlistLists wishlistLists = new WishlistLists();
			wishlistLists.setEmail( source.readString() );
			wishlistLists.setShow( source.readLong() );
			return wishlistLists;
		}



		public WishlistLists[] newArray( int size ) {
			return new WishlistLists[size];
		}
	};
}
