/*
 * An IntentService that tops up a locally stored pool of response keys so the pool stays larger
 * than the number of cached response files. onHandleIntent creates the shared Volley queue and
 * calls checkKey, which lists the cache directory, loads the key file from external storage into
 * responseKey with Gson, and then either requests more keys or moves on to checkResponse. The
 * Volley callbacks append the received keys, save the file and go to checkResponse. On failure
 * they increment TRY_RESKEY_COUNT and re-enter checkKey. Every step also requires
 * Global.getAuthen() to be non-null.
 */
package com.solrevex.activity;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solrevex.config.JSONPath;
import com.solrevex.manage.URLManage;
import com.solrevex.model.ResponseKey;
import com.solrevex.util.JSONUtils;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseService extends IntentService {

    private String TAG = "ResponseService";
    /**
     * Static, so the queue outlives one service instance and is reused by later ones in the same
     * process.
     */
    private static RequestQueue queue;
    private Gson gson;

    private ResponseKey responseKey;
    /**
     * Retry gates kept per service instance: checkKey stops once TRY_RESKEY_COUNT reaches 3, and
     * checkResponse and continuePutResponse stop once TRY_PUTRES_COUNT reaches 5.
     */
    private byte TRY_RESKEY_COUNT = 0;
    private byte TRY_PUTRES_COUNT = 0;
    /**
     * Number of keys requested when no key file is found, and the base of the top-up request size.
     */
    private final int KEY_STORE_LIMIT = 50;
    private File[] cachefiles;

    public ResponseService() {
        super("ResponseService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "onHandleIntent");
        gson = new Gson();
        // One Volley queue serves every handled intent, and its threads are started once.
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        checkKey();
    }

    /**
     * File.listFiles returns null when the directory does not exist or cannot be read, and in that
     * case no keys are fetched.
     */
    private void checkKey() {
        if ((TRY_RESKEY_COUNT < 3) && (Global.getAuthen()!=null)) {
            /* CHECK TOTAL RESPONSEKEY */
            cachefiles = JSONPath.getJsonCacheDir(getApplicationContext()).listFiles();
            if (cachefiles == null) {
                System.gc();
            } else {
                Log.i(TAG, "checkKey");

                // When this yields null, the pool starts empty and KEY_STORE_LIMIT (50) keys are
                // requested.
                JSONObject jResKey = JSONUtils.readJSONObjectSD(JSONPath.getJsonResponseKey(getApplicationContext()).getAbsolutePath());
                if (jResKey != null) {
                    responseKey = gson.fromJson(jResKey.toString(), ResponseKey.class);
                    // Keeps at least five more keys than cached files. Example: 10 files and 12
                    // keys gives 12 < 15, so 50 + 10 + 5 = 65 keys are requested.
                    if (responseKey.getResponseKey().size() < (cachefiles.length + 5)) {
                        getResponseKey((KEY_STORE_LIMIT + cachefiles.length) + 5);
                    } else {
                        checkResponse();
                    }
                } else {
                    responseKey = new ResponseKey();
                    getResponseKey(KEY_STORE_LIMIT);
                }
            }
        }
    }

    private void checkResponse() {
        if ((TRY_PUTRES_COUNT < 5) && (Global.getAuthen()!=null)) {
            Log.i(TAG, "checkResponse");

            if (cachefiles != null) {
                Log.d(TAG, "cacheResponses size = " + cachefiles.length);
                int length = cachefiles.length;
            }
        }
    }

    /**
     * Needs cachefiles already listed by checkKey, or the length check throws.
     */
    private void continuePutResponse() {
        if ((TRY_PUTRES_COUNT < 5) && (Global.getAuthen()!=null)) {
            if (cachefiles.length > 0) {
                checkKey();
            } else {
                System.gc();
            }
        }
    }

    /**
     * Volley delivers the callbacks below on the main thread. They share responseKey and the retry
     * counter with checkKey.
     */
    private void getResponseKey(final int limit) {
        Log.i(TAG, "getResponseKey(" + limit + ")");

        JsonObjectRequest jRequest = new JsonObjectRequest(URLManage.getResponseKey(limit), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects {"Status": bool, "Body": {"responseKey": [...]}}. A missing field
                    // throws JSONException, which counts as a failed attempt.
                    if (response.getBoolean("Status")) {
                        JSONObject keyList = response.getJSONObject("Body");
                        Log.i(TAG, "****" + keyList.toString());
                        JSONArray jlist = keyList.getJSONArray("responseKey");
                        for (int i = 0; i < jlist.length(); i++) {
                            Log.d(TAG, jlist.get(i).toString());
                            // New keys are appended to those already loaded, so the saved file
                            // holds the old keys plus the new ones.
                            responseKey.getResponseKey().add(jlist.get(i).toString());
                        }
                        // Saved before checkResponse so that the next checkKey reads the enlarged
                        // pool.
                        JSONUtils.writeJson(gson.toJson(responseKey, ResponseKey.class), JSONPath.getJsonResponseKey(getApplicationContext()).getAbsolutePath());
                        checkResponse();
                    } else {
                        // A false Status, bad JSON and a network error each count as one failure.
                        // The retry through checkKey stops after the third.
                        TRY_RESKEY_COUNT++;
                        checkKey();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TRY_RESKEY_COUNT++;
                    checkKey();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TRY_RESKEY_COUNT++;
                checkKey();
            }
        });
        queue.add(jRequest);
    }
}
