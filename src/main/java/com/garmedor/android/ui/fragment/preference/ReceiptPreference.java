/*
 * Shows the automatic-receipt checkbox, with ReceiptPreferencePresenter driving it through a
 * ReceiptView and sending changes through UpdateAutoSendImpl. The presenter lives from onCreate
 * on, while each resume binds a new view to it, listens for local error broadcasts and restarts
 * the loader that feeds it the current setting; each pause drops the view and the listener.
 */
package com.garmedor.android.ui.fragment.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.logic.ReceiptPreferencePresenter;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.provider.callback.ReceiptPreferenceCallback;
import com.garmedor.android.ui.widget.PreferenceCheckbox;

public class ReceiptPreference extends Fragment {

  /**
   * Action of the local broadcast that makes the presenter report an error; the intent's extras
   * are not read.
   */
  public static final String RECEIPT_BROADCAST = "com.garmedor.RECEIPT_BROADCAST";

  protected PreferenceCheckbox checkBox;
  protected ReceiptPreferencePresenter presenter;

  private BroadcastReceiver receiptReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      presenter.onError();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.preference_receipt, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new ReceiptPreferencePresenter(new UpdateAutoSendImpl(getActivity()));
  }

  @Override
  public void onResume() {
    super.onResume();

    checkBox = (PreferenceCheckbox) getView().findViewById(R.id.preference_auto_receipt);
    presenter.takeView(new ReceiptView(checkBox));

    LocalBroadcastManager.getInstance(getActivity())
      .registerReceiver(receiptReceiver, new IntentFilter(RECEIPT_BROADCAST));

    // restartLoader drops any earlier load under this id and starts a new one, so the setting is
    // reloaded on every resume.
    getActivity().getSupportLoaderManager().restartLoader(LoaderID.ReceiptPreferenceLoader.ordinal(), null,
      new ReceiptPreferenceCallback(getActivity(), presenter));
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.dropView();
    // Unregistered here, so error broadcasts sent while paused are not received.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiptReceiver);
  }
}
