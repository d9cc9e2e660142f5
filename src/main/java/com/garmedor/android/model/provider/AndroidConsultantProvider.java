/*
 * Turns consultant requests into local work, choosing a handler from the exact runtime class of
 * each request. The handlers save and read preferences, start a REST service, hand credentials to
 * LoginScheduler, start the unread-news loader, or log out through the application's user manager.
 * All preference handlers share one private SharedPreferences file, which is opened in the
 * constructor. Results leave as Otto bus events, and preference results also go straight to the
 * registered presenter. The nested callback counts unread news items whose date window contains
 * the current time.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.event.ConsultantInfoEvent;
import com.garmedor.android.data.event.ConsultantPreference;
import com.garmedor.android.data.event.LoginEvent;
import com.garmedor.android.logic.FrontDoorLoginPresenter;
import com.garmedor.android.logic.NewsItemUpdate;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.entity.ReadNewsItem;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.scheduler.LoginScheduler;
import com.squareup.otto.Bus;

import javax.inject.Inject;

//TODO Create Model Error Return Handler/Callback
//TODO Make this fully Async and event driven.
public class AndroidConsultantProvider implements ConsultantProvider {

    protected static final String PREFERENCE_FILE = "consultant";
    protected static final String USERNAME = "userName";
    protected static final String REMEMBER_ME = "rememberMe";
    protected static final String TERMS_ACCEPTED = "termsAccepted";
    protected static final String IS_MALE = "isMale";

    /**
     * Set by register and cleared by unregister; only the preference handler reads it, and it may
     * be null.
     */
    protected FrontDoorLoginPresenter presenter;

    /**
     * Keys produced by getRequest. NotHandled stands for any class not listed, and request has no
     * case for it, so such requests do nothing.
     */
    protected enum ConsultantRequests {
        Login, Preference, NotHandled, NewsItem, Logout, InfoRequest
    }

    protected Bus mEventBus;
    protected LoaderManager mLoaderManager;
    protected Context mContext;
    protected SharedPreferences mPreferences;
    protected NewsCountCallback mNewsCallback;

    @Inject
    AndroidConsultantProvider(Bus pEventBus, LoaderManager pLoaderManager, Context pContext, NewsCountCallback pNewsCallback) {
        mEventBus = pEventBus;
        mContext = pContext;
        mLoaderManager = pLoaderManager;
        mNewsCallback = pNewsCallback;
        // Opened once, so every handler reads and writes the same store.
        mPreferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    @Override
    public void request(ConsultantRequest pRequest) {
        final ConsultantRequests aRequestType = getRequest(pRequest);
        switch (aRequestType) {
            case Login:
                process((LoginEvent.Request) pRequest);
                break;
            case Preference:
                process((ConsultantPreference.Request) pRequest);
                break;
            case NewsItem:
                process((NewsItemUpdate.Request) pRequest);
                break;
            case Logout:
                process((LoginEvent.LogoutRequest)pRequest);
                break;
            case InfoRequest:
                process((ConsultantInfoEvent.Request) pRequest);
                break;
        }
    }

    @Override
    public void register(FrontDoorLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void unregister(FrontDoorLoginPresenter presenter) {
        this.presenter = null;
    }

    protected void process(ConsultantInfoEvent.Request pRequest) {
        // Only the action string tells RestService what to do; nothing from the request object is
        // put in the intent.
        Intent aIntent = new Intent(mContext, RestService.class);
        aIntent.setAction("com.garmedor.android.ConsultantInfo");
        mContext.startService(aIntent);
    }

    protected void process(LoginEvent.Request pRequest) {
        Intent aIntent = new Intent();
        // The remember-me value checked here is the one stored before this login. When it is
        // false, the saved username is blanked on the next login.
        if (mPreferences.getBoolean(REMEMBER_ME, false)) {
            saveString(pRequest.userName, USERNAME);
        } else {
            saveString("", USERNAME);
        }

        // The intent has no target component and only carries data for LoginScheduler; the country
        // is always the first entry of country_codes.
        aIntent.putExtra("username", pRequest.userName);
        aIntent.putExtra("password", pRequest.password);
        aIntent.putExtra("country", mContext.getResources().getStringArray(R.array.country_codes)[0]);
        LoginScheduler.get(mContext).getLogin(aIntent);
    }

    //TODO this could put post the event WITHIN the Scheduler
    protected void process(ConsultantPreference.Request pRequest) {
        // A null target list skips every write but still reads back and publishes the stored
        // values, so the request then acts as a plain query.
        if (pRequest.mTargets != null) {
            for (ConsultantPreference.Request.UpdateTarget aTarget : pRequest.mTargets) {
                // Only fields named in mTargets are written, so other fields set on the request
                // are ignored.
                switch (aTarget) {
                    case TermsRead:
                        saveBoolean(pRequest.termsRead, TERMS_ACCEPTED);
                        break;
                    case RememberMe:
                        saveBoolean(pRequest.rememberMe, REMEMBER_ME);
                        break;
                    case Gender:
                        saveBoolean(pRequest.isMale, IS_MALE);
                        break;
                }
            }
        }
        // Values are read back after the writes, so listeners see what is stored. Missing keys
        // default to false and to an empty username.
        ConsultantPreference aPreference = new ConsultantPreference();
        aPreference.rememberMe = mPreferences.getBoolean(REMEMBER_ME, false);
        aPreference.termsRead = mPreferences.getBoolean(TERMS_ACCEPTED, false);
        aPreference.isMale = mPreferences.getBoolean(IS_MALE, false);
        aPreference.userName = mPreferences.getString(USERNAME, "");
        // The same object is posted on the bus and then passed to the presenter, if one is
        // registered.
        mEventBus.post(aPreference);
        if (presenter != null) {
            presenter.onPreference(aPreference);
        }
    }

    /**
     * initLoader reuses an existing loader with this id instead of restarting it, so a repeat
     * request gets that loader's result rather than a fresh count.
     */
    protected void process(NewsItemUpdate.Request pRequest) {
        //For now we just assume we only want news items.
        mLoaderManager.initLoader(LoaderID.NewsItems.ordinal(), null, mNewsCallback);
    }

    /**
     * Logout only delegates to the user manager; no event is posted from here.
     */
    protected void process(LoginEvent.LogoutRequest pRequest){
        GarmeDorApplication.getInstance();
        GarmeDorApplication.getUserManager().logout();
    }

    protected void saveBoolean(boolean pBoolean, String pKey) {
        // commit writes synchronously on the calling thread before returning.
        mPreferences.edit().putBoolean(pKey, pBoolean).commit();
    }

    protected void saveString(String pString, String pKey) {
        mPreferences.edit().putString(pKey, pString).commit();
    }

    /**
     * Loader callbacks that build a cursor loader over unread news, turn its row count into a
     * NewsItemUpdate and post that update on the bus.
     */
    protected static class NewsCountCallback implements LoaderManager.LoaderCallbacks<NewsItemUpdate> {

        protected Context mContext;
        protected Bus mEventBus;

        @Inject
        NewsCountCallback(Context pContext, Bus pEventBus) {
            mContext = pContext;
            mEventBus = pEventBus;
        }

        @Override
        public Loader<NewsItemUpdate> onCreateLoader(int id, Bundle args) {
            // Captured once when the loader is created, so every later reload of the same loader
            // compares against this same moment.
            final String currentDate = String.valueOf(System.currentTimeMillis());
            return new CursorFedLoader<NewsItemUpdate>(mContext, ReadNewsItem.getUnreadNewsUri(mContext)) {

                @Override
                protected String getSelection() {
                    // Both placeholders receive the same time, so an item counts only if its
                    // window contains it. For example, start 100 and end 300 at time 200 counts,
                    // while end 150 does not.
                    return "startDate < ? AND endDate > ?";
                }

                @Override
                protected String[] getSelectionArgs() {
                    return new String[]{currentDate, currentDate};
                }

                @Override
                public NewsItemUpdate extractValue(Cursor pCursor) {
                    int aNumberUnread = 0;
                    // A null cursor gives a count of zero instead of failing.
                    if (pCursor != null) {
                        aNumberUnread = pCursor.getCount();
                    }
                    return new NewsItemUpdate(aNumberUnread);
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<NewsItemUpdate> loader, NewsItemUpdate data) {
            mEventBus.post(data);
        }

        @Override
        public void onLoaderReset(Loader<NewsItemUpdate> loader) {

        }
    }

    /**
     * Uses equals on classes, so a subclass of a listed request maps to NotHandled. A null request
     * throws at getClass.
     */
    protected ConsultantRequests getRequest(ConsultantRequest pRequest) {
        final Class<?> aClass = pRequest.getClass();
        return aClass.equals(ConsultantPreference.Request.class) ? ConsultantRequests.Preference
                : aClass.equals(LoginEvent.Request.class) ? ConsultantRequests.Login :
                aClass.equals(NewsItemUpdate.Request.class) ? ConsultantRequests.NewsItem :
                        aClass.equals(LoginEvent.LogoutRequest.class) ? ConsultantRequests.Logout :
                                aClass.equals(ConsultantInfoEvent.Request.class) ? ConsultantRequests.InfoRequest : ConsultantRequests.NotHandled;
    }
}
