/*
 * Walks the first run from the launcher screen to the terms screen. It checks that agreeing stores
 * a consent value in the taxiOne preferences and sends the app back to Splash. It also checks that
 * the language button reloads the same terms page in English and relabels the buttons, and that
 * the more-info button fires a view intent.
 */
package com.solrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.solrevex.activity.Splash;
import com.solrevex.activity.Terms;

import org.junit.Test;

public class LaunchTest extends AppTest {

    /**
     * Reads back the HTML last passed to the terms WebView through loadDataWithBaseURL, so a test
     * can tell which language version of the page is shown.
     */
    static String page(Terms terms) {
        return shadowOf((WebView) terms.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void firstLaunchShowsTermsAndAgreeStoresConsent() {
        Terms terms = next(launch(Splash.class), Terms.class);
        assertEquals("ข้อมูลเพิ่มเติม | ยอมรับ | ", texts(terms.getWindow().getDecorView()));
        terms.findViewById(R.id.btAgree).performClick();
        assertEquals("agree1", terms.getSharedPreferences("taxiOne", Context.MODE_PRIVATE).getString("LICENSE_AGREE", ""));
        assertEquals(Splash.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsSwitchLanguageAndOpenMoreInfo() {
        Terms terms = next(launch(Splash.class), Terms.class);
        assertTrue(page(terms).contains("นโยบายความเป็นส่วนตัว"));
        // The same Terms instance is queried again after the click, so the English page must
        // replace the Thai one in place.
        terms.findViewById(R.id.btChangeLocalTerms).performClick();
        assertTrue(page(terms).contains("Privacy Policy for Survey Respondents"));
        assertEquals("More info | Agree | ", texts(terms.getWindow().getDecorView()));

        terms.findViewById(R.id.btMoreInfo).performClick();
        Intent browser = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://polls.example/termscheckintaxi", browser.getDataString());
    }
}
