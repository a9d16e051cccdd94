/*
 * Holds one star-rating answer control: its ID, position, name, Label, star count and LikertItems,
 * all read-only; NumberOfItems is stored apart from the list and is not checked against its size.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class StarsControl {
	long AnswerControlID;
	int Index;
	String Name;
	Label Label;
	int NumberOfItems;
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
