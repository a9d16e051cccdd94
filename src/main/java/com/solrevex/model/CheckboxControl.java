/*
 * Read-only model of a checkbox answer control, holding its ID, index, name and Label.
 */
package com.solrevex.model;

public class CheckboxControl {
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
