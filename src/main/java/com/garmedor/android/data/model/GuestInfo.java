package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * A host's name as the show lists carry it. Either part may be null.
 */
@AutoValue
public abstract class GuestInfo {
	@Nullable
	public abstract String getFirstName();
	@Nullable
	public abstract String getLastName();

	public static GuestInfo create(String pFirstName, String pLastName)
	{
		return new AutoValue_GuestInfo(pFirstName, pLastName);
	}
}
