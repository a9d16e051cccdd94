/*
 * Groups the data loaded for one survey: the Survey, its questions, reward template, languages and
 * language content details. The getters return the stored lists themselves, so changes made
 * through them affect this object.
 */
package com.solrevex.model;

import java.util.ArrayList;

/**
 * Survey data collection
 * 
 * 
 */
public class DefaultSurvey {

	Survey survey;
	ArrayList<Question> questions;
	RewardTemplate rewardTemplate;
	ArrayList<SurveyLanguage> surveyLanguage;
	ArrayList<SurveyContentDetail> surveyContentDetail;

	public Survey getSurvey() {
		return survey;
	}
	public ArrayList<Question> getQuestions() {
		return questions;
	}
	
	public RewardTemplate getRewardTemplate() {
		return rewardTemplate;
	}

	public ArrayList<SurveyLanguage> getSurveyLanguage() {
		return surveyLanguage;
	}
	
	public ArrayList<SurveyContentDetail> getSurveyContentDetail() {
		return surveyContentDetail;
	}
}
