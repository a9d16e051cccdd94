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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTest {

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
        assertTrue(register.getStringData(Global.SURVEY_RESPONSE).contains("\"QuestionID\": 12"));
        assertTrue(server.requests().contains("GET /Mobile/GetSurvey?"));
    }

    @Test
    public void storedPhoneOpensHomeAndSameSurveyComesFromTheCache() throws Exception {
        Register register = await(agree(), Register.class);
        register.saveData(Global.PHONE_NUMBER, "0812345678");
        String before = server.requests();

        await(launch(Splash.class), Home.class);
        String after = server.requests().substring(before.length());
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
    public void refusedCredentialsShowTheInvalidDialog() throws Exception {
        server.stop();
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
        setGps(true);
        shadowOf(splash).receiveResult(settings, 0, null);
        next(splash, Register.class);
    }
}
