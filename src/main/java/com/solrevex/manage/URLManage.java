/*
 * Builds request URL strings for the survey server from one base address. Mobile endpoints hang
 * off root_url, while the response-structure and upload endpoints hang off root_url_DLTController;
 * every method only concatenates strings and sends nothing.
 */
package com.solrevex.manage;

import android.net.Uri;

import com.solrevex.activity.Global;

public class URLManage {

	// The survey.url system property points the app at another server, such as the stand-in.
	public static final String url 					= System.getProperty("survey.url", "http://survey-server.example/");
	public static final String root_url 			= url + "Mobile/";	
	public static final String root_url_DLTController 	= url + "DLT/";

	/**
	 * Uri.encode percent-encodes the email and password, so characters such as '&' or '=' stay
	 * inside their query values.
	 */
	public static String Authen(String email , String password)
	{
		return root_url + "Authen?username="+Uri.encode(email)+"&password="+Uri.encode(password);
	}
	
	public static String Authen()
	{
		return root_url + "Authen";
	}
	
	public static String getAccountInfo(String session)
	{
		return root_url + "GetAccountInfo?session="+session;
	}
	
	public static String getDefaultSurvey(String session)
	{
		return root_url + "GetDefaultSurvey?session="+session;
	}
	
	public static String getSurvey(String session, String surveyid)
	{
		return root_url + "GetSurvey?session="+session+"&surveyId="+surveyid;
	}
	
	public static String getSurveyByQRKey(String session , String surveyQRKey)
	{
		return root_url + "GetSurveyByQRKey?session="+session+"&SurveyQRKey="+surveyQRKey;
	}
	
	public static String getsurveyresponsestructure(String surveyid)
	{
		return root_url_DLTController + "GetSurveyResponseStructure?surveyId="+surveyid;
	}
	
	/**
	 * Sends a fixed session value of 1 instead of a caller-supplied session.
	 */
	public static String getAppImageResource(long resourceId)
	{
		return root_url + "GetImageResource?session=1&type=APPLICATION_CONTENTDETAIL&resourceId="+resourceId;
	}
	
	/**
	 * Reads the session from Global.getAuthen() at call time, so authentication must have
	 * completed first.
	 */
	public static String getResponseKey(int count)
	{
		return root_url + "GetResponseKey?session="+Global.getAuthen().getSession()+"&count="+count;
	}
	
	public static String putResponse()
	{
		return root_url_DLTController + "TaxiCheckIn";
	}
}
