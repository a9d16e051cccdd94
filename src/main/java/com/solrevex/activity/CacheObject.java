/*
 * Lazily created singleton that holds state shared between screens: a server response, a list of
 * built controls, a license photo, two validation positions, a layout and a license state.
 * getInstance creates the single instance under the class lock. clear() resets the response, the
 * controls, the first-load flag and the first position, and releases the photo; BaseAcitivity also
 * nulls the response and the controls around its calls to clear().
 */
package com.solrevex.activity;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.solrevex.model.SolreVexResponse;
import com.solrevex.util.BitmapUtil;
import com.solrevex.view.BaseControl;

import java.util.ArrayList;

public class CacheObject {

	private SolreVexResponse solreVexResponse;
	private Bitmap taxiLicensePhoto;

	private boolean pictureIsTakePhoto;

	/**
	 * False until a caller sets it; clear() and the resets in BaseAcitivity put it back to false.
	 */
	private boolean isNotFirstLoadSurvey;
	private ArrayList<BaseControl> viewSets;
	/**
	 * -1 means no position is set, both in the constructor and after clear(). nextValidatePosition
	 * starts at 0, and clear() leaves it unchanged, along with view, licenseState and
	 * pictureIsTakePhoto.
	 */
	private int validatePosition;
	private int nextValidatePosition;
	private LinearLayout view;
	
	private TaxiLicense.LicenseState licenseState;

	private static CacheObject instance = null;

	private CacheObject() {
		validatePosition = -1;
		isNotFirstLoadSurvey = false;
		solreVexResponse = null;
		viewSets = null;
		taxiLicensePhoto = null;
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances; only this lazy
	 * check is locked, not the getters and setters.
	 */
	public static synchronized CacheObject getInstance() {

		if (instance == null) {
			instance = new CacheObject();
		}

		return instance;
	}

	public Bitmap getTaxiLicensePhoto() {
		return taxiLicensePhoto;
	}

	public void setTaxiLicensePhoto(Bitmap taxiLicensePhoto) {
		this.taxiLicensePhoto = taxiLicensePhoto;
	}

	public void clear() {
		validatePosition = -1;
		viewSets = null;
		solreVexResponse = null;
		isNotFirstLoadSurvey = false;

		// The bitmap goes to BitmapUtil first, then the field is nulled, so getTaxiLicensePhoto
		// returns null afterwards.
		BitmapUtil.clearBitmapOnMemory(taxiLicensePhoto);
		taxiLicensePhoto = null;
	}

	public boolean isPictureIsTakePhoto() {
		return pictureIsTakePhoto;
	}

	public void setPictureIsTakePhoto(boolean pictureIsTakePhoto) {
		this.pictureIsTakePhoto = pictureIsTakePhoto;
	}

	public SolreVexResponse getResponse() {
		return solreVexResponse;
	}

	/**
	 * Despite the plural name, this stores a single response, and BaseAcitivity passes null here
	 * after clear().
	 */
	public void setResponses(SolreVexResponse response) {
		this.solreVexResponse = response;
	}

	public ArrayList<BaseControl> getViewSets() {
		return viewSets;
	}

	public void setViewSets(ArrayList<BaseControl> viewSets) {
		this.viewSets = viewSets;
	}

	public boolean isNotFirstLoadSurvey() {
		return isNotFirstLoadSurvey;
	}

	public void setNotFirstLoadSurvey(boolean isLoadSurvey) {
		this.isNotFirstLoadSurvey = isLoadSurvey;
	}

	public int getValidatePosition() {
		return validatePosition;
	}

	public void setValidatePosition(int validatePosition) {
		this.validatePosition = validatePosition;
	}

	public int getNextValidatePosition() {
		return nextValidatePosition;
	}

	public void setNextValidatePosition(int nextValidatePosition) {
		this.nextValidatePosition = nextValidatePosition;
	}

	public LinearLayout getView() {
		return view;
	}

	public void setView(LinearLayout view) {
		this.view = view;
	}

	public TaxiLicense.LicenseState getLicenseState() {
		return licenseState;
	}

	public void setLicenseState(TaxiLicense.LicenseState licenseState) {
		this.licenseState = licenseState;
	}
}
