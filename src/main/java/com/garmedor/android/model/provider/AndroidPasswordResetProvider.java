/*
 * Sends password-reset requests through PasswordResetMachine and passes the result to a registered
 * PasswordResetPresenter. The shared TreadmillReceiver reads a ResponseType from the resetResponse
 * extra and hands it to whichever presenter is stored at that moment. The BroadcastReceiver
 * returned by start is kept so it can be unregistered on the next send or on unregister.
 */
package com.garmedor.android.model.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmedor.android.data.PasswordResetProvider;
import com.garmedor.android.logic.PasswordResetPresenter;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.machine.PasswordResetMachine;

import javax.inject.Inject;

public class AndroidPasswordResetProvider implements PasswordResetProvider {

  protected Context context;
  protected TreadmillReceiver treadmillReceiver;
  protected PasswordResetPresenter presenter;
  protected BroadcastReceiver receiver;

  @Inject
  public AndroidPasswordResetProvider(Context context) {
    this.context = context;
    treadmillReceiver = new TreadmillReceiver() {
      @Override
      public void onResponse(Context context, Intent intent) {
        // A response that arrives before register or after unregister is dropped.
        if (presenter != null) {
          Bundle extras = intent.getExtras();
          PasswordResetPresenter.ResponseType type = (PasswordResetPresenter.ResponseType) extras.get("resetResponse");
          presenter.onComplete(type);
        }
      }
    };
  }

  @Override
  public void sendReset(String email) {
    // Each call releases the previously stored receiver before storing the new one.
    if (receiver != null) {
      context.unregisterReceiver(receiver);
    }
    receiver = PasswordResetMachine.Request.get(context).email(email).start(treadmillReceiver);
  }

  @Override
  public void register(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void unregister(PasswordResetPresenter presenter) {
    this.presenter = null;
    // The receiver is also set to null, so a later sendReset does not unregister it a second time.
    if (receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }
}
