/*
 * Builds a survey question screen with one labelled single-line text box for each input control
 * across all answer groups of the question, and keeps the typed text in the cached survey
 * response. The constructor first finds the cached question response whose ID matches the
 * question. It then inflates the template and, on the UI thread, creates each label and box,
 * prefilling the box from that response. Every text change copies all boxes into the answer
 * responses of the current question item, by box order. validate checks the boxes against the
 * answer set's validation rules and, when they pass, saveResponse stores the text with a
 * completion flag for each answer before the control is marked complete.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textbox;
import com.solrevex.custom.Textview;
import com.solrevex.model.InputTextSingleLineControl;
import com.solrevex.model.Question;
import com.solrevex.model.Question.Answersettype;
import com.solrevex.model.SurveyResponse;
import com.solrevex.util.ChkPattern;

@SuppressLint("InflateParams")
public class InputTextSingleLine extends BaseControl {

	/**
	 * Boxes are keyed by their running answer number, from 0 upward across groups. The watchers,
	 * validate and saveResponse read them by these keys, so box i always pairs with answer
	 * response i.
	 */
	private SparseArray<Textbox> editTexts;
	/**
	 * Labels are keyed by the same answer number as the box shown beneath them.
	 */
	private SparseArray<Textview> contentViews;

	private int question_index;
	/**
	 * Position of this question's entry in the cached question responses. setResponse sets it
	 * before any prefill or save uses it.
	 */
	private int response_index;

	public static BaseControl newInstance(BaseAcitivity activity,
			Question question, int question_index) {
		InputTextSingleLine control = new InputTextSingleLine(activity,
				question, question_index);
		return control;
	}

	public InputTextSingleLine(Context context) {
		super(context);
	}

	public InputTextSingleLine(BaseAcitivity activity, final Question question,
			int question_index) {
		super(activity, question);
		try {

			this.question_index = question_index;

			editTexts = new SparseArray<Textbox>();
			contentViews = new SparseArray<Textview>();

			// Must run before the boxes are built, since the prefill and every later write go
			// through response_index.
			setResponse();
			Log.d(Global.tagLog, "question No : " + this.question_index + " : " + this.response_index);
			
			layout = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.input_single_template, null);

			this.textContent = (Textview) layout
					.findViewById(R.id.textboxTextContent);

			textContent.setText(Global.languaugeManager
					.getRootContentByLocale(this.question_index));

			layoutGroup = (LinearLayout) layout
					.findViewById(R.id.textboxLayout);

			// runOnUiThread runs this body at once when the constructor is already on the UI
			// thread, so the boxes exist when it returns. Called from another thread, the boxes
			// are built later, and editTexts stays empty until then.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					params.setMargins(0, 0, 0, 10);

					for (int i = 0; i < mQuestion.getAnswerSet()
							.getAnswerGroups().size(); i++) {

						int subQuestionSize = mQuestion.getAnswerSet()
								.getAnswerGroups().get(i)
								.getInputTextSingleLineControls().size();

						for (int j = 0; j < subQuestionSize; j++) {
							// Boxes, labels and answers are numbered on across answer groups.
							final int answer = editTexts.size();

							InputTextSingleLineControl subQuestion = mQuestion
									.getAnswerSet().getAnswerGroups().get(i)
									.getInputTextSingleLineControls().get(j);

							LinearLayout subLayout = new LinearLayout(
									mContext);
							subLayout.setOrientation(LinearLayout.VERTICAL);
							subLayout.setLayoutParams(params);

							final Textbox editText = new Textbox(
									mContext);

							editText.setTextColor(Color.BLACK);

							editText.setBackgroundDrawable(mActivity
									.getResources().getDrawable(
											R.drawable.selector_single_text));
							editText.setGravity(Gravity.CENTER_VERTICAL);
							editText.setPadding(5, 5, 5, 5);

							// Text size is 25sp on normal screens and 35sp on large ones; any
							// other layout keeps the box's default size.
							if (SCREENLAYOUT == ScreenLayout.NORMAL) {
								editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
										25);
							} else if (SCREENLAYOUT == ScreenLayout.LARGE) {
								editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
										35);
							}

							// Prefills each box from its answer response of the stored item, so that
							// item needs at least as many answer responses as there are boxes.
							editText.setText(Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(answer).getTextualAnswer().toString());
							editText.setSingleLine(true);
				
							// The answer set type is stored as an ordinal and is mapped back
							// through the enum's declaration order.
							Answersettype answersettype = Answersettype
									.values()[question.getAnswerSet()
									.getAnswerSetType()];

							if (answersettype == Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_EMAIL) {
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
							} else if (answersettype == Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PHONE) {
								editText.setInputType(InputType.TYPE_CLASS_PHONE);
								// Phone boxes accept at most 10 characters, and this filter array
								// replaces any filters the box had before.
								editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										10) });
							} else if (answersettype == Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_ADDRESS) {
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
							}

							editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
								}
							});

							// The watcher is attached after the prefilling setText, so loading the
							// stored text does not trigger a write back into the cache.
							editText.addTextChangedListener((new TextWatcher() {

								
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {

									// editTexts is read when the change happens, so an edit in any
									// box rewrites answer responses 0 to n-1 from all n boxes. For
									// example, typing in the second of three boxes also rewrites
									// answers 0 and 2 with their current text.
									if (editTexts.size() > 1) {
										for (int i = 0; i < editTexts.size(); i++) {
											Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setTextualAnswer(editTexts.get(i).getText().toString());
										}
									} else {
										Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0).setTextualAnswer(editTexts.get(0).getText().toString());
									}
								}

								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {
									
								}

								@Override
								public void afterTextChanged(Editable s) {
									
								}
							}));

							// The key equals the editTexts.size() value read at the start of this
							// pass, so keys stay contiguous from 0.
							editTexts.put(answer, editText);

							Textview content = new Textview(mContext);

							if (SCREENLAYOUT == ScreenLayout.NORMAL) {
								content.setTextSize(TypedValue.COMPLEX_UNIT_SP,
										25);
							} else if (SCREENLAYOUT == ScreenLayout.LARGE) {
								content.setTextSize(TypedValue.COMPLEX_UNIT_SP,
										35);
							}

							
							// The label text is looked up by the same answer number as the box, so
							// labels line up with answers across groups.
							content.setText(Global.languaugeManager
									.getSubContentByLocale(question_index, answer));

							contentViews.put(answer, content);
							// The label is added before the box, so it appears above the box in
							// the vertical sub layout.
							subLayout.addView(content);
							subLayout.addView(editText);
							layoutGroup.addView(subLayout);
						}
					}
				}
			});

		} catch (Exception e) {
			// Failures during setup are reported through the activity instead of being thrown, and
			// the control is left with whatever was built so far.
			mActivity.sendEmail(TAG, "InputTextSingleLine : " + e.toString());
		}
	}

	public InputTextSingleLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputTextSingleLine(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setLanguage() {

		super.setLanguage();

	}

	/**
	 * Returns false at the first box that breaks a rule, after showing the validation message.
	 * Otherwise it saves, marks the response complete and returns true.
	 */
	@Override
	public boolean validate() {
		try {

			// With no rules, every box is accepted, including empty ones.
			if (mQuestion.getAnswerSet().getValidation().size() == 0) {

				saveResponse();
				super.complete(response_index);
				super.setvalidate(true);
				return true;
			} else {
				for (int h = 0; h < editTexts.size(); h++) {
					String msg = editTexts.get(h).getText().toString();
					ChkPattern chkPattern = new ChkPattern();
					for (int i = 0; i < mQuestion.getAnswerSet()
							.getValidation().size(); i++) {
						// A type 0 rule rejects an empty box. For example, with boxes "a" and ""
						// and one such rule, the second box fails and validate returns false.
						if (mQuestion.getAnswerSet().getValidation().get(i)
								.getValidationType() == 0 && msg.equals("")) {
							showValidate();
							setvalidate(false);
							return false;
						}

						// A type 6 rule checks non-empty text against its pattern through
						// ChkPattern. Empty text skips this check, so it passes unless a type 0
						// rule is also present. Rule types other than 0 and 6 are not checked
						// here.
						if (mQuestion.getAnswerSet().getValidation().get(i)
								.getValidationType() == 6 && !msg.isEmpty()) {
							if (chkPattern.Check(msg, mQuestion.getAnswerSet()
									.getValidation().get(i).getPattern()) == false) {
								showValidate();
								setvalidate(false);
								return false;
							} else {
								continue;
							}
						}
					}
				}
				// This point is reached only when every box has passed every rule.
				hideValidate();
				Log.e("question validate", "ok");
				saveResponse();
				super.complete(response_index);
				super.setvalidate(true);
			}
		} catch (Exception e) {
			// The exception is reported, and control then falls through to return true.
			mActivity.sendEmail(TAG, "validate : " + e.toString());
		}

		return true;
	}

	@Override
	public void clearData() {

	}

	/**
	 * Writes box i into answer response i of the current question item, and sets that answer's
	 * completed flag according to whether its text is empty.
	 */
	@Override
	protected void saveResponse() {
		try {
			for (int i = 0; i < editTexts.size(); i++) {
				Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setTextualAnswer(editTexts.get(i).getText().toString());

				if (editTexts.get(i)
						.getText().toString().equals("")) {
					Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setCompleted(false);
				} else {
					Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(i).setCompleted(true);
				}
			}
			
			// The question item itself is marked completed even when some or all of its answers
			// are empty.
			Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).setCompleted(true);
		} catch (Exception e) {
			mActivity.sendEmail(TAG, "saveResponse : " + e.toString());
		}
	}

	/**
	 * Scans the cached question responses for the first one whose ID equals this question's ID,
	 * records its position and marks it viewed. If none matches, response_index keeps its current
	 * value, and the entry at that position is marked viewed instead.
	 */
	@Override
	protected void setResponse() {
		for (int i = 0; i < Global.cache.getResponse().getSurveyResponse().getQuestionResponses().size() ; i++) {
			if(mQuestion.getQuestionID() == Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID()) {
				Log.d(Global.tagLog, "Single " + String.valueOf(mQuestion.getQuestionID()) + " : " + String.valueOf(Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID()) + " " + String.valueOf(i));
				this.response_index = i;
				break;
			}
		}
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).setViewed(true);		
	}

	/**
	 * Returns null rather than a copy.
	 */
	@Override
	protected BaseControl clone() {
		return null;
	}

}
