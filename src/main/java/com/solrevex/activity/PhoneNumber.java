/*
 * Lets the user edit a stored phone number and country, then saves them and moves on to
 * TaxiLicense. loadResource fills the number field, the code label and the country spinner from
 * the stored PHONE_NUMBER and COUNTRY_CODE values. onListener must run after it because it uses
 * the views loadResource finds; it wires a dash-inserting text watcher, the validation message,
 * the locale-specific button images and the click handlers. Choosing a country updates the code
 * label. Submit validates and saves COUNTRY_CODE, COUNTRY and PHONE_NUMBER. The back button
 * finishes the screen, asking first when the entered number differs from the stored one.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrevex.R;
import com.solrevex.custom.MyArrayAdapter;
import com.solrevex.custom.Textview;
import com.solrevex.util.PhoneUtil;
import com.solrevex.view.CountrySpinner;

import java.util.Locale;

public class PhoneNumber extends BaseAcitivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private Textview countryCode, errorMessage;
	private Spinner spinner;
	private ImageView btSubmit;
	private CountrySpinner countrySpinner;
	DialogFragment dialogFragment;
	private EditText etPhoneNumber;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during layout or setup is logged and handed to restartAppForException.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.phone_number);

			loadResource();
			onListener();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			restartAppForException();
		}
	}

	@Override
	public void loadResource() {
		try {
			// TAG is assigned here, so the catch in onCreate uses whatever TAG held before if
			// setContentView fails.
			TAG = PhoneNumber.class.getName();

			actionBar();

			textTitle.setText(getResources().getString(R.string.phone_number));

			etPhoneNumber = (EditText) findViewById(R.id.phoneNumber);

			// The stored number is shown through PhoneUtil.getPhoneFormat, while saving and the
			// back-button comparison use setPhoneFormat.
			etPhoneNumber.setText(PhoneUtil.getPhoneFormat(getStringData("PHONE_NUMBER")));
			etPhoneNumber.setSelection(etPhoneNumber.getText().length()); // move cursor to last character

			PhoneUtil.setMaxLength(etPhoneNumber); // limit length phone number

			countryCode = (Textview) findViewById(R.id.countryCode);
			// The label starts from the stored COUNTRY_CODE, and onItemSelected overwrites it
			// whenever a country is chosen.
			countryCode.setText(getStringData("COUNTRY_CODE"));

			errorMessage = (Textview) findViewById(R.id.message);

			spinner = (Spinner) findViewById(R.id.spinnerCountries);
			btSubmit = (ImageView) findViewById(R.id.btProcess);

			countrySpinner = new CountrySpinner(this);
			MyArrayAdapter arrayAdapter = new MyArrayAdapter(
					this.getApplicationContext(), R.layout.spinner,
					countrySpinner.countryList);
			arrayAdapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(arrayAdapter);

			Log.d(TAG, "Country code : " + getStringData("COUNTRY_CODE"));
			Log.d(TAG, "Country : " + countrySpinner.getCountryFromCurrentLocale(getStringData("COUNTRY_CODE")));
			Log.d(TAG, "Phone : " + PhoneUtil.getPhoneFormat(getStringData("PHONE_NUMBER")));
			// countrySpinner maps the stored code to a country name, and that name is looked up in
			// the adapter to pick the entry to select.
			spinner.setSelection(arrayAdapter.getPosition(countrySpinner
					.getCountryFromCurrentLocale(getStringData("COUNTRY_CODE"))));
		} catch (Exception e) {
			Log.e(TAG, "loadResource : " + e.toString());
			restartAppForException();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onListener() {
		try {

			// Touching the background hides the keyboard. Returning false leaves the touch
			// unconsumed, so other handlers still get it.
			findViewById(R.id.layout_phone_number).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}
			});

			etPhoneNumber.addTextChangedListener(new TextWatcher() {

				// Field length recorded by beforeTextChanged, so onTextChanged can tell whether an
				// edit grew or shrank the text.
				int len = 0;

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

					try {
						// The text is trimmed, so surrounding spaces do not count toward the dash
						// positions.
						String str = etPhoneNumber.getText().toString().trim();
						// Any shortening edit empties the whole field. For example, one backspace
						// turning 081-12 into 081-1 gives length 5, which is less than 6.
						if (str.length() < len) {
							etPhoneNumber.setText(""); /**clear text after delete**/
						}

						// Typing 0, 8, 1 reaches length 3 on a growing edit, so 081 becomes 081-,
						// and reaching 081-123 (length 7) gives 081-123-. Without a leading zero,
						// 81 becomes 81- and 81-123 becomes 81-123-. The append re-enters this
						// watcher, but beforeTextChanged has recorded 3 and the new length 4
						// matches no rule, so only one dash is added.
						if (str.indexOf('0') == 0) { /** leading zero: dashes after 3 and 7 characters **/
							if ((str.length() == 3 && len < str.length())
									|| (str.length() == 7 && len < str.length())) {
								etPhoneNumber.append("-");
							}
						} else { /** otherwise: dashes after 2 and 6 characters **/
							if ((str.length() == 2 && len < str.length())
									|| (str.length() == 6 && len < str.length())) {
								etPhoneNumber.append("-");
							}
						}
					} catch (Exception e) {
						Log.d(TAG, "onTextChanged : " + e.toString());
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					String str = etPhoneNumber.getText().toString();
					len = str.length();
				}

				public void afterTextChanged(Editable s) {

					Log.d(TAG, "afterTextChanged");

					// The length limit is reapplied after every change, including the dash appends
					// made above.
					PhoneUtil.setMaxLength(etPhoneNumber);

					// show error message

					if (PhoneUtil.isInvalid(etPhoneNumber.getText().toString())) {

						// Invalid text shows the message and valid text hides it, and both
						// branches restart the same animation.
						errorMessage.setText(getResources().getText(R.string.message_phone_number));
						errorMessage.setVisibility(View.VISIBLE);
						errorMessage.startAnimation(AnimationUtils.loadAnimation(PhoneNumber.this,
								R.anim.alpha_repeat500));

					} else {

						errorMessage.setText("");
						errorMessage.setVisibility(View.GONE);
						errorMessage.startAnimation(AnimationUtils.loadAnimation(PhoneNumber.this,
								R.anim.alpha_repeat500));
					}
				}
			});

			btChangeLocal.setOnClickListener(this);
			btBack.setOnClickListener(this);
			spinner.setOnItemSelectedListener(this);
			btSubmit.setOnClickListener(this);

			// The English button images are used only when the configured locale is
			// Locale.ENGLISH; any other locale gets the other set.
			if (Global.config.locale == Locale.ENGLISH) {
				btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);
				btSubmit.setBackgroundResource(R.drawable.selector_button_phonenumber_submit_en);
			} else {
				btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);
				btSubmit.setBackgroundResource(R.drawable.selector_button_phonenumber_submit_th);

			}

			// swapLocal holds the same image choice as a Runnable, so other code can repaint both
			// buttons for the current locale.
			swapLocal = new Runnable() {
				public void run() {
					try {
						if (Global.config.locale == Locale.ENGLISH) {
							btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);
							btSubmit.setBackgroundResource(R.drawable.selector_button_phonenumber_submit_en);
						} else {
							btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);
							btSubmit.setBackgroundResource(R.drawable.selector_button_phonenumber_submit_th);
						}
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}
				}
			};
		} catch (Exception e) {
			Log.e(TAG, "onListener : " + e.toString());
			restartAppForException();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The selected entry's text is turned into its code by countrySpinner, then focus
			// moves to the number field.
			countryCode.setText(countrySpinner.getCode(parent
					.getItemAtPosition(position).toString()));
			etPhoneNumber.requestFocus();
		} catch (Exception e) {
			Log.e(TAG, "onItemSelected : " + e.toString());
			restartAppForException();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btChangeLocal:
				changeLocal();
				break;
			case R.id.btBackActivity:

				// Both values are in setPhoneFormat form, the same form btProcess saves, so an
				// unedited number closes the screen at once.
				final String oldPhone = PhoneUtil.setPhoneFormat(etPhoneNumber.getText().toString());
				final String newPhone = getStringData("PHONE_NUMBER");

				// Asks for confirmation only when the field's number, without its dashes, differs
				// from the stored PHONE_NUMBER. Confirming closes without saving. Cancelling by
				// button, back or outside tap keeps the screen.
				if (!newPhone.equals(oldPhone)) {

					// cancel confirm dialog

					final Dialog dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog_ok_cancel);
					dialog.setCancelable(true);

					TextView message1 = (TextView) dialog.findViewById(R.id.messageLine1);
					TextView message2 = (TextView) dialog.findViewById(R.id.messageLine2);

					message1.setText(getResources().getText(R.string.message_dialog_line_one));
					message2.setText(getResources().getText(R.string.message_dialog_line_two));

					TextView btCancel = (TextView) dialog.findViewById(R.id.btCancel);
					TextView btConfirm = (TextView) dialog.findViewById(R.id.btConfirm);

					btCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});

					btConfirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							System.gc();
							finish();
						}
					});

					dialog.show();

				} else {
					System.gc();
					finish();
				}

				break;
			case R.id.btProcess:

				// Submit repeats the watcher's validation, and nothing is saved or opened while
				// the number is invalid.
				if (PhoneUtil.isInvalid(etPhoneNumber.getText().toString())) {
					errorMessage.setText(getResources().getText(R.string.message_phone_number));
					errorMessage.setVisibility(View.VISIBLE);
					errorMessage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_repeat500));
				} else {
					errorMessage.setText("");
					errorMessage.setVisibility(View.GONE);
					errorMessage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_repeat500));

					// save data

					this.saveData("COUNTRY_CODE", countryCode.getText().toString());
					// COUNTRY stores the spinner entry's displayed text, not the code.
					saveData("COUNTRY", spinner.getSelectedItem().toString());
					saveData("PHONE_NUMBER", PhoneUtil.setPhoneFormat(etPhoneNumber.getText()
							.toString()));

					Log.d(TAG, countryCode.getText().toString());

					// go to TaxiLicense

					Intent intent = new Intent(getApplicationContext(),TaxiLicense.class);
					// TaxiLicense is started with the boolean extra PhoneNumber set to true, and
					// this screen finishes right after.
					intent.putExtra("PhoneNumber", true);
					startActivity(intent);
					System.gc();
					PhoneNumber.this.finish();
				}

				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "onClick : " + e.toString());
			restartAppForException();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The system back key finishes directly and skips the confirmation dialog that the back button
	 * shows.
	 */
	public void onBackPressed() {
		System.gc();
		finish();
	}
}
