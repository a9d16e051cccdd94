/*
 * Shows a free-text question as one multi-line text box per multi-line input control across all
 * answer groups, backed by the shared response cache in Global.cache. The constructor locates this
 * question's response slot and inflates the template. Then, inside runOnUiThread, it creates the
 * boxes and fills each from its cached textual answer. Every text change copies all boxes into the
 * cache. validate checks each box against every validation rule. On success saveResponse writes
 * the texts again and marks each answer completed only when non-empty, and complete is called with
 * the response index.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textbox;
import com.solrevex.custom.Textview;
import com.solrevex.model.Question;
import com.solrevex.util.ChkPattern;

@SuppressLint("InflateParams")
public class InputTextMultipleLine extends BaseControl {

	/**
	 * Text boxes keyed from 0 upward across all answer groups; key k maps to cached answer k.
	 */
	private SparseArray<Textbox> editTexts;
	protected int question_index;
	private int response_index;

	public static BaseControl newInstance(BaseAcitivity act, Question question, int index) {
		return new InputTextMultipleLine(act, question, index);
	}

	public InputTextMultipleLine(Context context) {
		super(context);
	}

	public InputTextMultipleLine(final BaseAcitivity act, Question question, int index) {
		super(act, question);
		try {
			TAG = InputTextMultipleLine.class.getName();

			question_index = index;

			editTexts = new SparseArray<Textbox>();

				// Runs before any cache read below, because those reads index the cache with
				// response_index.
				setResponse();

				Log.d(Global.tagLog, "question No : " + question_index + " : " + response_index);

				layout = (LinearLayout) act.getLayoutInflater().inflate(R.layout.input_multiple_template, null);

				textContent = (Textview) layout.findViewById(R.id.textboxTextContent);
				textContent.setText(Global.languaugeManager.getContentByLocale(question_index));
				layoutGroup = (LinearLayout) layout.findViewById(R.id.textboxLayout);
				// Activity.runOnUiThread runs the block at once on the UI thread and posts it
				// otherwise, so when called from another thread editTexts may still be empty after
				// the constructor returns.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 0, 0, 10);
						for (int i = 0; i < mQuestion.getAnswerSet().getAnswerGroups().size(); i++) {
							final int answerCount = mQuestion.getAnswerSet().getAnswerGroups().get(i).getInputTextMultipleLineControls().size();
							// The keys in editTexts run on across answer groups, so they match the
							// indexes of the cached answers.
							for (int j = 0; j < answerCount; j++) {
								// With two controls in the first group and one in the second,
								// answer takes 0, 1 and then 2.
								final int answer = editTexts.size();
								LinearLayout relativeLayout = new LinearLayout(mContext);
								relativeLayout.setLayoutParams(layoutParams);

								Textbox editText = new Textbox(mContext);
								editText.setTextColor(Color.BLACK);
								editText.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.selector_multi_text));
								editText.setGravity(Gravity.TOP);
								editText.setPadding(20, 20, 20, 20);

								if (SCREENLAYOUT == ScreenLayout.NORMAL) {
									editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
									// Heights are in pixels, unlike the sp text sizes; other
									// screen layouts keep the defaults.
									editText.setHeight(150);
								} else if (SCREENLAYOUT == ScreenLayout.LARGE) {
									editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
									editText.setHeight(200);
								}

								editText.setHint(mActivity.getResources().getString(R.string.type_your_message_here));

								Log.w(TAG, "Answer : " + Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(answer).getTextualAnswer().toString());

								// The text is set before the watcher is added, so loading a cached
								// answer does not write back into the cache.
								editText.setText(Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(answer).getTextualAnswer().toString());

								editText.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
										// Each keystroke copies the text of every box, not only
										// the edited one, into answers 0 to size - 1; with one box
										// only answer 0 is written.
										if (editTexts.size() > 1) {
											for (int k = 0; k < editTexts.size(); k++) {
												Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(k).setTextualAnswer(editTexts.get(k).getText().toString());
											}
										} else {
											Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).setTextualAnswer(editTexts.get(0).getText().toString());
										}
									}

									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {
									}
								});

								editTexts.put(answer, editText);

								relativeLayout.addView(editText);
								layoutGroup.addView(relativeLayout);
							}
						}
					}
				});
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			mActivity.sendEmail(TAG, "InputTextMultipleLine : " + e.toString());
		}
	}

	public InputTextMultipleLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputTextMultipleLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected BaseControl clone() {
		return null;
	}

	@Override
	public boolean validate() {
		try {

			// With no validation rules the text is saved and accepted without showing or hiding
			// the validation message.
			if (mQuestion.getAnswerSet().getValidation().size() == 0) {
				saveResponse();
				super.complete(response_index);
				super.setvalidate(true);
				return true;
			}

			// Every box is tested against every rule, and the first failure ends the check with
			// false.
			for (int h = 0; h < editTexts.size(); h++) {
				String msg = editTexts.get(h).getText().toString();
				ChkPattern chkPattern = new ChkPattern();

				for (int i = 0; i < mQuestion.getAnswerSet().getValidation().size(); i++) {
					// Type 0 rejects an empty box.
					if (mQuestion.getAnswerSet().getValidation().get(i).getValidationType() == 0) {
						if (msg.equals("")) {
							showValidate();
							setvalidate(false);
							return false;
						}
					}

					// Type 6 tests the text against the rule's pattern via ChkPattern; an empty
					// box skips this test, so only a type 0 rule can reject it.
					if (mQuestion.getAnswerSet().getValidation().get(i).getValidationType() == 6) {
						if (!msg.isEmpty()) {
							if (!chkPattern.Check(msg, mQuestion.getAnswerSet().getValidation().get(i).getPattern())) {
								showValidate();
								setvalidate(false);
								return false;
							}
						}
					}
				}
			}

			setvalidate(true);

			Log.e("question validate", "ok");

			saveResponse();

			complete(response_index);

			hideValidate();
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "validate : " + e.toString());
		}
		// Reached after success, and also after an exception has been reported by sendEmail.
		return true;
	}

	@Override
	protected void saveResponse() {
		try {
			for (int i = 0; i < editTexts.size(); i++) {
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setTextualAnswer(editTexts.get(i).getText().toString());

				// Empty text marks that answer not completed, while the item itself is still
				// marked completed below.
				if (editTexts.get(i).getText().toString().equals("")) {
					Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setCompleted(false);
				} else {
					Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setCompleted(true);
				}
			}

			Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).setCompleted(true);
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "saveResponse : " + e.toString());
		}
	}

	@Override
	protected void setResponse() {
		// The first response with a matching question ID wins; with none, response_index keeps its
		// default of 0.
		for (int i = 0; i < Global.cache.getResponse().getSurveyResponse().getQuestionResponses().size(); i++) {
			if (mQuestion.getQuestionID() == Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID()) {

				Log.d(Global.tagLog, "Multiple " + mQuestion.getQuestionID() + " : " + Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID() + " " + i);

				response_index = i;
				break;
			}
		}
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).setViewed(true);
	}

	@Override
	public void clearData() {
		for (int i = 0; i < editTexts.size(); i++) {
			// setText triggers the watcher's onTextChanged, so clearing also writes empty answers
			// into the cache.
			editTexts.get(i).setText("");
		}
	}
}
