/*
 * Tests the app's background services, crash handling, menus, registration dialogs and networking
 * helpers, each starting from AppTest's reset state. Screens are reached through helpers from the
 * other test classes (taxiLicense, home, gpsFix) and through AppTest's launch, next and await.
 * Results are checked through Global statics, stored JSON files and visible views.
 */
package com.solrevex;

import static com.solrevex.ScreensTest.home;
import static com.solrevex.ScreensTest.text;
import static com.solrevex.ScreensTest.type;
import static com.solrevex.SurveyTest.gpsFix;
import static com.solrevex.TaxiLicenseTest.taxiLicense;
import static com.solrevex.TaxiLicenseTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;
import com.solrevex.activity.Global;
import com.solrevex.activity.Home;
import com.solrevex.activity.LocationService;
import com.solrevex.activity.Register;
import com.solrevex.activity.ResponseService;
import com.solrevex.activity.Splash;
import com.solrevex.activity.TaxiLicense;
import com.solrevex.asynctask.LoadTermAsyncTask;
import com.solrevex.config.JSONPath;
import com.solrevex.custom.HorizontalLoading;
import com.solrevex.custom.Textview;
import com.solrevex.manage.DialogRegisterManage;
import com.solrevex.manage.URLManage;
import com.solrevex.network.Task;
import com.solrevex.util.JSONUtils;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

public class HostTest extends AppTest {

    @Test
    public void uncaughtExceptionClearsTheCheckInAndRelaunchesSplash() {
        TaxiLicense license = taxiLicense();
        // A photo tap and a submitted license give the check-in state the crash handler must
        // clear. taxiLicenseTap equal to 1 confirms the submit was counted.
        touch(license.findViewById(R.id.layoutTabTakePhotoBg));
        type(license, R.id.etTaxiLicent, "กข 1234");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        assertEquals(1, Global.taxiLicenseTap);

        // Calls the installed default handler directly on the test thread, as a crash would,
        // without throwing anything.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
        assertEquals(0, Global.taxiLicenseTap);
        assertEquals("", Global.userInformation.getTaxiLicense());
        assertTrue(license.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        // The relaunch must clear the task and the process must be killed, so Splash starts in a
        // fresh task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void responseServiceTopsUpTheKeyFile() throws Exception {
        Register register = await(agree(), Register.class);
        File keys = JSONPath.getJsonResponseKey(register);
        // One empty file in the cache folder counts as one cached response for the key count
        // checked below.
        new File(JSONPath.getJsonCacheDir(register), "cached.json").getParentFile().mkdirs();
        new File(JSONPath.getJsonCacheDir(register), "cached.json").createNewFile();
        // The key file starts with two keys, so the test can see that new keys are appended after
        // them.
        JSONUtils.writeJson("{\"responseKey\":[\"a\",\"b\"]}", keys.getPath());

        Robolectric.buildIntentService(ResponseService.class, new Intent(register, ResponseService.class))
                .create().handleIntent();
        // The keys arrive asynchronously, so the test waits until the file grows past its two
        // starting keys.
        waitFor(() -> JSONUtils.readJSONObjectSD(keys.getPath()).optJSONArray("responseKey").length() > 2);
        JSONObject stored = JSONUtils.readJSONObjectSD(keys.getPath());
        // Two held for one cached response: 50 + 1 + 5 more are asked for.
        assertEquals(2 + 56, stored.getJSONArray("responseKey").length());
        // The keys that were already there stay at the front of the array.
        assertEquals("a", stored.getJSONArray("responseKey").getString(0));

        // A later start starts no more request threads.
        long dispatchers = dispatchers();
        Robolectric.buildIntentService(ResponseService.class, new Intent(register, ResponseService.class))
                .create().handleIntent();
        assertEquals(dispatchers, dispatchers());
    }

    private static long dispatchers() {
        // Counts live Volley NetworkDispatcher threads in the whole JVM. A new request queue
        // started by the second service run would raise this count.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void locationServiceStoresTheLastFixOrTheNextOne() throws Exception {
        // With no fix yet, the service stops at once, and the fix that comes later is stored.
        Global.userInformation.clear();
        // The IntentService worker looper is read by reflection, so the test can check that its
        // thread ends.
        IntentServiceController<LocationService> service = Robolectric.buildIntentService(LocationService.class).create();
        Looper worker = ReflectionHelpers.getField(service.get(), "mServiceLooper");
        service.handleIntent().destroy();
        // Waits at most 2000 ms. A thread still alive after that fails the assertion below.
        worker.getThread().join(2000);
        assertFalse(worker.getThread().isAlive());
        // The fix arrives after the service is destroyed, and idling the main looper delivers it.
        gpsFix();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13.75, Global.userInformation.getLatitude(), 0);

        Global.userInformation.clear();
        // This time a fix already exists, so handling the intent alone stores both coordinates
        // before the assertions run.
        Robolectric.buildIntentService(LocationService.class).create().handleIntent();
        assertEquals(13.75, Global.userInformation.getLatitude(), 0);
        assertEquals(100.5, Global.userInformation.getLongitude(), 0);
    }

    @Test
    public void gpsTrackerFeedsTheFixToTheCheckIn() {
        TaxiLicense license = taxiLicense();
        gpsFix();
        // Waiting for the tracker to copy the fix and then clearing it shows that the submit
        // itself puts the longitude back from the last GPS fix.
        waitFor(() -> Global.userInformation.getLatitude() == 13.75);
        Global.userInformation.clear();
        type(license, R.id.etTaxiLicent, "กข 1234");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        assertEquals(100.5, Global.userInformation.getLongitude(), 0);
    }

    @Test
    public void slideMenuSwitchesTheLanguage() {
        Home home = home();
        // slideMenu alone leaves the menu hidden here. The menu key is what opens it.
        home.slideMenu();
        assertFalse(home.getMenu().isMenuShowing());
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(home.getMenu().isMenuShowing());
        assertEquals(View.VISIBLE, home.getMenu().findViewById(R.id.checkTH).getVisibility());

        home.getMenu().findViewById(R.id.eng).performClick();
        // assertSame requires the exact Locale.ENGLISH instance in Global.config.
        assertSame(Locale.ENGLISH, Global.config.locale);
        assertFalse(home.getMenu().isMenuShowing());
        assertEquals(View.VISIBLE, home.getMenu().findViewById(R.id.checkEng).getVisibility());
        // The check-in label changes language without restarting Home, both to English and back to
        // Thai.
        assertEquals("Check in", text(home, R.id.tvCheckIn));
        home.getMenu().findViewById(R.id.thai).performClick();
        assertEquals("เช็คอิน", text(home, R.id.tvCheckIn));

        Splash splash = launch(Splash.class);
        splash.slideMenu();
        // Two slide calls toggle the Splash menu open and then closed.
        splash.slide();
        assertTrue(splash.getMenu().isMenuShowing());
        splash.slide();
        assertFalse(splash.getMenu().isMenuShowing());
        // Splash still moves on to Home afterwards.
        await(splash, Home.class);
    }

    @Test
    public void splashRegisterDialogSavesTheNumber() {
        Splash splash = agree();
        await(splash, Register.class);
        splash.showDialogRigister();
        EditText phone = (EditText) dialogView(R.id.phoneNumber);
        // A seven-digit number is rejected with the phone-number message. Nine digits pass and are
        // saved.
        phone.setText("0812345");
        dialogView(R.id.btRegister).performClick();
        assertEquals(splash.getString(R.string.message_phone_number), dialogText(R.id.message));
        phone.setText("081234567");
        dialogView(R.id.btRegister).performClick();
        assertEquals("081234567", splash.getStringData(Global.PHONE_NUMBER));
        next(splash, Home.class);
    }

    @Test
    public void registerManageDialogsRunFromRegisterToThankYou() {
        Home home = home();
        DialogRegisterManage manage = new DialogRegisterManage(home);
        manage.showDialogRigister(manage.REGISTER);
        // The REGISTER dialog opens with a number already filled in, btRegister hidden and
        // btProcess shown.
        assertEquals("0812345678", dialogText(R.id.phoneNumber));
        assertEquals(View.GONE, dialogView(R.id.btRegister).getVisibility());
        View button = dialogView(R.id.btProcess);
        assertTrue(button.isShown());
        EditText phone = (EditText) dialogView(R.id.phoneNumber);
        phone.setText("");
        // An empty number sets an error on the field and saves nothing.
        button.performClick();
        assertTrue(phone.getError() != null);
        phone.setText("0899999999");
        button.performClick();
        assertEquals("0899999999", home.getStringData(Global.PHONE_NUMBER));
        // Saving the number moves Home on to TaxiLicense.
        next(home, TaxiLicense.class);

        manage.showDialogConfirm();
        assertTrue(dialogText(R.id.tvPhoneNumberAndCountryCode).endsWith("0899999999"));
        dialogView(R.id.btYes).performClick();
        EditText digits = (EditText) dialogView(R.id.etDigit);
        digits.setText("000000");
        // A wrong code sets an error on the field. Global.verifyDigit, the expected code, lets the
        // dialog move on to its close button.
        dialogView(R.id.btVerify).performClick();
        assertTrue(digits.getError() != null);
        digits.setText(Global.verifyDigit);
        dialogView(R.id.btVerify).performClick();
        dialogView(R.id.btClose).performClick();
    }

    @Test
    public void termTaskShowsTheEulaAndTaskGetsThroughHttp() throws Exception {
        Register register = await(agree(), Register.class);
        Textview text = new Textview(register);
        HorizontalLoading loading = new HorizontalLoading(register);
        // The task fills the Textview with the eula string and hides the loading view once done.
        new LoadTermAsyncTask(register, text, loading).execute();
        waitFor(() -> text.getText().length() > 0);
        assertEquals(register.getString(R.string.eula), text.getText().toString());
        assertEquals(View.GONE, loading.getVisibility());

        JSONObject[] reply = new JSONObject[1];
        // An anonymous Task subclass captures the parsed response. The one-element array lets the
        // callback hand a value to the test thread.
        new Task(register) {
            @Override
            public void onSucess() {
                reply[0] = response;
            }
        }.execute(URLManage.getResponseKey(3));
        waitFor(() -> reply[0] != null);
        // The reply body holds as many keys as were requested, 3 here.
        assertEquals(3, reply[0].getJSONObject("Body").getJSONArray("responseKey").length());
    }
}
