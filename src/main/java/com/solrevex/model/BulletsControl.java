/*
 * Read-only model of a bullets answer control: an ID, an index, a name and a Label, plus a list of
 * LikertItem choices and a separately stored item count.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class BulletsControl {
	long AnswerControlID;
	
	int Index;
	int NumberOfItems;
	String Name;
	Label Label;
	ArrayList<LikertItem> LikertItems;
	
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
