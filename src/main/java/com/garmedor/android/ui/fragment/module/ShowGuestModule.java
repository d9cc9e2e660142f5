/*
 * Declares Dagger modules that hand a show ID and a guest ID to injection points qualified with
 * @ShowID and @GuestID. The outer module supplies both IDs, while the nested ShowModule,
 * GuestModule and ShowProviderModule each supply one, and every provider returns the long held in
 * its field.
 */
package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.ui.view.ShowListView;

import dagger.Module;
import dagger.Provides;

@Module(library = true)
public class ShowGuestModule
{
	protected long mShowID;
	protected long mGuestID;
	
	public ShowGuestModule(final long pShowID, final long pGuestID)
	{
		mShowID = pShowID;
		mGuestID = pGuestID;
	}
	
	@Provides @ShowID long getShowID()
	{
		return mShowID;
	}
	@Provides @GuestID long getGuestID()
	{
		return mGuestID;
	}
	
	@Module(library = true)
	public static class ShowModule
	{
		protected long mShowId;
		public ShowModule(final long pShowId)
		{
			mShowId = pShowId;
		}
		@Provides
		@ShowID
		long getShowID()
		{
			return mShowId;
		}
	}
	
	@Module(library = true)
	public static class GuestModule
	{
		protected long mGuestID;
		public GuestModule(final long pGuestID)
		{
			mGuestID = pGuestID;
		}
		@Provides
		@GuestID
		long getGuestID()
		{
			return mGuestID;
		}
	}
	
	@Module(includes = ProviderModule.class, injects = ShowListView.class, library = true)
	public static class ShowProviderModule
	{
		protected long mShowId;
		public ShowProviderModule(final long pShowID)
		{
			mShowId = pShowID;
		}
		@Provides
		@ShowID
		long getShowID()
		{
			return mShowId;
		}
		/**
		 * The ShowID provider is not cached, so calling this before a later injection changes the
		 * value that injection receives; values injected earlier keep the old ID.
		 */
		public void setShowID(final long pShowID)
		{
			mShowId = pShowID;
		}
	}
}
