/*
 * Builds survey question controls from a survey stored as JSON in the activity's data, keeping all
 * state in static fields shared across calls. Each entry point records the activity, resets
 * viewSets and calls createSurvey, which parses the JSON with Gson, publishes the survey and its
 * questions through Global, and turns each question into a BaseControl subclass chosen by its
 * answer set type. Controls are added to viewSets on the UI thread in question order. The instance
 * method setResponse marks one question response as viewed.
 */
package com.solrevex.manage;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.DynamicSurvey;
import com.solrevex.activity.Global;
import com.solrevex.model.DefaultSurvey;
import com.solrevex.model.Question;
import com.solrevex.model.Question.Answersettype;
import com.solrevex.model.SurveyResponse;
import com.solrevex.view.BaseControl;
import com.solrevex.view.Bullet;
import com.solrevex.view.Checkbox;
import com.solrevex.view.InputTextMultipleLine;
import com.solrevex.view.InputTextSingleLine;
import com.solrevex.view.NumberRank;
import com.solrevex.view.OrderRank;
import com.solrevex.view.Smiles;
import com.solrevex.view.Stars;
import com.solrevex.view.YesNo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class QuestionManager {
	private static final String TAG = "QuestionManager";
	/**
	 * Set by every entry point before createSurvey runs; the static helpers all read it, so they
	 * cannot be called before an entry point.
	 */
	private static BaseAcitivity mActivity;
	/**
	 * Position handed to each control, reset to 0 per survey and incremented once per question,
	 * even for types that create no control.
	 */
	private static int questionIndex = 0;
	/**
	 * Controls in question order; each entry point replaces the list, dropping earlier controls.
	 */
	public static ArrayList<BaseControl> viewSets;
	/**
	 * Only the first two entry points set this: one creates a new full-size vertical layout, the
	 * other adopts the caller's, while CreateQuestions leaves the previous value in place.
	 */
	public static LinearLayout questionsLayout;
	protected SurveyResponse mResponse;
	@SuppressLint("InflateParams")
	public static void CreateSurveyLayout(BaseAcitivity activity) {

		Log.d("QuestionManage", "getInstance");
		mActivity = activity;
		
		questionsLayout = new LinearLayout(mActivity);
		questionsLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		questionsLayout.setGravity(Gravity.CENTER_VERTICAL);
		questionsLayout.setOrientation(LinearLayout.VERTICAL);

		viewSets = new ArrayList<BaseControl>();
		createSurvey();

	}
	

	public static void CreateSurveyLayout(BaseAcitivity activity,LinearLayout lin) {

		mActivity = activity;
		questionsLayout = lin;
		viewSets = new ArrayList<BaseControl>();
		createSurvey();

	}
	public static void CreateQuestions(BaseAcitivity activity) {

		mActivity = activity;
		viewSets = new ArrayList<BaseControl>();
		createSurvey();

	}

	protected void setResponse() 
	{
		mResponse = ((DynamicSurvey) mActivity).getSurveyResponse().getSurveyResponse();
		// Picks the first position where response i and question i share an ID, falling back to 0;
		// for example, IDs matching only at i = 2 mark response 2. With no responses, get(0)
		// throws IndexOutOfBoundsException.
		int index = 0;
		for (int i = 0; i < mResponse.getQuestionResponses().size(); i++)
		{
			if (mResponse.getQuestionResponses().get(i).getQuestionID() == Global.getQuestions().get(i).getQuestionID()) 
			{
				index = i;
				break;
			}
		}
		mResponse.getQuestionResponses().get(index).setViewed(true);
	}

	private static void createSurvey() {
		Gson gson = new Gson();

		// Reparsed on every call, so the survey follows whatever JSON is currently stored under
		// this key; a null result builds no controls.
		Global.defaultSurvey = gson.fromJson(mActivity.getStringData("DEFAULT_SERVEY"), DefaultSurvey.class);

		try{

			if (Global.defaultSurvey != null) {

				questionIndex = 0;

				DefaultSurvey currentSurvey = Global.defaultSurvey;

				ArrayList<Question> questions = currentSurvey.getQuestions();
				Global.setQuestions(currentSurvey.getQuestions());
				Log.d("QuestionManage", questions.toString());


				for (Question row : questions) {
					// The integer answer set type is used as an ordinal, so 0 selects the enum's
					// first constant; a value outside the enum throws, the catch below reports it,
					// and the remaining questions are skipped.
					Answersettype type = Answersettype
							.values()[row.getAnswerSet().getAnswerSetType()];
					CreateQuestion(row, type, questionIndex);  // create surveyLayout
					questionIndex++;
				}
			}
		}catch (Exception ex){
			Log.e(TAG, ex.toString());
			mActivity.sendEmail(TAG,"createSurvey : " + ex.toString());
		}

	}

	public static void CreateQuestion(final Question question, Answersettype type,
			int index) {
		try {
			switch (type) {
			case SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE: {

				// Every single-line variant (plain, email, phone, address) uses the same control
				// and receives only the question and its index.
				setView(new InputTextSingleLine(mActivity, question, index));
			}
				break;

			case SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PLAIN: {
				setView(new InputTextSingleLine(mActivity, question, index));

			}
			break;

			case SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_EMAIL: {
			  	Log.d(Global.tagLog,"create EMAIL.");
				setView(new InputTextSingleLine(mActivity, question, index));
				break;

			}

			case SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PHONE: {
				setView(new InputTextSingleLine(mActivity, question, index));

			}
			break;

			case SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_ADDRESS: {
				setView(new InputTextSingleLine(mActivity, question, index));

				break;
			}
			case SINGLE_GROUP_INPUT_TEXT_MULTIPLE_LINE: {

				setView(new InputTextMultipleLine(mActivity, question, index));
			}
			break;


			// All star sizes share one control class, which receives the full question.
			case SINGLE_GROUP_STAR_3:
			case SINGLE_GROUP_STAR_4:
			case SINGLE_GROUP_STAR_5:
			{
			  setView(new Stars(mActivity, question, index));
			}
			break;

			case SINGLE_GROUP_SMILEY_3:
			case SINGLE_GROUP_SMILEY_4:
			case SINGLE_GROUP_SMILEY_5:
			{
			  Log.d("",mActivity.toString());
			  setView(new Smiles(mActivity, question, index));

			}
			break;

			case SINGLE_GROUP_BULLET:
			{
			  setView(new Bullet(mActivity, question, index));
			}
			break;

			case SINGLE_GROUP_CHECKBOX:
            {
              setView(new Checkbox(mActivity, question, index));
            }
			break;

			case SINGLE_GROUP_YES_NO:
			{
			  setView(new YesNo(mActivity, question, index));
			}
			break;

			case SINGLE_GROUP_RANKING_NUMBERED:
              {
                setView(new NumberRank(mActivity, question, index));
              }
			break;

			case SINGLE_GROUP_RANKING_ORDERED:
              {
                setView(new OrderRank(mActivity, question, index));
              }
			break;

			// Types without a case create no control but still consume an index.
			default:
				break;
			}

		} catch (Exception e) {
			// Errors are logged and reported through sendEmail, and only this question is skipped.
			Log.e(TAG + "create", e.toString());
			mActivity.sendEmail(TAG,"CreateQuestion : " + e.toString());
		}
	}

	private static void setView(final BaseControl view) {
		try {
			// runOnUiThread runs at once on the UI thread and otherwise posts, so from another
			// thread viewSets may not be full when createSurvey returns; posts run in call order,
			// which keeps question order.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					viewSets.add(view);
				}
			});

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
			mActivity.sendEmail(TAG,"setView : " + ex.toString());
		}

	}
	public void clearData(){
		
	}


}
