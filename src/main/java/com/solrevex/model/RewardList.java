/*
 * Holds a list of Rewards entries, each pairing a Reward with a redemption history list, and
 * declares Android's Parcelable interface. The outer list starts as null and has both a getter and
 * a setter.
 */
package com.solrevex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RewardList implements Parcelable {
	


	ArrayList<Rewards> Rewards;	

	public ArrayList<Rewards> getRewards() {
		return Rewards;
	}
	
	public void setRewards(ArrayList<Rewards> mRewards) {
		this.Rewards = mRewards;
	}

	/**
	 * Returning 0 declares that the parcel content holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		
	}
	
	/**
	 * This history list is a separate field from Reward's own RedemptionHistorys, so setting one
	 * leaves the other unchanged.
	 */
	public class Rewards {
		Reward Reward;
		ArrayList<RedemptionHistory> RedemptionHistory;
		
		public Reward getReward() {
			return Reward;
		}
		
		public void setReward(Reward mReward) {
			this.Reward = mReward;
		}
		
		public ArrayList<RedemptionHistory> getRedemptionHistory() {
			return RedemptionHistory;
		}
		
		public void setRedemptionHistory(ArrayList<RedemptionHistory> mHistorys) {
			this.RedemptionHistory = mHistorys;
		}
		
		
		
	}

}
