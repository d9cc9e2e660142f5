/*
 * Shows a guest's icon and name in an inflated view that holds contactIcon and contactName, and
 * can let the icon be long-pressed to start a drag. The nested Module supplies the View and an
 * optional DragActivity to Dagger, and getIcon exposes the built instance as ShowGuestIcon.
 */
package com.garmedor.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.ViewDragShadowBuilder;
import com.garmedor.android.view.ShowGuestIcon;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

public class SolidShowGuestIcon implements ShowGuestIcon, View.OnLongClickListener
{
	protected ImageView	mGuestIcon;
	protected TextView	mGuestName;
	protected DragActivity	mDrag;

	@Inject
	SolidShowGuestIcon(final @Named("GuestIcon") View pView, final @Named("GuestDrag") DragActivity pDrag)
	{
		mGuestIcon = (ImageView) pView.findViewById(R.id.contactIcon);
		mGuestName = (TextView) pView.findViewById(R.id.contactName);

		mDrag = pDrag;
		// The long-click listener is installed only when a drag handler was given, so onLongClick
		// never runs with a null mDrag.
		if (mDrag != null)
		{
			mGuestIcon.setOnLongClickListener(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.garmedor.android.view.ShowGuestIcon#setGuest(String) */
	@Override
	public void setGuest(String pName)
	{
		mGuestName.setText(pName);
	}

	/* (non-Javadoc)
	 * @see com.garmedor.android.view.ShowGuestIcon#setGuestMale(boolean, boolean) */
	@Override
	public void setGuestMale(boolean isMale, boolean isHost)
	{
		// Example: isHost true and isMale false selects ico_guest_carousel_host; isHost false and
		// isMale false selects the female icon.
		if (isHost)
		{
			mGuestIcon.setImageResource(isMale ? R.drawable.ico_guest_carousel_host_male : R.drawable.ico_guest_carousel_host);
		}
		else
		{
			mGuestIcon.setImageResource(isMale ? R.drawable.ico_guest_carousel_male : R.drawable.ico_guest_carousel_female);
		}
		mGuestIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void setGuestCount(String pCount)
	{
		// This view shows only the icon and name, so the count is not displayed.
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View) */
	@Override
	public boolean onLongClick(final View v)
	{
		// Starts the drag with no payload and a shadow drawn from the icon; returning true tells
		// Android the long click was consumed.
		mDrag.startDrag(null, new ViewDragShadowBuilder(mGuestIcon));
		return true;
	}

	@dagger.Module(library = true)
	public static class Module
	{
		protected View		mView;
		protected DragActivity	mDrag;

		public Module(View pView)
		{
			// With no drag handler getDrag yields null, so the icon shows but is not draggable.
			this(pView, null);
		}

		public Module(View pView, DragActivity pDrag)
		{
			mView = pView;
			mDrag = pDrag;
		}

		@Provides
		ShowGuestIcon getIcon(final SolidShowGuestIcon pView)
		{
			return pView;
		}

		@Provides
		@Named("GuestIcon")
		View getView()
		{
			return mView;
		}

		@Provides
		@Named("GuestDrag")
		DragActivity getDrag()
		{
			return mDrag;
		}
	}
}
