/*
 * Keeps a user's device, contact, check-in and location details, and turns the stored latitude and
 * longitude into address text with Android's Geocoder. getAddress(Context) and updateAddress both
 * go through getAddressLine with Global.config.locale. getAddressLine and getCountryName each call
 * getGeocoderAddress, so every call makes a fresh lookup of at most one result. clear() resets the
 * fields and drops photoImage, which getPhotoImage then rebuilds as the bare data URI prefix.
 */
package com.solrevex.model;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.solrevex.activity.Global;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInformation {
	/**
	 * Most strings start as "", but deviceNumber and image start as null until they are set or
	 * cleared.
	 */
	private String taxiLicense = "";
	private double latitude;
	private double longitude;
	/**
	 * Cached address text, changed only by updateAddress or setAddress; getAddress() returns it
	 * without a lookup.
	 */
	private String Address = "";
	private String phoneNumber = "";
	private String deviceNumber;
	private Date checkInDateTime;
	private String image;
	private String addressTh = "";
	private String addressEn = "";
	/**
	 * The JPEG data URI prefix followed by the last image given to setPhotoImage. For example,
	 * setPhotoImage("AB") followed by setPhotoImage("CD") makes getPhotoImage return
	 * "data:image/jpeg;base64,CD".
	 */
	private StringBuilder photoImage = new StringBuilder("data:image/jpeg;base64,");

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Date getCheckInDateTime() {
		return checkInDateTime;
	}

	public void setCheckInDateTime(Date checkInDateTime) {
		this.checkInDateTime = checkInDateTime;
	}

	public String getTaxiLicense() {
		return taxiLicense;
	}

	public void setTaxiLicense(String taxiLicense) {
		this.taxiLicense = taxiLicense;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAddress(Context context) {
		// Does a new lookup on each call and leaves the cached Address field unchanged.
		return getAddressLine(context, Global.config.locale);
	}

	public void updateAddress(Context context) {
		// If the lookup fails or finds nothing, the cached address becomes "".
		Address = getAddressLine(context, Global.config.locale);
	}

	/**
	 * Returns null when the lookup throws IOException, which is logged, so callers check for both
	 * null and an empty list.
	 */
	private List<Address> getGeocoderAddress(Context context, Locale local) {
		List<Address> addresses = null;
		Geocoder geocoder = new Geocoder(context, local);
		try {
			addresses = geocoder.getFromLocation(getLatitude(), getLongitude(), 1);
		} catch (IOException e) {
			Log.e("Error : Geocoder", "Impossible to connect to Geocoder", e);
		}
		return addresses;
	}

	public String getAddressLine(Context context, Locale local) {
		String addressFragments = "";
		List<Address> addresses = getGeocoderAddress(context, local);
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			// Joins the first address line, a space and the country name; for example, "12 Main
			// Rd" and "Thailand" give "12 Main Rd Thailand", and a null part appears as the text
			// "null".
			addressFragments = address.getAddressLine(0);
			addressFragments += " " + address.getCountryName();
		}
		return addressFragments;
	}

	public String getCountryName(Context context, Locale local) {
		String countryName = "";
		List<Address> addresses = getGeocoderAddress(context, local);
		// Returns "" only when there is no result; otherwise it returns whatever the first
		// result's country name holds.
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			countryName = address.getCountryName();
		}
		return countryName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAddressTh() {
		return addressTh;
	}

	public void setAddressTh(String addressTh) {
		this.addressTh = addressTh;
	}

	public String getAddressEn() {
		return addressEn;
	}

	public void setAddressEn(String addressEn) {
		this.addressEn = addressEn;
	}

	public void clear() {
		this.addressEn = "";
		this.addressTh = "";
		this.deviceNumber = "";
		this.phoneNumber = "";
		this.latitude = 0.0;
		this.longitude = 0.0;
		this.checkInDateTime = null;
		this.taxiLicense = "";
		this.image = "";
		this.Address = "";
		// Set to null rather than to the prefix; getPhotoImage restores the prefix on its next
		// call.
		this.photoImage = null;
	}

	public String getPhotoImage() {
		if (photoImage == null) {
			photoImage = new StringBuilder();
			photoImage.append("data:image/jpeg;base64,").toString();
		}
		return photoImage.toString();
	}

	public void setPhotoImage(String photoImage) {
		// Starting a fresh builder drops any earlier image; a null argument is appended as the
		// text "null".
		this.photoImage = new StringBuilder();
		this.photoImage.append("data:image/jpeg;base64,").toString();
		this.photoImage.append(photoImage);
	}

}
