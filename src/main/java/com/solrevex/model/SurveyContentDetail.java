/*
 * Holds one content entry with both text and image fields, linked by SurveyContentID and
 * SurveyLanguageID; it has getters only, so unset fields read as 0 or null.
 */
package com.solrevex.model;

public class SurveyContentDetail {
	
	long ID;
	/**
	 * Stored as a byte, so the value can only range from -128 to 127.
	 */
	byte ContentType;
	String ContentTypeName;
	String TextContent;
	String ImageContent;
	long SurveyContentID;
	int SurveyLanguageID;
	
	public long getID() {
		return ID;
	}

	public byte getContentType() {
		return ContentType;
	}

	public String getContentTypeName() {
		return ContentTypeName;
	}

	public String getTextContent() {
		return TextContent;
	}

	public String getImageContent() {
		return ImageContent;
	}

	public long getSurveyContentID() {
		return SurveyContentID;
	}

	public int getSurveyLanguageID() {
		return SurveyLanguageID;
	}

}
