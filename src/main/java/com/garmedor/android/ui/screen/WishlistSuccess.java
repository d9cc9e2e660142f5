/*
 * Carries a wishlist name and its type through an Android Parcel, storing the enum as its string
 * form and rebuilding it with valueOf. Both values are written and read in name-then-type order.
 */
package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmedor.android.logic.wishlist.WishlistType;

public class WishlistSuccess implements Parcelable {
	private String       wishlistName;
	private WishlistType type;



	public WishlistSuccess( String pWishlistName, WishlistType pType ) {
		wishlistName = pWishlistName;
		type = pType;
	}



	public String wishlistName() {
		return wishlistName;
	}



	public WishlistType type() {
		return type;
	}



	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel parcel, int i ) {
		parcel.writeString( wishlistName );
		// Reading depends on this string naming an enum constant, since createFromParcel passes it
		// to WishlistType.valueOf.
		parcel.writeString( type.toString() );
	}

	public static final Parcelable.Creator<WishlistSuccess> CREATOR = new Parcelable.Creator<WishlistSuccess>() {
		public WishlistSuccess createFromParcel( Parcel source ) {
			String name = source.readString();
			// valueOf throws IllegalArgumentException if the string matches no constant of
			// WishlistType.
			WishlistType type = WishlistType.valueOf( source.readString() );
			return new WishlistSuccess( name, type );
		}



		public WishlistSuccess[] newArray( int size ) {
			return new WishlistSuccess[size];
		}
	};
}
