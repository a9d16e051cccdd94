/*
 * Collects one survey response as a tree filled through setters: the response holds device,
 * location and timing details plus a list of QuestionResponse, each QuestionResponse holds
 * QuestionItem entries, and each QuestionItem holds AnswerResponse entries. The inner classes are
 * not static, so each instance must be made through an existing SurveyResponse, as in response.new
 * QuestionItem(). The only declared constructor copies another response, so Java supplies no
 * no-argument constructor. Lists handed to setters are stored by reference, not copied.
 */
package com.solrevex.model;

import java.math.BigInteger;
import java.util.ArrayList;

public class SurveyResponse {
	/**
	 * A byte, so values run from -128 to 127; the copy constructor carries it over.
	 */
	byte ID = 0;

	long SurveyID;
	String ResponseKey;
	String Reference;
	String SaleNumber;

	boolean Viewed;
	boolean Completed;

	String Start;
	String Finish;

	long CreateBy;

	double LocationLatitude;
	double LocationLongtitude;

	/**
	 * Preset to "Android"; the copy constructor never assigns Os, so a copy always reads "Android"
	 * whatever the source held.
	 */
	String Os = "Android";
	String IpAddress;
	String Isp;
	String Agent;
	int ScreenWidth;
	int ScreenHeight;

	/**
	 * Null until setQuestionResponses is called.
	 */
	ArrayList<QuestionResponse> QuestionResponses;

	public void setID(byte iD) {
		ID = iD;
	}

	public void setViewed(boolean viewed) {
		Viewed = viewed;
	}

	public void setCompleted(boolean completed) {
		Completed = completed;
	}

	public void setReference(String reference) {
		Reference = reference;
	}

	public void setSaleNumber(String saleNumber) {
		SaleNumber = saleNumber;
	}

	public void setLocationLatitude(double locationLatitude) {
		LocationLatitude = locationLatitude;
	}

	public void setLocationLongtitude(double locationLongtitude) {
		LocationLongtitude = locationLongtitude;
	}

	public void setIpAddress(String ipAddress) {
		IpAddress = ipAddress;
	}

	public void setIsp(String isp) {
		Isp = isp;
	}

	public void setOs(String os) {
		Os = os;
	}

	public void setAgent(String agent) {
		Agent = agent;
	}

	public void setScreenWidth(int screenWidth) {
		ScreenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		ScreenHeight = screenHeight;
	}

	public void setStart(String start) {
		Start = start;
	}

	public void setFinish(String finish) {
		Finish = finish;
	}

	public void setCreateBy(long createBy) {
		CreateBy = createBy;
	}

	public void setSurveyID(long surveyID) {
		SurveyID = surveyID;
	}

	public void setQuestionResponses(
			ArrayList<QuestionResponse> questionResponses) {
		QuestionResponses = questionResponses;
	}

	public ArrayList<QuestionResponse> getQuestionResponses() {
		return QuestionResponses;
	}

	public class AnswerResponse {
		public long ID;
		public long AnswerControlID;
		public boolean Completed;

		public long CreateBy;

		// data
		public byte AnswerResponseType;

		public double NumericAnswer;
		/**
		 * Null until set, unlike the numeric answer fields, which default to 0.
		 */
		public BigInteger RankingAnswer;
		public int LikertAnswer;
		public boolean LogicalAnswer;
		/**
		 * Starts as an empty string rather than null, so reading it before a text answer is set
		 * gives "".
		 */
		public String TextualAnswer = "";

		public void setID(long iD) {
			ID = iD;
		}

		public void setAnswerControlID(long answerControlID) {
			AnswerControlID = answerControlID;
		}

		public void setCompleted(boolean completed) {
			Completed = completed;
		}

		public void setCreateBy(long createBy) {
			CreateBy = createBy;
		}

		public void setAnswerResponseType(byte answerResponseType) {
			AnswerResponseType = answerResponseType;
		}

		/**
		 * Takes a boxed Double that is unboxed on assignment, so passing null throws
		 * NullPointerException.
		 */
		public void setNumericAnswer(Double numericAnswer) {
			NumericAnswer = numericAnswer;
		}

		public void setRankingAnswer(BigInteger rankingAnswer) {
			RankingAnswer = rankingAnswer;
		}

		public void setLikertAnswer(int likertAnswer) {
			LikertAnswer = likertAnswer;
		}

		public int getLikertAnswer() {
			return LikertAnswer;
		}

		public void setLogicalAnswer(boolean logicalAnswer) {
			LogicalAnswer = logicalAnswer;
		}

		public void setTextualAnswer(String textualAnswer) {
			TextualAnswer = textualAnswer;
		}

		public double getNumericAnswer() {
			return NumericAnswer;
		}

		public BigInteger getRankingAnswer() {
			return RankingAnswer;
		}

		public boolean isLogicalAnswer() {
			return LogicalAnswer;
		}

		public String getTextualAnswer() {
			return TextualAnswer;
		}

	}

	/**
	 * Has no members, so an instance carries no data; QuestionItem still adds one per item.
	 */
	public class ResponseValidator {

	}

	public class QuestionItem {
		byte ID;
		long QuestionItemID;
		boolean Completed;

		long CreateBy;

		/**
		 * Both lists start empty rather than null; setAnswerResponses swaps in the caller's list,
		 * which is then shared with the caller.
		 */
		ArrayList<AnswerResponse> AnswerResponses = new ArrayList<AnswerResponse>();
		ArrayList<ResponseValidator> ResponseValidators = new ArrayList<ResponseValidator>();

		/**
		 * Every new item therefore starts with exactly one ResponseValidator and no answers.
		 */
		public QuestionItem() {
			ResponseValidators.add(new ResponseValidator());
		}

		public void setID(byte iD) {
			ID = iD;
		}

		public void setQuestionItemID(long questionItemID) {
			QuestionItemID = questionItemID;
		}

		public void setCompleted(boolean completed) {
			Completed = completed;
		}

		public void setCreateBy(long createBy) {
			CreateBy = createBy;
		}

		public ArrayList<AnswerResponse> getAnswerResponses() {
			return AnswerResponses;
		}

		public void setAnswerResponses(
				ArrayList<AnswerResponse> answerResponses) {
			AnswerResponses = answerResponses;
		}
	}

	public class QuestionResponse {

		byte ID;
		long QuestionID;
		boolean Viewed;
		boolean Completed;

		String Start;
		String Finish;

		long CreateBy;

		long AnswerSetID;
		byte AnswerSetType;

		/**
		 * Starts empty; setQuestionItems replaces it with the caller's list without copying.
		 */
		ArrayList<QuestionItem> QuestionItems = new ArrayList<QuestionItem>();

		public long getQuestionID() {
			return QuestionID;
		}

		public String getStart() {
			return Start;
		}

		public void setID(byte iD) {
			ID = iD;
		}

		public void setQuestionID(long questionID) {
			QuestionID = questionID;
		}

		public void setViewed(boolean viewed) {
			Viewed = viewed;
		}

		public void setCompleted(boolean completed) {
			Completed = completed;
		}

		public void setStart(String start) {
			Start = start;
		}

		public void setFinish(String finish) {
			Finish = finish;
		}

		public void setCreateBy(long createBy) {
			CreateBy = createBy;
		}

		public void setAnswerSetID(long answerSetID) {
			AnswerSetID = answerSetID;
		}

		public void setAnswerSetType(byte answerSetType) {
			AnswerSetType = answerSetType;
		}

		public ArrayList<QuestionItem> getQuestionItems() {
			return QuestionItems;
		}

		public void setQuestionItems(ArrayList<QuestionItem> questionItems) {
			QuestionItems = questionItems;
		}

		public byte getAnswerSetType() {
			return AnswerSetType;
		}

		public boolean getCompleted() {
			return Completed;
		}

	}

	/**
	 * make Viewed is true by duplicate
	 * 
	 * @param surveyResponse
	 * @param start
	 * @param createBy
	 */
	public SurveyResponse(SurveyResponse surveyResponse, String start,
			long createBy) {
		super();
		// Copies ID, Completed, SaleNumber, Reference, Agent, ResponseKey and SurveyID from the
		// source, and takes Start and CreateBy from the arguments. Finish, location and screen
		// size are not copied, so they stay 0 or null.
		this.ID = surveyResponse.ID;
		this.Viewed = true;
		this.Completed = surveyResponse.Completed;
		this.SaleNumber = surveyResponse.SaleNumber;
		this.Reference = surveyResponse.Reference;
		this.Agent = surveyResponse.Agent;
		this.ResponseKey = surveyResponse.ResponseKey;
		// Shares the source's list rather than copying it, so adding or removing a
		// QuestionResponse through either object shows in both.
		this.QuestionResponses = surveyResponse.QuestionResponses;
		this.Start = start;
		this.CreateBy = createBy;
		this.Viewed = true;
		this.SurveyID = surveyResponse.SurveyID;
		// IpAddress and Isp are reset to empty strings instead of being copied.
		this.IpAddress = "";
		this.Isp = "";
	}

}
