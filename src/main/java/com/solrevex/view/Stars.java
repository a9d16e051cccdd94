/*
 * Shows one star-rating survey question and keeps it in step with the shared cached survey
 * response in Global.cache. The constructor first calls setResponse to find this question's entry,
 * then inflates the layout, sizes the bar and restores any stored rating. Each rating change
 * updates score and calls validate, which on success calls saveResponse to write score into the
 * cache and set the completion flags. All cache reads and writes go through response_index and the
 * inherited subQuestionIndex, so setResponse has to run before any of them.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textview;
import com.solrevex.model.Question;
import com.solrevex.model.SurveyResponse;

public class Stars extends BaseControl {

	private RatingBar ratingBar;
	protected int question_index;
	private int response_index;
	/**
	 * Whole-star rating as an int, where 0 means unanswered; the cached answer only receives it
	 * when validate passes.
	 */
	private int score = 0;

	public Stars(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Stars(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Stars(Context context) {
		super(context);
	}

	public static BaseControl newInstance(BaseAcitivity activity, Question q, int index) {
		return new Stars(activity, q, index);
	}

	@SuppressLint("InflateParams")
	public Stars(final BaseAcitivity activity, final Question q, int index) {
		super(activity, q);

		try {

			Log.d("Star", "Star Start");

			question_index = index;
			// Has to come before the cache reads below, because they all index by response_index.
			setResponse();
			Log.d(Global.tagLog, "question No : " + question_index + " : " + response_index);

			// The star count equals the number of likert items on the first stars control, so five
			// items give a five-star bar.
			int num = q.getAnswerSet().getAnswerGroups().get(0).getStarsControls().get(0).getLikertItems()
					.size();

			layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.star_template, null);

			textContent = (Textview) layout.findViewById(R.id.tvStarTemplate);
			textContent.setText(Global.languaugeManager.getContentByLocale(question_index));

			ratingBar = (RatingBar) layout.findViewById(R.id.rateStarTemplate);
			ratingBar.setId((int) q.getAnswerSet().getAnswerGroups().get(0).getStarsControls().get(0)
					.getAnswerControlID());
			ratingBar.setNumStars(num);
			// Whole-star steps keep the float rating integral, so the int cast in the listener
			// loses nothing.
			ratingBar.setStepSize(1);

			Log.d("Response", String.valueOf(Global.cache.getResponse().getSurveyResponse().getQuestionResponses()
					.get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0)
					.getLikertAnswer()));

			// Restores the stored answer so that a revisited question shows its earlier rating.
			ratingBar.setRating(Global.cache.getResponse().getSurveyResponse().getQuestionResponses()
					.get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0)
					.getLikertAnswer());
			score = Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
					.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).getLikertAnswer();

			// A stored answer of 1 or more starts the control as valid.
			isValid = score > 0 ? true : false;

			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					// A rating of 3.0 becomes score 3. fromUser is ignored, so programmatic
					// changes that alter the value also run validate here.
					score = (int) rating;
					validate();
				}
			});

			Log.d("Star", "Star End");

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Bullet : " + e.toString());
		}
	}

	@Override
	public boolean validate() {
		try {

			// Fails only when the first validation rule has type 0 and no star is set. With no
			// rules, or with any other type, it passes and saves.
			if (mQuestion.getAnswerSet().getValidation().size() > 0 && mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 0
					&& score <= 0) {
				showValidate();
				Log.w("Star getValidatePosition", String.valueOf(Global.cache.getValidatePosition()));
				Log.w("Star layout.getY()", String.valueOf(Math.round(layout.getY())));
				Log.w("Star Global.cache.isLoadSurvey()", String.valueOf(Global.cache.isNotFirstLoadSurvey()));

				Log.w("Star validate", "not ok");
				setvalidate(false);
				return false;
			} else {
				setvalidate(true);
				Log.w("Star validate", "ok");
				// Writes score into the cache before complete is called with the same index.
				saveResponse();
				complete(response_index);
				hideValidate();
			}

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Bullet : " + e.toString());
		}
		// This is also reached after an exception, so a failure inside the try still returns true.
		return true;
	}

	@Override
	protected void saveResponse() {
		try {
			SurveyResponse.QuestionResponse questionResponse = Global.cache.getResponse().getSurveyResponse()
					.getQuestionResponses().get(response_index);
			SurveyResponse.QuestionItem questionItem = questionResponse.getQuestionItems().get(subQuestionIndex);
			SurveyResponse.AnswerResponse aResponse = questionItem.getAnswerResponses().get(0);

			aResponse.setLikertAnswer(score);

			// The completion flags follow the stored value: any positive rating marks both the
			// answer and the item as completed, and 0 clears both.
			if (aResponse.getLikertAnswer() > 0) {
				aResponse.setCompleted(true);
				questionItem.setCompleted(true);
			} else {
				aResponse.setCompleted(false);
				questionItem.setCompleted(false);
			}

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Bullet : " + e.toString());
		}
	}

	@Override
	protected void setResponse() {
		// Linear search by question id, where the first match wins. If nothing matches,
		// response_index keeps its current value (0 on a new control), and that entry is the one
		// marked as viewed.
		for (int i = 0; i < Global.cache.getResponse().getSurveyResponse().getQuestionResponses().size(); i++) {
			if (mQuestion.getQuestionID() == Global.cache.getResponse().getSurveyResponse().getQuestionResponses()
					.get(i).getQuestionID()) {
				response_index = i;
				break;
			}
		}
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).setViewed(true);
	}

	@Override
	protected Stars clone() {
		return this;
	}

	@Override
	public void clearData() {
		super.clearData();

		Log.w("Star", "Star clearData");
		score = 0;

		// Going from a nonzero rating to 0 fires the listener, so validate runs again with score
		// 0.
		ratingBar.setRating(0);

		Log.w("Star", String.valueOf(ratingBar.getRating()));
	}

}
