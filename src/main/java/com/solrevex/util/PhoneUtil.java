/*
 * Formats phone numbers for display and entry by adding and stripping dashes, swapping the first
 * digit for a prefix, checking length and capping EditText input length.
 */
package com.solrevex.util;

import android.text.InputFilter;
import android.util.Log;
import android.widget.EditText;

public class PhoneUtil {
	private static final String TAG = "Phone util";

	/**
	 * Nine-character input gets dashes after the 2nd and 5th characters, so 021234567 becomes
	 * 02-123-4567. Any other length gets them after the 3rd and 6th, so 0812345678 becomes
	 * 081-234-5678.
	 */
	public static String getPhoneFormat(String phone_number) {
		StringBuilder sb = new StringBuilder();
		Log.d(TAG, "getPhoneFormat : " + phone_number);
		// get A + B
		if (phone_number.length() == 9) {
			for (int i = 0; i < phone_number.length(); i++) {
				if (i == 1 || i == 4) {
					sb.append(phone_number.charAt(i) + "-");
				} else {
					sb.append(phone_number.charAt(i));
				}
			}
		}
		// get A + 1 + B
		else {
			for (int i = 0; i < phone_number.length(); i++) {
				if (i == 2 || i == 5) {
					sb.append(phone_number.charAt(i) + "-");
				} else {
					sb.append(phone_number.charAt(i));
				}
			}
		}
		return sb.toString();
	}

	public void formatPhone(EditText edt) {
	}

	/**
	 * Undoes getPhoneFormat by dropping every dash.
	 */
	public static String setPhoneFormat(String phone_number) {
		StringBuilder sb = new StringBuilder();
		Log.d(TAG, phone_number);
		for (int i = 0; i < phone_number.length(); i++) {
			if (phone_number.charAt(i) != '-')
				sb.append(phone_number.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * A 10-character phone loses its first character before the prefix text goes in front: cc plus
	 * 0812345678 gives cc812345678. Other lengths are appended whole.
	 */
	public static String getPhoneLocal(String text, String phone) {
		StringBuilder sb = new StringBuilder();
		Log.d(TAG, String.valueOf(phone));
		sb.append(text);
		if ((phone.length()) == 10) {
			Log.d(TAG, "lenght 10");
			sb.append(phone.subSequence(1, phone.length()));
		} else {
			Log.d(TAG, "lenght not 10");
			sb.append(phone);
		}
		return sb.toString();
	}
	
	/*
	 * Invalid when empty, or shorter than 12 characters with a leading 0,
	 * or shorter than 11 characters without it.
	 */
	public static boolean isInvalid(String phone){
		// The limits count dashes, so 12 fits a formatted ten-digit number such as 081-234-5678.
		return phone.equals("")
				|| (phone.length() > 0 && phone.charAt(0) == '0' && phone
						.length() < 12)
				|| (phone.length() > 0 && phone.charAt(0) != '0' && phone
						.length() < 11);
	}
	
	/**
	 * Does nothing on empty text, so the limit is chosen from the first character once one is
	 * typed.
	 */
	public static void setMaxLength(EditText edt){
		if (edt.getText()
				.length() > 0) {
			if (edt.getText().charAt(0) == '0')
				edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						12) });
			else
				edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						11) });
		}
	}
}
