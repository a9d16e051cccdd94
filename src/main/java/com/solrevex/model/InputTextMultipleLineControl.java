/*
 * Read-only model of a multi-line text input answer control, holding its ID, index, name and
 * Label.
 */
package com.solrevex.model;

public class InputTextMultipleLineControl {
	long AnswerControlID;
	
	int Index;
	String Name;
	Label Label;
	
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
