/*
 * Shows a password reset form whose send button passes the trimmed email to a presenter found as a
 * Flow service, then reports the presenter's outcome as an alert or moves to a success screen.
 * After inflation the view binds its fields and fetches the presenter. It then registers with the
 * presenter on attach and unregisters on detach, so onFinishInflate must run before the view is
 * attached. The presenter calls back through setEmail, displayError and complete.
 */
package com.garmedor.android.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.PasswordResetPresenter;
import com.garmedor.android.ui.screen.SuccessScreen;
import com.garmedor.android.util.AlertHelper;

import flow.Direction;
import flow.Flow;
import flow.History;

public class PasswordResetView extends RelativeLayout implements PasswordResetPresenter.View {

    protected PasswordResetPresenter presenter;
    protected BroadcastReceiver receiver;

    @BindView(R.id.emailEdit)
    EditText emailEdit;
    @BindView(R.id.buttonSend)
    Button buttonSend;

    public PasswordResetView(Context context) {
        super(context);
    }

    public PasswordResetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PasswordResetPresenter getPresenter() {
        // The presenter is looked up by the service name "PASS_PRESENTER" in the Flow context, so
        // some enclosing context must register it under exactly that key.
        return Flow.getService("PASS_PRESENTER", getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The presenter is stored here because onAttachedToWindow and onClick use it without a
        // null check.
        presenter = getPresenter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the view on detach means the presenter should not call back into a view that is
        // off screen.
        presenter.dropView();
    }

    @Override
    public void setEmail(String email) {
        emailEdit.setText(email);
    }

    @OnClick(R.id.buttonSend)
    public void onClick(View view) {
        // The keyboard is hidden using the clicked button's window token before the request is
        // sent, so the alert or next screen is not covered.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String email = emailEdit.getText().toString().trim();
        presenter.onSend(email);

        // Analytics
        AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_AUTH)
                .action(AnalyticsReference.PASSWORD_RESET).done();
    }

    @Override
    public void displayError(PasswordResetPresenter.ErrorType errorType) {
        switch (errorType) {
            case INVALID_EMAIL:
                // Email isn't valid
                AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.error_email_invalid);
                break;
            // NOT_FOUND has no break and falls through, so it shows the same generic reset error
            // as UNKNOWN.
            case NOT_FOUND:
                // Server didn't find the user
            case UNKNOWN:
                AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.error_password_reset);
                break;
            case OFFLINE:
                AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.error_password_reset_offline);
                break;
        }
    }

    @Override
    public void complete() {
        // The reset screen is popped before SuccessScreen is pushed, so going back from the
        // success screen skips the reset form.
        History.Builder history = Flow.get(this).getHistory().buildUpon();
        history.pop();
        history.push(new SuccessScreen(R.string.label_email_sent, 0));
        Flow.get(this).setHistory(history.build(), Direction.FORWARD);
    }
}
