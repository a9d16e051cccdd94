/*
 * Covers the sign-in work done between accepting the terms and the first working screen. That work
 * is authenticating against the local survey server and loading and caching the survey, plus the
 * dialogs shown when the server is down, replies cannot be read, credentials are refused or GPS is
 * off. Each case first reshapes the server: it stops it, restarts it with other accounts or a
 * modified survey, or replaces it with a hand-built HttpServer on the same port. It then checks
 * the dialog text or the screen reached.
 */
package com.solrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.solrevex.activity.Global;
import com.solrevex.activity.Home;
import com.solrevex.activity.Register;
import com.solrevex.activity.Splash;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTest {

    /**
     * Turns the GPS provider on or off in Robolectric's LocationManager before a launch.
     */
    private static void setGps(boolean on) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void signsInLoadsTheSurveyAndOpensRegister() throws Exception {
        Register register = await(agree(), Register.class);
        assertEquals(101, Global.defaultSurvey.getSurvey().getSurveyID());
        assertEquals(1, Global.getAccountInfo().getAccountId());
        // The saved response structure must include question 12, and the request log must show
        // that the full survey was fetched through GetSurvey.
        assertTrue(register.getStringData(Global.SURVEY_RESPONSE).contains("\"QuestionID\": 12"));
        assertTrue(server.requests().contains("GET /Mobile/GetSurvey?"));
    }

    @Test
    public void storedPhoneOpensHomeAndSameSurveyComesFromTheCache() throws Exception {
        Register register = await(agree(), Register.class);
        register.saveData(Global.PHONE_NUMBER, "0812345678");
        // The log length is remembered so that only requests made by the second launch are
        // inspected.
        String before = server.requests();

        await(launch(Splash.class), Home.class);
        String after = server.requests().substring(before.length());
        // A second launch with a stored phone number asks only for the default survey. GetSurvey
        // is not requested again, so the survey must come from what the first launch stored.
        assertTrue(after.contains("GET /Mobile/GetDefaultSurvey?"));
        assertFalse(after.contains("GET /Mobile/GetSurvey?"));
    }

    @Test
    public void serverDownShowsTheServerError() throws Exception {
        server.stop();
        Splash splash = agree();
        assertEquals(splash.getString(R.string.server_conect), dialogText(R.id.message));
        dialogView(R.id.submit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreadableRepliesShowTheServerError() throws Exception {
        // A survey with no language list.
        SurveyTest.serveSurvey(server, survey -> survey.remove("surveyLanguage"));
        Splash splash = agree();
        assertEquals(splash.getString(R.string.server_conect), dialogText(R.id.message));
        dialogView(R.id.submit).performClick();
        assertTrue(splash.isFinishing());

        // A cached survey that cannot be read is shown as an error and downloaded next time.
        server.stop();
        server.survey = null;
        server.start(StubServer.ACCOUNT);
        Register register = await(launch(Splash.class), Register.class);
        // Overwrites the stored survey under the DEFAULT_SERVEY key with JSON holding only an ID,
        // so the next launch finds a cached copy it cannot use.
        register.saveData("DEFAULT_SERVEY", "{\"survey\": 101}");
        splash = launch(Splash.class);
        assertEquals(splash.getString(R.string.server_conect), dialogText(R.id.message));
        dialogView(R.id.submit).performClick();
        await(launch(Splash.class), Register.class);

        // An account reply that says true but has no body.
        server.stop();
        // Binds the same port the app is configured with, now that the normal server is stopped.
        // Authen answers with a session, but every other path gets Status true with no Body.
        HttpServer account = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
        account.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("/Authen")
                    ? "{\"Status\": true, \"Body\": {\"Session\": \"s\"}}" : "{\"Status\": true}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        account.start();
        // The finally block releases the port even if the assertion fails, so later tests can
        // start their server on it.
        try {
            splash = launch(Splash.class);
            assertEquals(splash.getString(R.string.server_conect), dialogText(R.id.message));
        } finally {
            account.stop(0);
        }
    }

    @Test
    public void refusedCredentialsShowTheInvalidDialog() throws Exception {
        server.stop();
        // Restarted with only an account other than StubServer.ACCOUNT, so the app's credentials
        // are refused.
        server.start("someone:else");
        Splash splash = agree();
        assertEquals(splash.getString(R.string.authen), dialogText(R.id.message));
    }

    @Test
    public void gpsOffAsksForLocationAndDontAllowGoesOn() {
        setGps(false);
        Splash splash = agree();
        dialogView(R.id.btCancel);
        assertEquals("Don't Allow", dialogText(R.id.btCancel));
        dialogView(R.id.btCancel).performClick();
        next(splash, Register.class);
    }

    @Test
    public void allowOpensLocationSettingsAndReturnGoesOn() {
        setGps(false);
        Splash splash = agree();
        dialogView(R.id.btConfirm).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is enabled before the settings screen reports back, so handling the result continues
        // to Register.
        setGps(true);
        shadowOf(splash).receiveResult(settings, 0, null);
        next(splash, Register.class);
    }
}
