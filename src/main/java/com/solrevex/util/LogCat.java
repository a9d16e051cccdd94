/*
 * Shows an error as a long toast. The two logging methods have empty bodies and do nothing.
 */
package com.solrevex.util;

import android.content.Context;
import android.widget.Toast;

public class LogCat {

	public static void logD(String message) {
	}

	public static void logE(String message) {
	}

	public static void showError(Context context, String text) {
		Toast t = Toast.makeText(context, text, Toast.LENGTH_LONG);
		t.show();
	}
}
