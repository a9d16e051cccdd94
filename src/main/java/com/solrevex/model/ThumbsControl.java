/*
 * Holds one answer control's settings: AnswerControlID, Index, Name and Label, a NumberOfItems
 * count, the Scaled and PositiveToNegative flags (the only fields with setters), and a LikertItems
 * list that stays null until filled.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class ThumbsControl {
	long AnswerControlID;
	int Index;
	String Name;
	Label Label;

	/**
	 * Not tied to LikertItems.size(); nothing here checks that the two agree.
	 */
	int NumberOfItems;
	boolean PositiveToNegative;
	boolean Scaled;

	ArrayList<LikertItem> LikertItems;

	public boolean isScaled() {
		return Scaled;
	}

	public void setScaled(boolean scaled) {
		Scaled = scaled;
	}

	public boolean isPositiveToNegative() {
		return PositiveToNegative;
	}

	public void setPositiveToNegative(boolean positiveToNegative) {
		PositiveToNegative = positiveToNegative;
	}

	public int getNumberOfItems() {
		return NumberOfItems;
	}

	public ArrayList<LikertItem> getLikertItems() {
		return LikertItems;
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
		return Label;
	}
}
