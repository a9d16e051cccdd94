/*
 * Shows the check-in home screen, with a title and a language button in the action bar and, in the
 * body, a check-in image, a check-in label and a button showing the stored phone number. onCreate
 * inflates the layout, then loadResource builds the action bar and binds views, then onListener
 * wires clicks. That order matters because onListener uses fields that loadResource fills.
 * Check-in opens TaxiLicense, the phone button opens PhoneNumber, and the language button calls
 * changeLocal. onPause and onResume compare the shared configuration locale so that convertLocale
 * runs when another screen changed it.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solrevex.R;
import com.solrevex.custom.Textview;
import com.solrevex.custom.TextviewMyriadPro;
import com.solrevex.util.LocalesUtil;
import com.solrevex.util.PhoneUtil;

import java.util.Locale;

public class Home extends BaseAcitivity implements View.OnClickListener {
	private Button btChangePhoneNumber;
	private Textview tvCheckIn;
	private ImageView btCheckIn;
	private Locale locale;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		try {
			// finish() only asks the activity to close, so the setup below still runs before it
			// goes away.
			if (this.getIntent().getBooleanExtra("EXIT", false)) {
				System.gc();
				this.finish();
			}

			super.onCreate(savedInstanceState);

			this.setContentView(R.layout.home_layout);
			this.loadResource();
			this.onListener();

		} catch (final Exception e) {
			Log.e(TAG, e.toString());
			// A setup failure goes to restartAppForException rather than leaving a half-built
			// screen.
			restartAppForException();
		}
	}

	@Override
	public void loadResource() {
		try {
			TAG = Home.class.getName();
			// Must run first: it assigns textTitle and btChangeLocal, which the next lines and
			// onListener use.
			this.actionBar();

			new LocalesUtil(this.getApplicationContext());

			textTitle.setText(this.getResources().getString(
					R.string.checkin_menu));

			btCheckIn = (ImageView) this.findViewById(R.id.btCheckIn);
			tvCheckIn = (Textview) this.findViewById(R.id.tvCheckIn);
			btChangePhoneNumber = (Button) findViewById(R.id.btChangePhoneNumber);

			// Copies the saved phone number into the shared record that Global.onCreate created.
			Global.userInformation.setPhoneNumber(this.getStringData(Global.PHONE_NUMBER));
			btChangePhoneNumber.setText(PhoneUtil.getPhoneLocal(this.getStringData(Global.COUNTRY_CODE),this.getStringData(Global.PHONE_NUMBER)));

			// 3.5 inch Handle
			if ((metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
					&& (SCREENLAYOUT == BaseAcitivity.ScreenLayout.NORMAL)) {
				// Shrinks the controls only on medium-density screens with the normal layout; the
				// phone button is scaled only vertically.
				btCheckIn.setScaleX((float) 0.75);
				btCheckIn.setScaleY((float) 0.75);

				btChangePhoneNumber.setScaleY((float) 0.65);

				Log.e(TAG, "3.5 intch Handle");
			}
		} catch (final Exception e) {
			this.finish();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void actionBar() {
		try {
			final ActionBar actionBar = this.getActionBar();
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			final View mCustomView = LayoutInflater.from(this).inflate(
					R.layout.custom_home_actionbar, null);
			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);

			textTitle = (TextviewMyriadPro) mCustomView
					.findViewById(R.id.title);
			btChangeLocal = (ImageView) mCustomView
					.findViewById(R.id.btChangeLocal);
		} catch (final Exception e) {
			this.finish();
		}
	}

	@Override
	protected void onListener() {
		try {
			btCheckIn.setOnClickListener(this);
			btChangePhoneNumber.setOnClickListener(this);
			btChangeLocal.setOnClickListener(this);
			// The test compares references, so the English drawable appears only when
			// Global.config.locale holds the Locale.ENGLISH object itself; the Thai locale set at
			// startup takes the other branch.
			if (Global.config.locale == Locale.ENGLISH) {
				btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);
			} else {
				btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);
			}

			// The label starts the same TaxiLicense screen as the check-in image.
			tvCheckIn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					final Intent checkIn = new Intent(getBaseContext(),TaxiLicense.class);
					startActivity(checkIn);
				}
			});

			// Repeats the background choice above, kept in the inherited field so the button can
			// be refreshed after a language change.
			swapLocal = new Runnable() {
				@Override
				public void run() {
					try {
						if (Global.config.locale == Locale.ENGLISH) {
							btChangeLocal
									.setBackgroundResource(R.drawable.selector_button_en);
						} else {
							btChangeLocal
									.setBackgroundResource(R.drawable.selector_button_th);
						}
					} catch (final Exception e) {
						Log.e(TAG, e.toString());
					}
				}
			};
		} catch (final Exception e) {
			this.finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The button stays null if loadResource failed before binding it. The text is rebuilt here
		// so a number changed in PhoneNumber shows on return.
		if(btChangePhoneNumber != null)
			btChangePhoneNumber.setText(PhoneUtil.getPhoneLocal(this.getStringData(Global.COUNTRY_CODE),this.getStringData(Global.PHONE_NUMBER)));
	}

	@Override
	public void onClick(final View v) {
		try {
			switch (v.getId()) {
			case R.id.btCheckIn:
				final Intent checkIn = new Intent(getBaseContext(),TaxiLicense.class);
				startActivity(checkIn);
				break;
			case R.id.btChangeLocal:
				this.changeLocal();
				break;
			case R.id.btChangePhoneNumber:
				startActivity(new Intent(getBaseContext(), PhoneNumber.class));
				break;
			}
		} catch (final Exception e) {
			Log.e(TAG, e.toString());
			restartAppForException();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Remembers the locale in force when leaving, so onResume can tell whether another
			// screen switched language.
			locale = Global.config.locale;
		} catch (final Exception e) {
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// On the first resume locale is still null, so no conversion runs. The check compares
			// references, not locale values.
			if (locale != null && locale != Global.config.locale) {
				this.convertLocale();
			}
		} catch (final Exception e) {
			this.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onLowMemory() {
		System.gc();
		Log.w(TAG, "onLowMemory");
		super.onLowMemory();
	}

}
