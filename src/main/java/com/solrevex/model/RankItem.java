/*
 * Holds one rankable item: its RankItemID, an ID, the ID of its answer control, a position index,
 * a name and a Label, all read-only through getters.
 */
package com.solrevex.model;

public class RankItem {
	long RankItemID;
	long ID;
	long AnswerControlID;
	int Index;
	String Name;
	Label Label;
	
	public long getRankItemID() {
		return RankItemID;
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
