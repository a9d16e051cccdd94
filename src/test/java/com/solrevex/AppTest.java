/*
 * Base class for Robolectric tests that drive the real activities from the launcher. Each test
 * starts with the app's static state reset and a StubServer started for the ACCOUNT case, and
 * stops the server afterwards. The static helpers chain screens by taking the intent the previous
 * activity started and building the next activity from it. waitFor lets background network work
 * finish while the main looper is drained.
 */
package com.solrevex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevex.activity.CacheObject;
import com.solrevex.activity.Global;
import com.solrevex.activity.Splash;
import com.solrevex.activity.Terms;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app from its launcher against the survey server stand-in, as a user taps through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own server.
     */
    protected final StubServer server = new StubServer();

    @Before
    public void startApp() throws Exception {
        // The app keeps its state in statics, which outlive a test in the same class loader.
        CacheObject.getInstance().clear();
        Global.authen = null;
        Global.responseKey = null;
        Global.gps = null;
        Global.surveyLocale = null;
        Global.taxiLicenseTap = 0;
        server.start(StubServer.ACCOUNT);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Idles the main thread until the condition holds, for network and background work. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 500 rounds of idling plus a 20 ms sleep, about ten seconds of sleeping in
        // all, and then fails the test.
        for (int i = 0; i < 500; i++) {
            // Idling before the check lets main-thread callbacks that are already queued run, so
            // they count even on the first round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so a second next for the same start finds
        // nothing and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Compares class names, so a screen of the wrong type fails with the name of the one
        // actually started.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return launch(expected, intent);
    }

    /** Waits until the activity starts another screen and opens it. */
    public static <T extends Activity> T await(Activity from, Class<T> expected) {
        // peek leaves the intent in place for next to consume.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** From the launcher through Terms' Agree, back to the signing-in Splash. */
    public static Splash agree() {
        // Two Splash instances are involved: the launcher one, which opens Terms, and the one
        // built from the intent Terms starts after Agree.
        Terms terms = next(launch(Splash.class), Terms.class);
        terms.findViewById(R.id.btAgree).performClick();
        return next(terms, Splash.class);
    }

    public static View dialogView(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    public static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    /** The texts a user sees on the view and its children. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Invisible or gone views add nothing, children included. Each non-empty text is followed
        // by " | ", so a layout holding texts A and B gives "A | B | ".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
