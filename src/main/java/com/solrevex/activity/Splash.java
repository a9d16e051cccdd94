/*
 * Runs the launch screen. It first checks that the license was accepted for the installed version
 * code. It then chains requests on one Volley queue: log in, load account info, and get the
 * default survey id. Each request starts the next only from its success listener, and the login
 * response sets the shared gson field and Global.authen, which later requests read. The survey
 * comes from the JSON cached under DEFAULT_SERVEY when its id matches, and is otherwise downloaded
 * and cached; its languages and content are put into Global. Routing then goes to Register or Home
 * by stored phone number, or through a location dialog, while any failure ends in a dialog that
 * finishes the activity.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solrevex.R;
import com.solrevex.custom.HorizontalLoading;
import com.solrevex.custom.button;
import com.solrevex.manage.SurveyLanguaugeManager;
import com.solrevex.manage.URLManage;
import com.solrevex.model.AccountInfo;
import com.solrevex.model.Authen;
import com.solrevex.model.DefaultSurvey;
import com.solrevex.model.SurveyLanguage;
import com.solrevex.util.LogCat;
import com.solrevex.view.CountrySpinner;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends BaseAcitivity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener {

	/**
	 * Mode codes for showDialogs, where each picks a layout and button handlers in its switch; the
	 * values only need to differ from each other.
	 */
	private final int OFFLINE = 0;
	private final int GPS = 1;
	private final int INVALID = 2;
	private final int ERROR = 4;

	private TextView tvLoadingMessage = null;
	/**
	 * Created in loadResource only on the path where the license is agreed, so it stays null when
	 * the activity goes to Terms; onDestroy checks for that.
	 */
	private RequestQueue queue = null;
	/**
	 * Built in authen and attached to the account, survey-id and survey requests, so those
	 * requests share the same timeout and retry count.
	 */
	private DefaultRetryPolicy defaultRetryPolicy = null;
	/**
	 * Shared by showDialogs and the listeners it creates; each call replaces it, so a listener
	 * dismisses whichever dialog was created last.
	 */
	private Dialog dialog = null;

	private CountrySpinner countrySpinner = null;
	private EditText  etPhoneNumber = null;
	private TextView countryCode = null;
	private ImageView btRegister = null;
	private TextView errorMessage = null;
	private HorizontalLoading horizontalLoading = null;

	private TextView tvVersion=null;
	private Gson gson=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{			
			// The layout must be set before loadResource, because loadResource looks up views by
			// id.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.splash_layout);
			loadResource();
		}catch(Exception e){
			Log.e(TAG, e.toString());
		}
	}

	
	@SuppressLint("InflateParams")
	@Override
	protected void actionBar() {
		
	}

	@Override
	public void loadResource() {
		try {
			TAG = Splash.class.getName();
			Intent terms = new Intent(getApplicationContext(),Terms.class);
			// getStringData is compared with equals, so an empty string here means the terms were
			// never agreed.
			String licenseAgree = getStringData("LICENSE_AGREE");
			horizontalLoading = (HorizontalLoading) findViewById(R.id.horizontalLoading1);
			//==== Check version name ==============================
		
			
			if (getStringData("VERSION_NAME").equals("")) {
				// An empty VERSION_NAME (first run) or one that differs from the installed
				// versionName clears the cached survey, so getDefaultSurveyId downloads it again
				// instead of reading the cache.
				saveData("DEFAULT_SERVEY", "");
			} else if (!getStringData("VERSION_NAME").equals(
					getPackageInfo().versionName)) {
				saveData("DEFAULT_SERVEY", "");
			}
			//=============================
			//=======License Agreement======
				
			if (licenseAgree.equals("")) {
				// No agreement stored yet, so the activity hands over to Terms and finishes
				// without starting any request.
				horizontalLoading.setVisibility(View.GONE);
				startActivity(terms);
				System.gc();
				finish();
			} else if (!licenseAgree
					.equals("agree" + getPackageInfo().versionCode)) {
				// The stored value must be "agree" followed by the current versionCode; for
				// example, with versionCode 12 only "agree12" passes, and an agreement saved under
				// version 11 sends the user to Terms again.
				horizontalLoading.setVisibility(View.GONE);
				startActivity(terms);
				System.gc();
				finish();
			} else {
				// The queue exists only from here on, so every request method below depends on
				// this branch having run.
				queue = Volley.newRequestQueue(getApplicationContext());
				
				tvLoadingMessage = (TextView) findViewById(R.id.tvLoading);
				tvLoadingMessage.setVisibility(View.VISIBLE);
				
				tvVersion = (TextView) findViewById(R.id.tvVersion);
				tvVersion.setText("Version "+getPackageInfo().versionName);
				
				horizontalLoading.setVisibility(View.VISIBLE);
				clearShareData();
				// VERSION_NAME is written before any request succeeds, so the next launch compares
				// against this version even if login fails now.
				saveData("VERSION_NAME", getPackageInfo().versionName);
				// Start of the request chain: authen, then loadAccountInfo, then
				// getDefaultSurveyId, then the cached survey or a download.
				authen();
			}
		} catch (Exception e) {
			Log.e(TAG, "loadResource : "+e.toString());
		}
	}

	public HorizontalLoading getHorizontalLoading(){
		return horizontalLoading;
	}
	private void clearShareData() {
	}

	private void authen() {

		tvLoadingMessage.setText("Authentication..");
		// The timeout is 15000 ms with 3 retries, and a backoff multiplier of 1.0 keeps each retry
		// at 15 s. That allows up to 4 attempts, about 60 s, before the error listener shows the
		// connection dialog.
		defaultRetryPolicy = new DefaultRetryPolicy(15000,
				3,
				1.0f);
		// Log in
		StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
				URLManage.Authen(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// StringRequest returns raw text, so the body is parsed here. A
							// boolean "Status" gates success, and a missing key throws
							// JSONException, which leads to the ERROR dialog.
							JSONObject jObject = new JSONObject(response);
							if (jObject.getBoolean("Status")) {
								 // The gson field is assigned only here. loadAccountInfo and
								 // getDefaultSurveyId read it, so they must run after a successful
								 // login.
								 gson = new Gson();
								Authen mAuthen = gson.fromJson(jObject.getJSONObject("Body").toString(), Authen.class);
								// The session inside Global.authen goes into the URL of every
								// later request, so this must be set before loadAccountInfo runs.
								Global.authen = mAuthen;
								Log.w(TAG, "Session received");
								loadAccountInfo();
							} else {
								// A false Status shows the INVALID dialog, whose only button
								// finishes the activity.
								showDialogs(INVALID,
										getResources().getString(
												R.string.authen));

							}
						} catch (JSONException e) {
							showDialogs(ERROR, getResources().getString(
									R.string.server_conect));
							Log.e(TAG, e.toString());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorResponse) {
						showDialogs(ERROR, getResources().getString(
								R.string.server_conect));
						Log.e(TAG, errorResponse.toString());

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes the map from getParams as the POST body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", "YOUR_USERNAME");
				params.put("password", "YOUR_PASSWORD");
				
				return params;
			}
		};
		queue.add(jsonObjectRequest);
	}

	private void loadAccountInfo() {
		// A GET with no body; the session is passed only through the URL built by URLManage.
		JsonObjectRequest jRequest = new JsonObjectRequest(
				Request.Method.GET,
				URLManage.getAccountInfo(Global.getAuthen().getSession()),
				(JSONObject) null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {

							if (response.getBoolean("Status")) {

								// Deserialises with the gson field set by the login response; the
								// chain reaches this listener only after that response.
								AccountInfo mAccountInfo = gson.fromJson(
										response.getJSONObject("Body")
												.toString(),
										AccountInfo.class);
								Global.setAccountInfo(mAccountInfo);
								getDefaultSurveyId();
							} else {
								// A false Status ends the chain in an INVALID dialog with no
								// message text.
								showDialogs(INVALID, "");

							}

						} catch (JSONException e) {
							showDialogs(ERROR, getResources().getString(
									R.string.server_conect));
							Log.d(TAG, e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						showDialogs(ERROR, getResources().getString(
								R.string.server_conect));
					}
				});
		jRequest.setRetryPolicy(defaultRetryPolicy);
		queue.add(jRequest);
	}

	private void getDefaultSurveyId() {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET,
				URLManage.getDefaultSurvey(Global.authen.getSession()), (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getBoolean("Status")) {
								// The id comes back as an int under the key "defaltSurveyId" and
								// is kept as a string, both for the download URL and for the
								// comparison below. For example, 42 becomes "42" and then 42L when
								// compared with the cached survey's id.
								String surveyId = String.valueOf(response
										.getJSONObject("Body").getInt(
												"defaltSurveyId"));
								String localSurvey = getStringData("DEFAULT_SERVEY");
								// With no cached survey, the response structure is downloaded, and
								// that download in turn starts loadSurvey.
								if (localSurvey.equals("")) {
									tvLoadingMessage.setText("Download.. Survey");
									getSurveyResponseStructure(surveyId);
								} else {
									DefaultSurvey getSurvey = gson.fromJson(localSurvey, DefaultSurvey.class);
									Log.w(TAG,String.valueOf(getSurvey.getSurvey().getSurveyID()));
									if (getSurvey != null) {

										// When the cached id equals the server's id, the cache is
										// used and nothing is downloaded; any other id triggers a
										// new download.
										if (Long.parseLong(surveyId) == getSurvey.getSurvey()
												.getSurveyID()) {
											tvLoadingMessage.setText("");
											Global.defaultSurvey = getSurvey;
											// Copies the cached language list item by item into a
											// new ArrayList before putting it in Global.
											ArrayList<SurveyLanguage>SurveyLanguage = new ArrayList<>();
											for (int i = 0; i < getSurvey.getSurveyLanguage().size(); i++) {
												SurveyLanguage.add(getSurvey.getSurveyLanguage().get(i));
											}

											Global.setSurveyLanguages(SurveyLanguage);
											Global.setSurveyContentDetails(getSurvey.getSurveyContentDetail());
											Global.defaultSurvey = getSurvey;
											// setupLanguauge is called only after the survey
											// languages and content have been stored in Global.
											Global.languaugeManager = SurveyLanguaugeManager
													.getInstance();
											Global.languaugeManager
													.setupLanguauge();
											
											// The cache path ends in the same routing as the
											// download path.
											getSurveyOffline();
											
										} else {
											tvLoadingMessage.setText("Download.. Survey");
											getSurveyResponseStructure(surveyId);
										}
									}

								}
							} else {
								showDialogs(INVALID, "");
							}

						} catch (Exception e) {
							// A cached survey that cannot be read is dropped, so the next launch
							// downloads it again.
							saveData("DEFAULT_SERVEY", "");
							showDialogs(ERROR, getResources().getString(
									R.string.server_conect));
							Log.e(TAG, e.toString());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						showDialogs(ERROR, getResources().getString(
								R.string.server_conect));
					}
				});
		jsonObjectRequest.setRetryPolicy(defaultRetryPolicy);
		queue.add(jsonObjectRequest);
	}

	
	private void getSurveyOffline(){
		try {
			// Global.gps is rebuilt on each routing pass, before gpsIsOpen() is asked.
			Global.gps = new GPSTracker(getApplicationContext());
			if (gpsIsOpen()) {
				
				// An empty PHONE_NUMBER sends the user to Register; a stored number goes straight
				// to Home.
				if (getStringData("PHONE_NUMBER").equals("")) {
					startActivity(new Intent(getBaseContext(),
							Register.class));
					System.gc();
					finish();
				} else {

					horizontalLoading.setVisibility(View.GONE);
					startActivity(new Intent(getApplicationContext(),Home.class));
					System.gc();
					finish();
				}

			} else {
				// With location off, the loaders are hidden and the GPS dialog takes over. Routing
				// continues from its buttons or from onActivityResult.
				tvLoadingMessage.setVisibility(View.GONE);
				horizontalLoading.setVisibility(View.GONE);
				showDialogs(GPS, "");

			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	private void getSurveyResponseStructure(final String surveyId) {

		// This constructor, with no method argument, issues a GET. It sets no retry policy of its
		// own, so it uses Volley's default.
		StringRequest jRequest = new StringRequest(
				URLManage.getsurveyresponsestructure(surveyId),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// loadSurvey only enqueues its request. Volley delivers responses on
							// the main thread, so SURVEY_RESPONSE is saved before loadSurvey's
							// listener can run.
							loadSurvey(surveyId);
							saveData("SURVEY_RESPONSE", response.toString());
							
						} catch (Exception e) {
							Log.d(TAG, e.toString()+e.toString());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						showDialogs(ERROR,getResources().getString(R.string.server_conect));
					}
				});
		queue.add(jRequest);

	}
	private void loadSurvey(final String surveyid) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, URLManage.getSurvey(
						Global.authen.getSession(), surveyid), (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							
							Gson gson = new Gson();
							// The survey is read from "Body". A missing key or a parse failure
							// throws, and the catch below shows the ERROR dialog.
							DefaultSurvey getSurvey = gson.fromJson(response.getJSONObject("Body").toString(), DefaultSurvey.class);
							ArrayList<SurveyLanguage> SurveyLanguage = new ArrayList<>();
							for (int i = 0; i < getSurvey
									.getSurveyLanguage().size(); i++) {
								SurveyLanguage
										.add(getSurvey
												.getSurveyLanguage()
												.get(i));
							}
							Global.setSurveyLanguages(SurveyLanguage);
							Global.setSurveyContentDetails(getSurvey
									.getSurveyContentDetail());
							Global.defaultSurvey = getSurvey;
							Global.languaugeManager = SurveyLanguaugeManager
									.getInstance();
							Global.languaugeManager.setupLanguauge();
							// The raw Body JSON is cached so that the next launch can deserialise
							// it again and compare ids in getDefaultSurveyId.
							saveData("DEFAULT_SERVEY", response.getJSONObject("Body").toString());
							
							// The same location and phone-number routing as in getSurveyOffline,
							// run after the downloaded survey has been published.
							Global.gps = new GPSTracker(getApplicationContext());
							
							if (gpsIsOpen()) {
								
								if (getStringData("PHONE_NUMBER").equals("")) {
									startActivity(new Intent(getBaseContext(),
											Register.class));
									System.gc();
									finish();
								} else {
									horizontalLoading.setVisibility(View.GONE);
									startActivity(new Intent(getApplicationContext(),Home.class));
									System.gc();
									finish();
								}

							} else {
								tvLoadingMessage.setVisibility(View.GONE);
								horizontalLoading.setVisibility(View.GONE);
								showDialogs(GPS, "");

							}
						} catch (Exception e) {
							showDialogs(ERROR, getResources().getString(
									R.string.server_conect));
							Log.e(TAG, e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						showDialogs(ERROR, getResources().getString(
								R.string.server_conect));
					}
				});
		jsonObjectRequest.setRetryPolicy(defaultRetryPolicy);
		queue.add(jsonObjectRequest);

	}

	private void showDialogs(int mode, String message) {
		
		// A new dialog is built on each call. Because it is not cancelable, only its buttons close
		// it.
		dialog = new Dialog(this);
		dialog.getWindow();
		// requestWindowFeature must come before setContentView; Android throws if a window feature
		// is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        // OFFLINE and GPS use the two-button layout. INVALID and ERROR use the one-button layout
        // with the given message, and that button finishes the activity.
        switch (mode) {
        case OFFLINE:
			
            dialog.setContentView(R.layout.custom_dialog_ok_cancel);
            ((TextView)dialog.findViewById(R.id.messageLine1)).setText("NO internet connection.");
            dialog.findViewById(R.id.messageLine2).setVisibility(View.GONE);
            
            
			
			// Confirm opens the wireless settings screen.
			dialog.findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog= null ;
					Intent internet =new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					// ACTION_WIRELESS_SETTINGS has no case in onActivityResult, so coming back from
					// wireless settings does nothing further.
					startActivityForResult(internet, Global.ACTION_WIRELESS_SETTINGS);
					
				}
			});
			// Cancel carries on with getSurveyOffline, which checks only location and the phone
			// number before routing.
			dialog.findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//=====Continue offline with the stored survey ===========
					tvLoadingMessage.setText("Load Default survey...");
					dialog.dismiss();
					dialog =null ;
					getSurveyOffline();
					
				}
			});
			break;
//==================== BOX GPS============================================
			
		case GPS:
            dialog.setContentView(R.layout.custom_dialog_ok_cancel);
            
            TextView tvMessageLine1 = ((TextView)dialog.findViewById(R.id.messageLine1));
            tvMessageLine1.setText("\"DLT Checkin\" would like to use your current location");
            dialog.findViewById(R.id.messageLine2).setVisibility(View.GONE);
			
            // The confirm and cancel views are cast to the button type so that their labels can be
            // set.
            button btAllow = (button) dialog.findViewById(R.id.btConfirm);
            btAllow.setText("Allow");
            btAllow.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				
    				Intent location = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    				// ACTION_LOCATION_SOURCE_SETTINGS is handled in onActivityResult, which refreshes
    				// the location and continues routing.
    				startActivityForResult(location, Global.ACTION_LOCATION_SOURCE_SETTINGS);
    				dialog.dismiss();
    				dialog=null;
    			}
    		});
            
            button btDenyAllow = (button) dialog.findViewById(R.id.btCancel);
            btDenyAllow.setText("Don't Allow");
            // Refusing location still routes by stored phone number, the same as when location is
            // already on.
            btDenyAllow.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				dialog.dismiss();
                    dialog = null;
                    
                    if (getStringData("PHONE_NUMBER").equals("")) {
                        startActivity(new Intent(getBaseContext(),
								Register.class));
                        System.gc();
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(),
								Home.class));
                        System.gc();
                        finish();
                    }
    			}
    		});
			break;


		case INVALID:
			dialog.setContentView(R.layout.custom_dialog_ok);
            ((TextView) dialog.findViewById(R.id.message)).setText(message);
            
            // The activity finishes without opening another screen, so the app leaves the splash.
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	dialog.dismiss();
                	System.gc();
                  finish();
                }
            });
            break;
           
        case ERROR:
            
            	dialog.setContentView(R.layout.custom_dialog_ok);
                ((TextView) dialog.findViewById(R.id.message)).setText(message);
                dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	dialog.dismiss();
                    	System.gc();
                     finish();
                    }
                });
            
            break;
        
        
        }
        dialog.show();
		
	}
	/**
	 * Reads a raw resource line by line and adds '\n' after every line, including the last.
	 * Returns null on a read error. The reader is closed either way.
	 */
	public static String readTextFile(Context ctx, int resId) {
		InputStream inputStream = ctx.getResources().openRawResource(resId);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader bufferedreader = new BufferedReader(inputreader);
		String line;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			while ((line = bufferedreader.readLine()) != null) {
				stringBuilder.append(line);
                stringBuilder.append('\n');
			}
		} catch (IOException e) {return null;}
		finally {
			// Closing the BufferedReader also closes the InputStreamReader and the raw resource
			// stream under it.
			try { bufferedreader.close(); } catch (IOException e) {}
		}
		return stringBuilder.toString();
	}
	
	public void showDialogRigister() {
		try {
			// A local Dialog, separate from the dialog field, so the listeners in showDialogs
			// never dismiss this registration dialog.
			Dialog dialog = new Dialog(this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setCancelable(false);

			dialog.setContentView(R.layout.custom_dialog_register);
			

			btRegister = (ImageView) dialog.findViewById(R.id.btRegister);
			// The click listener set further down on the same R.id.btRegister view replaces this
			// one, because a view holds only one click listener.
			btRegister.setOnClickListener(this);
			
			btChangeLocal = (ImageView) dialog.findViewById(R.id.btChangeLocal);
			btChangeLocal.setOnClickListener(this);
			// Global.config's locale is applied to the resources first. The English images are
			// then set as the starting state, and swapLocal can change them afterwards.
			getResources().updateConfiguration(Global.config, null);
			btChangeLocal.setImageResource(R.drawable.en_register);
			btRegister.setImageResource(R.drawable.regist_en);
			
			// swapLocal compares Global.config.locale with Locale.ENGLISH using ==, so only that
			// exact instance shows the English images; any other Locale object shows the Thai
			// ones.
			swapLocal = new Runnable() {
				
				@Override
				public void run() {
					try {
						if(Global.config.locale == Locale.ENGLISH){
							btChangeLocal.setImageResource(R.drawable.en_register);
							btRegister.setImageResource(R.drawable.regist_en);
						}else{
							btChangeLocal.setImageResource(R.drawable.th_register);
							btRegister.setImageResource(R.drawable.regist_th);
						}
						
					} catch (Exception e) {
						LogCat.showError(getApplicationContext(), e.getMessage());
					}
				}
			};
			 
			 
			
			errorMessage = (TextView) dialog.findViewById(R.id.message);
			etPhoneNumber = (EditText) dialog.findViewById(R.id.phoneNumber);
			etPhoneNumber.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// A number counts as valid at 9 or more characters. For example, "123456789"
					// hides the error, while "12345678" shows the message_phone_number text.
					if (!etPhoneNumber.getText().toString().equals("")
							&& etPhoneNumber.getText().toString().length() >= 9) {
						errorMessage.setText("");
						errorMessage.setVisibility(View.GONE);
						errorMessage.startAnimation(AnimationUtils.loadAnimation(
								Splash.this, R.anim.alpha_repeat500));
					} else {
						errorMessage.setText(getResources().getText(
								R.string.message_phone_number));
						errorMessage.setVisibility(View.VISIBLE);
						errorMessage.startAnimation(AnimationUtils.loadAnimation(
								Splash.this, R.anim.alpha_repeat500));
					}
				}
			});
			countryCode = (TextView) dialog.findViewById(R.id.countryCode);
			Spinner spinner = (Spinner) dialog
					.findViewById(R.id.spinnerCountries);

			countrySpinner = new CountrySpinner(Splash.this);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Splash.this,
					R.layout.spinner, countrySpinner.countryList);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setSelection(adapter.getPosition("Thailand"));
			spinner.setOnItemSelectedListener(this);

			dialog.findViewById(R.id.btRegister).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 try {
						if (!etPhoneNumber.getText().toString().equals("")
								&& etPhoneNumber.getText().toString().length() >= 9) {
							errorMessage.setText("");
							errorMessage.setVisibility(View.GONE);
							errorMessage
									.startAnimation(AnimationUtils.loadAnimation(
											Splash.this, R.anim.alpha_repeat500));

							// The country code shown in the spinner's label and the typed phone
							// number are saved. Home is opened, so later launches skip Register
							// because PHONE_NUMBER is no longer empty.
							saveData("COUNTRY_CODE", countryCode.getText().toString());
							saveData("PHONE_NUMBER", etPhoneNumber.getText().toString());
							startActivity(new Intent(getApplicationContext(),
									Home.class));
							finish();
							dialog.dismiss();
						} else {
							errorMessage.setText(getResources().getText(
									R.string.message_phone_number));
							errorMessage.setVisibility(View.VISIBLE);
							errorMessage.startAnimation(AnimationUtils
									.loadAnimation(Splash.this,
											R.anim.alpha_repeat500));
						}
					} catch (Exception e) {
						Log.d(TAG, e.toString());
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(Global.tagLog,
				"RESULT_OK : " + String.valueOf(resultCode) + "-1Request_Code : "
						+ String.valueOf(requestCode));
		Log.d(Global.tagLog, String.valueOf(requestCode));
		// Only ACTION_LOCATION_SOURCE_SETTINGS, from the GPS dialog, is handled. resultCode is not
		// checked, so leaving location settings by any means continues.
		switch (requestCode) {
		
		case Global.ACTION_LOCATION_SOURCE_SETTINGS: {
			Log.d(TAG, "onActivityResult");
			// A missing tracker is created; an existing one is asked for a fresh location before
			// routing.
			if (Global.gps == null) {
				Global.gps = new GPSTracker(getApplicationContext());
			} else {
				Global.gps.getLocation();
			}
			if (getStringData("PHONE_NUMBER").equals("")) {
				startActivity(new Intent(getApplicationContext(),
						Register.class));
				System.gc();
				finish();
			} else {
				startActivity(new Intent(getApplicationContext(),
						Home.class));
				System.gc();
				finish();
			}
		}
			break;

		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// getCode turns the selected country name into its code, which is shown in countryCode
			// and later saved as COUNTRY_CODE. Focus then moves to the phone field.
			countryCode.setText(countrySpinner.getCode(parent
					.getItemAtPosition(position).toString()));
			etPhoneNumber.requestFocus();
		} catch (Exception e) {
			LogCat.logE(e.getMessage());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	
	@Override
	public void onClick(View v) {
		
	}

	
	/**
	 * Left empty so that Back does nothing while the splash is loading or a dialog is up.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The splash's requests end with it, so its queue's threads are stopped.
		if (queue != null) queue.stop();
	}
	/**
	 * Toggles slidingMenu: it opens the menu with animation when closed, and otherwise shows the
	 * content without animation.
	 */
	public void slide() {
		Log.d(TAG, "slide show : "+String.valueOf(slidingMenu.isMenuShowing()));
		if (!slidingMenu.isMenuShowing()){
			slidingMenu.showMenu(true);
		}
		else{
			slidingMenu.showContent(false);
		}
		
	}
	
}
