/*
 * Holds an email string for a screen and moves it through an Android Parcel as a single string,
 * which CREATOR reads back in the same one-field layout. Equality compares the email text, not
 * object identity.
 */
package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

public class PasswordResetScreen implements Parcelable {

	public String email;



	public PasswordResetScreen( String pEmail ) {
		email = pEmail;
	}



	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// The email is the only value written, so createFromParcel reads one string and passes it
		// straight to the constructor.
		dest.writeString( email );
	}



	@Override
	public boolean equals( Object o ) {
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		PasswordResetScreen that = ( PasswordResetScreen ) o;

		// String.equals compares content, so two separately parceled instances with the same
		// address are equal.
		return email.equals( that.email );

	}

	public static final Parcelable.Creator<PasswordResetScreen> CREATOR = new Parcelable.Creator<PasswordResetScreen>() {
		public PasswordResetScreen createFromParcel( Parcel source ) {
			return new PasswordResetScreen( source.readString() );
		}



		public PasswordResetScreen[] newArray( int size ) {
			return new PasswordResetScreen[size];
		}
	};
}
