/*
 * Describes a guest's contact details as an AutoValue type whose generated subclasses hold the
 * values. The three static factories are the way to build them: createPhone and createAddress make
 * the nested parts, which create then takes as whole objects. For AutoValue, a null passed for a
 * property without @Nullable is rejected with NullPointerException when the object is built.
 */
package com.garmedor.android.data.model;

import com.garmedor.android.view.Gender;
import com.garmedor.android.view.PreferredPhone;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * A guest's contact details. firstName, lastName, phone and address are required; the parts of
 * phone and address may all be null.
 */
@AutoValue
public abstract class GuestDetails {
	public abstract long getGuestID();
	public abstract String getFirstName();
	@Nullable
	public abstract String getMiddleName();
	public abstract String getLastName();
	@Nullable
	public abstract String getPreferredName();
	@Nullable
	public abstract String getEmail();
	public abstract boolean isEmailEditable();
	@Nullable
	public abstract String getEmailMessage();
	@Nullable
	public abstract Gender getGender();
	public abstract Phone getPhone();
	public abstract Address getAddress();

	/**
	 * The generated constructor takes its arguments in the order the getters are declared.
	 */
	public static GuestDetails create(long pGuestID, String pFirstName, String pMiddleName,
	                                  String pLastName, String pPreferredName, String pEmail,
	                                  boolean pEmailEditable, String pEmailMessage, Gender pGender,
	                                  Phone pPhone, Address pAddress)
	{
		return new AutoValue_GuestDetails(pGuestID, pFirstName, pMiddleName, pLastName,
		                                  pPreferredName, pEmail, pEmailEditable, pEmailMessage,
		                                  pGender, pPhone, pAddress);
	}

	/**
	 * Does no checks of its own, so a Phone may have all parts null. getPreferredPhone names which
	 * number to prefer, but nothing ties it to a number that is set.
	 */
	public static Phone createPhone(String pDay, String pEvening, String pCell,
	                                PreferredPhone pPreferredPhone)
	{
		return new AutoValue_GuestDetails_Phone(pDay, pEvening, pCell, pPreferredPhone);
	}

	public static Address createAddress(String pAddress1, String pAddress2, String pAddress3,
	                                    String pCity, String pState, String pZip)
	{
		return new AutoValue_GuestDetails_Address(pAddress1, pAddress2, pAddress3, pCity, pState, pZip);
	}

	@AutoValue
	public abstract static class Phone {
		@Nullable
		public abstract String getDay();
		@Nullable
		public abstract String getEvening();
		@Nullable
		public abstract String getCell();
		@Nullable
		public abstract PreferredPhone getPreferredPhone();
	}

	/**
	 * Every part is nullable, so an empty address is still a non-null Address, which create needs
	 * for its required address argument.
	 */
	@AutoValue
	public abstract static class Address {
		@Nullable
		public abstract String getAddress1();
		@Nullable
		public abstract String getAddress2();
		@Nullable
		public abstract String getAddress3();
		@Nullable
		public abstract String getCity();
		@Nullable
		public abstract String getState();
		@Nullable
		public abstract String getZip();
	}
}
