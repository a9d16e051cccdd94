/*
 * Keeps a local store of server-issued response keys topped up and then hands cached responses on
 * for sending. checkKey lists the cache directory and loads the stored key file, and asks the
 * server for more keys if there are too few; otherwise it moves straight to checkResponse.
 * getResponseKey sends the key request through a Volley queue, appends the keys it gets, saves
 * them and continues to checkResponse. Each failed request re-enters checkKey, which stops after
 * three failures. Nothing proceeds while Global.getAuthen() is null.
 */
package com.solrevex.manage;

import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.config.JSONPath;
import com.solrevex.model.ResponseKey;
import com.solrevex.model.RewardKey;
import com.solrevex.util.JSONUtils;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseManager 
{
	/**
	 * Base batch size for key requests: the whole request when no key file exists, and part of the
	 * top-up amount otherwise.
	 */
	private final int KEY_STORE_LIMIT = 50;
	private Gson gson;
	private RewardKey rewardKey;
	private ResponseKey responseKey;
	private RequestQueue queue;
	private BaseAcitivity mActivity;
	/**
	 * Set by checkKey and read by checkResponse, so checkResponse sees the cache listing from the
	 * latest checkKey run.
	 */
	private File[] cachefiles;
	private String TAG = "ResponseService";
	/**
	 * Counts failed key fetches; checkKey gives up once it reaches 3.
	 */
	private byte TRY_RESKEY_COUNT = 0;
	private byte TRY_RWKEY_COUNT = 0;
	private byte TRY_PUTRES_COUNT = 0;
	
	public ResponseManager(BaseAcitivity activity)
	{
		mActivity = activity;
		gson = new Gson();
		queue = Volley.newRequestQueue(activity.getApplicationContext());
	}
	
	private void checkKey()
	{
		if(TRY_RESKEY_COUNT < 3)
		{
			if(Global.getAuthen() != null)
			{
				cachefiles = JSONPath.getJsonCacheDir(mActivity.getApplicationContext()).listFiles();
				if(cachefiles == null)
			    {
			        System.gc();
			        return;
			    }
				Log.i(TAG, "checkKey");				
				JSONObject jResKey = JSONUtils.readJSONObjectSD(JSONPath.getJsonResponseKey(mActivity.getApplicationContext()).getAbsolutePath());
				if(jResKey != null)
				{
					responseKey = gson.fromJson(jResKey.toString(), ResponseKey.class);
					// Needs at least five keys beyond the cached file count; e.g. 10 cached files
					// with 12 stored keys is below 15, so 50 + 10 + 5 = 65 keys are requested.
					if(responseKey.getResponseKey().size() < cachefiles.length + 5)
					{
						// fetch extra keys on top of the cached response count
						getResponseKey(KEY_STORE_LIMIT + cachefiles.length + 5);
					}
					else
					{
						checkResponse();
					}
				}
				else
				{
					// Gives getResponseKey an empty key list to append to.
					responseKey = new ResponseKey();
					getResponseKey(KEY_STORE_LIMIT);
				}
			}
		}	
	}
	
	private void checkResponse()
	{
		if(TRY_PUTRES_COUNT < 5)
		{
			if(Global.getAuthen() != null)
			{
				Log.i(TAG, "checkResponse");
				//check responses in cache
				if(cachefiles != null)
				{
					Log.d(TAG, "cacheResponses size = " + cachefiles.length);
					if(cachefiles.length > 0 )
					{
						putResponse();
					}
				}
			}
		}
	}
	
	private void getResponseKey(int count)
	{
		Log.i(TAG, "getResponseKey(" + count + ")");
		JsonObjectRequest jRequest = new JsonObjectRequest(URLManage.getResponseKey(count), 
				null, 
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response) 
					{
						try
						{
							// A false "Status" counts as a failed attempt, the same as a parse or
							// network error.
							if(response.getBoolean("Status"))
							{
								JSONObject keyList = response.getJSONObject("Body");
								Log.i(TAG, "****" + keyList.toString());
								JSONArray jlist = keyList.getJSONArray("responseKey");
								
								for(int i = 0 ; i < jlist.length();i++)
								{ 
									Log.d(TAG,jlist.get(i).toString());
									// New keys are added to the existing list, not swapped in, and
									// the whole list is then written back.
									responseKey.getResponseKey().add(jlist.get(i).toString());
								}
								// Saved before continuing so the next checkKey run reads the
								// enlarged key set.
								JSONUtils.writeJson(gson.toJson(responseKey, ResponseKey.class), 
										JSONPath.getJsonResponseKey(mActivity.getApplicationContext()).getAbsolutePath());
								checkResponse();
							}
							else
							{
								TRY_RESKEY_COUNT++;
								// This retry recursion is bounded because each failure raises
								// TRY_RESKEY_COUNT toward checkKey's limit of 3.
								checkKey();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							TRY_RESKEY_COUNT++;
							checkKey();
						}
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						TRY_RESKEY_COUNT++;
						checkKey();
					}
				}
				);
		// The request runs asynchronously; the results arrive later in the listeners above.
		queue.add(jRequest);
	}
	
	private void putResponse()
	{
		
	}
}
