/*
 * Maps a show's status to the icon state for its list row; a show with no activity is split by
 * date into NoOrders or Future.
 */
package com.garmedor.android.view;

import com.garmedor.android.data.model.Show;
import com.garmedor.android.view.ShowItemView.ShowState;

import java.util.Calendar;
import java.util.TimeZone;

public class ShowUtil {

	public static ShowItemView.ShowState getShowIcon(Show show) {
		ShowItemView.ShowState status = ShowState.UnSubmitted;
		
		switch (show.getShowStatus()) {
		case SHIPPED:
			status = ShowState.Shipped;
			break;
		case UNSUBMITTED:
			status = ShowState.UnSubmitted;
			break;
		case SUBMITTED:
			status = ShowState.Submitted;
			break;
		case NO_ACTIVITY:
			// Only a show whose end date has passed and whose logic type is not INDIVIDUAL counts
			// as NoOrders; an individual show stays Future whatever the date.
			Calendar today = Calendar.getInstance();
			today.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
			if(today.compareTo(show.getShowEndDate()) > 0 && show.getLogicType() != Show.LogicType.INDIVIDUAL) {
				status = ShowState.NoOrders;
			} else {
				status = ShowState.Future;
			}
			break;
		// Any status without a case here throws instead of falling back to the initial
		// UnSubmitted.
		default:
			throw new IllegalArgumentException("Unhandled Status " + show.getShowStatus());
		}
		return status;
	}
}
