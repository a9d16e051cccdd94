/*
 * Read-only model of an ordered ranking answer control. It has the same fields as
 * NumberedRankingControl: RankItem entries, an item count, AvailableRankings, an ID, an index, a
 * name and a Label.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class OrderedRankingControl {
	long AnswerControlID;
	
	int Index;
	int NumberOfItems;
	int AvailableRankings;
	
	String Name;
	Label Label;
	
	ArrayList<RankItem> RankItems;

	public int getNumberOfItems() {
		return NumberOfItems;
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

	public int getAvailableRankings() {
		return AvailableRankings;
	}

	public ArrayList<RankItem> getRankItems() {
		return RankItems;
	}
}
