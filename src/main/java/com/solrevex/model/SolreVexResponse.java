/*
 * Mutable record of one check-in: device, phone and plate details, coordinates, a location name, a
 * photo, audit fields and an attached SurveyResponse. Both setSurveyResponse overloads build a new
 * SurveyResponse with its three-argument constructor rather than storing the given object.
 * setSurveyResponseDto, by contrast, stores the reference as given. getSurveyResponse and
 * getSurveyResponseDto both return this same field.
 */
package com.solrevex.model;

/**
 * Domain class for a DLT check-in together with its survey response.
 */
public class SolreVexResponse {
	long ID;

	String DeviceID;
	String CountryCode;
	String PhoneNumber;
	
	String LicensePlateNumber;
	
	double Lat;

	double Long;

	String LocationName;
	String PhotoImage;
	String CreateDate;
	long CreateBy;
	long ActuallyCreateBy;
	String ModifyDate;
	long ModifyBy;
	long ActuallyModifyBy;
	
	/**
	 * Written by three setters; if none has run, both getters return null.
	 */
	SurveyResponse SurveyResponseDto;
	
	public SurveyResponse getSurveyResponseDto() {
		return SurveyResponseDto;
	}

	public void setSurveyResponseDto(SurveyResponse surveyResponseDto) {
		SurveyResponseDto = surveyResponseDto;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public SurveyResponse getSurveyResponse() {
		return SurveyResponseDto;
	}

	/**
	 * Wraps surveyResponse together with the given start and createBy in a new SurveyResponse,
	 * replacing any previous value.
	 */
	public void setSurveyResponse(SurveyResponse surveyResponse, String start, long createBy) {
		SurveyResponseDto = new SurveyResponse(surveyResponse, start, createBy);
	}

	/**
	 * Takes the start and the creator from the given response's own Start and CreateBy fields, so
	 * a null surveyResponse throws NullPointerException before anything is built.
	 */
	public void setSurveyResponse(SurveyResponse surveyResponse) {
		SurveyResponseDto = new SurveyResponse(surveyResponse, surveyResponse.Start, surveyResponse.CreateBy);
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getLicensePlateNumber() {
		return LicensePlateNumber;
	}

	public void setLicensePlateNumber(String licensePlateNumber) {
		LicensePlateNumber = licensePlateNumber;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLong() {
		return Long;
	}

	public void setLong(double l) {
		Long = l;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getPhotoImage() {
		return PhotoImage;
	}

	public void setPhotoImage(String photoImage) {
		PhotoImage = photoImage;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public long getCreateBy() {
		return CreateBy;
	}

	public void setCreateBy(long createBy) {
		CreateBy = createBy;
	}

	public long getActuallyCreateBy() {
		return ActuallyCreateBy;
	}

	public void setActuallyCreateBy(long actuallyCreateBy) {
		ActuallyCreateBy = actuallyCreateBy;
	}

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

	public long getModifyBy() {
		return ModifyBy;
	}

	public void setModifyBy(long modifyBy) {
		ModifyBy = modifyBy;
	}

	public long getActuallyModifyBy() {
		return ActuallyModifyBy;
	}

	public void setActuallyModifyBy(long actuallyModifyBy) {
		ActuallyModifyBy = actuallyModifyBy;
	}

	/**
	 * Inner class that pairs a SolreVexResponse with a SurveyResponse. It has no accessors, and
	 * its fields are package-private.
	 */
	public class DLTResponse {
		SolreVexResponse SolreVexResponseDto;
		SurveyResponse SurveyResponseDto;
	}
}
