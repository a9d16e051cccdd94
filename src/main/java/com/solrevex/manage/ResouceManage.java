/*
 * Holds references to the views of the activity's plate-and-photo screen, looked up by id once per
 * activity. getInstance keeps one shared instance and rebuilds it whenever called with a different
 * activity object, so the fields point into the last caller's layout. loadResource runs inside the
 * constructor, so the activity must have set its content view first; an id missing from that
 * layout leaves the matching field null. The remaining public fields are flags and a dialog slot
 * that callers set.
 */
package com.solrevex.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevex.R;

public class ResouceManage {

	/** resource management */
	public LinearLayout layoutPlateAndPhoto,layoutCommand,typeLayout,takePhotoLayout;
	public LinearLayout layoutSubmitPlate,layoutSubmitPhoto,layoutPreview;
	public ImageView btHome,imageTypeMenu;
	
	public LinearLayout layoutTypeActived,layoutTabTypeBg,layoutTabTakePhotoBg;
	
		//submit taxi Licent Layout item
	public ImageView imageTypeActived;
	public EditText etTaxiLicent;
	public ImageView btSubmitTaxiLicense;
	public TextView tvTypeMenu,tvValidate,tvValidatePhoto;
	
		//take Photo & upload Photo Layouit item
	public ImageView imageTakePhoto,imageTakePhotoActived;
	public TextView tvTakePhoto,tvGallery,tvCamera;
	public ImageView btGallery,btCamera,imageTakeOutput,btResetImage,btSubmitTakePhoto;
	/**
	 * Starts false and is not changed by this class.
	 */
	public boolean isUploadOrTakePicture=false;
	/**
	 * Set true on every load, so a rebuilt instance starts with the type tab active.
	 */
	public boolean tapTypeIsActive;

	/*Start Layout Command*/
	public ImageView btChangeLocal;

	/**
	 * Not assigned here; callers store their own dialog in it.
	 */
	public Dialog dialog;
	public boolean isBack = false;

	/**
	 * Shared across calls, and mActivity is compared by reference to decide whether to rebuild.
	 */
	private static ResouceManage resouceManage;
	private static Activity mActivity;

	/**
	 * The instance is rebuilt whenever a different activity asks, so it holds that activity's
	 * views.
	 */
	public static synchronized ResouceManage getInstance(Activity activity) {

		// A recreated activity, for example after a configuration change, is a new object and
		// triggers a rebuild, while repeated calls from the same activity reuse the cached views.
		if (resouceManage == null || mActivity != activity) {
			Log.d("getInstance", "getInstance");
			// Must be set before the constructor runs, because loadResource reads it.
			mActivity = activity;
			resouceManage = new ResouceManage();
		}
		return resouceManage;
	}

	private ResouceManage() {
		loadResource();
	};



	@SuppressLint("InlinedApi")
	private void loadResource() {
		// resource management
		tvTypeMenu = (TextView) mActivity.findViewById(R.id.tvTypeMenu);
		btHome = (ImageView) mActivity.findViewById(R.id.btHome);
		tvTakePhoto = (TextView) mActivity.findViewById(R.id.tvTakePhoto);
		btChangeLocal = (ImageView) mActivity
				.findViewById(R.id.btChangeLocal);

		imageTakePhoto = (ImageView) mActivity
				.findViewById(R.id.imageTakePhoto);
		//submit taxi Licent Layout item
		etTaxiLicent = (EditText) mActivity.findViewById(R.id.etTaxiLicent);
		tvValidate = (TextView) mActivity.findViewById(R.id.tvValidate);
		tvValidatePhoto = (TextView) mActivity.findViewById(R.id.tvValidatePhoto);
		btSubmitTaxiLicense = (ImageView) mActivity
				.findViewById(R.id.btSubmitTaxiLicent);

		//take Photo & upload Photo Layouit item
		btCamera = (ImageView) mActivity.findViewById(R.id.btCamera);
		btGallery = (ImageView) mActivity.findViewById(R.id.btGallery);
		btResetImage = (ImageView) mActivity.findViewById(R.id.btReset);
		tvCamera = (TextView)mActivity.findViewById(R.id.tvCamera);
		tvGallery = (TextView)mActivity.findViewById(R.id.tvGallery);
		imageTakeOutput = (ImageView) mActivity
				.findViewById(R.id.imagePreviewTake);

		btSubmitTakePhoto = (ImageView) mActivity
				.findViewById(R.id.btSubmitTaxiPhoto);
        

        //Tab Layout
        imageTypeActived = (ImageView) mActivity.findViewById(R.id.imageTypeActived);
        imageTakePhotoActived = (ImageView) mActivity.findViewById(R.id.imageTakePhotoActived);
        
        layoutTypeActived = (LinearLayout) mActivity.findViewById(R.id.layoutTypeActived);
        layoutTabTypeBg = (LinearLayout) mActivity.findViewById(R.id.layoutTabTypeBg);
        layoutTabTakePhotoBg = (LinearLayout) mActivity.findViewById(R.id.layoutTabTakePhotoBg);
        
        
        //layout PlateAndPhoto
        layoutPlateAndPhoto = (LinearLayout) mActivity.findViewById(R.id.layoutPlateAndPhoto);
        layoutSubmitPlate = (LinearLayout) mActivity.findViewById(R.id.layoutSubmitPlate);
        layoutSubmitPhoto = (LinearLayout) mActivity.findViewById(R.id.layoutSubmitPhoto);
        
        tapTypeIsActive = true;
        
        //layout Command
        layoutCommand = (LinearLayout) mActivity.findViewById(R.id.layoutCommand);
        // The tapType and tapTakePhoto containers are stored as typeLayout and takePhotoLayout.
        typeLayout = (LinearLayout) mActivity.findViewById(R.id.tapType);
        takePhotoLayout = (LinearLayout) mActivity.findViewById(R.id.tapTakePhoto);
        
        layoutPreview = (LinearLayout) mActivity.findViewById(R.id.layoutPreview);
        
        imageTypeMenu = (ImageView) mActivity.findViewById(R.id.imageTypeMenu);

	}

}
