/*
 * Read-only content label: a survey content ID, a byte content type with its name, and text and
 * image content.
 */
package com.solrevex.model;

public class Label {
	long SurveyContentID;

	byte ContentType;
	String ContentTypeName;
	String TextContent;
	String ImageContent;

	public long getSurveyContentID() {
		return SurveyContentID;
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
}
