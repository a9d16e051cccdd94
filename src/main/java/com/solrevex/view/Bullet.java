/*
 * Single-choice survey control that shows a question's Likert items as radio buttons. The
 * constructor finds this question's entry in the response held by Global.cache, inflates
 * radio_template, adds one button per item and checks any answer saved earlier. Every change in
 * the group runs validate, which turns the checked button into a 1-based answer, applies the
 * question's first validation rule, saves the answer and marks the response complete. Exceptions
 * are caught and passed to the activity's sendEmail.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Radiobutton;
import com.solrevex.custom.Textview;
import com.solrevex.model.BulletsControl;
import com.solrevex.model.LikertItem;
import com.solrevex.model.Question;
import com.solrevex.model.SurveyResponse;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class Bullet extends BaseControl implements CompoundButton.OnCheckedChangeListener {

	/**
	 * response_index is this question's position in the cached response list. question_index
	 * selects the localized texts.
	 */
	private int response_index, question_index;
	/**
	 * 1-based position of the chosen item; 0 means nothing is chosen.
	 */
	private int likertAnswer = 0;

	public static BaseControl newInstance(BaseAcitivity main, Question question,
			int index) {
		return new Bullet(main, question, index);
	}

	public Bullet(Context mContext) {
		super(mContext);
	}

	public Bullet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bullet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private RadioGroup radioGroup;
	private BulletsControl bulletsControl;

	public Bullet(BaseAcitivity main, Question question, int index) {
		super(main, question);

		try {
			this.question_index = index;
			// setResponse must run before setLabel, which reads response_index. If anything here
			// throws, later fields such as radioGroup can stay null.
			setResponse();
			Log.d(Global.tagLog, "question No : " + question_index + " : "
					+ response_index);
			// Only the first control of the first answer group is used.
			bulletsControl = question.getAnswerSet().getAnswerGroups().get(0)
					.getBulletsControls().get(0);

			layout = (LinearLayout) main.getLayoutInflater().inflate(
					R.layout.radio_template, null);
			textContent = (Textview) layout.findViewById(R.id.radioTextContent);
			textContent.setText(Global.languaugeManager
					.getContentByLocale(question_index));
			// SCREEN SETTING
			if (SCREENLAYOUT == ScreenLayout.LARGE)
				textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
			LinearLayout radioLayout = (LinearLayout) layout
					.findViewById(R.id.radioGroupLayout);

			radioGroup = (RadioGroup) radioLayout.findViewById(R.id.radioGroup);

			setLabel(question);
		} catch (Exception er) {
			mActivity.sendEmail(TAG, "Bullet : " + er.toString());
		}
	}

	private void setLabel(Question question) {
		try {
			ArrayList<LikertItem> likertItems = bulletsControl.getLikertItems();

			LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textViewParam.setMargins(0, 0, 0, 10);
			for (int i = 0; i < likertItems.size(); i++) {
				Radiobutton radioButton = new Radiobutton(mContext);
				radioButton.setButtonDrawable(R.drawable.custom_bullet);
				// set padding left of Text
				float scale = getResources().getDisplayMetrics().density;
				// Adds 30dp of left padding converted to pixels, with the +0.5 for rounding: at
				// density 2.0 that is 60.5, truncated to 60.
				radioButton.setPadding(
						radioButton.getPaddingLeft() + (int) (30.0f * scale
								+ 0.5f), radioButton.getPaddingTop(),
						radioButton.getPaddingRight(),
						radioButton.getPaddingBottom());
				radioButton.setText(Global.languaugeManager.getSubContentByLocale(question_index,i));
				radioButton.setTextColor(Color.BLACK);
				// The tag is the zero-based item index, one less than the stored answer.
				radioButton.setTag(i);
				if (SCREENLAYOUT == ScreenLayout.NORMAL)
					radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				else if (SCREENLAYOUT == ScreenLayout.LARGE)
					radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				radioButton.setLayoutParams(textViewParam);
				// RadioGroup gives a generated id to each child added without one, which lets
				// validate look up a button by the checked id.
				radioGroup.addView(radioButton);
			}

			// Every change in selection validates, so the answer is saved straight away.
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							validate();

						}
					});

			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				((Radiobutton) radioGroup.getChildAt(i)).setChecked(false);
			}

			// Reads the saved answer for the current question item from its first answer response.
			likertAnswer = Global.cache.getResponse().getSurveyResponse()
					.getQuestionResponses().get(response_index)
					.getQuestionItems().get(subQuestionIndex).getAnswerResponses()
					.get(0).getLikertAnswer();

			// A stored answer of 3 checks the child at index 2. Checking it makes the group
			// listener run validate, which saves the same value again.
			if (likertAnswer > 0)
				((Radiobutton) radioGroup.getChildAt(likertAnswer - 1))
						.setChecked(true);

			// The control counts as valid only when an answer was already stored.
			isValid = likertAnswer > 0 ? true : false;

		} catch (Exception er) {
			mActivity.sendEmail(TAG, "setLabel : " + er.toString());
		}
	}

	/**
	 * Only a first validation rule of type 0 requires a selection. With nothing checked, the
	 * checked ID is -1, findViewById returns null, and indexOfChild returns -1. That gives
	 * likertAnswer 0, so validation fails. Without such a rule, the selection read is saved as
	 * is.
	 */
	@Override
	public boolean validate() {
		try {
			// Example: with the third button checked, the index is 2, so likertAnswer is 3.
			likertAnswer = (radioGroup.indexOfChild(radioGroup
					.findViewById(radioGroup.getCheckedRadioButtonId())) + 1);
			if (mQuestion.getAnswerSet().getValidation().size() > 0) {
				if (mQuestion.getAnswerSet().getValidation().get(0)
						.getValidationType() == 0) {
					if (likertAnswer < 1) {
						showValidate();
						setvalidate(false);
						return false;
					}
				}
			}
			// Reached when there is no rule, when the rule is of another type, or when a button is
			// selected. The star is removed, the answer saved and the response completed.
			setvalidate(true);
			hideValidate();
			Log.e("Bullet validate", "ok");
			saveResponse();
			this.complete(response_index);
		} catch (Exception er) {
			mActivity.sendEmail(TAG, "validate : " + er.toString());
		}
		// After an exception the flag keeps its earlier value.
		return getValidate();
	}

	@Override
	protected void saveResponse() {
		try {
			SurveyResponse.QuestionItem questionItem = Global.cache.getResponse()
					.getSurveyResponse().getQuestionResponses()
					.get(response_index).getQuestionItems().get(subQuestionIndex);
			SurveyResponse.AnswerResponse answerResponse = questionItem
					.getAnswerResponses().get(0);
			answerResponse.setLikertAnswer(likertAnswer);
			if (answerResponse.getLikertAnswer() > 0) {
				answerResponse.setCompleted(true);
				questionItem.setCompleted(true);
			} else {
				answerResponse.setCompleted(false);
				questionItem.setCompleted(false);
			}
		} catch (Exception er) {
			mActivity.sendEmail(TAG, "saveResponse : " + er.toString());
		}
	}

	@Override
	protected void setResponse() {
		for (int i = 0; i < Global.cache.getResponse().getSurveyResponse()
				.getQuestionResponses().size(); i++) {
			if (mQuestion.getQuestionID() == Global.cache.getResponse()
					.getSurveyResponse().getQuestionResponses().get(i)
					.getQuestionID()) {
				Log.d(Global.tagLog,
						"Bullet " + String.valueOf(mQuestion.getQuestionID())
								+ " : "+ String.valueOf(Global.cache.getResponse()
								.getSurveyResponse().getQuestionResponses().get(i)
								.getQuestionID())+" "+String.valueOf(i));
				response_index = i;
				break;
			}
		}
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses()
				.get(response_index).setViewed(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.w(TAG, "onCheckedChanged = " + buttonView.getTag() + " = "
				+ isChecked);
	}

	@Override
	public void clearData() {
		isValid = false;
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			Radiobutton rd = (Radiobutton) radioGroup.getChildAt(i);
			rd.setChecked(false);
		}
	}

	@Override
	protected BaseControl clone() {
		return null;
	}
}
