/*
 * Constructing an instance is the whole action: it pushes Global.config into the context's
 * resources and keeps the current display metrics.
 */
package com.solrevex.util;

import android.content.Context;

import com.solrevex.activity.Global;

/**
 * Applies the language chosen in the app (Global.config) to the given context's resources.
 */
public class LocalesUtil {

	public LocalesUtil(Context context) {
		context.getResources().updateConfiguration(Global.config,
				context.getResources().getDisplayMetrics());
	}
}
