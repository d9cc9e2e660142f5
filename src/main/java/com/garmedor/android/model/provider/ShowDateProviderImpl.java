/*
 * Loads a show's start time on a background thread and returns it to one registered
 * GuestInformationPresenter as a Calendar in the America/Chicago zone. The result is tagged with
 * the show id that was asked for.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.garmedor.android.data.ShowDateProvider;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.model.entity.Show;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * ShowDateProviderImpl
 */
public class ShowDateProviderImpl implements ShowDateProvider {


    protected ContentResolver mResolver;
    protected GuestInformationPresenter mPresenter;

    @Inject
    ShowDateProviderImpl(ContentResolver pResolver){
        mResolver = pResolver;
    }


    @Override
    public void register(GuestInformationPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    @Override
    public void unregister(GuestInformationPresenter pPresenter) {
        if (mPresenter == pPresenter)
            mPresenter = null;
    }

    @Override
    public void requestShowDate(final long pShowId) {
        new AsyncTask<Long, Void, Calendar>(){
            @Override
            protected Calendar doInBackground(Long... params) {
                // The instant comes unchanged from the stored millisecond value. The zone only
                // decides how the calendar's day and hour fields read.
                Calendar aShowDate = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
                aShowDate.setTimeInMillis(Show.getShowStartDate(mResolver, params[0]));

                return aShowDate;
            }

            @Override
            protected void onPostExecute(Calendar aCalendar) {
                // The result is dropped if no presenter is registered by the time the lookup
                // finishes.
                if (mPresenter != null)
                    mPresenter.onShowDate(pShowId, aCalendar);
            }
        }.execute(pShowId);
    }
}
