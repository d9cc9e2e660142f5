/*
 * Hosts Flow screen navigation and decides what a user sees at launch. attachBaseContext installs
 * Flow before onCreate, with app services, a dispatcher, LoginScreen as the default screen and a
 * key parceler. onCreate applies the theme, locks phones to portrait and builds the Dagger graph
 * handed out by getGraph. onResume stops pre-Lollipop devices with an alert; otherwise it either
 * logs the user out for a "logout" intent, optionally showing a one-time notice, or sends an
 * already logged-in user to HomeActivity and finishes. Back goes through Flow's history first, and
 * the lifecycle callbacks report to the monitoring library.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.MainKeyParceler;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.dispatch.MainDispatcher;
import com.garmedor.android.fingerprint.FingerPrintModule;
import com.garmedor.android.fingerprint.FingerprintAccess;
import com.garmedor.android.model.PersistModule;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.screen.LoginScreen;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.UserManager;
import com.garmedor.android.util.Utils;

import dagger.ObjectGraph;

import flow.Flow;

/*
 * Activity hosting the Flow library navigation.
 */
public class FlowActivity extends AppCompatActivity implements GraphStep, FinishDelegate {

    protected ObjectGraph graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        // The theme is applied before super.onCreate so it is already in place when the window and
        // its views are created.
        super.setTheme(R.style.Theme_GarmeDor);// Apply our normal theme
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_flow);
        Utils.lockPortraitIfPhone(this);// Limit phones to portrait.
        // Graph built from this activity's BaseModule plus ProviderModule; getFingerprintAccess
        // extends it only when fingerprint access is needed.
        graph = ObjectGraph.create(new BaseModule(this), ProviderModule.class);
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
        // Below Lollipop only the unsupported-version alert is shown, and neither the logout nor
        // the logged-in check runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // We don't support pre-lollipop devices
            AlertDialog dialog = AlertHelper.createAlertMessage(this, R.string.invalid_android_title, R.string.invalid_android_message);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            UserManager manager = GarmeDorApplication.getUserManager();
            // The "logout" and "forced" extras default to false when absent; because the intent
            // stays the same, this branch runs again on every resume.
            if (getIntent().getBooleanExtra("logout", false)) {
                if (manager != null) {
                    manager.logout();
                }

                // Let the user know about it.
                // We only want to display this once for each logout.
                if (getIntent().getBooleanExtra("forced", false) && !TPCPreferenceManager.getLogoutDisplayed(this)) {
                    // Shown only for a forced logout whose notice has not yet been recorded; the
                    // flag is set only from the OK button, so later resumes with the same intent
                    // do not show it again once it has been acknowledged.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_logout)
                            .setMessage(R.string.message_credentials_logout)
                            .setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    TPCPreferenceManager.setLogoutDisplayed(FlowActivity.this, true);
                                }
                            })
                            .show();
                }
            } else if (manager != null && manager.isUserLoggedIn()) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from Home does not
                // return to it.
                finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate; the context returned by install() is what lets Flow.get(this) find
        // the installed Flow later, which starts at LoginScreen when it has no saved history.
        super.attachBaseContext(Flow.configure(base, this)
                                    .addServicesFactory(new AppServices(this, this, getSupportLoaderManager()))
                                    .dispatcher(new MainDispatcher(this))
                                    .defaultKey(new LoginScreen())
                                    .keyParceler(new MainKeyParceler())
                                    .install());
    }

    @Override
    public void onBackPressed() {
        // goBack returns false when Flow has no earlier screen; only then does the default
        // handling run, which finishes the activity.
        if (!Flow.get(this).goBack()) {
            super.onBackPressed();

        }
    }

    @Override
    public ObjectGraph getGraph() {
        return graph;
    }

    /**
     * Get the FingerprintAccess object.<br>
     * Adds the PersistModule and the FingerPrintModule graphs to this only when needed.<br>
     * {@link FingerprintAccess} is not accessible from the base graph.
     *
     * @return the FingerprintAccess object
     */
    private FingerprintAccess getFingerprintAccess() {
        // Each call builds a new child graph from the base graph with the two added modules.
        return getGraph().plus(new PersistModule(this), new FingerPrintModule()).get(FingerprintAccess.class);
    }

    // MONITORING
    @Override
    protected void onDestroy() {
        // onCreate and onResume notify the monitoring library before calling super, while these
        // callbacks notify it after.
        super.onDestroy();
        InstrumentationCallbacks.onDestroyCalled(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InstrumentationCallbacks.onPauseCalled(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        InstrumentationCallbacks.onRestartCalled(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        InstrumentationCallbacks.onStartCalled(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InstrumentationCallbacks.onStopCalled(this);
    }


}
