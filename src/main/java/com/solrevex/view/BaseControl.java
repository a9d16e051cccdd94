/*
 * Base view for one survey question. The activity-and-question constructor stores both, counts the
 * sub questions and classifies the screen size; subclasses inflate layout and textContent and
 * implement setResponse, saveResponse and clone. Validity lives in isValid: validate returns it
 * and, when it is true, marks the question response complete in the response held by Global.cache.
 * showValidate flags an invalid question with a leading star and red text, and hideValidate
 * restores the text.
 */
package com.solrevex.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textview;
import com.solrevex.model.Question;
import com.solrevex.model.SurveyResponse;

import java.util.Calendar;

public abstract class BaseControl extends View {

	protected LinearLayout layoutGroup, layout;

	public enum ScreenLayout {
		LARGE, NORMAL, SMALL, NONE
	}

	protected ScreenLayout SCREENLAYOUT;

	protected boolean isValid = false;
	protected BaseAcitivity mActivity;
	protected Context mContext;
	protected String TAG;
	protected ObjectAnimator cAnimator;
	protected int subQuestionIndex = 0, subQuestionCount = 0,
			questionInvalideIndex = -1;

	public BaseControl(Context context) {
		super(context);
	}

	public BaseControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected ImageView cursordown;
	protected Question mQuestion;
	protected int densityDpi;

	/**
	 * Only this constructor sets mActivity, mContext, mQuestion and SCREENLAYOUT; the three View
	 * constructors leave them unset. The question must have a sub question list. Screen sizes
	 * other than large, normal or small end up NONE.
	 */
	public BaseControl(BaseAcitivity main, Question question) {
		super(main.getApplicationContext());
		mActivity = main;
		mContext = main.getApplicationContext();
		mQuestion = question;
		subQuestionCount = mQuestion.getSubQuestions().size();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		densityDpi = metrics.densityDpi;
		Display display = main.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		Log.w(TAG, "width" + String.valueOf(width));
		Log.w(TAG, "height" + String.valueOf(height));

		Log.w(TAG, "density" + String.valueOf(metrics.density));
		// Check screen size
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			SCREENLAYOUT = ScreenLayout.LARGE;
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			SCREENLAYOUT = ScreenLayout.NORMAL;
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
			SCREENLAYOUT = ScreenLayout.SMALL;
		else
			SCREENLAYOUT = ScreenLayout.NONE;
	}

	/**
	 * Resets only the flag and invalidYPosition; views and the cached response keep their state.
	 */
	public void clearData() {
		setvalidate(false);
		invalidYPosition = 0;
	}

	/**
	 * Runs after the View constructor returns, so getResources is available. Density is the
	 * dp-to-pixel factor, for example 2.0 on a 320 dpi screen.
	 */
	protected float scale = getResources().getDisplayMetrics().density;
	protected Textview textContent, content_sub_question;
	protected Textview txt_sub_validate;
	protected TextView txt_helperTextView;
	protected int invalidYPosition;

	public void setLanguage() {
	};

	public void setPreAnswer() {
	};

	protected abstract void setResponse();

	protected void setResponse(long questionID) {
	}

	/**
	 * Default rule: returns the current flag and, only when it is true, completes the response at
	 * index 0. Bullet overrides this with its own index.
	 */
	public boolean validate() {
		if (isValid) {
			complete(0);
		}
		return isValid;
	}

	private Calendar mCalendar;

	/**
	 * Marks the response at response_index complete and stamps its finish time as
	 * /Date(milliseconds)/, for example /Date(1500000000000)/. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void complete(int response_index) {
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses()
				.get(response_index).setCompleted(true);
		mCalendar = Calendar.getInstance();
		Global.cache.getResponse().getSurveyResponse().getQuestionResponses()
				.get(response_index).setFinish(
						"/Date(" + String.valueOf(mCalendar.getTimeInMillis())
								+ ")/");
	}

	public void setvalidate(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean getValidate() {
		return this.isValid;
	}

	private String stContent;

	/**
	 * The star check keeps the prefix from being added twice. The unmarked text is kept in
	 * stContent so that hideValidate can put it back.
	 */
	protected void showValidate() {
		Log.d("isValid", String.valueOf(getValidate()));
		if (textContent.getText().toString().indexOf("*") < 0) {
			if (!getValidate()) {
				stContent = textContent.getText().toString();
				String content = new String("*");
				content += stContent;
				textContent.setText(content);
				textContent.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * txt_sub_validate must be set by a subclass. It stays visible with a repeating fade until
	 * hideSubValidate runs.
	 */
	protected void showSubValidate() {
		txt_sub_validate.setVisibility(View.VISIBLE);
		txt_sub_validate.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.alpha_repeat500));
	}

	protected void hideValidate() {
		Log.d("*", String.valueOf(textContent.getText().toString()
				.indexOf("*")));
		// Restores the text only when the star is at position 0 and the control is now valid.
		if (textContent.getText().toString().indexOf("*") == 0) {
			if (getValidate()) {
				textContent.setText(stContent);
				textContent.setTextColor(Color.BLACK);
			}
		}
	}

	protected void hideSubValidate() {
		txt_sub_validate.setVisibility(View.GONE);
		txt_sub_validate.setAnimation(null);
	}

	protected abstract BaseControl clone();

	protected abstract void saveResponse();

	public LinearLayout getLayout() {
		return layout;
	}

	public SurveyResponse getSurveyResponse() {
		return Global.cache.getResponse().getSurveyResponse();
	}

	/**
	 * Needs layout inflated by the subclass. The view's Y is rounded to whole pixels.
	 */
	public int yPosition() {
		return Math.round(layout.getY());
	}

}
