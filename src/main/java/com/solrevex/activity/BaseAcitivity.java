/*
 * Abstract base activity that shares setup and helpers with the screens that extend it. onCreate
 * installs an uncaught-exception handler and sets the transitions. It also defaults the global
 * locale to Thai, pushes that locale into resources, and classifies the screen size into
 * SCREENLAYOUT; any failure there opens restartAppForException. actionBar() builds the custom bar
 * and slideMenu() builds a right-side language menu, whose rows call changeLocal, which rewrites
 * Global.config.locale and reruns onCreate(null). The class also reads and writes one private
 * SharedPreferences file, shows error, exit and message dialogs, and resets Global.cache on error
 * or exit.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.solrevex.custom.TextviewMyriadPro;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Locale;

@SuppressLint("InflateParams")
public abstract class BaseAcitivity extends Activity {

	/**
	 * Set to this in onCreate.
	 */
	protected BaseAcitivity mActivity;
	protected TextviewMyriadPro textTitle;
	protected ImageView btBack;
	public ImageView btChangeLocal;
	protected String TAG = "Activity";
	/**
	 * Posted on btChangeLocal by each locale-changing method; stays null unless something assigns
	 * it.
	 */
	public Runnable swapLocal;
	protected DisplayMetrics metrics;
	public static enum ScreenLayout {
		XLARGE, LARGE, NORMAL, SMALL, NONE
	};

	/**
	 * Chosen in onCreate from the configuration's size bits; an undefined size falls back to
	 * LARGE, not NONE.
	 */
	protected ScreenLayout SCREENLAYOUT;

	/**
	 * onCreate opens this only if it is null, and each data helper reopens the same file before
	 * using it.
	 */
	private SharedPreferences shared;
	protected SlidingMenu slidingMenu;
	protected RelativeLayout th, eng;
	protected long startStopApp, endStopApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Any Exception or OutOfMemoryError during setup shows the restart dialog, since fields
		// assigned later in this block may stay unset.
		try {
			super.onCreate(savedInstanceState);
			// Replaces the process-wide default handler each time a subclass is created, so the
			// handler from the most recently created screen is the one in effect.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandle(getApplicationContext(), this, getClass()));

			this.overridePendingTransition(R.animator.activity_open_translate,
					R.animator.activity_close_scale);

			// Thai is the default until a language is picked; later screens reuse whatever locale
			// is already set.
			if (Global.config.locale == null) {
				Global.config.locale = new Locale("th");
			}

			if (shared == null)
				shared = getSharedPreferences("taxiOne", MODE_PRIVATE);

			// Resources are updated only when their locale differs from Global.config's.
			// runOnUiThread runs the task at once when called on the main thread, as onCreate is.
			if (!getResources().getConfiguration().locale
					.equals(Global.config.locale)) {
				runOnUiThread(new Runnable() {
					public void run() {
						Log.d(TAG, "Update Local");
						getResources().updateConfiguration(Global.config,
								getBaseContext().getResources()
										.getDisplayMetrics());
					}
				});
			}

			metrics = getResources().getDisplayMetrics();

			mActivity = this;

			Log.w(TAG, "densityDpi" + metrics.densityDpi);

			// detect screen layout

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

				SCREENLAYOUT = ScreenLayout.XLARGE;

			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

				SCREENLAYOUT = ScreenLayout.LARGE;
				Log.w(TAG, "LARGE");

			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

				SCREENLAYOUT = ScreenLayout.NORMAL;
				Log.w(TAG, "NORMAL");

			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

				SCREENLAYOUT = ScreenLayout.SMALL;
				Log.w(TAG, "SMALL");
			} else {

				// An undefined size is stored as LARGE even though the log line says NONE.
				SCREENLAYOUT = ScreenLayout.LARGE;
				Log.w(TAG, "NONE");
			}

		} catch (OutOfMemoryError e) {

			restartAppForException();

		} catch (Exception e1) {

			restartAppForException();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving a screen uses the reverse scale/translate pair of the animations set in
		// onCreate.
		this.overridePendingTransition(R.animator.activity_open_scale,
				R.animator.activity_close_translate);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		try {

			// press menu
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				// slidingMenu exists only after slideMenu() has run; otherwise the exception is
				// caught below and the key falls through to the default handling.
				slidingMenu.toggle();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				Log.w(TAG, "KEYCODE_HOME");
				return super.onKeyDown(keyCode, event);
			}

		} catch (Exception e) {
			Log.e(TAG, "onKeyDown : " + e.toString());
		}

		return super.onKeyDown(keyCode, event);
	}

	public abstract void loadResource();

	/**
	 * Empty hook that actionBar reports its errors to, so nothing is sent unless a subclass
	 * overrides it.
	 */
	public void sendEmail(String tag, String exception) {

	}

	public void restartAppForException() {

		// Non-cancellable dialog whose only way out is its button, which resets the shared cache
		// state and finishes this activity.
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);

		dialog.setContentView(R.layout.custom_dialog_ok);
		final TextView message = (TextView) dialog.findViewById(R.id.message);

		message.setText(getResources().getString(R.string.exception));

		dialog.findViewById(R.id.submit).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View view) {
						dialog.dismiss();
						Log.w(TAG, "exception");
						// Guarded because Global.cache may be unset when setup fails early.
						if (Global.cache != null) {
							Global.cache.clear();
							Global.cache.setResponses(null);
							Global.responseKey = null;
							Global.cache.setViewSets(null);
							Global.cache.setNotFirstLoadSurvey(false);
						}

						finish();

					}
				});

		dialog.show();

	}
	
	/**
	 * Performs the same cache reset as restartAppForException, but without a dialog.
	 */
	protected void finishNetworkDown() {

		if (Global.cache != null) {
			Global.cache.clear();
			Global.cache.setResponses(null);
			Global.responseKey = null;
			Global.cache.setViewSets(null);
			Global.cache.setNotFirstLoadSurvey(false);
		}

		finish();
	}

	@SuppressLint("InflateParams")
	protected void actionBar() {
		try {

			// A theme without an action bar, or a missing view id, ends in the catch block and
			// leaves btBack, textTitle or btChangeLocal null.
			ActionBar actionBar = getActionBar();

			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this);

			// Inflated with no parent, which is what the InflateParams suppression covers.
			View mCustomView = mInflater.inflate(R.layout.custom_actionbar,
					null);
			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);

			btBack = (ImageView) mCustomView.findViewById(R.id.btBackActivity);

			textTitle = (TextviewMyriadPro) mCustomView
					.findViewById(R.id.title);
			
			btChangeLocal = (ImageView) mCustomView
					.findViewById(R.id.btChangeLocal);
		} catch (Exception e) {
			Log.e(TAG, "actionBar : " + e.toString());
			sendEmail(TAG, "actionBar : " + e.toString());
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	public void slideMenu() {

		try {
			// The menu slides in from the right and can be opened by swiping anywhere over the
			// content.
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setMode(SlidingMenu.RIGHT);

			slidingMenu.setShadowWidth(5);
			slidingMenu.setFadeDegree(0);

			slidingMenu.setBehindWidth(100);
			slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

			slidingMenu
					.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

			slidingMenu.setMenu(R.layout.menu_frame);
			slidingMenu.attachToActivity(this, 0);

			th = (RelativeLayout) slidingMenu.findViewById(R.id.thai);
			eng = (RelativeLayout) slidingMenu.findViewById(R.id.eng);

			final ImageView imageViewTh = (ImageView) slidingMenu
					.findViewById(R.id.checkTH);
			final ImageView imageViewEng = (ImageView) slidingMenu
					.findViewById(R.id.checkEng);

			// Compared by reference, so only the Locale.ENGLISH constant itself ticks English; a
			// separately built English Locale shows the Thai tick.
			if (Global.config.locale == Locale.ENGLISH) {
				imageViewEng.setVisibility(View.VISIBLE);
				imageViewTh.setVisibility(View.GONE);
			} else {
				imageViewEng.setVisibility(View.GONE);
				imageViewTh.setVisibility(View.VISIBLE);
			}

			// Each row updates the ticks, closes the menu with animation, then applies its locale
			// through changeLocal(String).
			th.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					imageViewTh.setVisibility(View.VISIBLE);
					imageViewEng.setVisibility(View.GONE);
					if (slidingMenu.isMenuShowing()) {
						slidingMenu.showContent(true);
					}
					changeLocal("th");
				}

			});

			eng.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					imageViewTh.setVisibility(View.GONE);
					imageViewEng.setVisibility(View.VISIBLE);
					if (slidingMenu.isMenuShowing()) {
						slidingMenu.showContent(true);
					}
					changeLocal("en");
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "slideMenu : " + e.toString());
		}
	}

	protected void disableBack() {
		// Requires actionBar() to have run first, since btBack is set there.
		btBack.setVisibility(View.GONE);
	}

	protected boolean gpsIsOpen() {

		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Only the GPS provider counts; network location alone returns false.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Removes every key in the file, not only the ones written by saveData.
	 */
	protected void clearData() {
		shared = getSharedPreferences("taxiOne", MODE_PRIVATE);

		Editor editor = shared.edit();

		editor.clear();
		editor.commit();
	}

	protected void saveData(String key, int data) {
		shared = getSharedPreferences("taxiOne", MODE_PRIVATE);

		Editor editor = shared.edit();
		editor.putInt(key, data);
		editor.commit();
	}

	public void saveData(String key, String data) {
		shared = getSharedPreferences("taxiOne", MODE_PRIVATE);

		Editor editor = shared.edit();
		editor.putString(key, data);
		editor.commit();
	}

	protected int getData(String key) {
		shared = getSharedPreferences("taxiOne", MODE_PRIVATE);
		// Returns -1 for a missing key, so a stored -1 cannot be told apart from no value;
		// getStringData uses "" the same way.
		return shared.getInt(key, -1);
	}

	public String getStringData(String key) {
		shared = getSharedPreferences("taxiOne", MODE_PRIVATE);
		return shared.getString(key, "");
	}

	public SlidingMenu getMenu() {
		return slidingMenu;
	}

	

	/**
	 * Empty hooks; subclasses override the ones they need.
	 */
	protected void onListener() {

	}

	protected void onBack() {

	}

	protected void onSubmit() {

	}

	/**
	 * Toggles between the English constant and Thai, applies the new locale to resources, then
	 * reruns onCreate(null) to refresh this screen; any failure opens the restart dialog.
	 */
	public void changeLocal() {
		try {
			if (Global.config != null) {
				

				if (Global.config.locale == Locale.ENGLISH) {
					Global.config.locale = new Locale("th");
				} else {
					Global.config.locale = Locale.ENGLISH;
				}
				if (swapLocal != null)
					btChangeLocal.post(swapLocal);
				getResources().updateConfiguration(Global.config, null);
				onCreate(null);
			}
		} catch (Exception e) {
			Log.e(TAG, "changeLocal() : " + e.toString());
			restartAppForException();
		}

	}

	/**
	 * The English constant stays as it is and any other locale becomes Thai; resources are then
	 * updated and onCreate(null) reruns.
	 */
	public void convertLocale() {
		try {
			if (Global.config != null) {
				if (Global.config.locale == Locale.ENGLISH) {
					Global.config.locale = Locale.ENGLISH;
				} else {
					Global.config.locale = new Locale("th");
				}
				if (swapLocal != null)
					btChangeLocal.post(swapLocal);
				getResources().updateConfiguration(Global.config, null);
				onCreate(null);
			}
		} catch (Exception e) {
			Log.e(TAG, "changeLocal() : " + e.toString());
			restartAppForException();
		}

	}

	/**
	 * Any value other than "th" selects English, so "en" and "fr" both give Locale.ENGLISH. Unlike
	 * the no-argument version, this does not update resources directly; the rerun onCreate applies
	 * the new locale through its own mismatch check. A null argument throws, which opens the
	 * restart dialog.
	 */
	public void changeLocal(String local) {
		try {
			if (Global.config != null) {
				
				if (local.equals("th")) {
					Global.config.locale = new Locale("th");
				} else
					Global.config.locale = Locale.ENGLISH;

				if (swapLocal != null)
					btChangeLocal.post(swapLocal);
				// refresh activity
				onCreate(null);
			}
		} catch (Exception e) {
			Log.e(TAG, "changeLocal(String local) : " + e.toString());
			restartAppForException();
		}

	}

	private PackageInfo versionInfo;

	/**
	 * Refreshes versionInfo on every call and returns null if the package cannot be found.
	 */
	public PackageInfo getPackageInfo() {

		versionInfo = null;
		try {
			versionInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			Log.e(TAG, "getPackageInfo : " + e.toString());
		}
		return versionInfo;
	}

	/**
	 * Depends on shared having been opened by onCreate or one of the data helpers.
	 */
	public boolean hasBeenShown() {
		return shared.getBoolean(getKey(), false);
	}

	/**
	 * Returns an empty key until getPackageInfo has run once; after that, the key is the
	 * preferences file name followed by the version code, e.g. version 7 gives the name then "7".
	 */
	public String getKey() {
		return versionInfo != null ? "taxiOne" + getPackageInfo().versionCode
				: "";
	}

	/**
	 * Reruns setup on the live activity with no saved state.
	 */
	public void resetView() {
		onCreate(null);
	}

	@Override
	public void onBackPressed() {

		try {

			// Confirming clears the login, the cache, the tap counter and the user data, resets
			// the survey-load flag and ends the process; cancelling only closes the dialog.
			final Dialog dialog = new Dialog(this, R.style.CustomDialog);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			dialog.setContentView(R.layout.custom_dialog_ok_cancel);

			final TextView message1 = (TextView) dialog.findViewById(
					R.id.messageLine1);
			final TextView message2 = (TextView) dialog.findViewById(
					R.id.messageLine2);
			
			message1.setText(getResources().getText(R.string.exit));
			message2.setVisibility(View.GONE);
			
			TextView btCancel = (TextView) dialog.findViewById(R.id.btCancel);
			btCancel.setText(getResources().getText(R.string.no));

			TextView btConfirm = (TextView) dialog
					.findViewById(R.id.btConfirm);
			btConfirm.setText(getResources().getText(R.string.yes));
			
			btCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.cancel();
				}
			});

			btConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					
					// remove authen
					Global.authen = null;
					
					if (Global.cache != null) {
						Global.cache.clear();
						Global.cache.setViewSets(null);
					}
					Global.taxiLicenseTap = 0;
					
					if(Global.userInformation != null)
						Global.userInformation.clear();
					
					Global.taxiLicenseTap = 0;
					
					Log.d(TAG, "onBackPressed on BaseAcitivity");
					Global.isDynamicSurveyLoad = false;
					
					System.exit(0);
					finish();


				}
			});

			dialog.show();
		} catch (Exception e) {
			Log.e(TAG, "onBackPressed : " + e.toString());
		}

	}

	protected void hideKeyboard(View v) {
		try {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Flag 0 hides the keyboard however it was shown; v must be attached to a window for
			// its token, and any error opens the restart dialog.
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
			Log.e(TAG, "hideKeyboard : " + e.toString());
			restartAppForException();
		}
	}

	/**
	 * Plain OK dialog on the given activity; its button only dismisses it.
	 */
	protected void showDialog(Activity activity, String message) {

		final Dialog dialog = new Dialog(activity);
		dialog.getWindow();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);

		dialog.setContentView(R.layout.custom_dialog_ok);
		final TextView mMessage = (TextView) dialog.findViewById(R.id.message);
		mMessage.setText(message);
		dialog.findViewById(R.id.submit).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View view) {
						dialog.dismiss();

					}
				});

		dialog.show();
	}

	protected void doPositiveClick() {

	}

	protected void doNegativeClick() {

	}

}
