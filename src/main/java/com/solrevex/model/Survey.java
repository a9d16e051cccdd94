/*
 * Holds one survey's settings (logo, background, canvas, layout, status, cover and thank-you
 * labels, and reference options) as fields read through getters. No method computes, validates or
 * changes anything, so each getter returns what was stored, or Java's default of 0, false or null.
 */
package com.solrevex.model;

/**
 * Read-only survey settings. Every field is package-private with a getter and no setter, so values
 * can only be filled from inside com.solrevex.model or by reflection.
 */
public class Survey {
	long SurveyID;
	String Name;
	String LogoImage;
	int LogoAlignment;
	int LogoRotation;
	String BackgroundImage;
	
	/**
	 * Colour, theme, layout and style values are stored as plain ints, with no range checks here.
	 */
	int ControlTheme;
	int ErrorTextColor;
	int SurveyLayout;
	boolean BackEnabled;

	int SurveyStatus;
			
	int BusinessIndustryID;
	int RewardTemplateID;
	int CanvasStyleType;
	int SolidCanvasColor;
	String ImageCanvas;
		
	/**
	 * These Label fields, like the String fields, stay null unless filled, so callers of their
	 * getters must handle null.
	 */
	Label SurveyCover;
	Label SurveyThankyou;
	
	/**
	 * EnableReference and ReferenceRequired are stored independently; nothing here stops
	 * ReferenceRequired being true while EnableReference is false.
	 */
	boolean EnableReference;
	boolean ReferenceRequired;
	
	Label SurveyReferenceLabel;
	Label SurveyReferenceRequiredMessage;
	
	public long getSurveyID() {
		return SurveyID;
	}

	public String getName() {
		return Name;
	}

	public String getLogoImage() {
		return LogoImage;
	}

	public int getLogoAlignment() {
		return LogoAlignment;
	}

	public int getLogoRotation() {
		return LogoRotation;
	}

	public String getBackgroundImage() {
		return BackgroundImage;
	}

	public int getControlTheme() {
		return ControlTheme;
	}

	public int getErrorTextColor() {
		return ErrorTextColor;
	}

	public int getSurveyLayout() {
		return SurveyLayout;
	}

	public boolean isBackEnabled() {
		return BackEnabled;
	}

	public int getSurveyStatus() {
		return SurveyStatus;
	}

	public int getBusinessIndustryID() {
		return BusinessIndustryID;
	}

	public int getRewardTemplateID() {
		return RewardTemplateID;
	}

	public int getCanvasStyleType() {
		return CanvasStyleType;
	}

	public int getSolidCanvasColor() {
		return SolidCanvasColor;
	}

	public String getImageCanvas() {
		return ImageCanvas;
	}

	public Label getSurveyCover() {
		return SurveyCover;
	}

	public Label getSurveyThankyou() {
		return SurveyThankyou;
	}

	public boolean isEnableReference() {
		return EnableReference;
	}

	public boolean isReferenceRequired() {
		return ReferenceRequired;
	}

	public Label getSurveyReferenceLabel() {
		return SurveyReferenceLabel;
	}

	public Label getSurveyReferenceRequiredMessage() {
		return SurveyReferenceRequiredMessage;
	}
}
