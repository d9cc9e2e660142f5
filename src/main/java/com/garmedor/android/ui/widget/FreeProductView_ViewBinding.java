/*
 * ButterKnife binding that assigns the four widget fields of a FreeProductView from a source view
 * by id and clears them on unbind.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class FreeProductView_ViewBinding<T extends FreeProductView> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses the required-view helper, with the field name passed for its error text.
   */
  @UiThread
  public FreeProductView_ViewBinding(T target, View source) {
    this.target = target;

    target.mFPVTotal = Utils.findRequiredViewAsType(source, R.id.free_product_value_total_label_text, "field 'mFPVTotal'", TextView.class);
    target.mHostEditText = Utils.findRequiredViewAsType(source, R.id.hostEditText, "field 'mHostEditText'", EditText.class);
    target.mCoHostEditText = Utils.findRequiredViewAsType(source, R.id.cohostEditText, "field 'mCoHostEditText'", EditText.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFPVTotal = null;
    target.mHostEditText = null;
    target.mCoHostEditText = null;
    target.mSeekBar = null;

    this.target = null;
  }
}
