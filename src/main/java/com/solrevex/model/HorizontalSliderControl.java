/*
 * Read-only model of a horizontal slider answer control: a MinValue to MaxValue range, a Steps
 * count and AnchorItem markers, plus an ID, an index, a name and a Label.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class HorizontalSliderControl {
	long AnswerControlID;
	
	int Index;
	int MinValue;
	int MaxValue;
	int Steps;
	
	String Name;
	/**
	 * This field name is lowercase, unlike the Label fields of the other controls; getLabel()
	 * returns it.
	 */
	Label label;
	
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
