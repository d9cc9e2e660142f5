/*
 * Receives treadmill result broadcasts and acts only on those whose "NAME" extra equals its
 * machine, which BaseRequest.start sets. With a TreadmillResponse set it forwards the value from
 * parse(), which is null unless overridden; otherwise it calls onResponse.
 */
package com.garmedor.android.treadmill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmedor.android.scheduler.TreadmillScheduler;

public abstract class TreadmillReceiver <T> extends BroadcastReceiver {

    protected TreadmillScheduler.Machines machine;

    private TreadmillResponse<T> response;

    @Override
    public void onReceive(Context context, Intent intent) {
        TreadmillScheduler.Machines target = (TreadmillScheduler.Machines) intent.getExtras().get("NAME");
        // == is enough here because enum constants are singletons.
        if (machine == target) {
            if(response != null){
                response.response(parse(context, intent));
            }else {
                onResponse(context, intent);
            }
        }
    }

    public abstract void onResponse(Context context, Intent intent);

    public void setTreadmillResponse(TreadmillResponse<T> response) {
        this.response = response;
    }

    public T parse(Context context, Intent intent){
        return null;
    }
}
