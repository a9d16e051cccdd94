package com.solrevex.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.solrevex.activity.Global;

import org.json.JSONObject;

/**
 * Runs Http.httpGet on a background thread, using the first string parameter passed to execute().
 * A JSON reply is kept in response before onSucess runs.
 */
public class Task extends AsyncTask<String, Integer, JSONObject> {
	private Activity activity;
	public JSONObject response;

	public Task(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		JSONObject detail = null;
		try {
			detail = new JSONObject(Http.httpGet(params[0]));
		} catch (Exception e) {
			Log.d(Global.tagException, e.toString());
		}
		return detail;
	}

	@Override
	protected void onPostExecute(final JSONObject response) {
		if (response != null) {
			this.response = response;
			try {
				onSucess();
			} catch (Exception e) {
				Log.d(Global.tagException, e.getMessage());
			}
		}
	}

	/**
	 * Empty by default. Override it to act on a non-null result.
	 */
	public void onSucess() {

	}
}
