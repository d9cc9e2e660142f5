package com.garmedor.android.dispatch;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.ui.screen.FingerprintScanScreen;

import flow.Dispatcher;
import flow.Traversal;
import flow.TraversalCallback;

/**
 * Shows Flow's top screen in the activity's content frame (the root of activity_flow). Each
 * screen key has its layout named after the key's class: "screen_" and the class name in lower
 * case with underscores, less a trailing "Screen" (LoginScreen: screen_login, WishlistLists:
 * screen_wishlist_lists); the layout's root is the screen's view. The view state of the screen
 * left is saved, that of the screen shown restored. The fingerprint scan is shown over the login
 * screen, which stays attached below it, and going back from it only takes it away.
 */
public class MainDispatcher implements Dispatcher {
    private final Activity activity;

    public MainDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatch(@NonNull Traversal traversal, @NonNull TraversalCallback callback) {
        Object destination = traversal.destination.top();
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (frame.getChildCount() > 0 && traversal.origin != null) {
            Object origin = traversal.origin.top();
            if (origin.equals(destination)) {
                callback.onTraversalCompleted();
                return;
            }
            if (origin instanceof FingerprintScanScreen && frame.getChildCount() > 1
                    && "screen_login".equals(layoutName(destination))) {
                frame.removeViewAt(frame.getChildCount() - 1);
                callback.onTraversalCompleted();
                return;
            }
            traversal.getState(origin).save(frame.getChildAt(frame.getChildCount() - 1));
        }

        Context context = traversal.createContext(destination, activity);
        int layout = activity.getResources().getIdentifier(layoutName(destination), "layout", activity.getPackageName());
        View view = LayoutInflater.from(context).inflate(layout, frame, false);
        traversal.getState(destination).restore(view);
        if (!(destination instanceof FingerprintScanScreen)) {
            frame.removeAllViews();
        }
        frame.addView(view);
        callback.onTraversalCompleted();
    }

    static String layoutName(Object key) {
        String name = key.getClass().getSimpleName().replaceAll("Screen$", "");
        return "screen_" + name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
