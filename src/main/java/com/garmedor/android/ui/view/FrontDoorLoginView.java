/*
 * Shows the login screen and passes user actions to FrontDoorLoginPresenter, which calls back
 * through the View interface to change labels, show alerts or move to other screens.
 * onFinishInflate binds the child views, extends the Flow object graph with SetupModule to inject
 * the presenter, and wires the listeners. onAttachedToWindow registers a receiver for the
 * login-complete broadcast and hands this view to the presenter; onDetachedFromWindow calls
 * presenter.unregister and removes the receiver. When the presenter sets the ANIMATE state, an
 * overlay slides across the button and its end is reported back to the presenter.
 */
package com.garmedor.android.ui.view;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.FingerprintStateAccess;
import com.garmedor.android.data.event.LoginEvent;
import com.garmedor.android.fingerprint.FingerPrintModule;
import com.garmedor.android.logic.FrontDoorLoginPresenter;
import com.garmedor.android.model.PersistModule;
import com.garmedor.android.receiver.LoginReceiver;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.screen.FingerprintScanScreen;
import com.garmedor.android.ui.screen.TermsScreen;
import com.garmedor.android.util.AlertHelper;

import dagger.ObjectGraph;

import flow.Direction;
import flow.Flow;

import javax.inject.Inject;

/**
 * Login View
 */
public class FrontDoorLoginView extends RelativeLayout implements FrontDoorLoginPresenter.View, View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Set by the members injection in onFinishInflate and null before it; the receiver built there
     * also captures this instance.
     */
    @Inject
    protected FrontDoorLoginPresenter presenter;

    /**
     * This and the other bound views are filled by ButterKnife in onFinishInflate and stay null
     * until then.
     */
    @BindView(R.id.usernameText)
    EditText userName;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.userBar)
    View userBar;
    @BindView(R.id.passwordText)
    EditText password;
    @BindView(R.id.password_help)
    ImageView passwordHelp;
    @BindView(R.id.password_icon)
    ImageView passwordIcon;
    @BindView(R.id.passwordBar)
    View passwordBar;
    @BindView(R.id.rememberUserLogin)
    CheckBox rememberMe;
    @BindView(R.id.rememberMeLayout)
    LinearLayout rememberMeLayout;

    @BindView(R.id.loginButton)
    Button login;
    @BindView(R.id.loginAnimateView)
    View loginAnimateView;
    @BindView(R.id.loginText)
    TextView loginText;
    @BindView(R.id.browseProductsButton)
    Button productCatalog;

    @BindView(R.id.logoImage)
    ImageView logoImage;


    /**
     * Built around the presenter in onFinishInflate, registered on attach and unregistered on
     * detach.
     */
    protected LoginReceiver receiver;
    protected IntentFilter filter;

    /**
     * Shown when the logo is long-pressed; stays null until the presenter calls setVersionText.
     */
    protected String versionInfo = null;
    /**
     * Keeps the remember-me row from being shown twice; nothing in this class sets it back to
     * false or hides the row again.
     */
    protected boolean rememberVisible = false;

    /**
     * Five density-independent pixels converted to raw pixels, the distance an input bar slides
     * left when its field loses focus; at density 2.0 this is 10 px.
     */
    private float five_dip;

    public FrontDoorLoginView(Context context) {
        super(context);
    }

    public FrontDoorLoginView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    /**
     * Reveals the remember-me row on the first change to the username text, including a change
     * made through setUsername.
     */
    TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!rememberVisible) {
                rememberVisible = true;
                rememberMeLayout.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * On focus it shows the selected icon and slides the bar back to 0. On blur it resets the icon
     * only if the field is empty, so a filled field keeps its highlighted icon, and the bar moves
     * to -five_dip.
     */
    View.OnFocusChangeListener usernameFocus = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean focus) {
            if (focus) {
                userIcon.setImageResource(R.drawable.user_icon_selected);
                userBar.animate().translationX(0);
            } else {
                if (userName.getText().toString().length() == 0) {
                    userIcon.setImageResource(R.drawable.user_icon);
                }
                userBar.animate().translationX(-five_dip);
            }
        }
    };

    /**
     * Same behavior as usernameFocus, applied to the password field, its icon and its bar.
     */
    View.OnFocusChangeListener passwordFocus = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean focus) {
            if (focus) {
                passwordIcon.setImageResource(R.drawable.password_icon_selected);
                passwordBar.animate().translationX(0);
            } else {
                if (password.getText().toString().length() == 0) {
                    passwordIcon.setImageResource(R.drawable.password_icon);
                }
                passwordBar.animate().translationX(-five_dip);
            }
        }
    };

    /**
     * Fetches the Dagger object graph that Flow exposes under the GRAPH service name for this
     * view's context.
     */
    private ObjectGraph getGraphStep() {
        return ((ObjectGraph) Flow.getService("GRAPH", getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor there is no graph or presenter, so setup stops before binding and
        // injection.
        if (isInEditMode())
            return;

        // Must come before injection and listener setup, because both use the bound fields.
        ButterKnife.bind(this);

        // Builds a child graph from SetupModule plus persistence and fingerprint modules and
        // injects the presenter. The LoginReceiver created below takes this presenter, so
        // injection has to happen first.
        getGraphStep().plus(SetupModule.class, new PersistModule(getContext()), new FingerPrintModule()).inject(this);

        five_dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        // The button has no width until it is laid out, so the overlay's offset is set in a posted
        // runnable. A 300 px button puts the overlay at -300, and animateLogin later slides it to
        // 0.
        login.post(new Runnable() {
            @Override
            public void run() {
                loginAnimateView.setTranslationX(-login.getWidth());
            }
        });

        userName.addTextChangedListener(usernameWatcher);
        // Focus listeners are installed through the instrumentation callbacks rather than set
        // directly; the click listeners below follow the same pattern.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(userName, usernameFocus);
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(password, passwordFocus);

        // Matches only broadcasts that carry this action in the default category.
        filter = new IntentFilter("com.garmedor.android.LOGIN_COMPLETE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new LoginReceiver(presenter);

        // listeners
        InstrumentationCallbacks.setOnClickListenerCalled(login, this);
        InstrumentationCallbacks.setOnClickListenerCalled(rememberMe, this);
        InstrumentationCallbacks.setOnClickListenerCalled(productCatalog, this);
        InstrumentationCallbacks.setOnClickListenerCalled(passwordHelp, this);
        // The logo's long click is wired directly and opens the version alert.
        logoImage.setOnLongClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From Android 13 a runtime receiver must declare whether it is exported; this one is not
        // exported, so other apps cannot deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
        // Registers this view with the presenter so it can drive the View callbacks; detach pairs
        // this with presenter.unregister.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unregister();
        // Must match the registration made in onAttachedToWindow, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void setRememberMe(boolean remember) {
        // Passing true forces the row to show, but passing false never hides it; the checkbox
        // state is set in both cases.
        if (remember && !rememberVisible) {
            rememberMeLayout.setVisibility(VISIBLE);
            rememberVisible = true;
        }
        rememberMe.setChecked(remember);
    }

    @Override
    public void setLogin(FrontDoorLoginPresenter.LoginState login) {
        // LOGIN and LOAD only change the label text; ANIMATE starts the slide and leaves the label
        // as it is.
        switch (login) {
            case LOGIN:
                loginText.setText(getContext().getString(R.string.button_sign_in));
                break;
            case LOAD:
                loginText.setText(getContext().getString(R.string.button_just_a_sec));
                break;
            case ANIMATE:
                animateLogin();
                break;
        }
    }

    public void animateLogin() {
        // Moves the overlay from its negative offset to 0 over 1000 ms. onAnimationEnd is the only
        // callback that acts, and it tells the presenter the slide is done.
        loginAnimateView.animate().translationX(0).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                presenter.onLoginAnimationComplete();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void setVersionText(String version) {
        // Only stored here; onLongClick shows it later.
        versionInfo = version;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rememberUserLogin:
                presenter.onRememberMe(rememberMe.isChecked());
                break;
            case R.id.password_help:
                // A new dialog is built on each tap, and the presenter decides which options it
                // gets from the trimmed username.
                FrontDoorLoginPresenter.HelpView help = new HelpDialogView(getContext());
                String email = userName.getText().toString().trim();
                presenter.setHelpOptions(help, email);
                help.display();
                break;
            case R.id.loginButton:
                String user = userName.getText().toString();
                String pass = password.getText().toString();
                // Collects the label of each empty field, one per line; if both fields are empty
                // it holds the username hint and then the password label on two lines.
                StringBuilder missing = new StringBuilder();

                if (TextUtils.isEmpty(user)) {
                    missing.append(getContext().getString(R.string.hint_consultant_id_or_email)).append('\n');
                }

                if (TextUtils.isEmpty(pass)) {
                    missing.append(getContext().getString(R.string.label_password)).append('\n');
                }

                // If any field is missing, an alert is shown and no request is sent. Only when
                // both fields are non-empty does the presenter receive the raw, untrimmed values.
                if (!TextUtils.isEmpty(missing.toString())) {
                    AlertHelper.showAlertMessage(getContext(), getContext().getString(R.string.message_missing_required_fields), missing.toString());
                    break;
                }
                presenter.onLoginRequest(user, pass);
                break;
            case R.id.browseProductsButton:
                AnalyticsManager.event(AnalyticsReference.CATEGORY_PRODUCT, AnalyticsReference.PRODUCT_BROWSE_LOGIN);
                presenter.onProductCatalog();
                break;
        }

    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true only for the logo, which consumes the long click; any other view is
        // reported as unhandled.
        boolean result = false;
        switch (view.getId()) {
            case R.id.logoImage:
                AlertHelper.showAlertMessage(getContext(), R.string.title_version, versionInfo);
                result = true;
                break;
        }

        return result;
    }

    @Override
    public void setUsername(String user) {
        userName.setText(user);
    }

    @Override
    public void displayTerms() {
        Flow.get(this).replaceHistory(new TermsScreen(), Direction.FORWARD);
    }

    @Override
    public void displayError(LoginEvent.ErrorType error, String message) {
        // FourOhOne uses the server message unless it is null or empty, while ConnectionError uses
        // it unless it is null, so an empty string is shown as is. Any error value not listed here
        // shows no alert.
        switch (error) {
            case FourOhOne:
                if (TextUtils.isEmpty(message))
                    AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.login_invalid);
                else
                    AlertHelper.showAlertMessage(getContext(), getContext().getString(R.string.title_alert), message);
                break;
            case ConnectionError:
                if (message != null) {
                    AlertHelper.showAlertMessage(getContext(), R.string.title_alert, message);
                } else {
                    AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.login_not_connected_error);
                }
                break;
            case Maintenance:
                AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.login_maintenance);
                break;
            case InPartyToolsPilot:
                AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.party_tools_pilot);
                break;
        }
    }

    @Override
    public void displayClickableError(String message, final String url) {
        // OK only dismisses the dialog; the negative button opens url in whatever app handles
        // ACTION_VIEW.
        new AlertDialog.Builder(getContext()).setTitle(R.string.title_alert)
                .setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.message_take_me_there, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    }
                }).create().show();
    }

    @Override
    public void displayFingerprint(FingerprintStateAccess.FingerprintState fingerprintState) {

        FingerprintScanScreen screen;

        // Only INITIAL passes true; any other state, including null, passes false.
        if (fingerprintState == FingerprintStateAccess.FingerprintState.INITIAL) {
            screen = new FingerprintScanScreen(true);
        } else {
            screen = new FingerprintScanScreen(false);
        }

        // Navigates with set and keeps the current history, whereas displayTerms replaces the
        // whole history.
        Flow.get(this).set(screen);
    }


    /**
     * Extends the graph in onFinishInflate; it declares no bindings of its own, only that this
     * view may be injected and which two modules come with it.
     */
    @dagger.Module(injects = FrontDoorLoginView.class, includes = {ProviderModule.class, FingerPrintModule.class})
    public static class SetupModule {

    }
}
