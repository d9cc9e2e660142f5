/*
 * Edits the editable part of a show URL, which is shown after a fixed prefix. Once inflation binds
 * its two fields, it registers with the presenter owned by the hosting EditShowUrlActivity. The
 * presenter fills the fields, and done sends the edited text back to it. While saving, a progress
 * dialog is shown; either close or displayError dismisses it, and close also hands the final URL
 * to an optional CloseDelegate.
 */
package com.garmedor.android.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.logic.ShowUrlPresenter;
import com.garmedor.android.ui.EditShowUrlActivity;

public class ShowUrlEditView extends LinearLayout implements ShowUrlPresenter.View {
  private ShowUrlPresenter presenter;
  private ProgressDialog savingDialog;
  private CloseDelegate closeDelegate;

  @BindView(R.id.showUrlPrefix) TextView prefix;
  @BindView(R.id.showUrlEditable) EditText urlEditable;

  public ShowUrlEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShowUrlEditView(Context context) {
    super(context, null);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);

    // A tap released over the right padding area of the field clears the text
    urlEditable.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          // getTotalPaddingRight includes any right compound drawable, so with width 400 and total
          // right padding 60, a release at x 340 or more clears the text and consumes the event.
          if (event.getX() >= (urlEditable.getWidth() - urlEditable.getTotalPaddingRight())) {
            urlEditable.setText("");
            return true;
          }
        }
        return false;
      }
    });

    if (!isInEditMode()) {
      // The context must be an EditShowUrlActivity; layout editor rendering skips this.
      presenter = ((EditShowUrlActivity) getContext()).getPresenter();
      presenter.takeView(this);
    }
  }

  @Override
  public void setUrlPrefix(String urlPrefix) {
    this.prefix.setText(urlPrefix);
  }

  @Override
  public void setEditableUrl(String editableUrl) {
    this.urlEditable.setText(editableUrl);
  }

  @Override
  public void displayError(Error error) {
    // Any open saving dialog is dismissed before the error alert appears.
    closeSaveDialog();
    new AlertDialog.Builder(getContext()).setMessage(getErrorMessage(error))
        .setPositiveButton(R.string.button_okay, null)
        .create().show();
  }

  @Override
  public void close(String url) {
    if (closeDelegate != null) {
      closeDelegate.close(url);
    }
    closeSaveDialog();
  }

  @Override
  public void displaySaving() {
    savingDialog = new ProgressDialog(getContext());
    savingDialog.setMessage("Saving");
    savingDialog.setIndeterminate(true);
    savingDialog.show();
  }

  protected String getErrorMessage(Error error) {
    switch (error) {
      case Duplicate:
        return getResources().getString(R.string.message_duplicate_show_url);
      case Invalid:
        return getResources().getString(R.string.message_url_validation_failure);
      case ServerError:
        return getResources().getString(R.string.message_url_server_error);
      default:
        // Only the three cases above have messages; any other Error value throws.
        throw new IllegalStateException("Not able to translate " + error);
    }
  }

  public void done() {
    presenter.newUrl(urlEditable.getText().toString());
  }

  public void setCloseDelegate(CloseDelegate closeDelegate) {
    this.closeDelegate = closeDelegate;
  }

  protected void closeSaveDialog() {
    // Nulling the field makes repeated calls harmless, since both close and displayError call
    // this.
    if (savingDialog != null) {
      savingDialog.dismiss();
      savingDialog = null;
    }
  }

  public interface CloseDelegate {
    void close(String url);
  }
}
