/*
 * Pairs a header and a message resource id for a success screen and carries them through an
 * Android Parcel as two ints, header first. Equality treats the two Integer fields as nullable and
 * compares them by value.
 */
package com.garmedor.android.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

public class SuccessScreen implements Parcelable {
	public Integer headerResource;
	public Integer messageResource;



	public SuccessScreen( Integer pHeaderResource, Integer pMessageResource ) {
		headerResource = pHeaderResource;
		messageResource = pMessageResource;
	}



	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// A null resource is written as 0 because writeInt takes a primitive; on reading, that 0
		// is boxed back, so a null field comes back as 0 rather than null.
		dest.writeInt( headerResource != null ? headerResource : 0 );
		dest.writeInt( messageResource != null ? messageResource : 0 );
	}



	@Override
	public boolean equals( Object o ) {
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		SuccessScreen that = ( SuccessScreen ) o;

		// Null-aware comparison: both fields must be null together or equal in value, so (null, 5)
		// equals (null, 5) but not (0, 5).
		if ( headerResource != null ? !headerResource.equals( that.headerResource ) : that.headerResource != null ) {
			return false;
		}
		return messageResource != null ? messageResource.equals( that.messageResource ) : that.messageResource == null;

	}

	public static final Parcelable.Creator<SuccessScreen> CREATOR = new Parcelable.Creator<SuccessScreen>() {
		public SuccessScreen createFromParcel( Parcel source ) {
			// Java evaluates arguments left to right, so the first readInt fills the header and
			// the second fills the message, matching the write order.
			return new SuccessScreen( source.readInt(), source.readInt() );
		}



		public SuccessScreen[] newArray( int size ) {
			return new SuccessScreen[size];
		}
	};
}
