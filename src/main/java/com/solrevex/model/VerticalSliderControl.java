/*
 * Holds one slider control's settings: identity fields, MinValue, MaxValue and Steps ints, and an
 * AnchorItems list left null until filled. It has getters only, with no check that MinValue is
 * below MaxValue or that Steps is positive.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class VerticalSliderControl {
	long AnswerControlID;
	int Index;
	String Name;
	Label label;

	int MinValue;
	int MaxValue;
	int Steps;

	ArrayList<AnchorItem> AnchorItems;

	public int getMinValue() {
		return MinValue;
	}

	public int getMaxValue() {
		return MaxValue;
	}

	public int getSteps() {
		return Steps;
	}

	public ArrayList<AnchorItem> getAnchorItems() {
		return AnchorItems;
	}

	public long getAnswerControlID() {
		return AnswerControlID;
	}

	public int getIndex() {
		return Index;
	}

	public String getName() {
		return Name;
	}

	public Label getLabel() {
		return label;
	}
}
