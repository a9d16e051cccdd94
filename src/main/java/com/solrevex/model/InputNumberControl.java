/*
 * Read-only model of a numeric input answer control. AllowDecimal is a flag stored next to the
 * usual ID, index, name and Label.
 */
package com.solrevex.model;

public class InputNumberControl {
	long AnswerControlID;
	
	int Index;
	String Name;
	Label Label;
	boolean AllowDecimal;
	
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

	public boolean isAllowDecimal() {
		return AllowDecimal;
	}
}
