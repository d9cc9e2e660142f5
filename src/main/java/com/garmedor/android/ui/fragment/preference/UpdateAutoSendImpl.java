/*
 * Passes the auto-send choice to RestService by starting it with an action string and an autoSend
 * boolean extra; startService returns at once and the service handles the request later.
 */
package com.garmedor.android.ui.fragment.preference;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.logic.ReceiptPreferencePresenter;
import com.garmedor.android.model.net.RestService;

public class UpdateAutoSendImpl implements ReceiptPreferencePresenter.UpdateAutoSend {

  Context context;
  public UpdateAutoSendImpl(Context context) {
    this.context = context;
  }

  @Override
  public void update(boolean isAutoSend) {
    Intent intent = new Intent(context, RestService.class);
    intent.putExtra("autoSend", isAutoSend);
    intent.setAction("com.garmedor.android.ConsultantInfo");
    context.startService(intent);
  }
}
