package com.garmedor.android.logic;

import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.FingerprintStateAccess;
import com.garmedor.android.data.PhoneProvider;
import com.garmedor.android.data.event.AppInfo;
import com.garmedor.android.data.event.ConsultantInfoEvent;
import com.garmedor.android.data.event.ConsultantPreference;
import com.garmedor.android.data.event.LoginEvent;
import com.garmedor.android.view.Navigation;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Provides presentation layer for device and consultant[credentials|preferences]
 */
public class FrontDoorLoginPresenter {
    /**
     * Application view callback
     */
    protected View view;
    /**
     * Application consultant provider
     */
    protected ConsultantProvider consultantProvider;
    /**
     * Application device provider
     */
    protected DeviceProvider deviceProvider;
    /**
     * Navigation access
     */
    protected Navigation navigation;
    /**
     * Phone provider for querying hardware information
     */
    protected PhoneProvider phoneProvider;
    /**
     * Access to the state of the fingerprint manager
     */
    protected FingerprintStateAccess fingerprintState;

    /**
     * Builds the presenter
     * @param consultantProvider Application consultant provider
     * @param deviceProvider Application device provider
     * @param navigation Navigation access
     * @param phoneProvider Phone provider for querying hardware information
     * @param fingerprintState Access to the state of the fingerprint manager
     */
    @Inject
    public FrontDoorLoginPresenter(
            final ConsultantProvider consultantProvider,
            final DeviceProvider deviceProvider,
            final Navigation navigation,
            final PhoneProvider phoneProvider,
            final FingerprintStateAccess fingerprintState){
        // Only stores dependencies; the view arrives later through takeView.
        this.consultantProvider = consultantProvider;
        this.deviceProvider = deviceProvider;
        this.navigation = navigation;
        this.phoneProvider = phoneProvider;
        this.fingerprintState = fingerprintState;
    }

    /**
     * Sets the view for this presenter to use
     * @param view View to send updates to
     */
    public void takeView(final View view){
        // The view is set before registering and requesting, because every reply callback writes
        // to it.
        this.view = view;

        // Registration comes before the requests below so that their replies reach this presenter.
        this.consultantProvider.register(this);
        this.deviceProvider.register(this);

        // Answered through onPreference and onAppInfo.
        this.consultantProvider.request(new ConsultantPreference.Request());
        this.deviceProvider.requestDevice(new AppInfo.Request());

        // On entry the fingerprint dialog shows only in the SCAN state. The INITIAL state is
        // handled after login in onLoginAnimationComplete.
        if(fingerprintState.getState() == FingerprintStateAccess.FingerprintState.SCAN) {
            view.displayFingerprint(FingerprintStateAccess.FingerprintState.SCAN);
        }
    }

    /**
     * Called when the user initiates a manual login request
     * @param user Username to attempt the request for
     * @param pass Password to attempt the request for
     */
    public void onLoginRequest(final String user, final String pass){
        // The view stays in LOAD until onLoginEvent moves it to ANIMATE or back to LOGIN.
        consultantProvider.request(new LoginEvent.Request(user, pass));
        view.setLogin(LoginState.LOAD);
    }

    /**
     * Called when the user changes the state of "remember me" checkbox
     * @param rememberMe Whether this consultant should be remembered
     */
    public void onRememberMe(final boolean rememberMe){
        // Only the remember-me flag is set on this preference request.
        consultantProvider.request(new ConsultantPreference.RequestBuilder().setRememberMe(rememberMe).build());
    }

    /**
     * Called when the user wishes to navigate to the product catalog
     */
    public void onProductCatalog(){
        navigation.startProductCatalog();
    }

    /**
     * Unregisters this presenter from the providers
     */
    public void unregister(){
        // Counterpart of takeView; a later takeView registers again.
        consultantProvider.unregister(this);
        deviceProvider.unregister(this);
    }

    /**
     * Callback for receiving consultant preferences
     * @param pref ConsultantPreference reply object
     */
    public void onPreference(final ConsultantPreference pref){
        // The username is filled in only when remember-me is on and the stored name is not blank.
        // A whitespace-only name is ignored.
        view.setRememberMe(pref.rememberMe);

        final String user = pref.userName;

        if(pref.rememberMe && user != null && !user.trim().isEmpty()) {
            view.setUsername(user);
        }
        // The terms are shown on every preference reply until they are marked as read.
        if(!pref.termsRead){
            view.displayTerms();
        }
    }

    /**
     * Sets the help options given the specified text
     * @param helpView Help view to send options to
     * @param text Text passed on to the password reset option if it is an email address
     */
    public void setHelpOptions(final HelpView helpView, final String text){
        // Text that is not an email address gives null, so the reset option starts without a
        // default.
        helpView.addPasswordReset(!isEmail(text) ? null : text);

        // Call support is offered only on devices that can place calls.
        if(phoneProvider.canMakeCalls()){
            helpView.addCallSupport();
        }
    }

    /**
     * Determines if the given string is a valid email address
     * @param text Text to analyze for email qualities
     * @return True if there is sufficient email qualities in the string, false if not.
     */
    private boolean isEmail(final String text){
        final Pattern pattern = Patterns.getEmailPattern();
        // Null text returns false without reaching the matcher. matches() requires the whole
        // string to fit the pattern.
        return text != null && pattern.matcher(text).matches();
    }

    /**
     * Callback for receiving app information
     * @param pInfo ApplicationInfo reply object
     */
    public void onAppInfo(final AppInfo pInfo){
        // The three parts are joined with " - " in the order version number, git version,
        // environment.
        view.setVersionText(String.format("%s - %s - %s",
                pInfo.versionNumber,
                pInfo.gitVersion,
                pInfo.environment));
    }

    /**
     * Callback for login events
     * @param event LoginEvent reply object
     */
    public void onLoginEvent(final LoginEvent event){
        // On success the animation runs and onLoginAnimationComplete continues the flow. On
        // failure the form returns to LOGIN and an error is shown.
        if(event.isLoggedIn){
            view.setLogin(LoginState.ANIMATE);
        }else{
            view.setLogin(LoginState.LOGIN);

            // Only DisplayUrl errors carry a URL, so only they get a clickable error.
            if(event.errorType == LoginEvent.ErrorType.DisplayUrl){
                view.displayClickableError(event.error, event.url);
            }else{
                view.displayError(event.errorType, event.error);
            }
        }
    }

    /**
     * Called when the login animation completes; requests the consultant information
     * and either shows the fingerprint setup or goes to the home screen.
     */
    public void onLoginAnimationComplete(){
        // Consultant information is requested on both branches below.
        consultantProvider.request(new ConsultantInfoEvent.Request());

        // In the INITIAL state fingerprint setup is offered first and the home screen is skipped
        // here. In any other state the app goes straight home.
        if(fingerprintState.getState() == FingerprintStateAccess.FingerprintState.INITIAL) {
            view.displayFingerprint(FingerprintStateAccess.FingerprintState.INITIAL);
        } else {
            navigation.startHomeScreen();
        }
    }

    /**
     * Presenter callback view for application state changes
     */
    public interface View {
        /**
         * Displays the specified terms
         */
        void displayTerms();

        /**
         * Displays a fingerprint dialog
         */
        void displayFingerprint(final FingerprintStateAccess.FingerprintState states);

        /**
         * Displays an error message
         * @param error Error message to display
         * @param onClickUrl to run when error is clicked on
         */
        void displayClickableError(final String error, final String onClickUrl);

        /**
         * Displays an error message
         * @param errorType Type of error to display
         * @param displayError Error message to display
         */
        void displayError(LoginEvent.ErrorType errorType, final String displayError);

        /**
         * Gives this view the specified string to use as its username
         * @param username Username to set or display to the user
         */
        void setUsername(final String username);

        /**
         * Sets whether this vie should remember the user
         * @param rememberMe True if this view should remember the user, false if not
         */
        void setRememberMe(final boolean rememberMe);

        /**
         * Sets the version text to be displayed to the user
         * @param text Full version text to show the user
         */
        void setVersionText(final String text);

        /**
         * Sets the login state to display login, loading or the animation.
         * @param loginState State to put this view in
         */
        void setLogin(final LoginState loginState);
    }

    /**
     * The help options available to the help view
     */
    public interface  HelpView {

        /**
         * Adds a support call option to the view
         */
        void addCallSupport();

        /**
         * Adds a password reset option to the view
         */
        void addPasswordReset(final String defaultEmail);

        /**
         * Instructs the view to display itself
         */
        void display();
    }

    /**
     * Display and transactional login states
     */
    public enum LoginState {
        /**
         * State waiting for user input to login
         */
        LOGIN,

        /**
         * State waiting for the API to respond
         */
        LOAD,

        /**
         * State for displaying login animations
         */
        ANIMATE
    }
}
