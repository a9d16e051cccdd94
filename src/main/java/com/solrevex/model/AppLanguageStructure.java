/*
 * Holds the application's language data: the available languages, the content entries for each
 * language, and the ID of the default language. Each AppLanguage wraps a Language that has a code
 * and a name. Each AppContentDetail ties one piece of text or image content to a language through
 * its ApplicationLanguageID. The nested classes are inner, not static, so creating one needs an
 * enclosing AppLanguageStructure instance. The getters return the stored lists themselves, so
 * changes made through them alter this object.
 */
package com.solrevex.model;

import java.util.ArrayList;

/**
 * Entity for Application Language
 * 
 */
public class AppLanguageStructure {
	
	ArrayList<AppLanguage> AppLanguages; 
	ArrayList<AppContentDetail> AppContentDetail;
	int DefaultApplicationLanguageID;
	
	/**
	 * @return the app languages
	 */
	public ArrayList<AppLanguage> getAppLanguages() {
		return AppLanguages;
	}

	/**
	 * @return the app content details
	 */
	public ArrayList<AppContentDetail> getAppContentDetail() {
		return AppContentDetail;
	}
	
	public int getDefaultApplicationLanguageID(){
		return DefaultApplicationLanguageID;
	}

	/**
	 * One selectable language. Only codeLabel and iconID have setters; the other fields keep
	 * whatever was assigned through direct field access.
	 */
	public class AppLanguage{
		int ID;
		String Name;
		int ContentTextID;
		int ContentImageID;
		Language Language;
		String codeLabel;
		int iconID;
		public int getID() {
			return ID;
		}
		public String getName() {
			return Name;
		}
		public int getContentTextID() {
			return ContentTextID;
		}
		public int getContentImageID() {
			return ContentImageID;
		}
		public Language getLanguage() {
			return Language;
		}
		
		public String getCodeLabel() {
			return codeLabel;
		}
		
		public void setCodeLabel(String codeLabel) {
			this.codeLabel = codeLabel;
		}
		
		public int getIconID() {
			return iconID;
		}
		
		public void setIconID(int iconID) {
			this.iconID = iconID;
		}
	}
	
	public class Language{
		int ID;
		String Code;
		String Name;
		
		public int getID() {
			return ID;
		}
		public String getCode() {
			return Code;
		}
		public String getName() {
			return Name;
		}
	}
	
	public class AppContentDetail{
		int ApplicationContentDetailID;
		int ApplicationContentID;
		int ApplicationLanguageID;
		/**
		 * Unlike the other fields, TextContent is public, so it can be read or written without the
		 * getter.
		 */
		public String TextContent;
		/**
		 * Byte code for the content kind. Both TextContent and ImageContent are stored whatever
		 * this value is; nothing here chooses between them.
		 */
		byte ContentType;
		String ImageContent;
		String Key;
		
		public int getApplicationContentDetailID() {
			return ApplicationContentDetailID;
		}
		public int getApplicationContentID() {
			return ApplicationContentID;
		}
		public int getApplicationLanguageID() {
			return ApplicationLanguageID;
		}
		public String getKey() {
			return Key;
		}
		public byte getContentType() {
			return ContentType;
		}
		public String getTextContent() {
			return TextContent;
		}
		public String getImageContent() {
			return ImageContent;
		}
	}
}
