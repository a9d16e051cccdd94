/*
 * Read-only holder for one anchor item: three long identifiers, a position index, a name and a
 * Label, exposed through getters with no setters.
 */
package com.solrevex.model;

public class AnchorItem {
	long AnchorItemID;
	long ID;
	long AnswerControlID;
	
	int Index;
	
	String Name;
	Label Label;
	
	public AnchorItem() {
	}

	public long getAnchorItemID() {
		return AnchorItemID;
	}

	public long getID() {
		return ID;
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
