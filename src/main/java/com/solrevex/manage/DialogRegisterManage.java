/*
 * Drives a chain of modal phone-registration dialogs over a host activity. showDialogRigister
 * collects a country and phone number, saves both through the activity and opens the TaxiLicense
 * screen. showDialogConfirm shows the saved number and leads either back to the register dialog or
 * on to showDialogVerify, which checks the entered digits against Global.verifyDigit before
 * showing the thank-you dialog. Every dialog is non-cancelable, so only its buttons close it. The
 * register dialog's views are kept in fields shared with onItemSelected, which writes the chosen
 * country's code into countryCode.
 */
package com.solrevex.manage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.activity.TaxiLicense;
import com.solrevex.view.CountrySpinner;

@SuppressLint("InflateParams")
public class DialogRegisterManage implements OnItemSelectedListener {

	/**
	 * Host activity that supplies and stores the string data read and written here, and that is
	 * finished once registration moves on.
	 */
	private BaseAcitivity activity;
	/**
	 * Set by each showDialogRigister call and read by onItemSelected and the process button, so
	 * onItemSelected must not run before the first register dialog has filled them.
	 */
	private CountrySpinner countrySpinner;
	private EditText etPhoneNumber;
	private TextView countryCode;
	/**
	 * Type codes for showDialogRigister; the confirm dialog's edit button passes EDIT.
	 */
	public final int REGISTER = 0;
	public final int CHANGE = 1;
	public final int EDIT = 2;

	public DialogRegisterManage(BaseAcitivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	public void showDialogRigister(int type) {
		try {
			// Create custom dialog object
			final Dialog dialog = new Dialog(activity);
			dialog.getWindow();
			// requestWindowFeature must come before setContentView adds the content, because
			// Android throws if a feature is requested afterwards.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background leaves only the layout's own drawn shape visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Back presses and outside touches do not dismiss it, so the button handler is the
			// only way out.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dialog_register);

			etPhoneNumber = (EditText) dialog.findViewById(R.id.phoneNumber);
			// Prefills the previously saved number, so reopening through the confirm dialog's edit
			// button shows what was entered before.
			etPhoneNumber.setText(activity.getStringData("PHONE_NUMBER"));
			countryCode = (TextView) dialog.findViewById(R.id.countryCode);
			Spinner s = (Spinner) dialog.findViewById(R.id.spinnerCountries);
			countrySpinner = new CountrySpinner(activity);

			// The entries are country names, and onItemSelected passes the selected name to
			// countrySpinner.getCode.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.spinner, countrySpinner.countryList);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			s.setAdapter(adapter);

			//set countrydefault is thailand
			int spinnerPosition = adapter.getPosition("Thailand");
			// getPosition matches the entry equal to "Thailand" and yields -1 if the list lacks
			// it.
			s.setSelection(spinnerPosition);
			// The listener is attached after the default selection is set, and countryCode changes
			// only through onItemSelected, so the code saved below is whatever the last reported
			// selection wrote.
			s.setOnItemSelectedListener(this);

			Button dialogButton = (Button) dialog.findViewById(R.id.btProcess);
			// The layout is shared with the Register screen, which listens on btRegister. This
			// dialog listens on btProcess, so that button shows in btRegister's place.
			dialogButton.setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.btRegister).setVisibility(View.GONE);
			// if button is clicked, save the number and open the taxi license screen
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty number is rejected in place with an error marker on the field, and
					// the dialog stays open.
					if(etPhoneNumber.getText().toString().equals("")){
						etPhoneNumber.setError("Please enter your phone number.");
						etPhoneNumber.requestFocus();
					}else {
						// Both values are persisted before leaving, so showDialogConfirm and later
						// screens can read them back through getStringData.
						activity.saveData("COUNTRY_CODE", countryCode.getText().toString());
						activity.saveData("PHONE_NUMBER", etPhoneNumber.getText().toString());
						activity.startActivity(new Intent(activity.getApplicationContext(), TaxiLicense.class));
						// finish only schedules the activity's end, so the following dismiss still
						// runs.
						activity.finish();
						dialog.dismiss();
					}
				}
			});
			dialog.show();
		} catch (Exception ex) {
			// A failure while building the dialog is logged under Global.tagException, with fixed
			// text when the exception carries no message.
			Log.d(Global.tagException,ex.getMessage() != null ?  ex.getMessage() : "unknow");
		}
	}

	@SuppressLint("InflateParams")
	public void showDialogConfirm() {
		try {
			// Create custom dialog object
			final Dialog dialog = new Dialog(activity);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.register_layout);

			TextView phoneNumber = (TextView)dialog.findViewById(R.id.tvPhoneNumberAndCountryCode);
			phoneNumber.clearComposingText();
			phoneNumber.setHint("");
			// Code and number are joined with no separator, code first.
			phoneNumber.setText(activity.getStringData("COUNTRY_CODE")+activity.getStringData("PHONE_NUMBER"));

			Button editBt = (Button) dialog.findViewById(R.id.btEdit);
			// if button is clicked, reopen the register dialog and close this one
			editBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a fresh register dialog before closing this one, and that dialog
					// re-reads the saved number.
					showDialogRigister(EDIT);
					dialog.dismiss();
				}
			});

			Button yesBt = (Button) dialog.findViewById(R.id.btYes);
			// if button is clicked, open the verify dialog and close this one
			yesBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands over to the verification step and then closes this confirmation.
					showDialogVerify();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception ex) {

		}
	}

	@SuppressLint("InflateParams")
	public void showDialogVerify() {
		try {
			final Dialog dialog = new Dialog(activity);
            dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dialog_verify_register);

			final EditText digit =(EditText)dialog.findViewById(R.id.etDigit);
			Button dialogButton = (Button)dialog.findViewById(R.id.btVerify);
			// if the entered digits match, close the custom dialog
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An exact string match is required, so extra spaces or a different length
					// fail.
					if(digit.getText().toString().equals(Global.verifyDigit)){
						showDialogThankyou();
						dialog.dismiss();
					}else {
						// On a mismatch the dialog stays open with the error shown on the digit
						// field.
						digit.setError("The 6-digit is not correct, Please try again.");
						digit.requestFocus();
					}
				}
			});

			dialog.show();
		}catch (Exception ex){

		}
	}
	@SuppressLint("InflateParams")
	public void showDialogThankyou() {
		try {
			final Dialog dialog = new Dialog(activity);
            dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dialog_thankyou_register);

			Button dialogButton = (Button) dialog.findViewById(R.id.btClose);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Last step of the chain; closing it leaves the host activity as it was.
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception ex) {

		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
							   int position, long id) {
		 // Shows the code for the selected country name and moves focus to the number field so
		 // typing can follow.
		 countryCode.setText(countrySpinner.getCode(parent.getItemAtPosition(position).toString()));
		 etPhoneNumber.requestFocus();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	
}
