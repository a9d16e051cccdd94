/*
 * Lets the user identify a taxi either by typing its licence plate or by supplying a photo from
 * the camera or gallery, then opens DynamicSurvey with that choice recorded. Two tabs share one
 * screen: Global.taxiLicenseTap (0 for typing, 1 for photo) decides which is shown, and
 * setTapTypeActive, setTapPhotoActive and setResumeActivity repaint the views to match. A photo
 * arrives in onActivityResult, is resized, put in Global.cache, base64-encoded onto
 * Global.userInformation and shown in a preview until resetImage clears it. onCreate calls
 * loadResource before onListener, because the listeners are attached to the views loadResource
 * finds. changeLocal switches language by re-running onCreate on this same instance, so state kept
 * in fields carries across that reload.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevex.R;
import com.solrevex.custom.TextviewMyriadPro;
import com.solrevex.util.BitmapUtil;

import java.io.InputStream;
import java.util.Locale;

/**
 * Touch listeners are set on plain layouts below without calling performClick, which is what this
 * lint check reports.
 */
@SuppressLint("ClickableViewAccessibility")
public class TaxiLicense extends BaseAcitivity implements OnClickListener {

    /**
     * Records which tab's submit button led on to the survey; the value is stored in Global.cache
     * just before DynamicSurvey starts.
     */
    public static enum LicenseState {
        PLATE, PHOTO
    }

    ImageView imageTypeMenu,
            imageTakePhoto,
            imageTypeActived,
            imageTakePhotoActived,
            btSubmitTaxiLicense,
            btSubmitTakePhoto,
            btCamera,
            btResetImage,
            imagePreviewOutput;
    EditText etTaxiLicent;
    TextView tvValidate, tvValidatePhoto,
            tvTypeMenu,
            tvTakePhoto;

    LinearLayout layoutTypeActived,
            layoutPhotoActived,
            layoutCommand,
            layoutPlateAndPhoto,
            layoutTabTypeBg,
            layoutTabTakePhotoBg,
            layoutSubmitPlate,
            layoutSubmitPhoto,
            typeLayout,
            takePhotoLayout,
            layoutPreview;

    /**
     * True once onActivityResult has put a picture in the preview and false again after
     * resetImage; submitImage refuses to continue while it is false, and the tab painters use it
     * to choose between the preview and the capture controls.
     */
    boolean isUploadOrTakePicture = false;
    /**
     * Confirmation dialog built by onBack, kept here so home can dismiss it.
     */
    Dialog dialog;

    /**
     * Size of layoutPlateAndPhoto as last measured by setTapPhotoActive; both stay 0 on an
     * instance where that never ran.
     */
    int height, width;

    /**
     * bitmap is the decoded source and picture is its resized copy. Both are recycled once a new
     * picture replaces them, on reset, and on destroy.
     */
    Bitmap bitmap = null;
    Bitmap picture = null;


    /**
     * Language snapshot taken in onPause and compared in onResume.
     */
    Locale locale;

    String photoPath = "DCIM/Camera/";

    /**
     * Also called directly by changeLocal with a null bundle, so each step here must cope with
     * running twice on the same instance. OutOfMemoryError is caught separately because it is an
     * Error, not an Exception.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d(TAG, "Taxi License onCreate entered");
            // TAKE_PHOTO is set by takePictureIntent just before the camera starts and cleared
            // once any result comes back, so a non-empty value here means a camera launch was
            // started and its result has not been handled yet.
            if (!getStringData("TAKE_PHOTO").equals("")) {
                Log.d(TAG, "Taxi License Restart app");
                // Cleared before the dialog is built, so the dialog appears at most once for that
                // launch.
                saveData("TAKE_PHOTO", "");
                final Dialog dialog = new Dialog(this);
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_dialog_ok);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                message.setText(getResources().getString(R.string.exception));
                // Confirming wipes the cached survey data and user details, resets the tab to
                // typing, and returns to Home with the activities above it cleared; the EXIT extra
                // is left for Home to read.
                dialog.findViewById(R.id.submit).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if (Global.cache != null) {
                            Global.cache.clear();
                            Global.cache.setResponses(null);
                            Global.responseKey = null;
                            Global.cache.setViewSets(null);
                            Global.cache.setNotFirstLoadSurvey(false);
                        }
                        Global.taxiLicenseTap = 0;
                        Global.userInformation.clear();

                        Intent intent = new Intent(getApplicationContext(),
                                Home.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                        System.gc();
                        finish();
                    }
                });
                dialog.show();
            }
            super.onCreate(savedInstanceState);
            Log.d(TAG, "Taxi License onCreate exited");
            setContentView(R.layout.taxi_license_layout);
            // loadResource must come before onListener: the listeners are attached to the views it
            // looks up, and a missing view would throw and lead to restartAppForException.
            loadResource();
            onListener();
            // On the photo tab the container is pinned to the size setTapPhotoActive last
            // recorded; those values only carry over when changeLocal re-runs onCreate on this
            // same instance.
            if (Global.taxiLicenseTap == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutPlateAndPhoto.setLayoutParams(layoutParams);
            }

        } catch (OutOfMemoryError eOutOfMemoryError) {
            Log.e(TAG, "onCreate : " + eOutOfMemoryError.toString());
            restartAppForException();
        } catch (Exception e) {
            Log.e(TAG, "onCreate : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Looks up every view this class uses and shrinks the title bar on medium-density screens. TAG
     * is set here, so the log lines that run in onCreate before this call use the TAG the base
     * class already holds.
     */
    @Override
    public void loadResource() {
        try {
            TAG = TaxiLicense.class.getName();
            Global.cache = CacheObject.getInstance();

            actionBar();

            textTitle.setText(getResources().getString(R.string.taxi_license));

            tvTypeMenu = (TextView) findViewById(R.id.tvTypeMenu);
            tvTakePhoto = (TextView) findViewById(R.id.tvTakePhoto);

            imageTakePhoto = (ImageView) findViewById(R.id.imageTakePhoto);
            etTaxiLicent = (EditText) findViewById(R.id.etTaxiLicent);
            tvValidate = (TextView) findViewById(R.id.tvValidate);
            tvValidatePhoto = (TextView) findViewById(R.id.tvValidatePhoto);
            btSubmitTaxiLicense = (ImageView) findViewById(R.id.btSubmitTaxiLicent);
            btCamera = (ImageView) findViewById(R.id.btCamera);
            btResetImage = (ImageView) findViewById(R.id.btReset);
            imagePreviewOutput = (ImageView) findViewById(R.id.imagePreviewTake);
            btSubmitTakePhoto = (ImageView) findViewById(R.id.btSubmitTaxiPhoto);
            imageTypeActived = (ImageView) findViewById(R.id.imageTypeActived);
            imageTakePhotoActived = (ImageView) findViewById(R.id.imageTakePhotoActived);

            layoutTypeActived = (LinearLayout) findViewById(R.id.layoutTypeActived);
            layoutPhotoActived = (LinearLayout) findViewById(R.id.layoutPhotoActived);
            layoutTabTypeBg = (LinearLayout) findViewById(R.id.layoutTabTypeBg);
            layoutTabTakePhotoBg = (LinearLayout) findViewById(R.id.layoutTabTakePhotoBg);
            layoutPlateAndPhoto = (LinearLayout) findViewById(R.id.layoutPlateAndPhoto);
            layoutSubmitPlate = (LinearLayout) findViewById(R.id.layoutSubmitPlate);
            layoutSubmitPhoto = (LinearLayout) findViewById(R.id.layoutSubmitPhoto);
            layoutCommand = (LinearLayout) findViewById(R.id.layoutCommand);

            typeLayout = (LinearLayout) findViewById(R.id.tapType);
            takePhotoLayout = (LinearLayout) findViewById(R.id.tapTakePhoto);
            layoutPreview = (LinearLayout) findViewById(R.id.layoutPreview);

            imageTypeMenu = (ImageView) findViewById(R.id.imageTypeMenu);

            // LinearLayout.LayoutParams take pixels, so 80 here is 80 px; at medium density one dp
            // equals one pixel, which makes the bar 80 dp tall. The icon is scaled to 65% in both
            // directions and the title set to 20 sp.
            if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM && SCREENLAYOUT == ScreenLayout.NORMAL) {
                LinearLayout layoutBar = (LinearLayout) findViewById(R.id.layoutBar);
                if (layoutBar != null) {
                    // The bar keeps its existing width; only its height is replaced.
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(layoutBar.getLayoutParams().width, 80);
                    layoutBar.setLayoutParams(parms);
                }

                ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
                imageView1.setScaleX((float) 0.65);
                imageView1.setScaleY((float) 0.65);

                TextviewMyriadPro textView1 = (TextviewMyriadPro) findViewById(R.id.textView1);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                Log.e(TAG, "3.5 intch Handle");
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM && SCREENLAYOUT == ScreenLayout.SMALL) {
                LinearLayout layoutBar = (LinearLayout) findViewById(R.id.layoutBar);
                if (layoutBar != null) {
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(layoutBar.getLayoutParams().width, 70);
                    layoutBar.setLayoutParams(parms);
                }

                ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
                imageView1.setScaleY((float) 0.5);

                TextviewMyriadPro textView1 = (TextviewMyriadPro) findViewById(R.id.textView1);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                Log.e(TAG, "2.7 intch Handle");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadResource : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Wires clicks to onClick, tab touches to the tab painters, and builds swapLocal for
     * changeLocal. This activity is the click listener for every button, so onClick tells them
     * apart by view id.
     */
    @Override
    protected void onListener() {
        try {
            btBack.setOnClickListener(this);
            btSubmitTakePhoto.setOnClickListener(this);
            btCamera.setOnClickListener(this);
            findViewById(R.id.btGallery).setOnClickListener(this);
            btResetImage.setOnClickListener(this);
            btChangeLocal.setOnClickListener(this);
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_taxi_license);

            // Any touch on the background hides the keyboard; returning false lets the touch go on
            // to the view's other handling.
            layout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v);
                    return false;
                }
            });

            btSubmitTaxiLicense.setOnClickListener(this);

            // Shows or hides the empty-plate warning as the user types. Only emptiness is checked
            // here; the two-character minimum is enforced on submit.
            etTaxiLicent.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (etTaxiLicent.getText().toString().equals("")) {
                        tvValidate.setText(getResources().getText(R.string.warring_liense_empty));
                        tvValidate.setVisibility(View.VISIBLE);
                    } else {
                        tvValidate.setText("");
                        tvValidate.setVisibility(View.INVISIBLE);
                    }

                }
            });

            // onTouch fires for every event of a gesture (down, each move, up), so the tab is
            // repainted several times per tap; returning false keeps the event flowing.
            layoutTabTypeBg.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    Global.taxiLicenseTap = 0;

                    if (Global.taxiLicenseTap == 0) {
                        setTapTypeActive();

                    }

                    return false;
                }
            });

            // Choosing the photo tab also makes setTapPhotoActive record the container size in
            // width and height.
            layoutTabTakePhotoBg.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Global.taxiLicenseTap = 1;
                    if (Global.taxiLicenseTap == 1) {
                        setTapPhotoActive();

                    }

                    return false;
                }
            });


            // Locales are compared by reference, so only the Locale.ENGLISH constant itself counts
            // as English, which is exactly the object changeLocal assigns; any other locale gets
            // the _th button images.
            if (Global.config != null) {
                if (Global.config.locale == Locale.ENGLISH) {
                    btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);

                    btSubmitTaxiLicense.setBackgroundResource(R.drawable.selector_button_next_en);
                    btSubmitTakePhoto.setBackgroundResource(R.drawable.selector_button_next_en);

                } else {
                    btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);

                    btSubmitTaxiLicense.setBackgroundResource(R.drawable.selector_button_next_th);
                    btSubmitTakePhoto.setBackgroundResource(R.drawable.selector_button_next_th);
                }
            }

            // changeLocal posts this runnable before re-running onCreate, so it runs after that
            // reload, when the fields point at the newly inflated views. It refills the plate
            // text, repaints the tab and sets the button images for the new language.
            swapLocal = new Runnable() {
                @Override
                public void run() {
                    try {

                        // The plate text was copied to userInformation in onClick just before
                        // changeLocal, because the reloaded EditText starts out empty.
                        if (Global.userInformation != null && !Global.userInformation.getTaxiLicense().equals("")) {
                            etTaxiLicent.setText(Global.userInformation.getTaxiLicense());
                        }

                        setResumeActivity();

                        if (Global.config != null) {
                            if (Global.config.locale == Locale.ENGLISH) {
                                btChangeLocal.setBackgroundResource(R.drawable.selector_button_en);

                                btSubmitTaxiLicense.setBackgroundResource(R.drawable.selector_button_next_en);
                                btSubmitTakePhoto.setBackgroundResource(R.drawable.selector_button_next_en);
                            } else {
                                btChangeLocal.setBackgroundResource(R.drawable.selector_button_th);
                                btSubmitTaxiLicense.setBackgroundResource(R.drawable.selector_button_next_th);
                                btSubmitTakePhoto.setBackgroundResource(R.drawable.selector_button_next_th);
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            };

        } catch (Exception e) {
            Log.e(TAG, "onListener : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * REQUEST_IMAGE_CAPTURE comes from takePictureIntent (camera) and REQUEST_EXTERNAL_CONTENT_URI
     * from takeGalleryIntent (gallery).
     * This runs before onResume, so setResumeActivity afterwards sees the photo tab and the new
     * picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled here; an OK result with any other request code still
        // switches to the photo tab but changes no picture.
        if (resultCode == RESULT_OK) {
            try {
                // Forces the photo tab, so setResumeActivity in the following onResume paints it.
                Global.taxiLicenseTap = 1;

                // The previous picture stays shown and cached until a new one replaces it, and
                // only then is it freed, below.
                Bitmap previousBitmap = bitmap, previousPicture = picture;

                switch (requestCode) {
                    case Global.REQUEST_IMAGE_CAPTURE:

                        try {
                            // Cleared here too, so a successful capture also ends the round trip
                            // that onCreate checks for.
                            saveData("TAKE_PHOTO", "");
                            // Without an output URI on the capture intent, the camera app returns
                            // only a small thumbnail Bitmap under the data extra. A null result
                            // intent throws here and ends in restartAppForException.
                            bitmap = (Bitmap) data.getExtras().get("data");

                            // A null bitmap leaves the screen, the cache and picture untouched,
                            // and the recycling check below then frees nothing.
                            if (bitmap != null) {
                                // picture is what gets cached, encoded and displayed; bitmap is
                                // kept only so it can be recycled later.
                                picture = BitmapUtil.resize(bitmap);

                                if (Global.cache != null) {
                                    Global.cache.setTaxiLicensePhoto(picture);
                                    // true marks a camera photo; setResumeActivity uses this flag
                                    // to decide whether takePhotoLayout stays hidden next to the
                                    // preview.
                                    Global.cache.setPictureIsTakePhoto(true);
                                }

                                // The photo is kept on userInformation as a base64 string; it is
                                // encoded before the preview changes, so a failed encode leaves
                                // the old preview on screen.
                                String base64 = BitmapUtil.convertToBase64(picture);
                                Global.userInformation.setPhotoImage(base64);

                                // clearMemory nulls this field, so the view is looked up again
                                // when needed.
                                if (imagePreviewOutput == null) {
                                    imagePreviewOutput = (ImageView) findViewById(R.id.imagePreviewTake);
                                }

                                // Hides the capture controls and the validation row and shows the
                                // preview with its reset button; setting isUploadOrTakePicture
                                // then lets submitImage go on.
                                takePhotoLayout.setVisibility(View.GONE);
                                layoutCommand.setVisibility(View.GONE);
                                findViewById(R.id.layouyValidatePhoto).setVisibility(View.GONE);
                                layoutPreview.setVisibility(View.VISIBLE);
                                btResetImage.setVisibility(View.VISIBLE);
                                imagePreviewOutput.setImageBitmap(picture);
                                isUploadOrTakePicture = true;
                                tvValidatePhoto.setText("");
                                tvValidatePhoto.setVisibility(View.INVISIBLE);
                            }

                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            restartAppForException();
                        }

                        break;
                    case Global.REQUEST_EXTERNAL_CONTENT_URI:
                        try {
                            Uri targetUri = data.getData();
                            // A picked image arrives as a content URI and is decoded at full size;
                            // decodeStream returns null for data it cannot decode, which leaves
                            // everything unchanged.
                            InputStream stream = getContentResolver().openInputStream(targetUri);
                            bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();

                            if (bitmap != null) {
                                picture = BitmapUtil.resize(bitmap);

                                if (Global.cache != null) {
                                    Global.cache.setTaxiLicensePhoto(picture);
                                    // false marks a gallery image, which setResumeActivity later
                                    // shows with takePhotoLayout still visible.
                                    Global.cache.setPictureIsTakePhoto(false);
                                }

                                String base64 = BitmapUtil.convertToBase64(picture);
                                Global.userInformation.setPhotoImage(base64);

                                if (imagePreviewOutput == null) {
                                    imagePreviewOutput = (ImageView) findViewById(R.id.imagePreviewTake);
                                }

                                takePhotoLayout.setVisibility(View.GONE);
                                layoutCommand.setVisibility(View.GONE);
                                findViewById(R.id.layouyValidatePhoto).setVisibility(View.GONE);
                                layoutPreview.setVisibility(View.VISIBLE);
                                btResetImage.setVisibility(View.VISIBLE);
                                imagePreviewOutput.setImageBitmap(picture);
                                isUploadOrTakePicture = true;
                                tvValidatePhoto.setText("");
                                tvValidatePhoto.setVisibility(View.INVISIBLE);
                                // Unlike the camera branch, the plate warning is hidden here as
                                // well.
                                tvValidate.setVisibility(View.GONE);
                            }
                        } catch (OutOfMemoryError e) {
                            Log.e(TAG, e.toString());
                            restartAppForException();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            restartAppForException();
                        }

                        break;
                    default:
                        break;
                }

                // Old bitmaps are recycled only after the new picture is in the preview, so the
                // view never draws a recycled one. Example: on the first pick both previous values
                // are null and nothing is freed; on the second pick picture differs, so the first
                // pick's pair is recycled; a failed decode leaves picture equal to previousPicture
                // and frees nothing.
                if (picture != previousPicture) {
                    if (previousBitmap != null) previousBitmap.recycle();
                    if (previousPicture != null) previousPicture.recycle();
                }

            } catch (Exception e) {
                Log.e(TAG, "onActivityResult : " + e.toString());
                restartAppForException();
            }
        } else {

            // Any non-OK result, including the user cancelling, shows a message. The non-English
            // text is used unless the locale is English. The camera round trip is over, so the
            // restart marker checked in onCreate is cleared.
            saveData("TAKE_PHOTO", "");
            if (Global.config == null) {
                Toast.makeText(getApplicationContext(),
                        "กล้องไม่ตอบสนอง กรุณาถ่ายภาพอีกครั้ง",
                        Toast.LENGTH_LONG).show();
            } else if (Global.config.locale == Locale.ENGLISH) {
                Toast.makeText(getApplicationContext(),
                        "The camera is not support.",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "กล้องไม่ตอบสนอง กรุณาถ่ายภาพอีกครั้ง",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStart() {

        Log.d(TAG, "Taxi License  onStart entered");
        super.onStart();
        Log.d(TAG, "Taxi License onStart exited");
    }

    /**
     * Runs after onActivityResult, so a photo just delivered is painted by setResumeActivity here.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "Taxi License onResume entered");
        super.onResume();

        try {

            // locale is the snapshot from onPause and is null before the first pause, which skips
            // this check. If Global.config now holds a different Locale object, the language
            // changed while this screen was away and convertLocale is called.
            if (locale != null && locale != Global.config.locale) {
                convertLocale();
            }

            // Refills the plate text kept on userInformation; an empty stored value leaves the
            // field as it is.
            if (Global.userInformation != null && !Global.userInformation.getTaxiLicense().equals("")) {
                etTaxiLicent.setText(Global.userInformation.getTaxiLicense());
            }

            // Repaints whichever tab Global.taxiLicenseTap names.
            setResumeActivity();

        } catch (OutOfMemoryError e) {
            restartAppForException();
        } catch (Exception e) {
            Log.e(TAG, "onResume : " + e.toString());
            restartAppForException();
        }


        Log.d(TAG, "Taxi License onResume exited");
    }

    @Override
    protected void onPause() {

        Log.d(TAG, "Taxi License  onPause entered");
        super.onPause();

        try {
            // Taken on every pause, so onResume compares against the language in effect when this
            // screen was last left.
            if (Global.config != null) locale = Global.config.locale;

        } catch (Exception e) {
            Log.e(TAG, "onPause : " + e.toString());
            restartAppForException();
        }
        Log.d(TAG, "Taxi License  onPause exited");
    }

    @Override
    protected void onStop() {

        Log.d(TAG, "Taxi License onStop entered");
        super.onStop();

        Log.d(TAG, "Taxi License onStop exit");
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.btBackActivity:
                    onBack();
                    break;
                case R.id.btChangeLocal:
                    Log.d(TAG, "ChangeLocal");

                    // The typed plate is saved before changeLocal, whose onCreate(null) reloads
                    // the layout; swapLocal writes it back into the new EditText.
                    if (Global.userInformation != null) {
                        Global.userInformation.setTaxiLicense(etTaxiLicent.getText().toString());
                    }

                    changeLocal();
                    break;

                case R.id.btSubmitTaxiLicent:
                    Log.w(TAG, "btSubmitTaxiLicent");

                    // A plate needs at least two characters: "A" is rejected with the blinking
                    // warning, while "AB" goes on. The empty test is already covered by the length
                    // test.
                    if (etTaxiLicent.getText().toString().equals("") || etTaxiLicent.getText().toString().length() < 2) {
                        tvValidate.setText(getResources().getText(R.string.warring_liense_empty));
                        tvValidate.setVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_repeat500);
                        tvValidate.startAnimation(animation);
                    } else {
                        tvValidate.setText("");
                        tvValidate.setVisibility(View.INVISIBLE);

                        if (Global.cache != null) {
                            // Records in the cache that the taxi was identified by typed plate
                            // rather than by photo.
                            Global.cache.setLicenseState(LicenseState.PLATE);
                        }

                        // GPS coordinates are refreshed just before the survey starts, when a GPS
                        // helper exists.
                        if (Global.gps != null) Global.gps.updateGPSCoordinates();

                        if (Global.userInformation != null) {
                            Global.userInformation.setTaxiLicense(etTaxiLicent.getText().toString());
                        }

                        // This activity is not finished, so leaving the survey comes back here
                        // through onResume.
                        Intent survey = new Intent(getBaseContext(), DynamicSurvey.class);
                        startActivity(survey);
                    }
                    break;

                case R.id.btSubmitTaxiPhoto:
                    Log.w(TAG, "btSubmitTaxiPhoto");
                    submitImage();
                    break;

                case R.id.btCamera:
                    // A device that reports no cameras gets a dialog instead of the capture
                    // intent.
                    if (Camera.getNumberOfCameras() <= 0) {
                        Log.w(TAG, getResources().getString(R.string.camera_not_support));
                        showDialog(this, getResources().getString(R.string.camera_not_support));
                    } else {
                        takePictureIntent();
                    }
                    break;

                case R.id.btReset:
                    resetImage();
                    break;

                case R.id.btGallery:
                    takeGalleryIntent();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "onClick : " + e.toString());
            restartAppForException();
        }

    }

    /**
     * Toggles between English and Thai: only the Locale.ENGLISH object counts as English and
     * becomes new Locale("th"); every other locale becomes English.
     */
    @Override
    public void changeLocal() {
        try {
            if (Global.config != null) {

                if (Global.config.locale == Locale.ENGLISH) {
                    Global.config.locale = new Locale("th");
                } else {
                    Global.config.locale = Locale.ENGLISH;
                }

                // swapLocal is posted first but only runs after this click returns, so the
                // configuration update and onCreate(null) below reload the layout in the new
                // language before it restores the text and tab.
                if (swapLocal != null) btChangeLocal.post(swapLocal);
                // Resources must carry the new locale before onCreate inflates the layout, or the
                // reloaded strings stay in the old language.
                getResources().updateConfiguration(Global.config, null);
                onCreate(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "changeLocal() : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Leaves at once when nothing was entered, otherwise asks for confirmation first.
     */
    @Override
    protected void onBack() {
        try {
            if (btBack != null) {
                // Nothing to lose means an empty plate field and no photo in the cache.
                if (etTaxiLicent.getText().toString().equals("") && Global.cache.getTaxiLicensePhoto() == null) {
                    home();
                } else {
                    // Kept in the field so home can dismiss it once the user confirms.
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_ok_cancel);
                    dialog.setCancelable(false);
                    TextView message1 = (TextView) dialog.findViewById(R.id.messageLine1);
                    TextView message2 = (TextView) dialog.findViewById(R.id.messageLine2);

                    message1.setText(getResources().getText(R.string.message_dialog_line_one));
                    message2.setText(getResources().getText(R.string.message_dialog_line_two));

                    TextView btCancel = (TextView) dialog.findViewById(R.id.btCancel);
                    TextView btConfirm = (TextView) dialog.findViewById(R.id.btConfirm);

                    btCancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog and keeps the user's input.
                            dialog.cancel();
                        }
                    });

                    btConfirm.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            home();
                        }
                    });
                    dialog.show();

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onBack : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * The hardware back key goes through the same check and confirmation as the on-screen back
     * button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy");
        // Runs after super.onDestroy; it recycles the two bitmaps and drops the view references.
        clearMemory();
        System.gc();
    }

    @Override
    public void onLowMemory() {
        System.gc();
        Log.w(TAG, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    ///*Custom method*/
    void submitImage() {
        try {

            if (!isUploadOrTakePicture) {
                tvValidatePhoto.setText(getResources().getText(R.string.warring_photo_empty));
                tvValidatePhoto.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_repeat500);
                tvValidatePhoto.startAnimation(animation);
            } else {
                if (Global.gps != null) Global.gps.updateGPSCoordinates();
                if (Global.cache != null) Global.cache.setLicenseState(LicenseState.PHOTO);
                // Any plate text typed on the other tab is stored too, and may be empty.
                if (Global.userInformation != null) Global.userInformation.setTaxiLicense(etTaxiLicent.getText().toString());

                tvValidatePhoto.setText("");
                tvValidatePhoto.setVisibility(View.INVISIBLE);

                Intent survey = new Intent(getBaseContext(), DynamicSurvey.class);
                startActivity(survey);

            }
        } catch (Exception e) {
            Log.e(TAG, "submitImage : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Frees the current picture and returns the photo tab to its capture controls.
     */
    void resetImage() {
        try {
            if (picture != null) {
                picture.recycle();
                picture = null;
            }

            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            if (imagePreviewOutput != null) {
                // The preview's drawable is cast to BitmapDrawable. After a capture or pick its
                // bitmap is picture, already recycled above, and recycling an already recycled
                // Bitmap has no further effect.
                if (imagePreviewOutput.getDrawable() != null) {
                    BitmapDrawable drawable = (BitmapDrawable) imagePreviewOutput.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap.recycle();
                    imagePreviewOutput = (ImageView) findViewById(R.id.imagePreviewTake);
                }
            } else {
                imagePreviewOutput = (ImageView) findViewById(R.id.imagePreviewTake);
            }

            // With the cached photo gone, onBack treats the screen as empty again if the plate
            // field is empty too.
            if (Global.cache != null) Global.cache.setTaxiLicensePhoto(null);
            findViewById(R.id.layouyValidatePhoto).setVisibility(View.VISIBLE);
            takePhotoLayout.setVisibility(View.VISIBLE);
            layoutCommand.setVisibility(View.VISIBLE);
            layoutPreview.setVisibility(View.GONE);
            btResetImage.setVisibility(View.GONE);
            // From here submitImage refuses to continue until a new picture arrives.
            isUploadOrTakePicture = false;
        } catch (Exception e) {
            Log.e(TAG, "resetImage : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * The request code must match its case in onActivityResult.
     */
    void takeGalleryIntent() {
        try {
            Intent takeGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no app can handle the pick, nothing happens and the user sees no message.
            if (takeGalleryIntent.resolveActivity(this.getPackageManager()) != null) {
                startActivityForResult(takeGalleryIntent, Global.REQUEST_EXTERNAL_CONTENT_URI);
            }
        } catch (Exception e) {
            Log.e(TAG, "takeGalleryIntent : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * The request code must match its case in onActivityResult.
     */
    void takePictureIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
                // The marker is written only when a camera app exists, right before launch;
                // onActivityResult clears it on both success and failure, and onCreate checks it.
                saveData("TAKE_PHOTO", "TAKE_PHOTO");
                startActivityForResult(takePictureIntent, Global.REQUEST_IMAGE_CAPTURE);
            }
        } catch (Exception e) {
            Log.e(TAG, "takePictureIntent : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Paints the typing tab as selected and shows the plate input with its submit button.
     */
    void setTapTypeActive() {

        try {

            layoutPlateAndPhoto.setBackgroundColor(Color.WHITE);
            layoutTabTypeBg.setBackgroundColor(getResources().getColor(R.color.tabActived));
            layoutTabTakePhotoBg.setBackgroundColor(getResources().getColor(R.color.tabNotActive));
            imageTypeMenu.setImageResource(R.drawable.type_white);
            imageTakePhoto.setImageResource(R.drawable.camera_black);
            tvTypeMenu.setTextColor(Color.WHITE);
            tvTakePhoto.setTextColor(Color.BLACK);
            layoutTypeActived.setVisibility(View.VISIBLE);
            imageTypeActived.setVisibility(View.VISIBLE);
            imageTakePhotoActived.setVisibility(View.GONE);

            typeLayout.setVisibility(View.VISIBLE);
            takePhotoLayout.setVisibility(View.GONE);

            layoutSubmitPlate.setVisibility(View.VISIBLE);
            layoutSubmitPhoto.setVisibility(View.GONE);

            // The highlight strip takes the tab's current height, which is 0 if the tab has not
            // been laid out yet.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    layoutPhotoActived.getLayoutParams().width, layoutTabTypeBg.getHeight());
            layoutTypeActived.setLayoutParams(parms);
            layoutPreview.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(TAG, "setTapTypeActive : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Paints the photo tab as selected and shows either the preview or the capture controls.
     */
    void setTapPhotoActive() {
        try {
            layoutPlateAndPhoto.setBackgroundColor(Color.BLACK);
            layoutTabTypeBg.setBackgroundColor(getResources().getColor(R.color.tabNotActive));
            layoutTabTakePhotoBg.setBackgroundColor(getResources().getColor(R.color.tabActived));
            imageTypeMenu.setImageResource(R.drawable.type_black);
            imageTakePhoto.setImageResource(R.drawable.camera_white);
            tvTypeMenu.setTextColor(Color.BLACK);
            tvTakePhoto.setTextColor(Color.WHITE);
            layoutTypeActived.setVisibility(View.GONE);
            imageTypeActived.setVisibility(View.GONE);
            imageTakePhotoActived.setVisibility(View.VISIBLE);

            typeLayout.setVisibility(View.GONE);

            // With a picture already chosen, the preview replaces the capture controls.
            if (isUploadOrTakePicture) {
                takePhotoLayout.setVisibility(View.GONE);
                layoutPreview.setVisibility(View.VISIBLE);
            } else {
                takePhotoLayout.setVisibility(View.VISIBLE);
                layoutPreview.setVisibility(View.GONE);
            }

            layoutSubmitPlate.setVisibility(View.GONE);
            layoutSubmitPhoto.setVisibility(View.VISIBLE);

            // The container size is recorded for setResumeActivity and for onCreate when
            // changeLocal re-runs it.
            height = layoutPlateAndPhoto.getHeight();
            width = layoutPlateAndPhoto.getWidth();
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    layoutPhotoActived.getLayoutParams().width, layoutPlateAndPhoto.getHeight());
            layoutPhotoActived.setLayoutParams(parms);
            layoutPhotoActived.setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            Log.e(TAG, "setTapPhotoActive : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Drops all entered data and the cached photo, resets the tab to typing, and closes the
     * screen.
     */
    void home() {
        try {
            Log.d(TAG, "onBack");

            if (Global.cache != null) Global.cache.clear();
            if (Global.userInformation != null) Global.userInformation.clear();
            Global.taxiLicenseTap = 0;
            // Closes the confirmation dialog from onBack if one was shown.
            if (dialog != null) dialog.dismiss();
            System.gc();
            finish();
        } catch (Exception e) {
            Log.e(TAG, "home : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Rebuilds the tab look from Global.taxiLicenseTap alone: 0 paints the typing tab, any other
     * value the photo tab. On the typing tab it leaves the visibility of typeLayout and
     * takePhotoLayout unchanged.
     */
    void setResumeActivity() {

        try {
            if (Global.taxiLicenseTap == 0) {

                tvValidatePhoto.setText("");
                tvValidatePhoto.setVisibility(View.INVISIBLE);

                layoutSubmitPlate.setVisibility(View.VISIBLE);
                layoutSubmitPhoto.setVisibility(View.GONE);
                layoutTabTypeBg.setBackgroundColor(getResources().getColor(R.color.tabActived));
                layoutTabTakePhotoBg.setBackgroundColor(getResources().getColor(R.color.tabNotActive));
                imageTypeMenu.setImageResource(R.drawable.type_white);
                imageTakePhoto.setImageResource(R.drawable.camera_black);
                tvTypeMenu.setTextColor(Color.WHITE);
                tvTakePhoto.setTextColor(Color.BLACK);
                layoutTypeActived.setVisibility(View.VISIBLE);
                imageTypeActived.setVisibility(View.VISIBLE);
                imageTakePhotoActived.setVisibility(View.GONE);

            } else {

                tvValidate.setText("");
                tvValidate.setVisibility(View.INVISIBLE);

                layoutSubmitPlate.setVisibility(View.GONE);
                layoutSubmitPhoto.setVisibility(View.VISIBLE);

                layoutTabTypeBg.setBackgroundColor(getResources().getColor(R.color.tabNotActive));
                layoutTabTakePhotoBg.setBackgroundColor(getResources().getColor(R.color.tabActived));
                imageTypeMenu.setImageResource(R.drawable.type_black);
                imageTakePhoto.setImageResource(R.drawable.camera_white);
                tvTypeMenu.setTextColor(Color.BLACK);
                tvTakePhoto.setTextColor(Color.WHITE);

                layoutPlateAndPhoto.setBackgroundColor(Color.BLACK);

                layoutTypeActived.setVisibility(View.GONE);
                imageTypeActived.setVisibility(View.GONE);
                imageTakePhotoActived.setVisibility(View.VISIBLE);
                layoutPhotoActived.setBackgroundColor(Color.BLACK);

                // height is the container height setTapPhotoActive recorded, or 0 on an instance
                // where it never ran.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        layoutPhotoActived.getLayoutParams().width, height);

                layoutPhotoActived.setLayoutParams(layoutParams);
                layoutPhotoActived.setGravity(Gravity.BOTTOM);

                typeLayout.setVisibility(View.GONE);

                if (isUploadOrTakePicture) {
                    takePhotoLayout.setVisibility(View.GONE);
                    layoutPreview.setVisibility(View.VISIBLE);

                    // When a picture was chosen, the one in the cache is put back in the preview;
                    // nothing is shown if the cache holds no photo.
                    if (Global.cache != null) {
                        Bitmap p = Global.cache.getTaxiLicensePhoto();
                        if (p != null) {
                            Log.d(TAG, p.toString());

                            // A camera photo keeps takePhotoLayout hidden; a gallery image makes
                            // takePhotoLayout visible again above the preview, while layoutCommand
                            // stays hidden in both cases.
                            if (Global.cache.isPictureIsTakePhoto()) {
                                Log.d(TAG, "photo his");
                                layoutCommand.setVisibility(View.GONE);
                                layoutPreview.setVisibility(View.VISIBLE);
                                btResetImage.setVisibility(View.VISIBLE);
                                imagePreviewOutput.setImageBitmap(p);
                                isUploadOrTakePicture = true;
                                tvValidatePhoto.setText("");
                                tvValidatePhoto.setVisibility(View.INVISIBLE);
                            } else {
                                Log.d(TAG, "type his");
                                takePhotoLayout.setVisibility(View.VISIBLE);
                                layoutCommand.setVisibility(View.GONE);
                                btResetImage.setVisibility(View.VISIBLE);
                                imagePreviewOutput.setImageBitmap(p);
                                isUploadOrTakePicture = true;
                                tvValidatePhoto.setText("");
                                tvValidatePhoto.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                } else {
                    takePhotoLayout.setVisibility(View.VISIBLE);
                    layoutPreview.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setResumeActivity : " + e.toString());
            restartAppForException();
        }
    }

    /**
     * Drops references to every view and the dialog and recycles both bitmaps; onDestroy calls it,
     * and any handler that reads these fields afterwards finds them null.
     */
    void clearMemory() {
        typeLayout = null;
        takePhotoLayout = null;
        layoutPreview = null;

        layoutTypeActived = null;
        layoutPhotoActived = null;
        layoutCommand = null;
        layoutPlateAndPhoto = null;
        layoutTabTypeBg = null;
        layoutTabTakePhotoBg = null;
        layoutSubmitPlate = null;
        layoutSubmitPhoto = null;

        imageTypeMenu = null;
        imageTakePhoto = null;
        imageTypeActived = null;
        imageTakePhotoActived = null;
        btSubmitTaxiLicense = null;
        btSubmitTakePhoto = null;
        imagePreviewOutput = null;
        btCamera = null;
        btResetImage = null;

        tvTypeMenu = null;
        tvTakePhoto = null;
        tvValidate = null;
        tvValidatePhoto = null;

        etTaxiLicent = null;

        dialog = null;
        locale = null;

        if (bitmap != null) bitmap.recycle();
        bitmap = null;
        if (picture != null) picture.recycle();
        picture = null;

    }

    /**
     * Recycles the bitmap the view draws; a drawable that is not a BitmapDrawable throws
     * ClassCastException, and the view keeps its reference to the recycled bitmap.
     */
    public void clearImageViewOnMemory(ImageView imageView) {
        if (imageView != null) {
            if (imageView.getDrawable() != null) {
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();

                bitmap.recycle();
            }
        }
    }

    /**
     * A null bitmap is ignored.
     */
    public void clearBitmapOnMemory(Bitmap bitmap) {
        if (bitmap != null) bitmap.recycle();
    }
}
