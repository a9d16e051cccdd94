/*
 * Shows a survey made of shared question controls, checks the answers, and posts them to a server
 * together with a server-issued response key. onCreate finds the views and starts RenderViewTask.
 * On a first load, that task restores a saved response from storage, asks for response keys
 * through Volley, builds the question controls, and then attaches their layouts on the UI thread.
 * Sending validates every control, fills the shared response from stored values and user
 * information, and runs PutResponseTask, which posts using the first held key and removes that key
 * once a reply arrives. A reply with Status true opens a thank-you dialog that clears the shared
 * Global state and returns to Home; a change of locale drops the cached controls so they are
 * rebuilt.
 */
package com.solrevex.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solrevex.R;
import com.solrevex.custom.HorizontalLoading;
import com.solrevex.custom.Textview;
import com.solrevex.manage.QuestionManager;
import com.solrevex.manage.URLManage;
import com.solrevex.model.SolreVexResponse;
import com.solrevex.model.ResponseKey;
import com.solrevex.network.Http;
import com.solrevex.view.BaseControl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class DynamicSurvey extends BaseAcitivity implements OnClickListener {    
    public Button btSendAnswer;
    public Textview tvLocation;
    
    public TelephonyManager tManager;
    
    public ScrollView scrollView;
    /**
     * Scroll offset of the first control that failed validation in the last sendAnswer call. It is
     * used as the scroll target when the cache holds no position (-1).
     */
    private int yPosition = 0;
    
    /**
     * Created only in RenderViewTask on a first load, when the cache has no response yet.
     * getResponseKey adds its request to this queue.
     */
    public RequestQueue queue;
    
    /**
     * Replaced by a new GMT+0 calendar each time a timestamp is needed, in RenderViewTask and in
     * saveResponse.
     */
    public Calendar mCalendar;
    
    public Textview tvMessage;
    public LinearLayout layoutMessage;
    
    /**
     * Built and shown by onCreateDialog for id 3. It is set back to null in onStop and when the
     * thank-you dialog leaves.
     */
    public ProgressDialog mProgressDialog;
    
    public HorizontalLoading horizontalLoading;
    private LinearLayout loadingLayout;
    
    public enum Dialig {
        DIALOG_DOWNLOAD_PROGRESS
    }
    
    private int layoutMessageHeight; 
    
    /**
     * Holds the most recent message dialog from showDialogs. The error paths in getResponseKey and
     * sendAnswer dismiss it if it is set.
     */
    public Dialog dialog;
    
    /**
     * saveResponse stamps the finish time for every value, but only COMPLETE also marks the survey
     * response as completed.
     */
    public enum SaveResponseType {
        CANCEL,
        RESTART,
        COMPLETE
    }
    
    /**
     * Returns the response held in the shared cache, or null when there is no cache.
     * PutResponseTask serializes this value as the posted data.
     */
    public SolreVexResponse getSurveyResponse() {
        if (Global.cache != null) {
            return Global.cache.getResponse();
        }
        return null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d(TAG, "Dynamic onCreate entered");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dynamic_survey_layout);
            if (Global.config.locale == null) {
                finish();
            }
            // loadResource must run before onListener, because onListener sets a touch listener on
            // the scrollView that loadResource finds. OutOfMemoryError is caught on its own
            // because it is an Error, not an Exception.
            loadResource();
            onListener();
        } catch (OutOfMemoryError e) {
            restartAppForException();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            restartAppForException();
        }
        Log.d(TAG, "Dynamic onCreate exited");
    }
    
   @Override
    public void loadResource() {
		Log.d(TAG, "Dynamic loadResource entered");
        try {
            // TAG is reset here because the locale toggle re-runs onCreate, and with it this
            // method, on the same instance.
            TAG = DynamicSurvey.class.getName();
            actionBar();
            Display display =  getWindowManager().getDefaultDisplay(); 
            // The display height in pixels. The scroll bars fade only when the scroll view is
            // taller than this.
            int measuredHeight = display.getHeight();             
            scrollView = (ScrollView) findViewById(R.id.scrollViewSurvey);
            if (scrollView != null) {
                if (scrollView.getHeight() > measuredHeight) {
                    scrollView.setScrollbarFadingEnabled(true);
                } else {
                    scrollView.setScrollbarFadingEnabled(false);
                }
            }
            tvLocation = (Textview) findViewById(R.id.location);
            tvMessage = (Textview) findViewById(R.id.tvMessage2);
            layoutMessage = (LinearLayout) findViewById(R.id.layout_message2);
            btSendAnswer = (Button) findViewById(R.id.btSendAnswer);
            horizontalLoading = (HorizontalLoading) findViewById(R.id.horizontalLoad);
            loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
            
            // textTitle is supplied by the base activity, presumably through actionBar. Without it
            // the activity is finished.
            if (textTitle != null) {
                textTitle.setText(getResources().getString(R.string.questionnaire));
            } else {
                finish();
            }
            // The location text is filled only when Global.gps is set. With GPS off a fixed notice
            // is shown; with GPS on, AddressTask fills tvLocation in the background.
            if (Global.gps != null) {
                if (!gpsIsOpen()) {
					Log.d(TAG, "Dynamic if");
                    tvLocation.setText(getResources().getText(R.string.disable_location).toString());
                } else {
					Log.d(TAG, "Dynamic else");
                    new AddressTask(getApplicationContext(), tvLocation).execute();
                }
            }
            if (Global.config != null) {
                // The locale is compared by reference. The toggle in onClick assigns exactly the
                // Locale.ENGLISH constant, so the identity check holds for any locale set there.
                if (Global.config.locale == Locale.ENGLISH) { 
                    btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);
                    btSendAnswer.setBackgroundResource(R.drawable.selector_button_send_answer_en);
                } else {
                    btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);
                    btSendAnswer.setBackgroundResource(R.drawable.selector_button_send_answer_th);
                }
            }
                    
            // Builds or reuses the question controls off the UI thread, then attaches them when it
            // finishes.
            new RenderViewTask().execute();                     
        } catch (Exception e) {
            Log.e(TAG, "loadResource : " + e.toString());
            restartAppForException();
        }
		Log.d(TAG, "Dynamic loadResource exited");
    }

    @Override
    protected void onListener() {
        try {
			Log.d(TAG, "Dynamic onListener entered");
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_dynamic_survey);
            // Both touch listeners return false, so after the keyboard is hidden the touch still
            // reaches the children and the scrolling.
            layout.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v);
                    return false;
                }
            });
			Log.d(TAG, "Dynamic layout_dynamic_survey entered");
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v);
                    return false;
                }
            });
			Log.d(TAG, "Dynamic scrollView entered");
            // All three buttons go to this activity's onClick, which dispatches on the view id.
            btBack.setOnClickListener(this);
            btChangeLocal.setOnClickListener(this);
			Log.d(TAG, "Dynamic btChangeLocal entered");
            btSendAnswer.setOnClickListener(this);
			Log.d(TAG, "Dynamic onListener exited");
        } catch (Exception e) {
            Log.e(TAG, "onListener : " + e.toString());
            restartAppForException();
        }
    }

    @Override
    protected void onResume() {
		Log.d(TAG, "Dynamic onResume entered");
        super.onResume();
        try {
            // surveyLocale is recorded in onPause. If the locale changed while this screen was
            // hidden, the cached controls are dropped so they are rebuilt in the new language, and
            // the base class converts the locale. The comparison is by reference.
            if (Global.surveyLocale != null && Global.surveyLocale != Global.config.locale) {
                if (Global.cache != null) {
                    Global.cache.setViewSets(null);
                }
                convertLocale();
            }
        } catch (Exception e) {
            finish();
        }        
		Log.d(TAG, "Dynamic onResume exited");
    }

    @Override
    protected void onPause() {
		Log.d(TAG, "Dynamic onPause entered");
        super.onPause();
        if (Global.config != null) {
            // Records the locale in force when the screen was left, for the check in onResume.
            Global.surveyLocale = Global.config.locale;
        }
		Log.d(TAG, "Dynamic onPause exited");
    }
    
    @Override
    protected void onStart() {
		Log.d(TAG, "Dynamic onStart entered");
        super.onStart();
		Log.d(TAG, "Dynamic onStart exited");
    }
    
    @Override
    protected void onStop() {
		Log.d(TAG, "Dynamic onStop entered");
        super.onStop();
        Log.d(TAG, "onStart");
        // The progress dialog is dismissed here so its window does not outlive the visible
        // activity, and removed so the next showDialog(3) builds it again through onCreateDialog.
        // The null check also covers a dialog already closed by PutResponseTask.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            removeDialog(3);
            mProgressDialog = null;
        }
		Log.d(TAG, "Dynamic onStop exited");
    }
    
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btBackActivity :
					Log.d(TAG, "DynamicSurvey btBack entered");
                    System.gc();
                    finish();
					Log.d(TAG, "DynamicSurvey btBack exited");
                    break;
                // Toggles between Locale.ENGLISH and a new Thai locale. The cached controls are
                // cleared first, so the re-run of onCreate makes RenderViewTask rebuild the
                // questions in the new language instead of reusing the old ones.
                case R.id.btChangeLocal :
					Log.d(TAG, "DynamicSurvey btChangeLocal entered");
                    if (Global.cache != null) {
                        Global.cache.setViewSets(null);
                    }
                    if(Global.config != null) {
                        if (Global.config.locale == Locale.ENGLISH) { 
                            Global.config.locale = new Locale("th");
                        } else {
                            Global.config.locale = Locale.ENGLISH;
                        }
                        
                        // Posted so it runs after this click handling ends. By then the locale is
                        // already switched, so the button image and the address text match the new
                        // language.
                        btChangeLocal.post(switchLocalImage);
                        getResources().updateConfiguration(Global.config, null);
                        // Re-running onCreate on the same instance calls setContentView again,
                        // then loadResource and onListener, which rebinds every view field and
                        // restarts RenderViewTask.
                        this.onCreate(null);
                    } else {
                        Log.d(Global.tagException, "Configuration is null");
                    }
					Log.d(TAG, "DynamicSurvey btChangeLocal exited");
                    break;
                case R.id.btSendAnswer :
                    Log.d(Global.tagLog, "btSendAnswer");
                    sendAnswer();
                    break;
                default :
                    break;
            } 
        } catch (Exception e) {
            Log.e(TAG, "onClick : " + e.toString());
            restartAppForException();
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 3 :
                try {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage(getResources().getString(R.string.loading));
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.show();
                    dialog = mProgressDialog;
                } catch (Exception e) {
                    finish();
                }
                break;
            default :
                break;           
        }
        return dialog;
    }
    
    /**
     * Ends the screen the same way as the back button in onClick.
     */
    public void onBackPressed() {
        System.gc();
        finish();
    }
    
    @Override
    public void onLowMemory() {
        System.gc();
        Log.w(TAG, "onLowMemory");
        super.onLowMemory();
    }

    private void thankYou() {
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // English on a screen of normal size uses the layout for long text. Every other case
            // uses the standard OK layout.
            if(Global.config.locale == Locale.ENGLISH) {
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    dialog.setContentView(R.layout.custom_dialog_ok_long_text);
                } else {
                    dialog.setContentView(R.layout.custom_dialog_ok);        
                }    
            } else {
                dialog.setContentView(R.layout.custom_dialog_ok);      
            }
            
            TextView message1 = (TextView) dialog.findViewById(R.id.message);
            message1.setText(getResources().getText(R.string.thankyou));
          
            final Textview countDown = (Textview)dialog.findViewById(R.id.tvCountDown);
            final TextView btSubmit = (TextView)dialog.findViewById(R.id.submit);
            
            // Runs for 3000 ms and ticks every 1000 ms. onTick shows the whole seconds left by
            // integer division; for example, 1999 ms shows "1".
            final CountDownTimer cTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDown.setText(String.valueOf(millisUntilFinished / 1000));
                }
                
                @Override
                public void onFinish() {
                    countDown.setText("");
                    if (Global.cache != null) {
                        Global.cache.clear();
                        if (Global.cache.getResponse() != null) {
                            Global.cache.setResponses(null);
                        }
                        if (Global.cache.getViewSets() != null) {
                            Global.cache.setViewSets(null);
                        }
                        Global.cache.setNotFirstLoadSurvey(false);
                    }
                    
                    Global.responseKey = null;
                    Global.taxiLicenseTap = 0;
                    if (Global.userInformation != null) {
                        Global.userInformation.clear();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    btSendAnswer = null;
                    tvLocation = null;
                    tManager = null;
                    scrollView = null;
                    queue = null;
                    mCalendar = null;
                    tvMessage = null;
                    layoutMessage = null;
                    mProgressDialog = null;
                    horizontalLoading = null;
                    loadingLayout = null;
                    Log.d(TAG, "auto");
                    Intent home = new Intent(getApplicationContext(), Home.class);
                    // CLEAR_TOP with SINGLE_TOP brings back an existing Home and removes the
                    // activities above it, instead of stacking a new Home.
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(home);
                    System.gc();
                    finish();
                }
            }.start();
            
            // The same reset as onFinish, done at once. The timer is cancelled so that onFinish
            // does not repeat the reset and start Home a second time.
            btSubmit.setOnClickListener(new OnClickListener() {
                 public void onClick(View v) {
                    if (Global.cache != null) {
                        Global.cache.clear();
                        if (Global.cache.getResponse() != null) {
                            Global.cache.setResponses(null);
                        }
                        if (Global.cache.getViewSets() != null) {
                            Global.cache.setViewSets(null);
                        }
                        Global.cache.setNotFirstLoadSurvey(false);
                    }
                    
                    Global.responseKey = null;
                    Global.taxiLicenseTap = 0;
                    if (Global.userInformation != null) {
                        Global.userInformation.clear();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Log.d(TAG, "click");
                    cTimer.cancel();
                    btSendAnswer = null;
                    tvLocation = null;
                    tManager = null;
                    scrollView = null;
                    queue = null;
                    mCalendar = null;
                    tvMessage = null;
                    layoutMessage = null;
                    mProgressDialog = null;
                    horizontalLoading = null;
                    loadingLayout = null;
                    Intent home = new Intent(getApplicationContext(), Home.class);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(home);
                    System.gc();
                    finish();
                 }
            });
            
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "thankyou : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Clears the entered data of each cached control and hides the warning. Global.cache must be
     * non-null when this is called.
     */
    public void clearQuestion() {
        if (Global.cache.getViewSets() != null) {
            for (BaseControl ct : Global.cache.getViewSets()) {
                ct.clearData();
            }
        } 
        layoutMessage.setVisibility(View.GONE);
    }
     
    /**
     * Requests a batch of keys sized by amount. On Status true, each entry of Body.responseKey is
     * added to Global.responseKey, which is created if null. The whole set is then stored as JSON
     * under RESPONSE_KEY. For example, 3 held keys plus 5 returned leave 8. A reply with Status
     * false changes nothing.
     */
    private void getResponseKey(int amount) {
        try {
            JsonObjectRequest jRequest = new JsonObjectRequest(URLManage.getResponseKey(amount),
                    null, 
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("Status")) {
                                     JSONArray jlist = response.getJSONObject("Body").getJSONArray("responseKey");
										if (Global.responseKey != null) {
											for (int i = 0; i < jlist.length(); i++) {
												Global.responseKey.getResponseKey().add(jlist.get(i).toString());
											}
                                        } else {
                                            Global.responseKey = new ResponseKey();
                                            for (int i = 0; i < jlist.length(); i++) {
												Global.responseKey.getResponseKey().add(jlist.get(i).toString());
                                            }
                                        }
                                    Gson gson = new Gson();
                                    saveData("RESPONSE_KEY", gson.toJson(Global.responseKey));
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "getResponseKey JSONException : " + e.toString());
                                finishNetworkDown();
                            } catch (Exception e) {
                                Log.e(TAG, "getResponseKey Exception : " + e.toString());
                                finishNetworkDown();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            // On a network error, the last message dialog is closed before the
                            // network-down handling and the toast.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Log.e(TAG, "getResponseKey onErrorResponse : " + e.toString());
                            finishNetworkDown();
                            Toast.makeText(getApplicationContext(), "can't get getResponseKey", Toast.LENGTH_LONG).show();
                        }
                    });
            queue.add(jRequest);
        } catch (Exception e) {
            Log.e(TAG, "getResponseKey : " + e.toString());
            finishNetworkDown();
        }        
    }

    /**
     * Forwards straight to putResponse, which runs the post on a background task.
     */
    private void checkResponse() {
            putResponse();
    }

    private void putResponse() {
        try {
            new PutResponseTask().execute();
        } catch (Exception e) {
            Log.e(TAG, "putResponse : " + e.toString());
            restartAppForException();
       }
    }
    
    private void sendAnswer() {
        try {
            // Does nothing when there are no controls. Otherwise every control is validated and
            // the failures are counted. The first failure's y offset is kept in yPosition and in
            // the cache. For example, if controls 1 and 3 of 0..4 fail, invalidCount is 2 and the
            // offset comes from control 1.
            if (QuestionManager.viewSets.size() > 0) {
                int invalidCount = 0;
                boolean isFirst = true;
                Log.d(Global.tagLog, "viewSets.size() " + String.valueOf(QuestionManager.viewSets.size()));
                for (int i = 0; i < QuestionManager.viewSets.size(); i++) {
                    Log.d(Global.tagLog, "i " + String.valueOf(i));
                    BaseControl ct = QuestionManager.viewSets.get(i);
                    if (!ct.validate()) {
                        invalidCount++;
                        if (isFirst) {
                            yPosition = ct.yPosition();
                            Global.cache.setValidatePosition(yPosition);
                            Log.d(TAG, "Y : " + String.valueOf(yPosition));
                            isFirst = false;
                       }
                    }
                }
                if (invalidCount == 0) {
                    Log.d(TAG, "invalidCount : " + String.valueOf(invalidCount));
                    if (tvMessage != null) {
                        layoutMessage.setVisibility(View.GONE);
                        tvMessage.setText("");
                    }
                    // The id must match the single case in onCreateDialog, which also shows the
                    // dialog. The dialog is closed in PutResponseTask.onPostExecute, in
                    // saveResponse when no key is held, or in onStop.
                    showDialog(3);
                    // The TelephonyManager is fetched lazily, because RenderViewTask sets it only
                    // on a first load and the thank-you path clears it.
                    if (tManager == null) {
                        tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    // The SIM serial number becomes the device ID of the response.
                    String simId = tManager.getSimSerialNumber();
                    Log.d(TAG, "tManager");
                    // The survey response object is taken from the first control. The later
                    // setters fill it and its wrapper in the shared cache.
                    Global.cache.getResponse().setSurveyResponse(QuestionManager.viewSets.get(0).getSurveyResponse());
                    Log.d(TAG, "setResponses");
                    Global.cache.getResponse().setDeviceID(simId);
                    Global.cache.getResponse().setCountryCode(getStringData("COUNTRY_CODE"));
                    Global.cache.getResponse().setPhoneNumber(getStringData("PHONE_NUMBER"));
                    Global.cache.getResponse().setLicensePlateNumber(Global.userInformation.getTaxiLicense());
							
                    // Coordinates and the address name are copied only while GPS is on. Otherwise
                    // those fields keep whatever the cached response already held.
                    if (gpsIsOpen()) {
                        Global.cache.getResponse().setLat(Global.userInformation.getLatitude());
                        Global.cache.getResponse().setLong(Global.userInformation.getLongitude());
                        Global.cache.getResponse().setLocationName(Global.userInformation.getAddress());
                        
						Global.cache.getResponse().getSurveyResponse().setLocationLatitude(Global.userInformation.getLatitude());
						Global.cache.getResponse().getSurveyResponse().setLocationLongtitude(Global.userInformation.getLongitude());
                    }
							
                    Global.cache.getResponse().setPhotoImage(Global.userInformation.getPhotoImage());
                    // Marks the response with the app version name read from storage.
                    Global.cache.getResponse().getSurveyResponse().setReference("DLT Check in, Android, version "
                                                                                    + getStringData("VERSION_NAME")); 
                    
                    saveResponse(SaveResponseType.COMPLETE);                
                } else {   
                    // The failure path. It shows the warning, makes it blink, measures it, and
                    // animates the scroll from 0 to the first failing control over 800 ms.
                    layoutMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(getResources().getString(R.string.warring_answer_empty));
                    tvMessage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_repeat500));
                    tvMessage.measure(tvMessage.getWidth(), tvMessage.getHeight());
                    layoutMessageHeight = tvMessage.getMeasuredHeight();
                    Log.d(TAG, "layoutMessage Heigh : " + String.valueOf(layoutMessageHeight));
                    Log.d(TAG, "message2 Heigh : " + String.valueOf(tvMessage.getHeight()));
                    Log.d(TAG, "getValidatePosition " + String.valueOf(Global.cache.getValidatePosition()));
                    Log.d(TAG, "yPosition " + String.valueOf(yPosition));
                    int position;
                    // -1 in the cache means no stored position, so the local yPosition is used
                    // instead.
                    if (Global.cache.getValidatePosition() != -1) {
                        position = Global.cache.getValidatePosition();
                    } else {
                        position = yPosition;
                    }
                    Log.d(TAG, "layout" + String.valueOf(layoutMessage.getHeight()));
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(scrollView,
                                "scrollY",  
                                new int[] { 0, position})
                                    .setDuration(800);
                    objectAnimator.start();
                }  
                // Set after every attempt, valid or not. The next RenderViewTask run therefore
                // calls LoadAnswer to re-check the answers and scroll to the stored position.
                Global.cache.setNotFirstLoadSurvey(true);
            }
        } catch (Exception e) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Log.e(TAG, "sendAnswer : " + e.toString());
            restartAppForException();
        }
    }
    
    /**
     * Runs after the controls are attached again. It re-validates them and, if any fail, shows the
     * warning and scrolls to the cached position, then resets that position to -1. No counts are
     * kept beyond the check.
     */
    private void LoadAnswer() {
        try {
            if (QuestionManager.viewSets.size() > 0) {  
                int invalidCount = 0;   
                for (int i = 0; i < QuestionManager.viewSets.size(); i++) {
                    Log.d(TAG, "LoadAnswer " + String.valueOf(i));
                    BaseControl ct = QuestionManager.viewSets.get(i);
                    if (!ct.validate()) {
                        invalidCount++;                        
                    }
                }
                if (invalidCount > 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(getResources().getString(R.string.warring_answer_empty));
                    tvMessage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_repeat500));
                    Log.d(TAG, "getValidatePosition " + String.valueOf(Global.cache.getValidatePosition()));
                    Log.d(TAG, "yPosition " + String.valueOf(yPosition));
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(scrollView,
                                "scrollY",  
                                new int[] { 0, Global.cache.getValidatePosition()})
                                    .setDuration(800);
                    objectAnimator.start();
                    Global.cache.setValidatePosition(-1);
                }
            }
        } catch (Exception e) {
            restartAppForException();
        }       
    }
    
    private void saveResponse(SaveResponseType responseType) {
        try {
            // The finish time is written as "/Date(ms)/" from a GMT+0 calendar. For example,
            // 123456 ms gives "/Date(123456)/".
            mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            Global.cache.getResponse().getSurveyResponse().setFinish("/Date(" + String.valueOf(mCalendar.getTimeInMillis()) + ")/");
            if (responseType.equals(SaveResponseType.COMPLETE)) {
                Global.cache.getResponse().getSurveyResponse().setCompleted(true);    
            }
            Log.d(Global.tagLog, "getResponseKey");
            // Nothing is posted while no key is held. Posting always needs a key, because
            // PutResponseTask sends and then removes the first one. Without one the progress
            // dialog closes and the user is told.
            if (Global.responseKey != null && Global.responseKey.getResponseKey().size() > 0) {
                checkResponse();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showDialogs(getResources().getString(R.string.server_conect));
            }
        } catch (Exception e) {
            Log.e(TAG, "saveResponse : " + e.toString());
            restartAppForException();
        }
    }
 
    /**
     * Replaces the dialog field with a new OK dialog that cannot be cancelled and shows msg. Its
     * button only dismisses it.
     */
    public void showDialogs(String msg) {
        try {
            dialog = new Dialog(this);     
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog_ok); 
           
            TextView message1 = (TextView) dialog.findViewById(R.id.message);
            message1.setText(msg);
            dialog.findViewById(R.id.submit).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {           
                    dialog.dismiss();
                }
            });  
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showDialogs : " + e.toString());
            restartAppForException();
        }
    }
    
    private class PutResponseTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            
        }

        @Override
        protected String doInBackground(Void... args) {
            String result = null;
            try {
                String json;
                Gson gson = new Gson();
                List<NameValuePair> params = new ArrayList<NameValuePair>(); 
                params.add(new BasicNameValuePair("session", Global.getAuthen().getSession())); 
                // only the first available key is sent
                for (String key : Global.responseKey.getResponseKey()) {
                    params.add(new BasicNameValuePair("responseKey", key));
                    break;
                }
                // Escapes every "/" as "\/" and turns the quoted string "null" into a JSON null.
                // For example, {"d":"/Date(5)/","n":"null"} becomes {"d":"\/Date(5)\/","n":null}.
                json = gson.toJson(getSurveyResponse()).replace("/", "\\/").replace("\"null\"", "null");
                Log.d("putResponse", "json = " + json);
                params.add(new BasicNameValuePair("dltData", json));
                result = Http.httpPost(URLManage.putResponse(), params); 
                Log.d("response", "response = " + result); 
                // The first key is removed whenever any body comes back. This happens here, before
                // onPostExecute checks Status, so a reply with Status false also uses up a key.
                if (result != null) {
                    Log.d(Global.tagLog, "putResponse complete [" + result + "]");
                    try {
                        Global.responseKey.getResponseKey().remove(0);
                   } catch (Exception e) {
                       continuePutResponse();   
                       Log.e(TAG, e.toString());
                       restartAppForException();
                   }
                } 
            } catch (Exception e) {
                Log.e(TAG, "PutResponseTask : " + e.toString());
                restartAppForException();
            }
            return result;
        }

        private void continuePutResponse() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            try {
                // The thank-you dialog appears only when the body parses as JSON with Status true.
                // Anything else tells the user, who stays on the survey with the progress dialog
                // gone.
                if (result != null && new JSONObject(result).getBoolean("Status")) {
                    thankYou();
                } else {
                    showDialogs(getResources().getString(R.string.server_conect));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showDialogs(getResources().getString(R.string.server_conect));
            }           
        }        
    }
    
    private class RenderViewTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Shows the loading bar and hides the send button until the controls are attached in
            // onPostExecute.
            if (loadingLayout == null || btSendAnswer == null || horizontalLoading == null) {
                finish();
            }
            loadingLayout.setVisibility(View.VISIBLE);
            btSendAnswer.setVisibility(View.GONE);
            horizontalLoading.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
			Log.d(TAG, "Dynamic RenderViewTask entered");
            try {
                // A first load, when the cache has no response. The response is restored from the
                // stored SURVEY_RESPONSE JSON and stamped with the current GMT time and the
                // account ID. Then the Volley queue is created, the held keys are reset to an
                // empty set, and 25 keys are requested.
                if (Global.cache.getResponse() == null) {
					Log.d(TAG, "Dynamic getResponse");
                    Gson gson = new Gson();
                    mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
						
                    String response = getStringData("SURVEY_RESPONSE");
							
                    // When the stored string is empty, no response is restored and the cache keeps
                    // null.
                    if (!response.isEmpty()) { 
                        SolreVexResponse mResponses = gson.fromJson(response.toString(), SolreVexResponse.class);
                        mResponses.setSurveyResponse(mResponses.getSurveyResponse(),
                                                        "/Date(" + String.valueOf(mCalendar.getTimeInMillis()) + ")/",
                                                        Global.getAccountInfo().getAccountId());
                        Global.cache.setResponses(mResponses);    
                    }
                    
                    tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    queue = Volley.newRequestQueue(getApplicationContext());
                    Global.responseKey = new ResponseKey();
                    getResponseKey(25);
                }
                Log.d(TAG, "Dynamic CreateQuestions");
                
                Log.w(TAG, "viewSets : " + String.valueOf(Global.cache.getViewSets() == null));
                // The controls are built only when the cache holds none: on a first load, after a
                // locale change, or after the thank-you reset. Otherwise the cached controls are
                // reused.
                if (Global.cache.getViewSets() == null) {
                    QuestionManager.CreateQuestions(DynamicSurvey.this);
                    Global.cache.setViewSets(QuestionManager.viewSets);
                }
            } catch (Exception e) {
				Log.e(TAG, e.toString());
                restartAppForException();
            }
			Log.d(TAG, "Dynamic RenderViewTask exited");
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute already runs on the UI thread. The posted runnable therefore runs
            // after the visibility changes below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Global.cache.getViewSets() != null) {   
                            LinearLayout layout = (LinearLayout) findViewById(R.id.surveyLayout);
                            for (BaseControl ct : Global.cache.getViewSets()) {
                                LinearLayout ctLayout = ct.getLayout();
                                // A cached control's layout can still be attached to the previous
                                // content view, for example after the locale toggle re-runs
                                // onCreate. It is detached before being appended, which keeps the
                                // controls in list order.
                                LinearLayout parentLayout = (LinearLayout) ctLayout.getParent();
                                if (parentLayout != null) {
                                    parentLayout.removeView(ctLayout);
                                }
                                layout.addView(ctLayout, layout.getChildCount());
                                layout.postInvalidate();
                            }
                            Log.d(TAG, "is not first load : " + String.valueOf(Global.cache.isNotFirstLoadSurvey()));
                            // Only after a send attempt does reattaching also re-validate the
                            // answers and scroll to the first failure.
                            if (Global.cache.isNotFirstLoadSurvey()) {
                                LoadAnswer();
                            }
                        }
                    } catch (Exception e) {
						Log.e(TAG, e.toString());
                        restartAppForException();
                    }
                }
            });     
            scrollView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            btSendAnswer.setVisibility(View.VISIBLE);
            horizontalLoading.setVisibility(View.GONE);
        }        
    }
    
    /**
     * Posted by the locale toggle. It sets the button image and the address text in the language
     * now in force.
     */
    Runnable switchLocalImage = new Runnable() {
        public void run() {
            if (Global.config != null) {
                if (Global.config.locale == Locale.ENGLISH) {
                    btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);
                    tvLocation.setText(Global.userInformation.getAddressEn());
                } else {
                    btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);
                    tvLocation.setText(Global.userInformation.getAddressTh());
                }
            }
        }
    };
}
