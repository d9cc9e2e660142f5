/*
 * Checks that a PauseHandlerRunnable holds messages sent while it is paused and, once resumed,
 * runs their Runnable payloads in the order they were sent. A plain Application is configured so
 * the app's own setup does not run.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PauseHandlerTest {

    @Test
    public void messagesWhilePausedRunInOrderOnResume() {
        final List<String> ran = new ArrayList<>();
        PauseHandler handler = new PauseHandlerRunnable();
        handler.pause();
        // The Runnable rides as the message's obj; it is the payload the handler is expected to
        // run.
        handler.sendMessage(Message.obtain(handler, 0, (Runnable) () -> ran.add("first")));
        handler.sendMessage(Message.obtain(handler, 0, (Runnable) () -> ran.add("second")));
        // Idling the main looper delivers both messages, and nothing may run while the handler is
        // paused.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ran.size());

        handler.resume();
        // After resume the held messages run on the next idle, first then second.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first", "second"), ran);
    }
}
