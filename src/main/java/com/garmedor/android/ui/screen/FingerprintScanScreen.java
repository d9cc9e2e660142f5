/*
 * Carries a single boolean flag for a screen through an Android Parcel, so it can travel between
 * components and be compared by value. writeToParcel stores the flag as one byte, and CREATOR
 * reads that byte back, treating any non-zero value as true.
 */
package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

public class FingerprintScanScreen implements Parcelable {

	public boolean isInitial;



	public FingerprintScanScreen( boolean pIsInitial ) {
		isInitial = pIsInitial;
	}



	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Encoded as byte 1 for true and 0 for false, matching the single readByte in
		// createFromParcel.
		dest.writeByte( isInitial ? ( byte ) 1 : 0 );
	}



	@Override
	public boolean equals( Object o ) {
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		FingerprintScanScreen that = ( FingerprintScanScreen ) o;

		// Equality depends only on the flag, so two instances built with the same value compare
		// equal.
		return isInitial == that.isInitial;

	}

	public static final Parcelable.Creator<FingerprintScanScreen> CREATOR = new Parcelable.Creator<FingerprintScanScreen>() {
		public FingerprintScanScreen createFromParcel( Parcel source ) {
			return new FingerprintScanScreen( source.readByte() != 0 );
		}



		public FingerprintScanScreen[] newArray( int size ) {
			return new FingerprintScanScreen[size];
		}
	};
}
