/*
 * Keeps the consultant's info in step with a web service, either pushing the auto-send receipt
 * setting or pulling the profile. handleExtras picks the mode by setting hasPutInfo, and the next
 * doProcessing call acts on it. Each doProcessing call builds a fresh ObjectGraph from SetupConfig
 * and BaseHttpConfig and injects mService and translator into this object, so both fields are null
 * until the first logged-in call. The pull writes the response into the local ConsultantInfo row
 * through the content resolver. The push saves the setting locally only when the server reports
 * success, and otherwise sends a local broadcast.
 */
package com.garmedor.android.model.net;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garmedor.android.Modules;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.webservices.ConsultantInfoService;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsultantInfoProcessor extends Processor {

    public static final String NAME = "com.garmedor.android.ConsultantInfo";
    /**
     * Extras key whose presence selects the push path; its boolean value is the setting sent to
     * the server.
     */
    public static final String IS_AUTO_SEND = "autoSend";
    @Inject
    protected ConsultantInfo.ConsultantInfoTranslate translator;
    @Inject
    protected ConsultantInfoService mService;
    private Context context;

    public final ConsultantInfo consultant;
    /**
     * Set by handleExtras and cleared when the push starts, so one request with the key pushes
     * once and later runs pull.
     */
    private boolean hasPutInfo = false;
    private boolean isAutoSend;

    public ConsultantInfoProcessor(Context context, WebServices webService, ConsultantInfo consultant, ProcessorScheduler scheduler) {
        super(context, webService, scheduler);
        this.consultant = consultant;
        this.context = context;
    }

    @Override
    public void preProcessing() {
       //Nothing
    }

    @Override
    public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
        WebServices.ResponseType retValue;

        boolean isLoggedIn = GarmeDorApplication.getUserManager().isUserLoggedIn();
        if (!isLoggedIn){
            // A logged-out user gets NO_CONNECTION with no network call, and a pending push flag
            // stays set for a later run.
            retValue = WebServices.ResponseType.NO_CONNECTION;
        } else {
            ObjectGraph user = ObjectGraph.create(Modules.consultantInfo(new SetupConfig(), new BaseHttpConfig(getContext())));
            user.inject(this);

            ConsultantInfoService.ConsultantInfoResponse remoteMobilePage = null;

            if(hasPutInfo) {
                try {
                    // The flag is cleared before the request, so a failed push is not retried; the
                    // failure surfaces only through the broadcast and the ERROR result.
                    hasPutInfo = false;
                    Call<ConsultantInfoService.SuccessObject> caller = mService.setReceipt(new ConsultantInfoService.ReceiptInfoPut(isAutoSend));
                    Response<ConsultantInfoService.SuccessObject> response = caller.execute();
                    // A response without a body makes this dereference throw, and the catch below
                    // turns that into ERROR plus the broadcast.
                    boolean isSuccess = response.body().success;
                    if(isSuccess) {
                        ConsultantInfo.setAutoSendReceipt(getContext().getContentResolver(), isAutoSend);
                        retValue = WebServices.ResponseType.SUCCESS;
                    } else {
                        Intent intent = new Intent("com.garmedor.RECEIPT_BROADCAST");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        retValue = WebServices.ResponseType.ERROR;
                    }
                } catch (Exception e) {
                    Intent intent = new Intent("com.garmedor.RECEIPT_BROADCAST");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    e.printStackTrace();
                    retValue = WebServices.ResponseType.ERROR;
                }
            } else {
                Call<ConsultantInfoService.ConsultantInfoResponse> caller = mService.getInfo();
                try {
                    // An IOException or an empty body leaves remoteMobilePage null, which maps to
                    // ERROR just below.
                    remoteMobilePage = caller.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (remoteMobilePage == null) {
                    retValue = WebServices.ResponseType.ERROR;
                } else {
                    ContentValues values = translator.getValuesFromService(remoteMobilePage);
                    // The local row is addressed by the server's uid, so a uid of "42" checks the
                    // ConsultantInfo row with id 42.
                    Uri uri = ModelDescriptor.getLocalUri("ConsultantInfo", Long.parseLong(remoteMobilePage.uid));
                    Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        retValue = WebServices.ResponseType.ERROR;
                    } else {
                        // An existing row is updated in place; otherwise the values are inserted
                        // through the table URI, not the per-id URI.
                        if (cursor.getCount() > 0) {
                            getContext().getContentResolver().update(uri, values, null, null);
                        } else {
                            getContext().getContentResolver().insert(ModelDescriptor.getLocalUri("ConsultantInfo"), values);
                        }

                        cursor.close();
                        retValue = WebServices.ResponseType.SUCCESS;
                    }
                }
            }
        }
        return retValue;

    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void handleExtras(Bundle extras) {
        // Two cases here for the service being called:
        // 1 When we are scheduling a refresh
        // 2 When we are sending the auto-receipt setting
        if(extras.containsKey(IS_AUTO_SEND)) {
            // Only the presence of the key matters for the mode; extras without it leave any
            // earlier push request pending.
            hasPutInfo = true;
            isAutoSend = extras.getBoolean(IS_AUTO_SEND);
        }

    }

    @dagger.Module(
            addsTo = BaseHttpConfig.class,
            injects = {
                    ConsultantInfoProcessor.class
            }
    )
    public static class SetupConfig {
        // Singleton scope lasts only as long as one graph, and doProcessing builds a new graph on
        // each run, so the service is created again on every call.
        @Provides
        @Singleton
        public ConsultantInfoService getConsultantInfo(Retrofit retrofit) {
            return retrofit.create(ConsultantInfoService.class);
        }

        @Provides
        public ConsultantInfo.ConsultantInfoTranslate getTranslate() {
            return new ConsultantInfo.ConsultantInfoTranslate();
        }
    }
}
