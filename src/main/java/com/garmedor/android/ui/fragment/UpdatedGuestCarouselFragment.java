package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.doffman.dragarea.DragEvent;
import com.doffman.dragarea.OnDragListener;
import com.garmedor.android.R;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.logic.GuestCarouselPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.ShowGuestView;

import dagger.Provides;

import javax.inject.Inject;

/**
 * The carousel of a show's guests, backed by GuestCarouselPresenter. The host activity must be a
 * GraphStep whose graph provides the show id; when it is a DragActivity, products dropped on a
 * guest are added to that guest's cart. While adding is allowed, an add-guest tile follows the
 * guests.
 * <p>
 * Arguments, all optional: "showGuestId" the guest selected first, "addGuest" false keeps the
 * add-guest tile away, "AllowSync" a tap on the selected guest syncs the show, "SingleDisplay" only
 * the selected guest is shown.
 */
public class UpdatedGuestCarouselFragment extends Fragment implements GuestCarouselPresenter.View, CarouselScrollView.OnCarouselEventListener {

	/**
	 * Told whether guests can be added to the show (the activity's add-guest item).
	 */
	public interface HideAddGuest {
		void setHideAddGuest(boolean pCanHideGuest);
	}

	@Inject protected GuestCarouselPresenter mPresenter;

	protected CarouselScrollView mCarousel;
	protected GuestAdapter mAdapter;
	/** False when the arguments forbid adding guests. */
	protected boolean mAddAllowed = true;
	/** Whether the add-guest tile is shown. */
	protected boolean mDisplayAdd = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View aView = inflater.inflate(R.layout.fragment_carousel, container, false);

		mCarousel = (CarouselScrollView) aView.findViewById(R.id.carousel);
		mCarousel.setScaleFactor(0.2F);
		mCarousel.setScaleAnchorPoint(0.5F, 1F);
		mCarousel.setOnCarouselEventListener(this);

		((GraphStep) getActivity()).getGraph().plus(new SetupModule(this)).inject(this);

		Bundle aArgs = getArguments();
		if (aArgs != null) {
			if (aArgs.containsKey("showGuestId")) {
				mPresenter.setSelectedGuest(aArgs.getLong("showGuestId"));
			}
			if (aArgs.getBoolean("AllowSync", false)) {
				mPresenter.allowSync();
			}
			if (aArgs.getBoolean("SingleDisplay", false)) {
				mPresenter.displaySingle();
			}
			mAddAllowed = aArgs.getBoolean("addGuest", true);
		}

		mAdapter = new GuestAdapter();
		mCarousel.setAdapter(mAdapter);
		return aView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers and asks for the show's guests again, so changes made elsewhere show up.
		mPresenter.go();
	}

	@Override
	public void onPause() {
		super.onPause();
		mPresenter.unregister();
	}

	/**
	 * @return the position selected in the carousel, -1 for none
	 */
	public int getSelection() {
		return mCarousel.getSelectedPosition();
	}

	public void setSelectedPosition(int pPosition) {
		mCarousel.setSelectedPosition(pPosition);
	}

	/**
	 * Selects the given guest (e.g. one just added or edited) once the guests are next delivered.
	 */
	public void updateGuest(long pGuestID) {
		mPresenter.setSelectedGuest(pGuestID);
	}

	// GuestCarouselPresenter.View

	@Override
	public void setPresenter(GuestCarouselPresenter pPresenter) {
		mPresenter = pPresenter;
	}

	@Override
	public void moveToPosition(int pPosition) {
		mCarousel.setSelectedPosition(pPosition);
	}

	@Override
	public void displayAdd(boolean pDisplay) {
		mDisplayAdd = pDisplay && mAddAllowed;
		if (getActivity() instanceof HideAddGuest) {
			((HideAddGuest) getActivity()).setHideAddGuest(mDisplayAdd);
		}
		refresh();
	}

	/**
	 * The carousel builds every page anew, so the drop listeners of the old pages go first (as in
	 * GuestCarouselFragment).
	 */
	@Override
	public void refresh() {
		if (getActivity() instanceof DragActivity) {
			((DragActivity) getActivity()).removeAllDragListeners();
		}
		mAdapter.notifyDataSetChanged();
	}

	// CarouselScrollView.OnCarouselEventListener

	@Override
	public void onItemSelected(View item, int position) {
		if (position < mPresenter.getCount()) {
			mPresenter.onGuestHover(position);
		}
	}

	@Override
	public void onItemClicked(View item, int position) {
		if (position < mPresenter.getCount()) {
			mPresenter.onGuestSelect(position);
		} else {
			mPresenter.onAddGuest();
		}
	}

	@Override
	public void onItemLongPress(View item, int position) {
	}

	/**
	 * One page per guest, then the add-guest tile while it is shown.
	 */
	protected class GuestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPresenter.getCount() + (mDisplayAdd ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ShowGuestView aView = new ShowGuestView(parent.getContext());
			if (position >= mPresenter.getCount()) {
				aView.setAddGuestView();
				return aView;
			}
			mPresenter.populate(position, new GuestPage(aView));
			if (getActivity() instanceof DragActivity) {
				((DragActivity) getActivity()).addDragListener(aView, new OnDragListener() {
					@Override
					public void onDrag(View view, DragEvent event) {
						// 3: a product dropped on this guest
						if (event.getAction() == 3) {
							mPresenter.onProductAdd(position, event.getBundle().getString("productCode"));
						}
					}
				});
			}
			return aView;
		}
	}

	/**
	 * Writes one guest's values into its ShowGuestView.
	 */
	protected static class GuestPage implements GuestCarouselPresenter.GuestView {
		protected final ShowGuestView mView;
		protected boolean mMale;
		protected boolean mHost;

		protected GuestPage(ShowGuestView pView) {
			mView = pView;
		}

		@Override
		public void setIcon(Guest.Icon pIcon) {
			switch (pIcon) {
			case Shipped:
				mView.setIconResource(R.drawable.ico_guest_badge_shipped);
				break;
			case CheckedOut:
				mView.setIconResource(R.drawable.ico_guest_badge_checked_out);
				break;
			case OutstandingBalance:
				mView.setIconResource(R.drawable.ico_guest_badge_checked_out_with_balance);
				break;
			default:
				// Nothing: the item count, if any, stays.
				break;
			}
		}

		@Override
		public void setIsHost(boolean pIsHost) {
			mHost = pIsHost;
			mView.setGuestIcon(mHost, mMale ? 1 : 0);
		}

		@Override
		public void setItemCount(String pCount) {
			mView.setIconCount(Integer.parseInt(pCount));
		}

		@Override
		public void setMale(boolean pIsMale) {
			mMale = pIsMale;
			mView.setGuestIcon(mHost, mMale ? 1 : 0);
		}

		@Override
		public void setName(String pText) {
			mView.setName(pText);
		}
	}

	@dagger.Module(
		addsTo = ProviderModule.class,
		injects = { UpdatedGuestCarouselFragment.class }
	)
	protected static class SetupModule {
		protected UpdatedGuestCarouselFragment mFragment;

		protected SetupModule(UpdatedGuestCarouselFragment pFragment) {
			mFragment = pFragment;
		}

		@Provides GuestCarouselPresenter.View getView() {
			return mFragment;
		}
	}
}
