/*
 * Listens for the login-complete broadcast, builds a LoginEvent from its extras, records analytics
 * for the outcome and passes the event to the FrontDoorLoginPresenter given at construction. A
 * response code of 1 or 2 counts as success and also starts the host-plan and SyviVia fetches
 * before the event is built. The event's error type is set in three steps, each able to overwrite
 * the one before: the code mapping in getType, then a DisplayUrl extra, then a code of 500.
 */
package com.garmedor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.analytics.DimensionsBuilder;
import com.garmedor.android.data.event.LoginEvent;
import com.garmedor.android.logic.FrontDoorLoginPresenter;
import com.garmedor.android.scheduler.HostPlanScheduler;
import com.garmedor.android.scheduler.SyviViaScheduler;

public class LoginReceiver      extends BroadcastReceiver
{
    protected FrontDoorLoginPresenter presenter;

    public LoginReceiver(FrontDoorLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action are ignored.
        if(intent.getAction().equals("com.garmedor.android.LOGIN_COMPLETE"))
        {
            boolean aIsLoggedIn = false;

            // A missing code defaults to 401, so an intent without ResponseCode is reported as a
            // failed login of type FourOhOne.
            int aErrorCode = intent.getIntExtra("ResponseCode", 401);

            switch(aErrorCode)
            {
                case 1:
                case 2:
                    aIsLoggedIn = true;
                    // The fetches start only on success, and before the presenter hears of the
                    // login.
                    startServices(context);

                    break;
            }

            // Set default event from intents
            LoginEvent aEvent = new LoginEvent(intent.getStringExtra("username"), aIsLoggedIn);

            // Determine the error type
            if(!aIsLoggedIn) {
                aEvent.errorType = getType(aErrorCode);
            }

            // Set additional stuff
            if(intent.hasExtra("DisplayUrl")) {
                // A DisplayUrl extra overrides the error type even when the login succeeded.
                aEvent.url = intent.getStringExtra("DisplayUrl");
                aEvent.errorType = LoginEvent.ErrorType.DisplayUrl;
            }

            // This check runs last, so a 500 code ends as Maintenance even when DisplayUrl was
            // set, although getType alone maps 500 to NoError. The hasExtra guard and the default
            // of 200 keep an absent code from matching.
            if (intent.hasExtra("ResponseCode") && intent.getIntExtra("ResponseCode", 200) == 500) {
                aEvent.errorType = LoginEvent.ErrorType.Maintenance;
            }

            // Send analytics before we notify the presenter
            AnalyticsManager.screen(AnalyticsReference.LOGIN_SCREEN);
            String username = aEvent.username;
            boolean isEmail = username.contains("@");

            if (aIsLoggedIn) {  // Successful login
                AnalyticsBuilder.start()
                        .category(AnalyticsReference.CATEGORY_AUTH)
                        .action(AnalyticsReference.SUCCESS)
                        .label(isEmail ? AnalyticsReference.EMAIL : AnalyticsReference.IDENTIFIER)
                        .done();
                // Success sets dimensions 1 to 3 and counts metric 1. Failure counts metric 2
                // instead, so the two outcomes are tallied apart.
                DimensionsBuilder.start()
                        .dimension(1, AnalyticsReference.LOGIN_AUTHENTICATED)
                        .dimension(2, AnalyticsReference.LOGIN_REGISTERED)
                        .dimension(3, username)
                        .metric(1, 1.0F)
                        .done();

            } else {  // Failed login
                String action = AnalyticsReference.FAILURE;
                if (intent.hasExtra("typeId")) {  // error typeId
                    // The typeId value is turned into a string and appended to the failure action,
                    // whatever type the extra holds.
                    action += intent.getExtras().get("typeId").toString();
                }
                AnalyticsBuilder.start()
                        .category(AnalyticsReference.CATEGORY_AUTH)
                        .action(action)
                        .label(isEmail ? AnalyticsReference.EMAIL : AnalyticsReference.IDENTIFIER)
                        .done();
                DimensionsBuilder.start()
                        .dimension(1, AnalyticsReference.LOGIN_NOT_AUTHENTICATED)
                        .dimension(2, AnalyticsReference.LOGIN_NOT_REGISTERED)
                        .dimension(3, username)
                        .metric(2, 1.0F)
                        .done();
            }
            // Notify the presenter
            aEvent.error = intent.getStringExtra("Error");
            // The Error extra is copied just before the presenter is called. The analytics calls
            // above do not read it.
            presenter.onLoginEvent(aEvent);
        }
    }

    /**
     * Maps failure codes: 3 to ConnectionError, 4 to Maintenance, 5 to InPartyToolsPilot and 401
     * to FourOhOne. Any other code, including 500, maps to NoError and may be overwritten later in
     * onReceive.
     */
    protected LoginEvent.ErrorType getType(int pCode) {
        LoginEvent.ErrorType type;
        switch (pCode) {
            case 3:
                type = LoginEvent.ErrorType.ConnectionError;
                break;
            case 4:
                type = LoginEvent.ErrorType.Maintenance;
                break;
            case 5:
                type = LoginEvent.ErrorType.InPartyToolsPilot;
                break;
            case 401:
                type = LoginEvent.ErrorType.FourOhOne;
                break;
            default:
                type = LoginEvent.ErrorType.NoError;
        }

        return type;
    }

    /**
     * Each call gets its scheduler through a new object graph and queues one request. Neither call
     * waits for a result.
     */
    protected void startServices(Context context) {
        // Get current host plan
        HostPlanScheduler.get(context).getHostPlan();

        // Get List of Syvivia objects
        SyviViaScheduler.get(context).getSyviVia();
    }
}
