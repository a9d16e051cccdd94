/*
 * Exercises the registration, home and phone-number screens that follow the terms screen. The
 * helpers type text one character at a time, read labels, and report which drawable resource a
 * view's background came from, so a language switch can be detected by the background. home()
 * chains consent, sign-in and registration with a fixed Thai mobile number. The tests build on it
 * to check number validation, stored values, navigation to the check-in and phone screens, and the
 * exit and discard dialogs raised by back.
 */
package com.solrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrevex.activity.Global;
import com.solrevex.activity.Home;
import com.solrevex.activity.PhoneNumber;
import com.solrevex.activity.Register;
import com.solrevex.activity.TaxiLicense;

import org.junit.Test;

public class ScreensTest extends AppTest {

    /**
     * Appends each character separately rather than setting the text once, so listeners on the box
     * see one edit per keystroke, as when a user types. Text already in the box is kept, which the
     * tests rely on to extend an earlier partial number.
     */
    static void type(Activity activity, int id, String text) {
        EditText box = (EditText) activity.findViewById(id);
        for (char c : text.toCharArray()) {
            box.append(String.valueOf(c));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the background drawable was created from, via Robolectric's shadow.
     * The tests compare it with the _th and _en selector drawables to tell which language a screen
     * shows.
     */
    static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Launcher, Terms, sign-in and Register with a Thai mobile number. */
    static Home home() {
        return home(await(agree(), Register.class));
    }

    /**
     * Takes a Register screen that is already showing, so callers can first change stored data or
     * dismiss dialogs on it. It then registers 0812345678 and expects Home to be started next.
     */
    static Home home(Register register) {
        type(register, R.id.phoneNumber, "0812345678");
        register.findViewById(R.id.btRegister).performClick();
        return next(register, Home.class);
    }

    @Test
    public void registerSavesAValidNumberOnly() {
        Register register = await(agree(), Register.class);
        assertEquals("+66", text(register, R.id.countryCode));
        Spinner countries = (Spinner) register.findViewById(R.id.spinnerCountries);
        // Position 3 of the country list is expected to carry code +81. The code label is waited
        // for because it does not update within the call.
        countries.setSelection(3);
        waitFor(() -> text(register, R.id.countryCode).equals("+81"));

        // Five digits are too short: the warning message is shown, no number is stored and no
        // screen is started.
        type(register, R.id.phoneNumber, "08123");
        register.findViewById(R.id.btRegister).performClick();
        assertEquals(register.getString(R.string.message_phone_number), text(register, R.id.message));
        assertEquals("", register.getStringData(Global.PHONE_NUMBER));
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        // Appending to the existing 08123 gives ten digits, 0812345678. The box shows them grouped
        // with dashes, but they are stored without dashes, together with the chosen country's code
        // and name.
        type(register, R.id.phoneNumber, "45678");
        assertEquals("081-234-5678", text(register, R.id.phoneNumber));
        register.findViewById(R.id.btRegister).performClick();
        assertEquals("0812345678", register.getStringData(Global.PHONE_NUMBER));
        assertEquals("+81", register.getStringData(Global.COUNTRY_CODE));
        assertEquals("ญี่ปุ่น", register.getStringData(Global.COUNTRY));
        next(register, Home.class);
    }

    @Test
    public void registerLanguageButtonSwitchesToEnglish() {
        Register register = await(agree(), Register.class);
        // The _th background on the register button shows Thai as the starting language, and
        // switching must keep the +66 country code.
        assertEquals(R.drawable.selector_button_regis_th, background(register, R.id.btRegister));
        register.findViewById(R.id.btChangeLocal).performClick();
        waitFor(() -> background(register, R.id.btRegister) == R.drawable.selector_button_regis_en);
        assertEquals("Register", text(register, R.id.tvRegist));
        assertEquals(R.drawable.selector_button_register_en, background(register, R.id.btChangeLocal));
        assertEquals("+66", text(register, R.id.countryCode));
    }

    @Test
    public void homeShowsTheNumberAndOpensTheNextScreens() {
        Home home = home();
        assertEquals("+66812345678", text(home, R.id.btChangePhoneNumber));
        home.findViewById(R.id.btCheckIn).performClick();
        next(home, TaxiLicense.class);
        home.findViewById(R.id.tvCheckIn).performClick();
        next(home, TaxiLicense.class);
        home.findViewById(R.id.btChangePhoneNumber).performClick();
        next(home, PhoneNumber.class);
    }

    @Test
    public void homeLanguageButtonSwitchesToEnglish() {
        Home home = home();
        home.btChangeLocal.performClick();
        waitFor(() -> shadowOf(home.btChangeLocal.getBackground()).getCreatedFromResId() == R.drawable.selector_button_en);
        assertEquals("Check in", text(home, R.id.tvCheckIn));
    }

    @Test
    public void backOnHomeAndRegisterAsksToExit() {
        Register register = await(agree(), Register.class);
        // Cancel in the exit dialog must leave Register running, which is why the same instance
        // can then be used to reach Home.
        register.onBackPressed();
        assertEquals(register.getString(R.string.exit), dialogText(R.id.messageLine1));
        dialogView(R.id.btCancel).performClick();
        assertTrue(!register.isFinishing());

        Home home = home(register);
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit), dialogText(R.id.messageLine1));
    }

    @Test
    public void phoneNumberEditsTheStoredNumber() {
        Home home = home();
        home.findViewById(R.id.btChangePhoneNumber).performClick();
        PhoneNumber phone = next(home, PhoneNumber.class);
        assertEquals("081-234-5678", text(phone, R.id.phoneNumber));
        assertEquals("ไทย", ((Spinner) phone.findViewById(R.id.spinnerCountries)).getSelectedItem().toString().trim());
        phone.btChangeLocal.performClick();
        waitFor(() -> background(phone, R.id.btProcess) == R.drawable.selector_button_phonenumber_submit_en);
        assertEquals("Thailand", ((Spinner) phone.findViewById(R.id.spinnerCountries)).getSelectedItem().toString().trim());

        ((EditText) phone.findViewById(R.id.phoneNumber)).setText("");
        // Four digits make the warning visible, and processing keeps the previously stored number
        // unchanged.
        type(phone, R.id.phoneNumber, "0899");
        assertEquals(View.VISIBLE, phone.findViewById(R.id.message).getVisibility());
        phone.findViewById(R.id.btProcess).performClick();
        assertEquals("0812345678", phone.getStringData(Global.PHONE_NUMBER));

        // Appending to 0899 gives 0899999999, which is accepted and stored, and the check-in
        // screen follows.
        type(phone, R.id.phoneNumber, "999999");
        phone.findViewById(R.id.btProcess).performClick();
        assertEquals("0899999999", phone.getStringData(Global.PHONE_NUMBER));
        next(phone, TaxiLicense.class);
    }

    @Test
    public void phoneNumberBackAsksOnlyWhenTheNumberChanged() {
        Home home = home();
        home.findViewById(R.id.btChangePhoneNumber).performClick();
        PhoneNumber phone = next(home, PhoneNumber.class);
        // When the number is unchanged, back finishes the screen at once without asking.
        phone.findViewById(R.id.btBackActivity).performClick();
        assertTrue(phone.isFinishing());

        home.findViewById(R.id.btChangePhoneNumber).performClick();
        PhoneNumber changed = next(home, PhoneNumber.class);
        ((EditText) changed.findViewById(R.id.phoneNumber)).setText("");
        // A different number makes back ask first: the screen stays open until confirm is pressed
        // in the dialog.
        type(changed, R.id.phoneNumber, "0899999999");
        changed.findViewById(R.id.btBackActivity).performClick();
        assertEquals(changed.getString(R.string.message_dialog_line_one), dialogText(R.id.messageLine1));
        assertTrue(!changed.isFinishing());
        dialogView(R.id.btConfirm).performClick();
        assertTrue(changed.isFinishing());
    }
}
