/*
 * Asks the server to send the receipt for one local order, stores the returned sent-receipt value
 * on that order, and reports the outcome through a local broadcast. handleExtras supplies the
 * local order id. doProcessing turns that id into the order's uid, injects SendReceiptService
 * through a new Dagger graph and runs the request synchronously. Every outcome except a missing
 * order id goes through sendError, which also resets the send-receipt sync preference to -1.
 * Success is broadcast with a null error message.
 */
package com.garmedor.android.model.net;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garmedor.android.R;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.SendReceiptService;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SendReceiptProcessor extends Processor {

    public static final String NAME = "com.garmedor.android.SendReceipt";

    @Inject protected SendReceiptService service;

    /**
     * Zero means no receiptId extra was given; doProcessing then returns ERROR without
     * broadcasting.
     */
    private long orderId = 0;
    private Context context;

    public SendReceiptProcessor(Context context, WebServices webServices, ProcessorScheduler scheduler) {
        super(context, webServices, scheduler);
        this.context = context;
    }

    @Override
    public void preProcessing() {
        // Do nothing
    }

    @Override
    public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
        WebServices.ResponseType status;

        if (!Utils.isUserOnline(getContext())) {
            sendError(getContext().getString(R.string.message_send_receipt_offline));
            status = WebServices.ResponseType.ERROR;
        }
        else if (orderId == 0) {
            status = WebServices.ResponseType.ERROR;
        }
        else {
            ObjectGraph.create(new BaseHttpConfig(getContext()), new SetupConfig()).inject(this);

            // Converts the local row id into the uid that the service call takes.
            Long orderUId = Order.getOrderUid(getContext().getContentResolver(), orderId);

            SendReceiptService.SendReceiptResponse sendReceiptResponse;

            try {
                // The string "{}", an empty JSON object, is passed as the second argument.
                Response<SendReceiptService.SendReceiptResponse> response = service.sendReceipt(orderUId, "{}").execute();

                if (!response.isSuccessful()) {
                    // 404 and 409 carry an error message in the body
                    if (response.code() == 404 || response.code() == 409) {
                        // The error body is read as a SendReceiptResponse so its error text can be
                        // shown. If parse returns null, the generic auto-send message is used
                        // instead.
                        sendReceiptResponse = parse(response.errorBody().string());
                        sendError(sendReceiptResponse != null ? sendReceiptResponse.error
                                : getContext().getString(R.string.message_error_setting_auto_send));
                    }
                    else {
                        // All other errors
                        sendError(getContext().getString(R.string.message_error_setting_auto_send));
                    }

                    return WebServices.ResponseType.ERROR;
                }

                // The body parsed on success supplies the sentReceipt value that is written
                // locally below.
                sendReceiptResponse = response.body();
            }
            catch (IOException ce) {
                sendError(getContext().getString(R.string.message_error_setting_auto_send));
                return WebServices.ResponseType.ERROR;
            }

            ContentValues values = new ContentValues();
            // The server's sentReceipt value is copied into the order's SENT_RECEIPT column.
            values.put(Order.OrderCol.SENT_RECEIPT.getColumnName(), sendReceiptResponse.sentReceipt);

            if (!Order.updateOrder(getContext(), orderId, values)) {
                sendError(getContext().getString(R.string.message_error_setting_auto_send));
                status = WebServices.ResponseType.ERROR;
            } else {
                // Success also goes through sendError, here with a null error extra.
                sendError(null);
                status = WebServices.ResponseType.SUCCESS;
            }
        }

        return status;
    }

    private SendReceiptService.SendReceiptResponse parse(String errorResponse) {
        Gson gson = new Gson();
        try {
            // Gson returns null for empty input and throws JsonParseException for malformed JSON;
            // the caller receives null in both cases.
            return gson.fromJson(errorResponse, SendReceiptService.SendReceiptResponse.class);
        }
        catch (JsonParseException e) {
            return null;
        }
    }

    private void sendError(String error) {
        // The send-receipt sync preference is set to -1 on every broadcast, whether the outcome
        // was success or failure.
        TPCPreferenceManager.setSendReceiptSync(context, -1L);
        Intent intent = new Intent("com.garmedor.SEND_RECEIPT_BROADCAST");
        intent.putExtra("sendReceiptError", error);
        // LocalBroadcastManager delivers the intent only inside this app's process.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void handleExtras(Bundle extras) {
        // A missing receiptId defaults to 0, which doProcessing treats as having no order.
        orderId = extras.getLong("receiptId", 0);
    }

    @dagger.Module(
            includes = BaseHttpConfig.class,
            injects = {
                    SendReceiptProcessor.class
            }
    )
    public static class SetupConfig {
        @Provides
        @Singleton
        public SendReceiptService getSendReceipt(Retrofit adapter) {
            return adapter.create(SendReceiptService.class);
        }
    }
}
