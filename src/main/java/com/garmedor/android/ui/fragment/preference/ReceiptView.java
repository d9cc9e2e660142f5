/*
 * Adapts a PreferenceCheckbox to the presenter's view contract: the presenter sets the check
 * state, enablement and error dialog through it, and user toggles reach the presenter only when
 * online and enabled, otherwise they are reverted.
 */
package com.garmedor.android.ui.fragment.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.garmedor.android.R;
import com.garmedor.android.logic.ReceiptPreferencePresenter;
import com.garmedor.android.ui.widget.PreferenceCheckbox;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Utils;

public class ReceiptView implements ReceiptPreferencePresenter.View, CompoundButton.OnCheckedChangeListener {

  protected PreferenceCheckbox checkBox;
  protected Context context;
  protected ReceiptPreferencePresenter presenter;
  /**
   * Starts true; while false, toggles are reverted without reaching the presenter.
   */
  protected boolean enabled = true;

  public ReceiptView(PreferenceCheckbox checkBox) {
    this.checkBox = checkBox;
    this.context = checkBox.getContext();
  }

  @Override
  public void displayError() {
    new AlertDialog.Builder(context)
      .setMessage(context.getString(R.string.message_error_setting_auto_send))
      .setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface pDialog, int which) {
            pDialog.dismiss();
          }
        }).create().show();
  }

  @Override
  public void setCheck(boolean isChecked) {
    // The listener is removed while the state is set so this programmatic change does not re-enter
    // onCheckedChanged and reach the presenter.
    checkBox.setCheckBoxListener(null);
    checkBox.setChecked(isChecked);
    checkBox.displayActivated(isChecked);
    checkBox.setCheckBoxListener(this); // resets listener
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Offline toggles are reverted and explained; with no presenter yet the toggle stands but
    // nothing is sent.
    if (!Utils.isUserOnline(context)) {
      toggleCheckbox();
      AlertHelper.showAlertMessage(context, context.getString(R.string.message_error_preference_offline));
    } else {
      if (presenter != null) {
        if (!enabled) {
          toggleCheckbox();
          return;
        }
        presenter.setChecked(isChecked);
        checkBox.displayActivated(isChecked);
      }
    }
  }

  @Override
  public void setPresenter(ReceiptPreferencePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void toggleCheckbox() {
    // Reverts the user's toggle, e.g. a tick just placed becomes unticked, without notifying the
    // presenter.
    setCheck(!checkBox.isChecked());
  }

  @Override
  public void checkboxEnabled(boolean enabled) {
    this.enabled = enabled;
    checkBox.setEnabled(enabled);
  }
}
