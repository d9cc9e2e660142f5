/*
 * Starts activities for logging out and for returning to a show's dashboard. Both logout methods
 * open FlowActivity with a "logout" extra in a new task that replaces the existing one, and the
 * forced variant also sets "forced". goToDashboard treats -1 as no show and falls back to a forced
 * logout.
 */
package com.garmedor.android.util;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.ui.FlowActivity;
import com.garmedor.android.ui.ShowListDashboardActivity;

public class NavigationHelper {

    public static void logoutForced(Context context) {
        Intent loginIntent = new Intent(context, FlowActivity.class);
        loginIntent.putExtra("logout", true);
        loginIntent.putExtra("forced", true);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }

    public static void logout(Context context) {
        Intent loginIntent = new Intent(context, FlowActivity.class);
        loginIntent.putExtra("logout", true);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }

    public static void goToDashboard(Context context, long showId) {
        if (showId != -1) {
            Intent launchShow = new Intent(context, ShowListDashboardActivity.class);
            launchShow.putExtra("showID", showId);
            // CLEAR_TOP brings an existing dashboard in the back stack to the front and finishes
            // the activities above it, instead of stacking another copy.
            launchShow.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchShow);
        } else {
            NavigationHelper.logoutForced(context);
        }
    }



}
