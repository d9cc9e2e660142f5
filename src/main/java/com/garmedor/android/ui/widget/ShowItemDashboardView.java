/*
 * Exposes the show dashboard's text and status views through the ShowItemView interface. Dagger
 * injects the root view, and every setter writes straight into one child.
 */
package com.garmedor.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.ShowItemView;

import javax.inject.Inject;
import javax.inject.Named;

public class ShowItemDashboardView implements ShowItemView {

	protected TextView mShowState, mShowSubmitted, mShowNumber, mShowDate, mShowHost, mShowName;
	protected ImageView mShowStatus;

	/**
	 * The injected view must already contain every listed id, because the setters use these
	 * references without null checks.
	 */
	@Inject ShowItemDashboardView(@Named("ShowDashboard") View aView) {
		mShowState = (TextView) aView.findViewById(R.id.showDashboardShowState);
		mShowSubmitted = (TextView) aView.findViewById(R.id.showDashboardSubmittedDate);
		mShowNumber = (TextView) aView.findViewById(R.id.showDashboardShowNumber);
		mShowDate = (TextView) aView.findViewById(R.id.showDashboardShowDate);
		mShowHost = (TextView) aView.findViewById(R.id.showDashboardHostName);
		mShowName = (TextView) aView.findViewById(R.id.showDashboardShowName);
		mShowStatus = (ImageView) aView.findViewById(R.id.statusIcon);
	}

	@Override
	public void setStatusIcon(ShowState aShowState) {
		// Sets the icon and the state title together, so the two always describe the same state.
		mShowStatus.setBackgroundResource(Utils.getStatusIcon(aShowState));
		mShowState.setText(getStringResource(aShowState));
	}

	@Override
	public void setShowHosts(String aHosts) {
		mShowHost.setText(aHosts);
	}

	@Override
	public void setShowDate(String aShowDate) {
		mShowDate.setText(aShowDate);
	}

	@Override
	public void setShowNumber(String aShowNumber) {
		mShowNumber.setText(aShowNumber);
	}

	@Override
	public void setShowName(String aShowName) {
		mShowName.setText(aShowName);
	}

	/**
	 * Maps a show state to its title string resource.
	 */
	protected int getStringResource(ShowState aShowState) {
		int shipEscrowResource = 0;

		switch(aShowState) {
			case NoOrders : shipEscrowResource = R.string.title_no_orders;
				break;

			case Future : shipEscrowResource = R.string.title_future_show;
				break;

			case Submitted : shipEscrowResource = R.string.title_submitted;
				break;

			case UnSubmitted : shipEscrowResource = R.string.title_unsubmitted;
				break;

			case Shipped : shipEscrowResource = R.string.title_shipped;
				break;

			// Any state not listed returns 0 rather than a string resource id.
			default:
				break;
		}

		return shipEscrowResource;
	}
}
