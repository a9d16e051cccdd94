/*
 * Shows one yes/no survey question as two radio buttons, choosing one of four layouts by the
 * question's positiveToNegative setting and the configured locale. setResponse locates the cached
 * response entry, and then checkChange restores the stored choice and attaches the listeners.
 * Checking a button writes the index of the matching likert item straight into the cached answer
 * and calls validate, which on success has saveResponse derive the completion flags from that
 * value. There is no local answer field, so the cache entry at response_index and subQuestionIndex
 * is the only copy of the choice.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Radiobutton;
import com.solrevex.custom.Textview;
import com.solrevex.model.Question;

import java.util.Locale;

@SuppressLint("InflateParams")
public class YesNo extends BaseControl {

	private int question_index;
	private int response_index;
	private RadioGroup radioGroup;

	private Radiobutton yes;
	private Radiobutton no;
	/**
	 * When true, the positive-template layouts are inflated in place of the plain ones.
	 */
	private boolean positiveToNegative;

	public static BaseControl newInstance(BaseAcitivity activity, Question question, int index) {
		return new YesNo(activity, question, index);
	}

	public YesNo(BaseAcitivity activity, Question question, int index) {
		super(activity, question);

		try {
			question_index = index;
			// Has to run before checkChange, which reads the cache at response_index.
			setResponse();
			Log.d(Global.tagLog, "question No : " + question_index + " : " + response_index);

			positiveToNegative = mQuestion.getAnswerSet().getAnswerGroups().get(0).getYesNoControls().get(0)
					.isPositiveToNegative();

			if (positiveToNegative) {
				// == compares references, so only the Locale.ENGLISH constant itself selects
				// English, and any other locale object gets the Thai layout.
				if (Global.config.locale == Locale.ENGLISH) {
					layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.yes_no_en_positive_template,
							null);
				} else {
					layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.yes_no_th_positive_template,
							null);
				}
			} else {

				if (Global.config.locale == Locale.ENGLISH) {
					layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.yes_no_en_template, null);

				} else {
					layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.yes_no_th_template, null);
				}
			}

			textContent = (Textview) layout.findViewById(R.id.labelYesNoTemplate);
			textContent.setText(Global.languaugeManager.getContentByLocale(question_index));

			// All four layouts share the ids radioGroupEn, radio0 (yes) and radio1 (no), so the
			// lookups below work whichever layout was inflated.
			radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroupEn);

			checkChange(question);

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Bullet : " + e.toString());
		}
	}

	private void checkChange(Question question) {

		try {
			yes = (Radiobutton) layout.findViewById(R.id.radio0);
			no = (Radiobutton) layout.findViewById(R.id.radio1);

			int score = Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
					.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).getLikertAnswer();

			// A stored 1 checks yes, 2 checks no, and anything else leaves both unchecked. The
			// listeners are attached only afterwards, so this restore does not call validate.
			if (score == 1) {
				yes.setChecked(true);
			} else if (score == 2) {
				no.setChecked(true);
			} else {
				yes.setChecked(false);
				no.setChecked(false);
			}

			isValid = Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
					.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).getLikertAnswer() > 0 ? true
							: false;

			yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Yes stores the index of the first likert item and no stores the second. The
					// restore above shows them again only if those indexes are 1 and 2.
					int ans = mQuestion.getAnswerSet().getAnswerGroups().get(0).getYesNoControls().get(0)
							.getLikertItems().get(0).getIndex();
					Log.d(Global.tagLog, String.valueOf(ans));

					if (isChecked) {

						// Unchecking no fires its listener with isChecked false, which skips the
						// write but still calls validate.
						yes.setChecked(true);
						no.setChecked(false);
						Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
								.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0)
								.setLikertAnswer(ans);
					}
					// Runs on both check and uncheck, so clearing a button re-validates against
					// whatever answer is still cached.
					validate();

				}
			});

			no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int ans = mQuestion.getAnswerSet().getAnswerGroups().get(0).getYesNoControls().get(0)
							.getLikertItems().get(1).getIndex();
					Log.d(Global.tagLog, String.valueOf(ans));

					if (isChecked) {

						yes.setChecked(false);
						no.setChecked(true);
						Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
								.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0)
								.setLikertAnswer(ans);
					}
					validate();
				}
			});

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Bullet : " + e.toString());
		}
	}

	@Override
	protected BaseControl clone() {
		return null;
	}

	/**
	 * Fails only when the first validation rule has type 0 and no answer of at least 1 is stored.
	 * On success, and after an exception, the result is the control's valid flag.
	 */
	@Override
	public boolean validate() {

		try {
			// The answer is read from the cache, not from the buttons, so a choice counts only
			// once a listener has stored it.
			if (mQuestion.getAnswerSet().getValidation().size() > 0
					&& mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 0
					&& Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
							.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0)
							.getLikertAnswer() < 1) {
				showValidate();

				Log.w("YesNo validate", "not ok");
				setvalidate(false);
				return false;
			} else {
				setvalidate(true);
				Log.w("YesNo validate", "ok");
				saveResponse();
				super.complete(response_index);
				hideValidate();
			}

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "YesNo : " + e.toString());
		}
		// After an exception this returns whatever valid flag was last set, not a fresh result.
		return getValidate();
	}

	@Override
	protected void saveResponse() {
		try {
			// Any positive stored answer marks both the answer and the item as completed, and 0 or
			// below clears both.
			if (Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
					.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).getLikertAnswer() > 0) {
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
						.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).setCompleted(true);
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
						.getQuestionItems().get(subQuestionIndex).setCompleted(true);
			} else {
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
						.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).setCompleted(false);
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
						.getQuestionItems().get(subQuestionIndex).setCompleted(false);
			}

		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Bullet : " + e.toString());
		}
	}

	@Override
	protected void setResponse() {
		// Same lookup as in the other controls: the first matching question id wins, and if
		// nothing matches response_index is left unchanged.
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
	public void clearData() {
		super.clearData();

		Log.w("YesNo", "YesNo clearData");

		// Each uncheck that changes state fires that button's listener with isChecked false, which
		// calls validate but does not touch the cached answer.
		yes.setChecked(false);
		no.setChecked(false);

		Log.w("YesNo", String.valueOf(yes.isChecked()));
		Log.w("YesNo", String.valueOf(no.isChecked()));
	}

}
