/*
 * Has the same shape as ResponseKey: a list of strings that starts empty, a getter that returns
 * the live list and a setter that replaces it.
 */
package com.solrevex.model;

import java.util.LinkedList;

public class RewardKey {
	LinkedList<String> rewardKey = new LinkedList<String>();
	
	public LinkedList<String> getRewardKey() {
		return rewardKey;
	}
	
	public void setRewardKey(LinkedList<String> mKey) {
		this.rewardKey = mKey;
	}
}
