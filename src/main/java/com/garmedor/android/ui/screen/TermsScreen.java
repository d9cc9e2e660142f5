package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen key of the terms and conditions screen. It carries nothing, so any two are equal and
 * the parcel is empty.
 */
public class TermsScreen implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel dest, int flags ) {
	}



	@Override
	public boolean equals( Object o ) {
		return o != null && getClass() == o.getClass();
	}



	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	public static final Parcelable.Creator<TermsScreen> CREATOR = new Parcelable.Creator<TermsScreen>() {
		public TermsScreen createFromParcel( Parcel source ) {
			return new TermsScreen();
		}



		public TermsScreen[] newArray( int size ) {
			return new TermsScreen[size];
		}
	};
}
