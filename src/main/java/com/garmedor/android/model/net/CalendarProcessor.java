/*
 * Syncs calendar events between the server and the local CalendarEvent table by filling in
 * RestProcessor's hooks: entity and table names, per-id and collection URIs under
 * mobile/calendarEvents, and the server's lastModDate. Before a run, preProcessing sets the
 * scheduler interval from a stored preference. A batch fetch asks only for events modified after
 * this processor's last successful run, and each success refreshes the auth timeout before the
 * parent's success handling runs.
 */
package com.garmedor.android.model.net;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.garmedor.android.Config;
import com.garmedor.android.Constants;
import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.provider.AndroidAuthTimeoutProvder;
import com.garmedor.android.model.sqlite.EntityDescriptor;

public class CalendarProcessor extends RestProcessor {
    /**
     * Also serves as the key under which the scheduler looks up this processor's last success time
     * in uriForBatch.
     */
    public static final String NAME = "com.garmedor.android.Calendar";
    public static final String PARAM_MODIFIEDAFTER = "modifiedAfter";

    private AuthTimeoutProvider timeoutProvider;
    public CalendarProcessor(Context context, WebServices webservices, ModelDescriptor model, ProcessorScheduler scheduler) {
        super(context, webservices, model, scheduler);
        timeoutProvider = new AndroidAuthTimeoutProvder(context);
    }

    @Override
    public EntityDescriptor getEntity() {
        return getModel().getEntity("CalendarEvent");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void preProcessing() {
        // Multiplying by 1000L turns the preference's seconds into milliseconds in long
        // arithmetic, so 300 becomes 300000.
        scheduler.setInterval(1000L * TPCPreferenceManager.getCalendarEventsInterval(getContext()));
    }

    @Override
    protected Uri uriForGet(long id) {
        // Single-event URIs append the id as a path segment, so id 42 gives
        // .../mobile/calendarEvents/42?version=...; PUT and DELETE use the same shape.
        return getCalendarUrl().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CALENDAR)
                .build();
    }

    @Override
    protected Uri uriForPost() {
        return getCalendarUrl().buildUpon()
                .appendQueryParameter("version", Constants.VERSION_CALENDAR)
                .build();
    }

    @Override
    protected Uri uriForPut(long id) {
        return getCalendarUrl().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CALENDAR)
                .build();
    }

    @Override
    protected Uri uriForDelete(long id) {
        return getCalendarUrl().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CALENDAR)
                .build();
    }

    @Override
    protected Uri uriForBatch() {
        // Uses the list version constant instead of the single-event one, and modifiedAfter
        // carries the scheduler's last success time for this processor.
        return getCalendarUrl().buildUpon()
                .appendQueryParameter(PARAM_MODIFIEDAFTER, String.valueOf(scheduler.getLastSuccessTime(getName())))
                .appendQueryParameter("version", Constants.VERSION_CALENDAR_LIST)
                .build();
    }

    @Override
    protected String getTable() {
        return "CalendarEvent";
    }

    @Override
    protected long getServerLastModDate(ContentValues serverEntity) {
        // getAsLong returns null when the key is missing or cannot be converted, and unboxing that
        // null throws a NullPointerException.
        return serverEntity.getAsLong("lastModDate");
    }

    @Override
    public void onSuccess(){
        timeoutProvider.setTimeout();
        super.onSuccess();
    }

    protected Uri getCalendarUrl() {
        // Plain concatenation, so the configured URL must end in '/' to produce
        // .../mobile/calendarEvents.
        return Uri.parse(Config.get().getUrl() + "mobile/calendarEvents");
    }
}
