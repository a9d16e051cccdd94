/*
 * Holds one smiley-scale answer control: its ID, position, name, Label, style number, item count
 * and LikertItems. Scaled and PositiveToNegative are the only fields with setters, so only they
 * can change after the object is filled in. NumberOfItems is stored apart from LikertItems, and
 * nothing here checks it against the list's size.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class SmileysControl {
	long AnswerControlID;
	int Index;
	String Name;
	Label Label;
	int SmileyStyle;
	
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
	public int getSmileyStyle() {
		return SmileyStyle;
	}
	public boolean isPositiveToNegative() {
		return PositiveToNegative;
	}
	public void setPositiveToNegative(boolean positiveToNegative) {
		PositiveToNegative = positiveToNegative;
	}
	

}
