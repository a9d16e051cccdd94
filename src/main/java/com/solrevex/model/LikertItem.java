/*
 * Read-only Likert choice with identifiers, an index, a name and a Label. It has the same shape as
 * AnchorItem but uses int IDs where AnchorItem uses long.
 */
package com.solrevex.model;

public class LikertItem {
	int LikertItemID;
	int ID;
	int AnswerControlID;
	
	int Index;
	
	String Name;
	Label Label;
	
	public LikertItem() {
	}

	public int getLikertItemID() {
		return LikertItemID;
	}

	public int getID() {
		return ID;
	}

	public int getAnswerControlID() {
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
