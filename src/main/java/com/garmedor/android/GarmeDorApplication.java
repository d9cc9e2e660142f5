package com.garmedor.android;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.model.ModelModule;
import com.garmedor.android.model.PersistModule;
import com.garmedor.android.model.net.ServiceData;
import com.garmedor.android.util.UserManager;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * The application: holds the app-wide object graph (ModelModule with PersistModule), the logged
 * in user's UserManager and the ServiceData queues the job services share.
 */
public class GarmeDorApplication extends Application implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "GarmeDorApplication";

    private static GarmeDorApplication instance;

    private ObjectGraph objectGraph;
    private final ServiceData serviceData = new ServiceData();

    @Inject UserManager userManager;

    public static GarmeDorApplication getInstance() {
        return instance;
    }

    /**
     * Null until the application has been created.
     */
    public static UserManager getUserManager() {
        return instance != null ? instance.userManager : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        objectGraph = ObjectGraph.create(new ModelModule(), new PersistModule(this));
        objectGraph.inject(this);
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    public <T> T get(Class<T> type) {
        return objectGraph.get(type);
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    /**
     * Reports a failure the user cannot recover from in place, such as a request the server
     * refused as not authenticated: the user is logged out and the launcher (the login screen)
     * starts as the only activity, told of the forced logout as NavigationHelper.logoutForced
     * does.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Logging out after: " + ex.getMessage(), ex);
        userManager.logout();
        Intent loginIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        loginIntent.putExtra("logout", true);
        loginIntent.putExtra("forced", true);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
    }
}
