/*
 * Registration screen that collects a phone number and country, saves them and opens Home.
 * loadResource does all of the setup: keyboard hiding, a dash-inserting watcher with live
 * validation, a country spinner that defaults to Thailand's label for the current language,
 * locale-specific button images, and scaling for medium-density small and normal screens. Tapping
 * register validates the number, stores COUNTRY_CODE, COUNTRY and PHONE_NUMBER, opens Home and
 * finishes. The change-locale button is the only click routed through onClick.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.solrevex.R;
import com.solrevex.custom.MyArrayAdapter;
import com.solrevex.custom.Textview;
import com.solrevex.custom.TextviewMyriadPro;
import com.solrevex.util.LogCat;
import com.solrevex.util.PhoneUtil;
import com.solrevex.view.CountrySpinner;

import java.util.Locale;

public class Register extends BaseAcitivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	private Textview countryCode, errorMessage;
	private CountrySpinner countrySpinner;
	private EditText etPhoneNumber;
	private ImageView btRegister;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_register);
		loadResource();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void loadResource() {
		try  {

			// TAG is assigned before anything else in this method logs with it.
			TAG = Register.class.getName();
			actionBar();
			Log.w(TAG, SCREENLAYOUT.toString());
			findViewById(R.id.layout_register).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}
			});

			Log.d(Global.tagLog, Global.config.locale.toString());
			btRegister = (ImageView) findViewById(R.id.btRegister);
			// A view keeps one click listener, so this one is replaced by the anonymous listener
			// set on the same button further down.
			btRegister.setOnClickListener(this);
			
			btChangeLocal = (ImageView) findViewById(R.id.btChangeLocal);
			btChangeLocal.setOnClickListener(this);

			errorMessage = (Textview) findViewById(R.id.message);
			etPhoneNumber = (EditText) findViewById(R.id.phoneNumber);

			// Limits the field's length before any text is entered; afterTextChanged reapplies it
			// on every edit.
			PhoneUtil.setMaxLength(etPhoneNumber); // limit length phone number

			etPhoneNumber.addTextChangedListener(new TextWatcher() {

				int len = 0;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					try {

						// The raw text is used here without trimming, so spaces also count toward
						// the lengths 2, 3, 6 and 7 that trigger dashes.
						String str = etPhoneNumber.getText().toString();

						// A shorter text than before any edit empties the field. For example,
						// backspacing 81-12 to 81-1 gives length 4, which is less than 5.
						if (str.length() < len) {
							etPhoneNumber.setText(""); /**clear text after delete**/
						}

						// For example, 089 becomes 089- and 089-123 becomes 089-123-, while 89
						// becomes 89- and 89-123 becomes 89-123-. The dash append re-enters the
						// watcher at a length matching no rule, so no second dash follows.
						if (str.indexOf('0') == 0) { /** leading zero: dashes after 3 and 7 characters **/
							if ((str.length() == 3 && len < str.length()) || (str.length() == 7 && len < str.length())) {
								etPhoneNumber.append("-");
							}
						} else { /** otherwise: dashes after 2 and 6 characters **/
							if ((str.length() == 2 && len < str.length()) || (str.length() == 6 && len < str.length())) {
								etPhoneNumber.append("-");
							}
						}
					} catch (Exception e) {
						Log.d(TAG, "onTextChanged : " + e.toString());
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					String str = etPhoneNumber.getText().toString();
					len = str.length();
				}

				public void afterTextChanged(Editable s) {

					PhoneUtil.setMaxLength(etPhoneNumber);

					// show error message

					if (PhoneUtil.isInvalid(etPhoneNumber.getText().toString())) {
						errorMessage.setText(getResources().getText(R.string.message_phone_number));
						errorMessage.setVisibility(View.VISIBLE);
						errorMessage.startAnimation(AnimationUtils.loadAnimation(Register.this, R.anim.alpha_repeat500));
					} else {
						// Valid text hides the message and restores the normal box. The invalid
						// box is set only by the register tap, so typing can clear it but never
						// sets it.
						errorMessage.setText("");
						errorMessage.setVisibility(View.GONE);
						etPhoneNumber.setBackgroundResource(R.drawable.phone_box);
					}

				}
			});

			countryCode = (Textview) findViewById(R.id.countryCode);

			Spinner spinner = (Spinner) findViewById(R.id.spinnerCountries);

			countrySpinner = new CountrySpinner(this);

			MyArrayAdapter arrayAdapter = new MyArrayAdapter(this,R.layout.spinner, countrySpinner.countryList);
			arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(arrayAdapter);


			// The default entry depends on the language: the English label under Locale.ENGLISH,
			// and the label from the other locale's list otherwise.
			if(Global.config.locale == Locale.ENGLISH){
				spinner.setSelection(arrayAdapter.getPosition("Thailand"));
			}else{
				spinner.setSelection(arrayAdapter.getPosition("ไทย"));
			}

			// The listener is attached after the default selection is set; each later choice
			// rewrites countryCode and focuses the number field.
			spinner.setOnItemSelectedListener(this);

			findViewById(R.id.btRegister).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// An invalid number shows the message, marks the box with the invalid
						// background and stops; nothing is saved.
						if (PhoneUtil.isInvalid(etPhoneNumber.getText().toString())) {
							errorMessage.setText(getResources().getText(R.string.message_phone_number));
							errorMessage.setVisibility(View.VISIBLE);
							etPhoneNumber.setBackgroundResource(R.drawable.phone_box_invalid);
							errorMessage.startAnimation(AnimationUtils.loadAnimation(Register.this, R.anim.alpha_repeat500));
						} else {

							errorMessage.setText("");
							errorMessage.setVisibility(View.GONE);
							etPhoneNumber.setBackgroundResource(R.drawable.phone_box);

							Log.d(TAG, countryCode.getText().toString());
							Log.d(TAG, spinner.getSelectedItem().toString());
							Log.d(TAG, PhoneUtil.setPhoneFormat(etPhoneNumber.getText().toString()));

							// These are the same three keys PhoneNumber reads and writes. The
							// number is stored in setPhoneFormat form.
							saveData("COUNTRY_CODE", countryCode.getText().toString());
							saveData("COUNTRY", spinner.getSelectedItem().toString());
							saveData("PHONE_NUMBER",PhoneUtil.setPhoneFormat(etPhoneNumber.getText().toString()));

							Log.d(TAG, etPhoneNumber.getText().toString());
							startActivity(new Intent(getApplicationContext(),Home.class));
							System.gc();

							Register.this.finish();


						}
					} catch (Exception e) {
						// Failures during registration are only logged, and the screen stays open.
						LogCat.logE(e.getMessage());
					}
				}
			});
			if (Global.config.locale == Locale.ENGLISH) {
				btChangeLocal.setBackgroundResource(R.drawable.selector_button_register_en);
				btRegister.setBackgroundResource(R.drawable.selector_button_regis_en);
			} else {
				btChangeLocal.setBackgroundResource(R.drawable.selector_button_register_th);
				btRegister.setBackgroundResource(R.drawable.selector_button_regis_th);

			}


			swapLocal = new Runnable() {
				public void run() {
					try {
						if (Global.config.locale == Locale.ENGLISH){
							btChangeLocal.setBackgroundResource(R.drawable.selector_button_register_en);
							btRegister.setBackgroundResource(R.drawable.selector_button_regis_en);
						}else{
							btChangeLocal.setBackgroundResource(R.drawable.selector_button_register_th);
							btRegister.setBackgroundResource(R.drawable.selector_button_regis_th);
						}

					} catch (Exception e) {
						LogCat.showError(Register.this.getApplicationContext(), e.getMessage());

					}
				}
			};
			// Medium-density screens get smaller content. On a normal layout the title is 20sp,
			// the logo is scaled to 0.75 and the button height to 0.65; on a small layout the
			// title is 16sp and the logo 0.5, with the same 0.65 button height. Every other
			// density and layout keeps the layout's sizes.
			if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM && SCREENLAYOUT == ScreenLayout.NORMAL) {
				((TextviewMyriadPro) findViewById(R.id.tvRegist)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				ImageView logo = (ImageView) findViewById(R.id.imageView1);
				logo.setScaleX(.75f);
				logo.setScaleY(.75f);
				findViewById(R.id.btRegister).setScaleY(.65f);
				Log.e(TAG, "3.5 intch Handle");
			} else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM && SCREENLAYOUT == ScreenLayout.SMALL) {
				((TextviewMyriadPro) findViewById(R.id.tvRegist)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				ImageView logo = (ImageView) findViewById(R.id.imageView1);
				logo.setScaleX(.5f);
				logo.setScaleY(.5f);
				findViewById(R.id.btRegister).setScaleY(.65f);
				Log.e(TAG, "2.7 intch Handle");
			}		
		} catch (Exception e) {
			Log.e(TAG, "loadResource : " + e.toString());
			restartAppForException();
		}

	}

	@SuppressLint("InflateParams")
	@Override
	protected void actionBar() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogCat.logD("OnCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		try{
			// The chosen entry's text is mapped to its code by countrySpinner. Any failure here
			// restarts the app without logging.
			countryCode.setText(countrySpinner.getCode(parent.getItemAtPosition(position).toString()));		
			etPhoneNumber.requestFocus();
		}catch (Exception e) {
			restartAppForException();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		try {
			// Only btChangeLocal reaches this method; the register button's clicks go to its own
			// anonymous listener.
			switch (v.getId()) {
			case R.id.btChangeLocal:
				LogCat.logD("change local");
				changeLocal();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			restartAppForException();
		}
	}
}
