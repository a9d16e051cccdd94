/*
 * Holds one reward: its texts, the start and end of its period as an int type plus an unparsed
 * date string, its repetition limits, email options, QR data and redemption history. Only the
 * redemption history can be replaced through a setter. Every other field has only a getter and
 * keeps its default value until code that can reach these package-private fields fills it in.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class Reward  {
	long ID;
	String Name;
	String Description;
	String Disclaimer;
	int PeriodStartDateType;
	String PeriodStartDate;
	int PeriodEndDateType;
	String PeriodEndDate;
	int RedemptionRepetionType;
	int RedemptionRepetitionAllowance;
	String ReceiverEmail;
	
	boolean EnableRedeemByEmail;
	boolean EnableEmailReceiveNewsletter;
	
	String QrCode;
	String RewardQRKey;
	boolean Validity;
	ArrayList<RedemptionHistory> RedemptionHistorys;
	
	/**
	 * These are the possible outcomes of a redemption attempt, and no field in this class stores
	 * one.
	 */
	public enum RedemptionStatus {
		SUCCEED,
		OVEREARLY,
		OVERDUE,
		REPETITION_ALLOWANCE_REACHED,
		REWARD_INVALID,
	}
	
	public long getID() {
		return ID;
	}
	
	public String getName() {
		return Name;
	}
	
	public String getDescription() {
		return Description;
	}
	
	public String getDisclaimer() {
		return Disclaimer;
	}
	
	/**
	 * This getter reads PeriodStartDateType despite its shorter name, and getPeriodEndType does
	 * the same for PeriodEndDateType.
	 */
	public int getPeriodStartType() {
		return PeriodStartDateType;
	}
	
	public String getPeriodStartDate() {
		return PeriodStartDate;
	}
	
	public int getPeriodEndType() {
		return PeriodEndDateType;
	}
	
	public String getPeriodEndDate() {
		return PeriodEndDate;
	}
	
	public int getRedemptionRepetionType() {
		return RedemptionRepetionType;
	}
	
	public int getRedemptionRepetitionAllowance() {
		return RedemptionRepetitionAllowance;
	}
	
	public String getReceiverEmail() {
		return ReceiverEmail;
	}
	
	public String getQrCode() {
		return QrCode;
	}
	
	public boolean isValidity() {
		return Validity;
	}
	
	public boolean isEnableRedeemByEmail() {
		return EnableRedeemByEmail;
	}
	
	public boolean isEnableEmailReceiveNewsletter() {
		return EnableEmailReceiveNewsletter;
	}
	
	public String getRewardQRKey() {
		return RewardQRKey;
	}
	
	public ArrayList<RedemptionHistory> getRedemptionHistorys() {
		return RedemptionHistorys;
	}
	
	/**
	 * The setter replaces the list reference outright rather than merging into the old list.
	 */
	public void setRedemptionHistorys(ArrayList<RedemptionHistory> mList) {
		this.RedemptionHistorys = mList;
	}
}
