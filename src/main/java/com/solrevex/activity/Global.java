/*
 * Holds process-wide state as static fields of the Application subclass, so every activity and
 * service reads and writes the same survey, account, location and preference data without passing
 * it around. The platform creates the Application once per process and calls onCreate before any
 * activity, which sets the configuration locale to Thai and creates the shared UserInformation.
 * Home and LocationService use userInformation directly and rely on that order. The crash handler
 * clears the cache, response key, tap counter and user information; otherwise these statics live
 * until the process ends.
 */
package com.solrevex.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.util.SparseArray;
import android.widget.LinearLayout;

import at.theengine.android.bestlocation.BestLocationListener;
import at.theengine.android.bestlocation.BestLocationProvider;

import com.solrevex.manage.SurveyLanguaugeManager;
import com.solrevex.model.AccountInfo;
import com.solrevex.model.Authen;
import com.solrevex.model.DefaultSurvey;
import com.solrevex.model.Question;
import com.solrevex.model.ResponseKey;
import com.solrevex.model.Reward;
import com.solrevex.model.RewardTemplate;
import com.solrevex.model.Survey;
import com.solrevex.model.SurveyContentDetail;
import com.solrevex.model.SurveyLanguage;
import com.solrevex.model.SurveyResponse;
import com.solrevex.model.UserInformation;
import com.solrevex.util.LongSparseBooleanArray;
import com.solrevex.util.LongSparseLongArray;

import java.util.ArrayList;
import java.util.Locale;

public class Global extends Application {
	/**
	 * String keys. Home passes PHONE_NUMBER and COUNTRY_CODE to getStringData to read stored
	 * values, so changing a key's text would stop earlier-saved data from being found.
	 */
	public static final String LOCAL = "LOCAL";
	public static final String PREF_NAME = "taxiOne";
	public static final String VERSION_NAME = "VERSION_NAME";
	public static final String DEFAULT_SERVEY = "DEFAULT_SERVEY";
	public static final String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";
	public static final String COUNTRY = "COUNTRY";
	public static final String COUNTRY_CODE = "COUNTRY_CODE";
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String TAXI_LICENSE = "TAXI_LICENSE";
	public static final String TAKE_PHOTO = "TAKE_PHOTO";
	public static final String TAXI_IMAGE = "TAXI_IMAGE";
	public static final String SURVEY_RESPONSE = "SURVEY_RESPONSE";
	public static final String RESPONSE_KEY = "RESPONSE_KEY";
	public static final String IMAGE_URI = "IMAGE_URI";
	public static final String IMAGE_BASE64 = "IMAGE_BASE64";
	public static final String FIRSTNAME = "FIRSTNAME";
	public static final String LASTNAME = "LASTNAME";
	public static final String EMAILADDRESS = "EMAILADDRESS";
	public static final String ADDRESS = "Address";

	/**
	 * Four distinct codes, 1 to 4; they must stay unique so code matching them on return can tell
	 * the cases apart.
	 */
	public final static int REQUEST_IMAGE_CAPTURE = 1;
	public static final int REQUEST_EXTERNAL_CONTENT_URI = 2;
	public final static int ACTION_WIRELESS_SETTINGS = 3;
	public final static int ACTION_LOCATION_SOURCE_SETTINGS = 4;

	public static GPSTracker gps;
	/**
	 * These dialog ids are plain mutable statics, not constants, so any code can reassign them.
	 */
	public static int HOME_DIALOG = 1;
	public static int TAXI_LICENSE_DIALOG = 2;
	public static int DYNAMICS_SURVEY_DIALOG = 4;
	// Java Log
	public static String tagException = "Taxi One exception : ";
	public static String tagLog = "Taxi One Log : ";
	public static boolean isAllowGPS = false;
	public static boolean devMode = false; // Dev mode
	public static final String email = "support@example.com";
	public static final String password = "YOUR_PASSWORD_HERE";

	public static String verifyDigit = "123456";

	/**
	 * These ints start at 0 until some code assigns them.
	 */
	public static int appLanguageID, defaultAppLanguageID, surveyLanguageID,
			surveyDefaultLanguageID, QRkeyCount;
	/**
	 * ResDirPath starts null, while both terms strings start empty.
	 */
	public static String ResDirPath, term_th = "", term_en = ""; // Terms and
																	// conditions
	public static Context mContext;
	public static ArrayList<String> counriesArray;
	public static Survey survey;
	public static ArrayList<Question> questions;

	public static AccountInfo accountInfo;
	public static Authen authen;
	/**
	 * Stays null until setCache runs, which is why the crash handler checks for null before
	 * clearing it.
	 */
	public static CacheObject cache;
	public static BestLocationListener mBestLocationListener;
	public static BestLocationProvider mBestLocationProvider;
	public static Configuration config;
	public static Reward reward;
	/**
	 * The crash handler resets this to null along with the cache's responses.
	 */
	public static ResponseKey responseKey;
	public static RewardTemplate rewardTemplate;
	public static ArrayList<SurveyLanguage> SurveyLanguages;

	public static LinearLayout surveyScreenLayout;
	/**
	 * Created in onCreate; the crash handler clears its contents rather than replacing it, so the
	 * reference stays non-null for later screens.
	 */
	public static UserInformation userInformation; // All information user
	public static SurveyResponse surveyResponse;
	public static SurveyLanguaugeManager languaugeManager;
	public static SharedPreferences prefs;
	public static Locale surveyLocale;
	public static DefaultSurvey defaultSurvey;
	public static DynamicSurvey dynamicSurvey;

	/**
	 * The crash handler resets this counter to 0.
	 */
	public static int taxiLicenseTap = 0; // Count tap button
	public static String SINGLE_LINE = "SingleLine", // This key for
													// DynamicSurvey
			EMAIL = "Emial", PHONE = "Phone", LINE_ADDRESS = "LineAddress",
			MULTIPLE_LINE = "MultipleLine", SMILE = "SMILE";
	public static enum DLTActivity {
		Splash, CheckIn, TaxiLicense, Survey
	};

	// Survey content cache
	public static SparseArray<LongSparseArray<String>> surveyContent;
	/**
	 * Outer arrays are keyed by int and inner ones by long, matching surveyContent; all these
	 * caches stay null until their setters run.
	 */
	public static SparseArray<LongSparseLongArray> surveyImage;
	public static SparseArray<LongSparseBooleanArray> surveyContentTypes;
	public static ArrayList<SurveyContentDetail> surveyContentDetails;

	/**
	 * Starts at Splash until a screen records where it came from.
	 */
	public static DLTActivity PreviousActivity = DLTActivity.Splash;
	public static boolean isDynamicSurveyLoad = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(tagLog, "Gobal onCreate");
		// Home compares this locale with Locale.ENGLISH, so at startup the Thai language button is
		// shown.
		config = new Configuration();
		config.locale = new Locale("th");
		// Must exist before any activity runs, because Home calls setPhoneNumber on it without a
		// null check.
		userInformation = new UserInformation();
	}

	@Override
	public void onTerminate() {
		// On production devices the platform does not call onTerminate, so no cleanup should
		// depend on it.
		Log.d(tagLog, "Gobal onTerminate");
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		// Requests a collection before letting the base class handle the low-memory callback.
		System.gc();
		Log.d(tagLog, "Gobal onLowMemory");
		super.onLowMemory();
	}

	/**
	 * Returns null unless some code has set ResDirPath, since nothing here assigns it.
	 */
	public static String getResDirPath() {
		return ResDirPath;
	}

	public static ArrayList<Question> getQuestions() {
		return questions;
	}

	/**
	 * This setter and the ones below store the caller's reference as is, so later changes made
	 * through that reference show through Global.
	 */
	public static void setQuestions(final ArrayList<Question> questions) {
		Global.questions = questions;
	}

	public static AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public static void setAccountInfo(final AccountInfo mAccountInfo) {
		Global.accountInfo = mAccountInfo;
	}

	public static Authen getAuthen() {
		return authen;
	}

	public static void setAuthen(final Authen mAuthen) {
		Global.authen = mAuthen;
	}

	public static CacheObject getCache() {
		return cache;
	}

	public static void setCache(final CacheObject cache) {
		Global.cache = cache;
	}

	public static ArrayList<SurveyLanguage> getSurveyLanguages() {
		return SurveyLanguages;
	}

	public static void setSurveyLanguages(
			final ArrayList<SurveyLanguage> surveyLanguages) {
		SurveyLanguages = surveyLanguages;
	}

	public static SparseArray<LongSparseArray<String>> getSurveyContent() {
		return surveyContent;
	}

	public static void setSurveyContent(
			final SparseArray<LongSparseArray<String>> surveyContent) {
		Global.surveyContent = surveyContent;
	}

	public static ArrayList<SurveyContentDetail> getSurveyContentDetails() {
		return surveyContentDetails;
	}

	public static void setSurveyContentDetails(
			final ArrayList<SurveyContentDetail> surveyContentDetails) {
		Global.surveyContentDetails = surveyContentDetails;
	}

	public static SparseArray<LongSparseBooleanArray> getSurveyContentTypes() {
		return surveyContentTypes;
	}

	public static void setSurveyContentTypes(
			final SparseArray<LongSparseBooleanArray> surveyContentTypes) {
		Global.surveyContentTypes = surveyContentTypes;
	}

}
