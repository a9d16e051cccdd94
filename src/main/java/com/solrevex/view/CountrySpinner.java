/*
 * Loads a resource array of colon-separated entries whose first field is a country name and third
 * a dialing code. It lists the names in countryList and converts between a name and its "+code"
 * form, returning an empty string on no match or on any exception.
 */
package com.solrevex.view;

import android.app.Activity;
import android.util.Log;

import com.solrevex.R;

import java.util.ArrayList;

/**
 * 国のスピナーをセットするためのクラス
 * 
 */
public class CountrySpinner {
	private String[] codes;
	public ArrayList<String> countryList;
	private String TAG = CountrySpinner.class.getSimpleName();

	public CountrySpinner(Activity act) {
		try {
			codes = act.getResources().getStringArray(R.array.CountryCodes);// 国の略語と国名とコードの情報が入っている配列
			Log.d(TAG, "codes : " + codes.length);
			countryList = new ArrayList<String>();
			for (int i = 0; i < codes.length; i++) {
				String[] code = codes[i].split(":");
				countryList.add(code[0]);
			}
		} catch (Exception e) {
			Log.d(TAG, "CountrySpinner : " + e.toString());
		}
	}

	public String getCode(String val) {
		try {
			for (int i = 0; i < codes.length; i++) {
				String[] code = codes[i].split(":");
				if (val.equals(code[0])) {// 国名
					// A code of "000" yields an empty string instead of "+000".
					if (code[2].equals("000")) {
						return "";
					} else {
						return "+" + code[2];// 国コード
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "getCode : " + e.toString());
			return "";
		}
		return "";
	}

	public String getCountryFromCurrentLocale(String val) {// 国コードから国名を取得
		try {
			// Drops the first character, so "+12" is matched as "12"; an empty val throws and is
			// caught, giving "".
			String key = val.substring(1, val.length());
			for (int i = 0; i < codes.length; i++) {
				String[] code = codes[i].split(":");
				if (key.equals(code[2])) {// 国コード
					return code[0];// 国名
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "getCountry : " + e.toString());
		}

		return "";
	}
}
