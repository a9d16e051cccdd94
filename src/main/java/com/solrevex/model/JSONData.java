/*
 * Holds a full set of language content: the content entries, the version records and the ID of the
 * default version. The two list methods filter the entries by LanguageContentVersionID. The
 * default variant compares against the stored default ID; the other compares against an ID the
 * caller passes in. LanguageContent and LanguageContentVersion are inner classes, so each instance
 * needs an enclosing JSONData.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class JSONData {
	/**
	 * Matched with String.equals against each entry's LanguageContentVersionID, so the text must
	 * match exactly; for example, "2" does not match "02".
	 */
	private String DefaultLanguageContentVersionID;
	private ArrayList<LanguageContent> languageContents;
	private ArrayList<LanguageContentVersion> languageContentVersions;
	
	public String getDefaultLanguageContentVersionID() {
		return DefaultLanguageContentVersionID;
	}
	
	public void setDefaultLanguageContentVersionID(
			String defaultLanguageContentVersionID) {
		DefaultLanguageContentVersionID = defaultLanguageContentVersionID;
	}
	
	public ArrayList<LanguageContent> getLanguageContents() {
		return languageContents;
	}
	
	public void setLanguageContents(ArrayList<LanguageContent> languageContents) {
		this.languageContents = languageContents;
	}
	
	public ArrayList<LanguageContentVersion> getLanguageContentVersions() {
		return languageContentVersions;
	}
	
	public void setLanguageContentVersions(
			ArrayList<LanguageContentVersion> languageContentVersions) {
		this.languageContentVersions = languageContentVersions;
	}
	
	/**
	 * Scans languageContents in order and keeps the entries whose version ID equals the default.
	 * With entry versions "1", "2", "1" and a default of "1", it returns the first and third
	 * entries. languageContents must be set, and every entry needs a non-null version ID, because
	 * equals is called on it. A null default matches nothing.
	 */
	public ArrayList<LanguageContent> getDefaultLanguageContentList() {
		ArrayList<LanguageContent> mContents = new ArrayList<JSONData.LanguageContent>();
		for (int i = 0; i < languageContents.size(); i++) {
			if(languageContents.get(i).getLanguageContentVersionID().equals(DefaultLanguageContentVersionID)){
				mContents.add(languageContents.get(i));
			}
		}
		return mContents;
	}
	
	/**
	 * Uses the same scan as getDefaultLanguageContentList but matches langID. An unknown or null
	 * langID gives an empty list, and each call builds a new list.
	 */
	public ArrayList<LanguageContent> getLanguageContentList(String langID) {
		ArrayList<LanguageContent> mContents = new ArrayList<JSONData.LanguageContent>();
		for (int i = 0; i < languageContents.size(); i++) {
			if(languageContents.get(i).getLanguageContentVersionID().equals(langID)){
				mContents.add(languageContents.get(i));
			}
		}
		return mContents;
	}
	
	/**
	 * One content entry: a key, the version it belongs to, its own ID, a content type and a text
	 * value, all stored as strings with plain setters.
	 */
	public class LanguageContent {
		private String LanguageContentKey;
		private String LanguageContentVersionID;
		private String ID;
		private String ContentType;
		private String TextContentValue;
		
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getLanguageContentKey() {
			return LanguageContentKey;
		}
		public void setLanguageContentKey(String languageContentKey) {
			LanguageContentKey = languageContentKey;
		}
		public String getLanguageContentVersionID() {
			return LanguageContentVersionID;
		}
		public void setLanguageContentVersionID(String languageContentVersionID) {
			LanguageContentVersionID = languageContentVersionID;
		}
		public String getContentType() {
			return ContentType;
		}
		public void setContentType(String contentType) {
			ContentType = contentType;
		}
		public String getTextContentValue() {
			return TextContentValue;
		}
		public void setTextContentValue(String textContentValue) {
			TextContentValue = textContentValue;
		}
	}
	
	/**
	 * A version record holding its ID, its code and the keys of its label and icon content. The
	 * filter methods above never read these records.
	 */
	public class LanguageContentVersion {
		private String VersionCode;
		private String VersionLabelContentKey;
		private String VersionIconContentKey;
		private String ID;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getVersionCode() {
			return VersionCode;
		}
		public void setVersionCode(String versionCode) {
			VersionCode = versionCode;
		}
		public String getVersionLabelContentKey() {
			return VersionLabelContentKey;
		}
		public void setVersionLabelContentKey(String versionLabelContentKey) {
			VersionLabelContentKey = versionLabelContentKey;
		}
		public String getVersionIconContentKey() {
			return VersionIconContentKey;
		}
		public void setVersionIconContentKey(String versionIconContentKey) {
			VersionIconContentKey = versionIconContentKey;
		}
	}
}
