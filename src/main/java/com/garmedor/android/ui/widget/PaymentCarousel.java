package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.doffman.dragarea.DragEvent;
import com.doffman.dragarea.OnDragListener;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.logic.PaymentPresenter;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Payment carousel
 */
public class PaymentCarousel implements PaymentPresenter.View, CarouselScrollView.OnCarouselEventListener, DialogInterface.OnClickListener {

	/**
	 * View side of the payment screen. It passes carousel taps, drops and dialog picks to the
	 * presenter, and changes its display only when the presenter calls back.
	 */
	protected CarouselScrollView mScrollView;
	protected TextView mRemaining;
	protected PaymentPresenter mPresenter;
	protected PaymentAdapter mAdapter;
	protected AlertDialog.Builder mAlertBuilder;
	protected PaymentOptions mOptions;

	/**
	 * Built by injection without a presenter. mPresenter stays null until setPresenter runs, so
	 * the click and dialog callbacks depend on that call having happened first.
	 */
	@Inject
	PaymentCarousel(CarouselScrollView pScrollView, @Named("remaining") TextView pView, PaymentAdapter pAdapter, AlertDialog.Builder pAlertBuilder) {
		mScrollView = pScrollView;
		mRemaining = pView;
		mAdapter = pAdapter;
		mAlertBuilder = pAlertBuilder;
	}

	/**
	 * @see com.garmedor.android.logic.PaymentPresenter.View#setPresenter(com.garmedor.android.logic.PaymentPresenter)
	 */
	@Override
	public void setPresenter(PaymentPresenter pPresenter) {
		mPresenter = pPresenter;
		mScrollView.setScaleFactor(0.20f);
		mScrollView.setScaleAnchorPoint(0.5f, 1.0f);
		mScrollView.setOnCarouselEventListener(this);
		// The adapter gets the presenter before the scroll view receives the adapter, so the first
		// getCount and getView calls already see it.
		mAdapter.setPresenter(pPresenter);
		mScrollView.setAdapter(mAdapter);
	}

	/**
	 * @see com.garmedor.android.logic.PaymentPresenter.View#setRemainingAmount(String)
	 */
	@Override
	public void setRemainingAmount(String pAmount) {
		mRemaining.setText(pAmount);
	}

	/**
	 * @see com.garmedor.android.logic.PaymentPresenter.View#refresh()
	 */
	@Override
	public void refresh() {
		// Counts and item contents are read from the presenter again on the next layout pass.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * @see com.garmedor.android.logic.PaymentPresenter.View#addAdditionalPayment(com.garmedor.android.logic.PaymentPresenter.View.PaymentOptions)
	 */
	@Override
	public void addAdditionalPayment(PaymentOptions pOptions) {
		AnalyticsManager.screen(AnalyticsReference.PAYMENT_METHOD);
		// Each option list sends its choice back to onClick on this object. Max sets only a
		// message.
		mOptions = pOptions;
		mAlertBuilder.setMessage(null);
		switch(pOptions) {
		case Both:
			mAlertBuilder.setItems(R.array.payment_methods_swappable, this);
			break;
		case Credit:
			mAlertBuilder.setItems(R.array.payment_method_creditOnly, this);
			break;
		case Check:
			mAlertBuilder.setItems(R.array.payment_method_checkOnly, this);
			break;
		case Max:
			mAlertBuilder.setMessage("Max Amount of additional items reached");
			break;
		}
		// Every branch, Max included, ends by building and showing the dialog from the shared
		// builder.
		mAlertBuilder.show();

	}

	/**
	 * @see com.garmedor.android.ui.widget.CarouselScrollView.OnCarouselEventListener#onItemSelected(android.view.View, int)
	 */
	@Override
	public void onItemSelected(View v, int position) {}

	/**
	 * @see com.garmedor.android.ui.widget.CarouselScrollView.OnCarouselEventListener#onItemClicked(android.view.View, int)
	 */
	@Override
	public void onItemClicked(View v, int position) {
		// A tap and a drop on an item both select through onSelectPayment with the adapter
		// position.
		mPresenter.onSelectPayment(position);
	}

	/**
	 * @see com.garmedor.android.ui.widget.CarouselScrollView.OnCarouselEventListener#onItemLongPress(android.view.View, int)
	 */
	@Override
	public void onItemLongPress(View v, int position) {}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The dialog is closed before the choice is logged and passed on.
		dialogInterface.dismiss();
		// The credit-only list's one row stands for the Credit row of the full list. Index 0 is
		// logged as Check and any other index as Credit. Keep this in step with the order of the
		// array entries.
		final int aRow = mOptions == PaymentOptions.Credit ? 1 : which;
		AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_PAYMENT)
				.action(AnalyticsReference.SELECT_PAYMENT_METHOD)
				.label(aRow == 0 ? "Check" : "Credit").done();
		// aRow is the row index in the Check, Credit list, not a payment type.
		mPresenter.onNewSelect(aRow);
	}

	/**
	 * Adapter used to provide views for Payment Carousel
	 */
	protected static class PaymentAdapter extends BaseAdapter {

		/**
		 * Holds no data of its own. The count and the row contents come from the presenter, which
		 * is null until setPresenter.
		 */
		protected PaymentPresenter mPresenter;
		protected DragActivity mActivity;

		/**
		 * @param pActivity
		 *            Activity that views will be dropped on
		 */
		@Inject
		PaymentAdapter(DragActivity pActivity) {
			mActivity = pActivity;
		}

		/**
		 * Set presenter used to populate views
		 * 
		 * @param pPresenter
		 *            Presenter to use
		 */
		public void setPresenter(PaymentPresenter pPresenter) {
			mPresenter = pPresenter;
		}

		/**
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// Reports 0 until a presenter is attached, so the carousel can hold this adapter
			// before then without calling into a null presenter.
			return (mPresenter == null) ? 0 : mPresenter.getCount();
		}

		/**
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {

			ViewHelper aHelper;
			// A recycled view already carries its ViewHelper in its tag. A helper is created only
			// for a new view.
			if (view == null) {
				view = new PaymentItemView(viewGroup.getContext());
				aHelper = new ViewHelper((PaymentItemView) view);
				view.setTag(aHelper);
			} else {
				aHelper = (ViewHelper) view.getTag();

			}

			// populate fills the row through the helper's setType and setAmount callbacks.
			mPresenter.populate(position, aHelper);
			// A new drop listener is registered on every bind, recycled views included. Each
			// listener captures the position of the call that made it.
			mActivity.addDragListener(view, new OnDragListener() {

				@Override
				public void onDrag(View view, DragEvent event) {
					// 3: item dropped on this view
					if(event.getAction() == 3) {
						AnalyticsManager.screen(AnalyticsReference.PAYMENT_METHOD);
						mPresenter.onSelectPayment(position);
					}
				}

			});

			return view;
		}

		/**
		 * Adapts a PaymentItemView to the presenter's ItemView callbacks and records the last type
		 * set on it.
		 */
		protected static class ViewHelper implements PaymentPresenter.ItemView {

			protected PaymentItemView mView;
			protected PaymentItem.PaymentType mType;

			/**
			 * @param pView
			 *            View being wrapped
			 */
			ViewHelper(PaymentItemView pView) {
				mView = pView;
			}

			/**
			 * Update view with given payment type
			 * 
			 * @param pType
			 *            Type this view represents
			 * @see com.garmedor.android.logic.PaymentPresenter.ItemView#setType(PaymentItem.PaymentType)
			 */
			@Override
			public void setType(PaymentItem.PaymentType pType) {
				mType = pType;
				mView.setIcon(getIcon(pType));
				mView.setLabel(getLabel(pType));
			}

			/**
			 * @see com.garmedor.android.logic.PaymentPresenter.ItemView#setAmount(String)
			 */
			@Override
			public void setAmount(String pAmount) {
				mView.setPaymentAmount(pAmount);
			}

			/**
			 * Find label based on the payment type
			 * 
			 * @param pType
			 *            Payment type to return label for
			 * @return Label for the given type
			 */
			protected int getLabel(PaymentItem.PaymentType pType) {
				// Any type without a case returns 0, which Android never uses as a resource id. A
				// new PaymentType needs a case here and in getIcon.
				int label = 0;
				switch (pType) {
				case Cash:
					label = R.string.label_cash;
					break;
				case Credit:
					label = R.string.label_credit;
					break;
				case Check:
					label = R.string.label_check;
					break;
				case Gift:
					label = R.string.label_consultant_gift;
					break;
				case NotYetPaid:
					label = R.string.label_not_yet_paid;
					break;
				case AddNew:
					label = R.string.label_add_new;
					break;
				}
				return label;
			}

			/**
			 * Find icon to be used based on payment type
			 * 
			 * @param pType
			 *            Type to return icon for
			 * @return Icon based on type
			 */
			protected int getIcon(PaymentItem.PaymentType pType) {
				// Same rule as getLabel: a type with no case gives 0.
				int icon = 0;
				switch (pType) {
				case Cash:
					icon = R.drawable.but_cash;
					break;
				case Credit:
					icon = R.drawable.but_credit;
					break;
				case Check:
					icon = R.drawable.but_check;
					break;
				case Gift:
					icon = R.drawable.but_gift;
					break;
				case NotYetPaid:
					icon = R.drawable.but_not_paid;
					break;
				case AddNew:
					icon = R.drawable.but_new_payment;
					break;
				}
				return icon;
			}
		}
	}
}
