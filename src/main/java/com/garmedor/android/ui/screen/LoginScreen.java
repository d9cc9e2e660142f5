package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen key of the login screen. It carries nothing, so any two are equal and the parcel is
 * empty.
 */
public class LoginScreen implements Parcelable {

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

	public static final Parcelable.Creator<LoginScreen> CREATOR = new Parcelable.Creator<LoginScreen>() {
		public LoginScreen createFromParcel( Parcel source ) {
			return new LoginScreen();
		}



		public LoginScreen[] newArray( int size ) {
			return new LoginScreen[size];
		}
	};
}
