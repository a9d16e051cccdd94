/*
 * Records one redemption as a date string, a status string and the reward's ID, all exposed
 * through getters only.
 */
package com.solrevex.model;

public class RedemptionHistory {
	String RedeemDate;
	String Status;
	long RewardId;
	

	public String getRedeemDate() {
		return RedeemDate;
	}

	public String getStatus() {
		return Status;
	}
	
	public long getRewardId() {
		return RewardId;
	}

}
