package com.garmedor.android.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.logic.SimplePaymentPresenter;

import javax.inject.Inject;

/**
 * The read-only payments part of the order summary. The summary control fragments
 * (GuestSummaryControlFragment, HostSummaryControlFragment) drive it through SimplePaymentView.
 */
public class SimplePaymentFragment extends Fragment {

	/**
	 * Lists a guest's payments, one row each (label and amount), and the balance still owed, in
	 * the summary view given (layout line_summary).
	 */
	public static class SimplePaymentView implements SimplePaymentPresenter.View {
		protected ViewGroup mPayments;
		protected TextView mBalance;

		@Inject SimplePaymentView(View pView) {
			mPayments = (ViewGroup) pView.findViewById(R.id.summaryPayments);
			mBalance = (TextView) pView.findViewById(R.id.summaryBalance);
		}

		@Override public void clearPayments() {
			mPayments.removeAllViews();
		}

		@Override public void addPayment(PaymentItem.PaymentType pType, String pAmount) {
			View aRow = LayoutInflater.from(mPayments.getContext()).inflate(R.layout.listitem_cart_payment, mPayments, false);
			((TextView) aRow.findViewById(R.id.name)).setText(getLabel(pType));
			((TextView) aRow.findViewById(R.id.amount)).setText(pAmount);
			mPayments.addView(aRow);
		}

		@Override public void setBalance(String pAmount) {
			mBalance.setText(pAmount);
		}

		protected int getLabel(PaymentItem.PaymentType pType) {
			switch (pType) {
			case Credit:
				return R.string.label_credit;
			case Check:
				return R.string.label_check;
			case Gift:
				return R.string.label_consultant_gift;
			case NotYetPaid:
				return R.string.label_not_yet_paid;
			case AddNew:
				return R.string.label_add_new;
			default:
				return R.string.label_cash;
			}
		}
	}
}
