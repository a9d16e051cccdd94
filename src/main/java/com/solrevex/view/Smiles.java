/*
 * Builds a smiley-face question on top of the shared survey response cache. The constructor
 * locates the cached question response, maps each Likert item onto one of five face images and
 * reloads the stored score. Tapping a face sets score, refreshes the fading and validates, and
 * validate saves the score back to the cache. score is the one piece of state read by showScore,
 * validate and saveResponse, with 0 meaning no choice.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textview;
import com.solrevex.model.Question;
import com.solrevex.model.SmileysControl;
import com.solrevex.model.SurveyResponse;

/**
 * Smiley question control. One face per Likert item of the first smileys control; the answer is
 * the chosen face's 1-based position, kept as the Likert answer of the first answer response.
 */
@SuppressLint("InflateParams")
public class Smiles extends BaseControl {

	/**
	 * Item positions are scaled onto these five indices, so counts other than five reuse or skip
	 * images.
	 */
	private static final int[] FACES = { R.drawable.smile_1, R.drawable.smile_2, R.drawable.smile_3,
			R.drawable.smile_4, R.drawable.smile_5 };

	private int question_index;
	private int response_index;
	private int score = 0;
	private LinearLayout faces;

	public Smiles(final BaseAcitivity activity, final Question q, int index) {
		super(activity, q);

		try {
			question_index = index;
			// Must run before any cache lookup below, because it sets response_index.
			setResponse();
			Log.d(Global.tagLog, "question No : " + question_index + " : " + response_index);

			SmileysControl smileysControl = q.getAnswerSet().getAnswerGroups().get(0).getSmileysControls().get(0);
			int count = smileysControl.getLikertItems().size();

			layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.number_rank_template, null);
			textContent = (Textview) layout.findViewById(R.id.tvNumberTemplate);
			textContent.setText(Global.languaugeManager.getContentByLocale(question_index));
			faces = (LinearLayout) layout.findViewById(R.id.layout_number);

			for (int i = 0; i < count; i++) {
				// The happiest face comes first when the items run from positive to negative.
				int level = count > 1 ? i * (FACES.length - 1) / (count - 1) : 0;
				if (!smileysControl.isPositiveToNegative()) {
					// Mirrors the level, turning 0 into 4 and 1 into 3.
					level = FACES.length - 1 - level;
				}
				ImageView face = new ImageView(mContext);
				face.setImageResource(FACES[level]);
				face.setPadding(8, 8, 8, 8);
				// The tag holds the 1-based position, which becomes score on a tap whatever image
				// is shown.
				face.setTag(i + 1);
				face.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						score = (Integer) v.getTag();
						showScore();
						validate();
					}
				});
				faces.addView(face);
			}

			// Restores any earlier answer. A stored 0 leaves the question unanswered.
			score = answerResponse().getLikertAnswer();
			// isValid is set here without calling validate, so nothing is written back while
			// restoring.
			isValid = score > 0;
			showScore();
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Smiles : " + e.toString());
		}
	}

	/**
	 * The chosen face is shown in full and the others faded.
	 */
	private void showScore() {
		for (int i = 0; i < faces.getChildCount(); i++) {
			// While score is 0, every face is fully opaque. Otherwise, for example with score 2,
			// only the second child stays at full alpha.
			faces.getChildAt(i).setAlpha(score == 0 || score == i + 1 ? 1f : 0.35f);
		}
	}

	private SurveyResponse.AnswerResponse answerResponse() {
		return Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
				.getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0);
	}

	/**
	 * Fails only when the first validation rule has type 0 and no face is chosen.
	 */
	@Override
	public boolean validate() {
		try {
			if (mQuestion.getAnswerSet().getValidation().size() > 0
					&& mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 0 && score <= 0) {
				showValidate();
				setvalidate(false);
				return false;
			}
			setvalidate(true);
			saveResponse();
			complete(response_index);
			hideValidate();
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Smiles : " + e.toString());
		}
		// Returns true even after an exception. Only the early branch returns false.
		return true;
	}

	@Override
	protected void saveResponse() {
		try {
			SurveyResponse.QuestionItem questionItem = Global.cache.getResponse().getSurveyResponse()
					.getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex);
			SurveyResponse.AnswerResponse aResponse = answerResponse();
			// Both completion flags follow score, so a restored 0 is saved as not completed.
			aResponse.setLikertAnswer(score);
			aResponse.setCompleted(score > 0);
			questionItem.setCompleted(score > 0);
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "Smiles : " + e.toString());
		}
	}

	@Override
	protected void setResponse() {
		// Same lookup as OrderRank: the first matching QuestionID wins. With no match,
		// response_index stays 0.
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
	protected BaseControl clone() {
		return null;
	}
}
