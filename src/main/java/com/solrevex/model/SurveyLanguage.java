/*
 * Links a LanguageID to a SurveyID with a Name and a DefaultLanguage flag, all read-only through
 * getters.
 */
package com.solrevex.model;

public class SurveyLanguage {
	int ID;
	String Name;
	boolean DefaultLanguage;
	long SurveyID;
	int LanguageID;
	
	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public boolean isDefaultLanguage() {
		return DefaultLanguage;
	}

	public long getSurveyID() {
		return SurveyID;
	}

	public int getLanguageID() {
		return LanguageID;
	}
	
}
