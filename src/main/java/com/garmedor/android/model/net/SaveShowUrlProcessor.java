/*
 * Sends an edited show URL to the server and, when the server accepts it, writes it into the local
 * Show row and broadcasts the result. handleExtras must run before doProcessing, since it fills
 * showUrl, showUid and prefix from the Bundle. doProcessing then checks connectivity, builds a
 * Dagger graph to inject EditShowUrlService and runs the request synchronously. On success it
 * calls saveUrl and then sendSuccess; on failure it calls handleFailure, which broadcasts
 * DuplicateUrl for HTTP 409 and SaveFailure for anything else, on the same action as success.
 */
package com.garmedor.android.model.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmedor.android.logic.editShowUrl.RemoteSave;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.EditShowUrlService;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * {@link Service} that will attempt to save a new Show Url to the server.
 */
public class SaveShowUrlProcessor extends Processor {

    /**
     * The name of the the {@link Service} that will save a new Show Url to the
     * server.
     */
    public static final String NAME = "com.garmedor.android.SaveShowUrl";

    @Inject protected EditShowUrlService service;

    /**
     * This is the bare URL sent to the server; the local database stores prefix + showUrl instead.
     */
    private String showUrl;
    private String showUid;
    private String prefix;

    /**
     * Constructor to initialize the Show Url {@link Service}.
     *
     * @param context Context the service is running in
     */
    public SaveShowUrlProcessor(Context context, WebServices webServices,
            ProcessorScheduler scheduler) {
        super(context, webServices, scheduler);
    }

    @Override
    public void preProcessing() {
        // do nothing
    }

    @Override
    public void handleExtras(Bundle extras) {
        super.handleExtras(extras);

        showUrl = extras.getString("ShowUrl");
        showUid = extras.getString("showUid");
        prefix = extras.getString("prefix");
    }

    @Override
    public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
        // When offline this returns NO_CONNECTION without broadcasting anything, unlike the error
        // paths below.
        if (!Utils.isUserOnline(getContext())) {
            return WebServices.ResponseType.NO_CONNECTION;
        }

        // A new object graph is built on every run, so service is only set from this point, not at
        // construction.
        ObjectGraph.create(new BaseHttpConfig(getContext()), new SetupConfig()).inject(this);

        try {
            // execute() runs the call synchronously on the current thread.
            Response<EditShowUrlService.EditShowUrlResponse> response = service.editShowUrl(showUid, showUrl, "").execute();

            if (!response.isSuccessful()) {
                handleFailure(response);
                return WebServices.ResponseType.ERROR;
            }

        } catch (IOException ce) {
            // An IOException leaves no response, so it is reported as code 500, which sendFailure
            // maps to SaveFailure.
            handleFailure(null);
            return WebServices.ResponseType.ERROR;
        }

        // The local row is only changed after the server has accepted the URL.
        saveUrl();

        sendSuccess();

        return WebServices.ResponseType.SUCCESS;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Saves the URL to the local database after it has successfully been
     * accepted by the server
     */
    private void saveUrl() {
        ContentResolver cr = getContext().getContentResolver();

        ContentValues en = new ContentValues();
        // For example, prefix "shop/" and showUrl "anna" store "shop/anna". showUid is parsed as a
        // long to find the local row id.
        en.put(Show.ShowColumns.SHOWURL.getColumnName(), prefix + showUrl);
        long showId = Show.getIdFromUid(cr, Long.parseLong(showUid));

        cr.update(ModelDescriptor.getUri("Show", showId), en, null, null);
    }

    private void sendSuccess() {
        Intent intent = new Intent("com.garmedor.SAVE_SHOW_URL");
        intent.putExtra("result",
                RemoteSave.Result.Success);
        intent.putExtra("ShowUrl",
                showUrl);

        getContext().sendBroadcast(intent);
    }

    private void handleFailure(Response response) {
        if (response == null) {
            sendFailure(500);
        }
        else {
            sendFailure(response.code());
        }
    }

    private void sendFailure(int responseCode) {
        Intent intent = new Intent("com.garmedor.SAVE_SHOW_URL");

        // Only 409 is singled out; 401 and every other code fall through to SaveFailure.
        switch (responseCode) {
            case 409:
                //Duplicate URL
                intent.putExtra("result",
                        RemoteSave.Result.DuplicateUrl);
                break;
            case 401:
            default:
                intent.putExtra("result",
                        RemoteSave.Result.SaveFailure);
                break;
        }

        getContext().sendBroadcast(intent);
    }

    @dagger.Module(includes = BaseHttpConfig.class, injects = SaveShowUrlProcessor.class)
    protected static class SetupConfig {
        @Provides @Singleton
        EditShowUrlService editShowUrlService(Retrofit adapter) {
            return adapter.create(EditShowUrlService.class);
        }
    }
}
