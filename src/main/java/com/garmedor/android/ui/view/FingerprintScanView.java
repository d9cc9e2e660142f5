/*
 * Resolves its dependencies and the screen's mode once, in onFinishInflate. A fingerprint scan
 * then runs only while the view is attached to a window. The scan's success callback branches on
 * the mode, and its failure callback only changes the message. onAttachedToWindow uses fields set
 * during inflation, so the view works only when inflated inside a Flow context that supplies the
 * "GRAPH" service and a FingerprintScanScreen key.
 */
package com.garmedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.fingerprint.FingerPrintModule;
import com.garmedor.android.fingerprint.FingerprintAccess;
import com.garmedor.android.model.PersistModule;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.ui.screen.FingerprintScanScreen;
import com.garmedor.android.view.Navigation;

import dagger.ObjectGraph;

import flow.Flow;

/**
 * The view of FingerprintScanScreen, shown over the login screen. The initial screen (after a
 * password login) offers fingerprint sign-in for next time: a scan or the button records the
 * prompt as seen and goes home. The scan screen (on entry to login) signs in with the stored
 * credentials through the login screen below it once a scan succeeds; the button goes back to it.
 */
public class FingerprintScanView extends LinearLayout {
    private TextView message;
    private FingerprintAccess fingerprintAccess;
    private SecureAccess secureAccess;
    private Navigation navigation;
    private boolean isInitial;

    public FingerprintScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor there is no Flow service, so setup stops here and the fields stay
        // null.
        if (isInEditMode()) {
            return;
        }
        // The shared graph is extended with persistence and fingerprint modules, so the three
        // objects below can be fetched directly rather than injected.
        ObjectGraph graph = ((ObjectGraph) Flow.getService("GRAPH", getContext()))
                .plus(new PersistModule(getContext()), new FingerPrintModule());
        fingerprintAccess = graph.get(FingerprintAccess.class);
        secureAccess = graph.get(SecureAccess.class);
        navigation = graph.get(Navigation.class);
        // The key fixes the mode for the life of this view, and both the button and a successful
        // scan branch on it.
        isInitial = Flow.<FingerprintScanScreen>getKey(this).isInitial;
        message = (TextView) findViewById(R.id.fingerprint_message);
        message.setText(isInitial ? R.string.message_fingerprint_initial : R.string.message_fingerprint);
        findViewById(R.id.fingerprint_password).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInitial) {
                    goHome();
                } else {
                    Flow.get(FingerprintScanView.this).goBack();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scanning starts on each attach and is cancelled on detach, so it never outlives the
        // view. Going by the messages, the first Runnable runs on a recognised finger, and the
        // second, which only replaces the text, runs on an unrecognised one.
        fingerprintAccess.scanForFingerprint(new Runnable() {
            @Override
            public void run() {
                if (isInitial) {
                    goHome();
                } else {
                    signIn();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                message.setText(R.string.message_fingerprint_not_recognized);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        fingerprintAccess.cancelScan();
        super.onDetachedFromWindow();
    }

    private void goHome() {
        TPCPreferenceManager.setFingerprintSeen(getContext(), true);
        navigation.startHomeScreen();
    }

    private void signIn() {
        // Index 0 is passed as the first login argument and index 1 as the second, so the array
        // needs at least two entries.
        String[] credentials = secureAccess.readCredentials();
        // The login view is taken while this screen is still shown. The cast fails unless the
        // parent's first child is a FrontDoorLoginView.
        FrontDoorLoginView login = (FrontDoorLoginView) ((ViewGroup) getParent()).getChildAt(0);
        // This screen is left first, and then the login presenter is asked to sign in with the
        // stored values.
        Flow.get(this).goBack();
        login.presenter.onLoginRequest(credentials[0], credentials[1]);
    }
}
