/*
 * Describes a reward template: its texts, the start and end of its validity period, a wider total
 * period, redemption repetition limits and create and modify data. Each end of the period is
 * stored three ways: as a type name string, as an int index and as a date string.
 * ShowExpiringMessage reads only the int indexes and the date strings. The date strings wrap a
 * millisecond count, which getPeriodStartDate and getPeriodEndDate cut out so that the message can
 * build Date objects from them. Global.config must be set before ShowExpiringMessage runs, because
 * the method reads its locale.
 */
package com.solrevex.model;

import com.solrevex.activity.Global;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardTemplate {
	long ID;
	String Name;
	String Description;
	String Disclaimer;
	boolean InUsed;
	
	String PeriodStartType;
	String PeriodStartDate;
	PeriodTime PeriodStartDurationFromCreateDate;
	
	String PeriodEndType;
	String PeriodEndDate;
	PeriodTime PeriodEndDurationFromCreateDate;
	
	String TotalPeriodStartType;
	String TotalPeriodStartDate;
	String TotalPeriodEndType;
	String TotalPeriodEndDate;
	
	String RedemptionRepetionType;
	int RedemptionRepetitionAllowance;
	
	String TotalRedemptionRepetitionType;
	int TotalRedemptionRepetitionAllowance;
	
	int TotalPeriodStartTypeEnum;
	int TotalPeriodEndTypeEnum;
	int TotalRedemptionRepetitionTypeEnum;
	
	int RedemptionRepetionTypeEnum;
	/**
	 * These are indexes into PeriodType.values(), where 0 is UNLIMITED, 1 is FIXED and 2 is
	 * DURATION_FORM_CREATE_DATE; ShowExpiringMessage throws ArrayIndexOutOfBoundsException for any
	 * other value, negatives included.
	 */
	int PeriodStartTypeEnum;
	int PeriodEndTypeEnum;
	
	int AccountID;
	
	boolean EnableRedeemByEmail;
	Date CalculateProcessedStartDate;
	
	String CreateDate;
	int CreateBy;
	int ActuallyCreateBy;
	String ModifyDate;
	int  ModifyBy;
	int ActuallyModifyBy;
	
	public enum RepetitionType {
		FIXED,
		UNLIMITED,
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
	
	
	public String getPeriodStartType() {
		return PeriodStartType;
	}
	
	// extracts the millisecond value from a "/Date(...)/" string
	public String getPeriodStartDate() {
		// Keeps characters 6 through 18, which skips the 6-character "/Date(" prefix and returns
		// exactly 13 characters; a string shorter than 19 characters throws
		// StringIndexOutOfBoundsException, and a null one throws NullPointerException.
		return PeriodStartDate.substring(6, 19);
	}
	
	/**
	 * Returns the raw string without cutting out the millisecond count.
	 */
	public String getPeriodStartDateString() {
		return PeriodStartDate;
	}
	
	public String getPeriodEndType() {
		return PeriodEndType;
	}
	
	public String getPeriodEndDate() {
		// Applies the same 6-to-19 cut as getPeriodStartDate, with the same exceptions on short or
		// null input.
		return PeriodEndDate.substring(6, 19);
	}
	
	public String getPeriodEndDateString() {
		return PeriodEndDate;
	}
	
	public String getTotalPeriodStartType() {
		return TotalPeriodStartType;
	}
	
	public String getTotalPeriodStartDate() {
		return TotalPeriodStartDate;
	}
	
	public String getTotalPeriodEndType() {
		return TotalPeriodEndType;
	}
	
	public String getTotalPeriodEndDate() {
		return TotalPeriodEndDate;
	}
	
	public String getRedemptionRepetionType() {
		return RedemptionRepetionType;
	}
	
	public int getRedemptionRepetitionAllowance() {
		return RedemptionRepetitionAllowance;
	}
	
	public String getTotalRedemptionRepetitionType() {
		return TotalRedemptionRepetitionType;
	}
	
	public int getTotalRedemptionRepetitionAllowance() {
		return TotalRedemptionRepetitionAllowance;
	}
	
	
	public int getAccountID() {
		return AccountID;
	}
	
	public boolean isEnableRedeemByEmail() {
		return EnableRedeemByEmail;
	}
	
	public boolean isInUsed() {
		return InUsed;
	}
	
	public Date getCalculateProcessedStartDate() {
		return CalculateProcessedStartDate;
	}
	
	public int getPeriodStartTypeEnum() {
		return PeriodStartTypeEnum;
	}
	
	public int getPeriodEndTypeEnum() {
		return PeriodEndTypeEnum;
	}
	
	public int getTotalPeriodStartTypeEnum() {
		return TotalPeriodStartTypeEnum;
	}
	
	public int getTotalPeriodEndTypeEnum() {
		return TotalPeriodEndTypeEnum;
	}
	
	public int getRedemptionRepetionTypeEnum() {
		return RedemptionRepetionTypeEnum;
	}
	
	public int getTotalRedemptionRepetitionTypeEnum() {
		return TotalRedemptionRepetitionTypeEnum;
	}
	
	public String getCreateDate() {
		return CreateDate;
	}
	
	public int getCreateBy() {
		return CreateBy;
	}
	
	public int getActuallyCreateBy() {
		return ActuallyCreateBy;
	}
	
	public String getModifyDate() {
		return ModifyDate;
	}
	
	public int getModifyBy() {
		return ModifyBy;
	}
	
	public int getActuallyModifyBy() {
		return ActuallyModifyBy;
	}
	
	public PeriodTime getPeriodStartDurationFromCreateDate() {
		return PeriodStartDurationFromCreateDate;
	}
	
	public PeriodTime getPeriodEndDurationFromCreateDate() {
		return PeriodEndDurationFromCreateDate;
	}

	public enum PeriodType {
		UNLIMITED,
		FIXED,
		DURATION_FORM_CREATE_DATE,
	}
	
	/**
	 * A period is stored as an interval unit, given both as a name and as an int, plus a Size
	 * count of that unit.
	 */
	public class PeriodTime {
		String IntervalUnit;
		int IntervalUnitEnum;
		int Size;
		
		public String getIntervalUnit() {
			return IntervalUnit;
		}
		
		public int getSize() {
			return Size;
		}
		
		public int getIntervalUnitEnum() {
			return IntervalUnitEnum;
		}
		
		
		public void AddTo(Date mDate) {
			
		}
		
	}
	
	
	
	
	
	/**
	 * Builds HTML text for the validity period, with dates formatted as "MMM d, yyyy" in
	 * Global.config.locale. With both ends UNLIMITED it returns "<b>Valid From&nbsp;</b> Unlimit
	 * <b>To</b> Unlimit ".
	 */
	public String ShowExpiringMessage() {
		// SimpleDateFormat uses the device's default time zone, so the same millisecond value can
		// print as a different day on devices in different zones.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy", Global.config.locale);
		String ValidationMsg = "<b>"+"Valid From"+"&nbsp;</b> ";
		// FIXED and DURATION_FORM_CREATE_DATE print the date string the same way, so the type only
		// decides whether a date or "Unlimit " appears.
		if (PeriodType.values()[PeriodStartTypeEnum].equals(PeriodType.UNLIMITED)) ValidationMsg += "Unlimit ";
		else if (PeriodType.values()[PeriodStartTypeEnum].equals(PeriodType.FIXED)) {
			// Long.valueOf throws NumberFormatException unless the 13 characters cut from the
			// string form a valid long.
			Date StartDate = new Date(Long.valueOf(getPeriodStartDate()));
			ValidationMsg += formatter.format(StartDate)+" ";
		} else if (PeriodType.values()[PeriodStartTypeEnum].equals(PeriodType.DURATION_FORM_CREATE_DATE)) {
		    Date StartDate = new Date(Long.valueOf(getPeriodStartDate()));
			ValidationMsg += formatter.format(StartDate)+" ";
		} else ValidationMsg = "";
			
		// For example, a FIXED start with an UNLIMITED end gives "<b>Valid From&nbsp;</b> " + date
		// + " " + " <b>To</b> " + "Unlimit ", which puts two spaces before <b>To</b>.
		ValidationMsg += " <b>To</b> ";
		if (PeriodType.values()[PeriodEndTypeEnum].equals(PeriodType.UNLIMITED)) ValidationMsg += "Unlimit ";
		else if (PeriodType.values()[PeriodEndTypeEnum].equals(PeriodType.FIXED)) {
			Date StartDate = new Date(Long.valueOf(getPeriodEndDate()));
			ValidationMsg += formatter.format(StartDate)+" ";
		} else if (PeriodType.values()[PeriodEndTypeEnum].equals(PeriodType.DURATION_FORM_CREATE_DATE)) {
		    Date StartDate = new Date(Long.valueOf(getPeriodEndDate()));
			ValidationMsg += formatter.format(StartDate)+" ";
		} else ValidationMsg ="";
		
		return ValidationMsg;
	}
}
