/*
 * Checks that ShowSaveReceiver passes save result broadcasts to a ShowUrlPresenter only while it
 * is registered. The presenter's View is a dynamic proxy that records each call as its method name
 * plus first argument, so the exact call sequence can be compared. Broadcasts are delivered only
 * when the main looper is idled.
 */
package com.garmedor.android.ui.delegate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.garmedor.android.logic.ShowUrlPresenter;
import com.garmedor.android.logic.editShowUrl.RemoteSave;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowSaveReceiverTest {

    private static Intent result(RemoteSave.Result pResult, String pUrl) {
        // The action and the "result" and "ShowUrl" extra keys are what the receiver is expected
        // to filter on and read.
        return new Intent("com.garmedor.SAVE_SHOW_URL").putExtra("result", pResult).putExtra("ShowUrl", pUrl);
    }

    @Test
    public void savesReachThePresenterOnlyWhileRegistered() {
        List<String> aShown = new ArrayList<>();
        ShowUrlPresenter.View aView = (ShowUrlPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ShowUrlPresenter.View.class},
                (p, m, a) -> aShown.add(m.getName() + " " + a[0]) ? null : null);
        // The presenter starts from a current URL ending in /party/old and is given a two-argument
        // callback that does nothing.
        ShowUrlPresenter aPresenter = new ShowUrlPresenter(() -> "https://shows.example/party/old", (pPrefix, pUrl) -> { });
        aPresenter.takeView(aView);
        // takeView may already call the View, so clearing the list keeps only the calls that the
        // broadcasts cause.
        aShown.clear();
        Application aContext = RuntimeEnvironment.getApplication();

        ShowSaveReceiver aReceiver = ShowSaveReceiver.register(aContext);
        aReceiver.setPresenter(aPresenter);
        aReceiver.register();
        aContext.sendBroadcast(result(RemoteSave.Result.DuplicateUrl, null));
        aContext.sendBroadcast(result(RemoteSave.Result.Success, "new"));
        ShadowLooper.idleMainLooper();
        aReceiver.unregister();
        // Unregistering a second time must not throw.
        aReceiver.unregister();
        aContext.sendBroadcast(result(RemoteSave.Result.Success, "later"));
        ShadowLooper.idleMainLooper();

        // DuplicateUrl becomes displayError Duplicate. Success with "new" closes with the last
        // part of the old URL replaced, so .../party/old becomes .../party/new. The "later"
        // broadcast sent after unregistering adds nothing.
        assertEquals(List.of("displayError Duplicate", "close https://shows.example/party/new"), aShown);
    }
}
