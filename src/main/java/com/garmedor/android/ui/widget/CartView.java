/*
 * Drives the cart list screen as the view side of CartPresenter. It wires a CartItemAdapter into
 * the ListView, turns item clicks and long-press deletes into presenter calls after subtracting
 * the header rows from the position, and shows alert dialogs when asked. The list switches between
 * an editable mode, which has only a bottom spacer footer, and a summary mode, which adds the
 * send-receipt and shipping headers plus a summary footer. mState records which mode is attached
 * so each switch runs once. Header and footer changes go through a HeaderHelper chosen by SDK
 * level, and sync requests and summary setup are handed to the SyncDelegate.
 */
package com.garmedor.android.ui.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class CartView implements CartPresenter.View, OnItemClickListener, OnItemLongClickListener {
	/**
	 * Window in milliseconds (1000 * 60 * 2 = 120000) during which a stored send-receipt sync time
	 * still counts as in progress.
	 */
	private static final long RECEIPT_TIMEOUT = 1000 * 60 * 2; // Two minutes

	/**
	 * Callbacks the host supplies: sync is called by requestSync and after each delete, and
	 * controlSummary receives the summary view each time summary mode is entered.
	 */
	public interface SyncDelegate {
		public void sync();

		public void controlSummary(View pSummary);
	}

	protected CartPresenter mPresenter; // Cart presenter as dictated by the MVP pattern
	/**
	 * None lasts until the first call to handleStandard or handleSummary; after that the two
	 * handlers move the state between the other two values.
	 */
	protected enum FooterState { None, SummaryAttached, FootersAttached };
	protected FooterState mState; // State of the fact that the cart is editable or not.
	protected View mSummary; // Reference to the summary view so we can detach/reattach it when we refresh the footer.	
	protected View mFooterSpacer; // Reference to the footer so we can attach/detach it when we refresh the footer.	

	protected SyncDelegate mDelegate; // Delegate to handle the two things we can do in response to an event. Must be interfaced.

	protected CartItemAdapter mAdapter;
	protected ListView mListView;
	protected View mHeaderSpacer;
	protected Bus bus;

	protected HeaderHelper mHeaderHelper;
	protected TextView mShippingHeader;
	protected SendReceiptContainer mSendReceipt;

	/**
	 * These flags are set in the constructor before the headers are inflated. inflateHeaders reads
	 * them to decide whether the send-receipt row exists and whether it starts disabled.
	 */
	boolean isOffline;
	boolean isSyncingReceipt;
	boolean inSendReceipt;

	/**
	 * Order matters here. mListView must be found before the header helper is built, because the
	 * pre-Honeycomb helper adds its containers to the list at construction. The flags must be set
	 * before inflateHeaders reads them.
	 */
	@Inject
	CartView(View pView, CartItemAdapter pAdapter, SyncDelegate pDelegate, Bus bus) {
		mState = FooterState.None;
		mDelegate = pDelegate;
		mAdapter = pAdapter;
		mListView = (ListView) pView.findViewById(R.id.showCartItemList);
		mListView.setHeaderDividersEnabled(false);
		this.bus = bus;
		
		LayoutInflater inflater = LayoutInflater.from(pView.getContext());

		// Choose how header and footer views are attached based on what OS we're running on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mHeaderHelper = new PostHoneycombHeader();
		}
		else {
			mHeaderHelper = new GingerBreadHeader();
		}

		inSendReceipt = ConsultantInfo.isSendReceipt(pView.getContext().getContentResolver());
		isOffline = !Utils.isUserOnline(pView.getContext());
		
		// A stored time of -1 means no receipt sync is pending. Example: a time stored 90000 ms
		// ago gives 90000 < 120000, so the receipt row starts disabled. A time stored 150000 ms
		// ago clears the flag and resets the preference to -1, so the stale value is not checked
		// again.
		long syncTime = TPCPreferenceManager.getSendReceiptSync(pView.getContext());
		long timeDifference = System.currentTimeMillis() - syncTime;
		if (syncTime != -1 && (timeDifference < RECEIPT_TIMEOUT)) {
			isSyncingReceipt = true;
		}else {
			isSyncingReceipt = false;
			if (syncTime != -1) {
				TPCPreferenceManager.setSendReceiptSync(pView.getContext(), -1);
			}
		}
		
		inflateHeaders(inflater);
		inflateFooters(inflater);
	}

	public void inflateHeaders(LayoutInflater inflater) {
		// The spacer is the only header attached up front; the receipt and shipping headers are
		// only inflated here and are attached later by handleSummary.
		mHeaderSpacer = inflater.inflate(R.drawable.showcart_header_spacer, mListView, false);
		mHeaderHelper.addHeaderView(mHeaderSpacer);

		if (inSendReceipt) {
			mSendReceipt = (SendReceiptContainer) inflater.inflate(R.layout.list_item_send_receipt, mListView, false);
			mSendReceipt.setBus(bus);
			// Receipt sending starts disabled while offline or while an earlier sync is still
			// inside the timeout.
			if (isOffline || isSyncingReceipt) {
				mSendReceipt.setEnabled(false);
			}
		}

		mShippingHeader = (TextView) inflater.inflate(R.layout.listitem_header, null);
	}

	public void inflateFooters(LayoutInflater inflater) {
		// The spacer is inflated but not attached here; handleStandard or handleSummary adds it as
		// the last footer.
		mFooterSpacer = inflater.inflate(R.layout.spacer_transparent_large, mListView, false);
		mListView.setFooterDividersEnabled(false);	
	}

	/**
	 * Click handlers call mPresenter, so this must run before items can be clicked. The adapter
	 * receives the presenter before the list is given the adapter.
	 */
	public void setPresenter(CartPresenter pPresenter) {
		mPresenter = pPresenter;
		mAdapter.setPresenter(pPresenter);
		mListView.setAdapter(mAdapter);
		InstrumentationCallbacks.setOnItemClickListenerCalled(mListView, this);
		mListView.setOnItemLongClickListener(this);
	}

	public void refresh() {
		mAdapter.notifyDataSetChanged();
	}

	public void requestSync() {
		mDelegate.sync();
	}
	
	public void displayQuantityWarning() {
		// The dialog is skipped when the list has no context, and its only button just dismisses
		// it.
		Context aContext = mListView.getContext();
		if (aContext != null) {
			AlertDialog aDialog = new AlertDialog.Builder(aContext).setTitle(R.string.title_alert)
					.setMessage(R.string.error_max_qty).setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface pDialog, int which) {
							pDialog.dismiss();
						}
					}).create();

			aDialog.show();
		}
	}


	public void displayLimitWarning() {
		Context aContext = mListView.getContext();
		if (aContext != null) {
			AlertDialog aDialog = new AlertDialog.Builder(aContext).setTitle(R.string.title_invalid_quantity)
					.setMessage(aContext.getString(R.string.message_invalid_quantity))
					.setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface pDialog, int which) {
							pDialog.dismiss();
						}
					}).create();
			aDialog.show();
		}
	}

	public void onPromoStar() {
		mPresenter.onPromoPressed();
	}

	protected int getFooterLayout() {
		return R.layout.cart_footer;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows, so the header count is subtracted before the
		// presenter sees the position. Example: with only the spacer and shipping header attached
		// directly, position 3 maps to cart item 1. With the pre-Honeycomb helper, its single
		// header container counts as one header.
		mPresenter.onItemSelect(position - mListView.getHeaderViewsCount());
	}

	/**
	 * Returns true so the long press is consumed. The one-item dialog deletes the pressed row
	 * using the captured position, reads the header count when Delete is chosen, and then requests
	 * a sync.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

		AlertDialog.Builder aBuilder = new AlertDialog.Builder(view.getContext());
		aBuilder.setTitle(R.string.title_item_options);
		String aDelete = view.getContext().getString(R.string.button_delete);
		aBuilder.setItems(new String[] { aDelete }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				mPresenter.onDelete(position - mListView.getHeaderViewsCount());
				dialogInterface.dismiss();

				// Sync after the item has been deleted.
				mDelegate.sync();
			}

		});

		aBuilder.show();
		return true;
	}

	/**
	 * Switches the list to editable mode. From summary mode it strips every summary header and
	 * footer, including the spacer, then re-adds the spacer alone. From None it only adds the
	 * spacer. It does nothing if the list is already editable.
	 */
	protected void handleStandard() {
		if (mState != FooterState.FootersAttached) {
			// Needs to be editable now.
			if (mState == FooterState.SummaryAttached) {
				if (inSendReceipt) {
					mHeaderHelper.removeHeaderView(mSendReceipt);
				}

				mHeaderHelper.removeHeaderView(mShippingHeader);
				mHeaderHelper.removeFooterView(mSummary);
				mHeaderHelper.removeFooterView(mFooterSpacer);
			}

			mHeaderHelper.addFooterView(mFooterSpacer);

			// Set final state link.
			mState = FooterState.FootersAttached;
			mAdapter.setEditable(true);
		}		
	}

	protected void handleSummary() {
		// The receipt row is attached whenever it exists and has no parent, even if summary mode
		// is already set; the parent check keeps it from being added twice.
		if (mSendReceipt != null && mSendReceipt.getParent() == null) {
			mHeaderHelper.addHeaderView(mSendReceipt);
		}
		
		if (mState != FooterState.SummaryAttached) {
			// Set final state link.
			mHeaderHelper.removeFooterView(mFooterSpacer);
			mHeaderHelper.addFooterView(mSummary);
			mHeaderHelper.addFooterView(mFooterSpacer);
			mHeaderHelper.addHeaderView(mShippingHeader);
			
			mState = FooterState.SummaryAttached;
			mAdapter.setEditable(false);
			// The delegate receives the summary view only on entering summary mode, not on repeat
			// calls.
			mDelegate.controlSummary(mSummary);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////

	public static interface HeaderHelper {

		public void addFooterView(View pView);

		public void removeFooterView(View pView);

		public void addHeaderView(View pView);

		public void removeHeaderView(View pView);
	}

	//Used for pre Honeycomb platforms.
	public class GingerBreadHeader implements HeaderHelper {

		/**
		 * One header container and one footer container are added to the list once, in the
		 * constructor. That runs from CartView's constructor, before setPresenter sets the
		 * adapter. Later changes only add or remove children of these containers.
		 */
		protected LinearLayout mHeader;
		protected LinearLayout mFooter;

		GingerBreadHeader() {
			mHeader = new LinearLayout(mListView.getContext());
			mFooter = new LinearLayout(mListView.getContext());

			mHeader.setOrientation(LinearLayout.VERTICAL);
			mFooter.setOrientation(LinearLayout.VERTICAL);

			mListView.addHeaderView(mHeader, null, false);
			mListView.addFooterView(mFooter, null, false);

			// Empty containers are kept GONE so they take no space. Adding a view shows a
			// container, and removing the last child hides it again.
			mHeader.setVisibility(View.GONE);
			mFooter.setVisibility(View.GONE);
		}

		public void addFooterView(View pView) {
			mFooter.addView(pView);

			if (mFooter.getVisibility() == View.GONE)
				mFooter.setVisibility(View.VISIBLE);
		}

		public void removeFooterView(View pView) {
			mFooter.removeView(pView);

			if (mFooter.getChildCount() == 0)
				mFooter.setVisibility(View.GONE);
			else
				mFooter.setVisibility(View.VISIBLE);
		}

		public void addHeaderView(View pView) {
			mHeader.addView(pView);

			if (mHeader.getVisibility() == View.GONE)
				mHeader.setVisibility(View.VISIBLE);
		}

		public void removeHeaderView(View pView) {
			mHeader.removeView(pView);

			if (mHeader.getChildCount() == 0)
				mHeader.setVisibility(View.GONE);
			else
				mHeader.setVisibility(View.VISIBLE);
		}

	}

	// Send to ListView directly for all post Honeycomb platforms.
	@TargetApi( Build.VERSION_CODES.HONEYCOMB )
	public class PostHoneycombHeader implements HeaderHelper {

		/**
		 * Footers are added as non-selectable rows, while headers use the plain addHeaderView
		 * overload.
		 */
		public void addFooterView(View pView) {
			mListView.addFooterView(pView, null, false);
		}

		public void removeFooterView(View pView) {
			mListView.removeFooterView(pView);
		}

		public void addHeaderView(View pView) {
			mListView.addHeaderView(pView);
		}

		public void removeHeaderView(View pView) {
			mListView.removeHeaderView(pView);
		}
	}
}
