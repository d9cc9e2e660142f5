/*
 * main runs on the plain JVM: it passes its arguments to the sandboxed Screen through system
 * properties and starts the backend. It sets the URL property before the run, so the property is
 * in place when Robolectric creates the Application. It then runs Screen.show as a single JUnit
 * method and turns the result into the exit status. Screen.show builds the activity, draws its
 * decor view at a fixed 1280 by 800, and hands the tree to printTexts.
 */
package com.garmedor.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/**
 * The start: does the host's part and no more. It starts the backend replacement (stubs/server),
 * points the app's URL setting at it, lets Robolectric create the Application from the manifest and
 * start FlowActivity (or the Activity named as the first argument, with key=value string extras
 * after it), then writes target/screen.png and prints the texts shown. Not part of the test run.
 */
public class Launcher {

    /** The arguments go through a system property: Robolectric loads this class again in its sandbox. */
    private static final String ARGS = "garmedor.launcher.args";
    /** Robolectric qualifiers to run under when set, e.g. w1280dp-h800dp-land for a tablet. */
    private static final String QUALIFIERS = "garmedor.launcher.qualifiers";

    public static void main(String[] args) throws Exception {
        // Joining with newlines means an argument that itself holds a newline arrives as two
        // arguments on the other side.
        System.setProperty(ARGS, String.join("\n", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Host.install();
        BackendServer server = BackendServer.start();
        System.setProperty(com.garmedor.android.Config.URL_PROPERTY, server.url());
        System.out.println("backend replacement at " + server.url());
        // Request.method runs only Screen.show, and JUnitCore.run with no listener prints nothing,
        // so failure traces are printed here.
        Result result = new JUnitCore().run(Request.method(Screen.class, "show"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The exit status is 0 only when the run succeeded, and the backend is stopped first
        // either way.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            String joined = System.getProperty(ARGS, "");
            // An empty property means no arguments; splitting the empty string would give one
            // empty element, which would then be taken as an Activity name.
            String[] sArgs = joined.isEmpty() ? new String[0] : joined.split("\n");
            String name = sArgs.length > 0 ? sArgs[0] : "com.garmedor.android.ui.FlowActivity";
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Intent intent = new Intent();
            for (int i = 1; i < sArgs.length; i++) {
                String[] pair = sArgs[i].split("=", 2);
                // Each extra is split at its first '=', so a value may itself contain '='; an
                // argument with no '=' becomes a key with an empty string value.
                intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
            }
            String qualifiers = System.getProperty(QUALIFIERS);
            if (qualifiers != null && !qualifiers.isEmpty()) {
                RuntimeEnvironment.setQualifiers(qualifiers);
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling the main looper runs work posted during setup, so the drawn screen includes
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // Measuring with EXACTLY and laying out to the same 1280 by 800 box makes the drawing
            // fill the bitmap whatever the qualifiers set.
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 800);
            Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            // The target directory may not exist yet, and FileOutputStream would fail without it.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen of " + activity.getClass().getName() + " written to " + out.getAbsolutePath());
            printTexts(root);
        }

        private static void printTexts(View view) {
            // Returning here skips the children too, so nothing inside a hidden or gone container
            // is printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                // A field with text prints its text and an empty one prints its hint, so empty
                // input fields are still listed.
                if (text != null && text.length() > 0) {
                    System.out.println("  text: " + text);
                } else if (hint != null && hint.length() > 0) {
                    System.out.println("  hint: " + hint);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
