package com.solrevex.activity;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash handler: logs the stack trace, resets shared session state and the tap counter, then
 * relaunches Splash, finishes the given activity and ends the crashed process.
 */
public class ExceptionHandle implements Thread.UncaughtExceptionHandler {
	private final Context myContext;
	private final BaseAcitivity mActivity;

	public ExceptionHandle(final Context context, final BaseAcitivity activity,
			final Class<?> previousActivity) {
		myContext = context;
		mActivity = activity;
	}

	@Override
	public void uncaughtException(final Thread thread,
			final Throwable exception) {

		final StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		System.err.println(stackTrace);

		if (Global.cache != null) {
			Global.cache.clear();
			Global.cache.setResponses(null);
			Global.responseKey = null;
			Global.cache.setViewSets(null);
			Global.cache.setNotFirstLoadSurvey(false);
		}
		Global.taxiLicenseTap = 0;

		Global.userInformation.clear();

		// Restart from the splash screen in a fresh task
		final Intent home = new Intent(myContext, Splash.class);
		// CLEAR_TASK only works together with NEW_TASK; both together drop the old back stack so
		// Back cannot return to a half-reset screen.
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		myContext.startActivity(home);
		System.gc();
		mActivity.finish();
		// The crashed thread's looper is dead, so the process ends and Splash starts in a new one.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

}
