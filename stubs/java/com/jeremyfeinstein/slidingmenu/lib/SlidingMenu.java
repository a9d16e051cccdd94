package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry serves. It holds only the members the
 * app calls: the menu layout is inflated into a panel laid over the activity's window on the
 * chosen side, hidden until shown; it slides without animation and ignores touch and shadow
 * settings.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private int gravity = Gravity.LEFT;
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;

	public SlidingMenu(Activity activity) {
		super(activity);
		setVisibility(View.GONE);
	}

	public void setMode(int mode) {
		gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
	}

	/**
	 * The menu leaves this much of the content uncovered.
	 */
	public void setBehindOffsetRes(int resId) {
		behindWidth = getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(resId);
	}

	public void setShadowWidth(int width) {
	}

	public void setShadowWidthRes(int resId) {
	}

	/**
	 * The library fades the menu by this degree while sliding; this stub ignores it.
	 */
	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setMenu(int layoutRes) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
	}

	/**
	 * Lays the menu over the whole window, so it stays when the activity sets new content.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The stub ignores slideStyle, while the library uses it to move the window's or content's
		// existing views into the menu.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(this, new FrameLayout.LayoutParams(behindWidth,
				ViewGroup.LayoutParams.MATCH_PARENT, gravity));
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void showMenu(boolean animate) {
		setVisibility(View.VISIBLE);
		bringToFront();
	}

	public void showContent(boolean animate) {
		setVisibility(View.GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent(true);
		} else {
			showMenu(true);
		}
	}
}
