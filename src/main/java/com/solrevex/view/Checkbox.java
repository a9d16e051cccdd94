/*
 * Shows a multiple-choice question as a column of custom check boxes and keeps their state in the
 * shared response cache under Global.cache. The constructor first finds this question's response
 * slot by ID. It then inflates the template, sets the question text and builds one box per
 * checkbox control of the first answer group, pre-checking boxes whose cached answer is true. Each
 * click copies every box's state into the cache and runs validate. validate counts the cached true
 * answers against the first validation rule and, when it passes, saves, marks completion and hides
 * the validation message.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textview;
import com.solrevex.model.Question;

/**
 * 
 * 产品机能:多选
 * 
 */

@SuppressLint("InflateParams")
public class Checkbox extends BaseControl implements View.OnClickListener {
	/**
	 * Holds only the box most recently made by setLabel; the full set lives in checkboxes.
	 */
	private com.solrevex.custom.Checkbox checkBox;
	private int question_index;

	/**
	 * Box views keyed by the answer index also set as their tag, 0 up to question_size - 1, so key
	 * k lines up with cached answer k.
	 */
	private SparseArray<com.solrevex.custom.Checkbox> checkboxes;
	/**
	 * Count of cached answer responses for this item; onClick, validate and saveResponse loop over
	 * this many, not over question_size.
	 */
	private int response_size;
	private int question_size;
	/**
	 * Position of this question's entry in the cached question response list, found by
	 * setResponse.
	 */
	private int response_index;

	public static BaseControl newInstance(BaseAcitivity act, Question question, int index) {
		return new Checkbox(act, question, index);
	}

	public Checkbox(Context context) {
		super(context);
	}

	public Checkbox(BaseAcitivity act, Question question, int index) {
		super(act, question);
		try {
			question_index = index;

			// Must run before the size lookups below, since they index the cache with
			// response_index.
			setResponse();

			Log.d(Global.tagLog, "question No : " + question_index + " : " + response_index);

			question_size = mQuestion.getAnswerSet().getAnswerGroups().get(0).getCheckboxControls().size();

			response_size = Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().size();

			checkboxes = new SparseArray<com.solrevex.custom.Checkbox>();

			layout = (LinearLayout) act.getLayoutInflater().inflate(R.layout.checkbox_template, null);

			textContent = (Textview) layout.findViewById(R.id.checkBoxTextContent);

			textContent.setText(Global.languaugeManager.getContentByLocale(question_index));

			LinearLayout layoutGroup = (LinearLayout) layout.findViewById(R.id.checkBoxGroup);

			setLabel(question, layoutGroup);

		} catch (Exception e) {
			// Failures while building are reported through sendEmail instead of thrown, so the
			// caller still gets an instance, though layout may be left unset.
			mActivity.sendEmail(TAG, "Checkbox : " + e.toString());

		}
	}

	public Checkbox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Checkbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void setLabel(Question question, LinearLayout layoutGroup) {
		try {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 10);

			for (int i = 0; i < question_size; i++) {
				checkBox = new com.solrevex.custom.Checkbox(mContext);

				checkBox.setButtonDrawable(R.drawable.custom_checkbox);

				// Shift the label right by 30dp so it clears the custom check drawable
				final float scale = getResources().getDisplayMetrics().density;
				// The 30dp is turned into pixels and rounded: at density 2.0 it adds (int)(60 +
				// 0.5) = 60 px to the existing left padding.
				checkBox.setPadding(checkBox.getPaddingLeft() + (int) (30.0f * scale + 0.5f), checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());

				checkBox.setText(Global.languaugeManager.getSubContentByLocale(question_index, i));

				checkBox.setTextColor(Color.BLACK);
				checkBox.setTag(i);
				// Screen layouts other than NORMAL and LARGE keep the default text size.
				if (SCREENLAYOUT == ScreenLayout.NORMAL) {
					checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				} else if (SCREENLAYOUT == ScreenLayout.LARGE) {
					checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				}

				checkBox.setLayoutParams(layoutParams);

				Log.w(TAG, "ck init: " + Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).LogicalAnswer + "");

				// Restores a previous answer; a false value leaves the box unchecked as created.
				if (Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).LogicalAnswer) {
					checkBox.setChecked(true);
				}

				isValid = Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).LogicalAnswer;

				// All boxes share this control as listener, so onClick resyncs every box rather
				// than just the clicked one.
				checkBox.setOnClickListener(this);
				checkboxes.put(i, checkBox);

				layoutGroup.addView(checkBox);
			}
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "setLabel : " + e.toString());

		}
	}

	@Override
	public boolean validate() {
		int checked = 0;
		try {
			// With no validation rules the counting is skipped and the answer is accepted as it
			// is.
			if (mQuestion.getAnswerSet().getValidation().size() > 0) {

				// Counts from the cache rather than the views, so onClick must write the views
				// into the cache before calling here.
				for (int i = 0; i < response_size; i++) {
					if (Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).isLogicalAnswer()) {
						checked++;
					}
				}

				// Only the first rule is read. Type 3 sets a minimum: with getMinSelections() of 2
				// and one answer true, checked is 1 and validation fails. Type 0 needs at least
				// one box, and any other type passes.
				if (mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 3) {

					if (checked < mQuestion.getAnswerSet().getValidation().get(0).getMinSelections()) {
						showValidate();
						setvalidate(false);
						return false;
					}
				} else {
					if (mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 0) {
						if (checked < 1) {

							showValidate();
							Log.d("Checkbox validate", "not ok");
							setvalidate(false);
							return false;
						}
					}
				}
			}

			setvalidate(true);

			Log.d("Checkbox validate", "ok");

			// On success the box states are written again, and each answer and the item are marked
			// completed.
			saveResponse();

			complete(response_index);

			hideValidate();
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "validate : " + e.toString());

		}

		// Returns the flag set by setvalidate; if an exception came before it was set in this
		// call, the earlier value is returned.
		return getValidate();
	}

	@Override
	protected void saveResponse() {
		try {
			for (int k = 0; k < response_size; k++) {
				com.solrevex.custom.Checkbox ck = checkboxes.get(k);
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(k).setLogicalAnswer(ck.isChecked());
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(k).setCompleted(true);
			}

			Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).setCompleted(true);

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "saveResponse : " + e.toString());

		}
	}

	@Override
	protected void setResponse() {
		// Linear search by question ID where the first match wins; with no match response_index
		// keeps its value, 0 on a new instance.
		for (int i = 0; i < Global.cache.getResponse().getSurveyResponse().getQuestionResponses().size(); i++) {
			if (mQuestion.getQuestionID() == Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID()) {

				Log.d(Global.tagLog, "Checkbox " + mQuestion.getQuestionID() + " : " + Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID() + " " + i);

				response_index = i;
				break;
			}
		}

		// Marks the question as viewed as soon as the control is built.
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).setViewed(true);
	}

	@Override
	public void clearData() {

	}

	@Override
	protected BaseControl clone() {
		return null;
	}

	@Override
	public void onClick(View v) {
		try {

			// Writes every box's current state, not only that of the clicked view v, into the
			// cache, then validates so the message updates on each click.
			for (int k = 0; k < response_size; k++) {
				com.solrevex.custom.Checkbox ck = checkboxes.get(k);
				if (ck.isChecked()) {
					Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(k).setLogicalAnswer(true);
				} else {
					Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(k).setLogicalAnswer(false);
				}
				Log.d("debug", "isChecked = " + ck.isChecked());
			}

			validate();
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "onClick : " + e.toString());

		}
	}
}
