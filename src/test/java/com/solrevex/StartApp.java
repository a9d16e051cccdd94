/*
 * Walks the app screen by screen, starting from the package's launch intent. Each intent is built
 * into a fully set-up activity. The loop polls until that activity starts another, prints the
 * screen's visible texts, and then follows the next intent. It stops when a screen starts nothing
 * in time.
 */
package com.solrevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the survey server stand-in, launches the manifest's launcher
 * activity inside the app's Application and prints each screen it reaches.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // At most 100 rounds of waitFor with an always-true condition plus a 20 ms sleep,
            // about two seconds per screen.
            for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                waitFor(() -> true);
                Thread.sleep(20);
            }
            System.out.println(screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            // A null intent here ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
