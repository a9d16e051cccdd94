/*
 * Holds one question as a read-only data tree: the Question points to its root question text, its
 * sub-questions, one answer set and its preset answers, and the answer set in turn holds answer
 * groups of controls plus validation rules. Every field is package-private with no setter or
 * initializer, so each value stays at 0, false or null until code that can reach these fields
 * fills it in. The getters hand back the stored lists themselves, so a change a caller makes to a
 * returned list shows up in this object. The inner classes are not static, so each of their
 * instances needs an enclosing Question.
 */
package com.solrevex.model;

import java.util.ArrayList;

public class Question {
	long QuestionID;
	String Name;
	/**
	 * These are IDs of the neighbouring questions, stored as numbers rather than references, so
	 * following a link means finding the Question whose getQuestionID matches it.
	 */
	long PreviousQuestionID;
	long NextQuestionID;
	RootQuestion RootQuestion;

	/**
	 * These lists stay null, not empty, until something sets them, so iterating one without a null
	 * check throws NullPointerException.
	 */
	ArrayList<SubQuestion> SubQuestions;
	AnswerSet AnswerSet;
	ArrayList<PreAnswer> PreAnswers;
	
	public long getQuestionID() {
		return QuestionID;
	}
	
	public String getName() {
		return Name;
	}
	
	public long getPreviousQuestionID() {
		return PreviousQuestionID;
	}
	
	public long getNextQuestionID() {
		return NextQuestionID;
	}
	
	public RootQuestion getRootQuestion() {
		return RootQuestion;
	}
	
	public AnswerSet getAnswerSet() {
		return AnswerSet;
	}
	public ArrayList<SubQuestion> getSubQuestions() {
		return SubQuestions;
	}
	
	public ArrayList<PreAnswer> getPreAnswers() {
		return PreAnswers;
	}
	
	
	/**
	 * The answer set's type is stored as an int plus a name string (AnswerSetType,
	 * AnswerSetTypeName), and nothing in this file converts between that pair and this enum.
	 */
	public enum Answersettype {
		SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE, 
		SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PLAIN, 
		SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_EMAIL, 
		SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PHONE, 
		SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_ADDRESS, 
		SINGLE_GROUP_INPUT_TEXT_MULTIPLE_LINE,
		SINGLE_GROUP_INPUT_NUMBER,
		SINGLE_GROUP_SLIDER_VERTICAL,
		SINGLE_GROUP_SLIDER_HERIZONTAL,
	    SINGLE_GROUP_STAR_3, 
	    SINGLE_GROUP_STAR_4,
	    SINGLE_GROUP_STAR_5,
	    SINGLE_GROUP_SMILEY_3,
	    SINGLE_GROUP_SMILEY_4,
	    SINGLE_GROUP_SMILEY_5,
	    SINGLE_GROUP_BULLET,
	    SINGLE_GROUP_DROPDOWN_LIST,
	    SINGLE_GROUP_CHECKBOX,
	    SINGLE_GROUP_YES_NO,
	    SINGLE_GROUP_THUMB,
	    SINGLE_GROUP_RANKING_NUMBERED,
	    SINGLE_GROUP_RANKING_ORDERED,
	    SIDE_BY_SIDE_CUSTOM, 
	    USE_ANSWER_SET_OF_OTHER_QUESTION
	}
	
	public class AnswerSet {

		long AnswerSetID;
		/**
		 * The type is a plain int with its display name beside it, and nothing here range-checks
		 * the int or keeps the two in step.
		 */
		int AnswerSetType;
		String AnswerSetTypeName;
		String Name;

		ArrayList<AnswerGroup> AnswerGroups;
		/**
		 * These rules belong to the answer set as a whole and are held apart from the answer
		 * groups.
		 */
		ArrayList<Validation> Validation;
		
		public long getAnswerSetID() {
			return AnswerSetID;
		}
		
		public String getName() {
			return Name;
		}
		
		public int getAnswerSetType() {
			return AnswerSetType;
		}
		
		
		public String getAnswerSetTypeName() {
			return AnswerSetTypeName;
		}
		
		public ArrayList<Validation> getValidation() {
			return Validation;
		}

		
		
		public ArrayList<AnswerGroup> getAnswerGroups() {
			return AnswerGroups;
		}

		

	}
	/**
	 * This is the group-level counterpart of Answersettype, without the SINGLE_GROUP_ prefix and
	 * with an extra plain STAR, while AnswerGroup itself stores its type as an int.
	 */
	public enum AnswerGroupType {
		INPUT_TEXT_SINGLE_LINE, 
		INPUT_TEXT_MULTIPLE_LINE,
		INPUT_NUMBER,
		SLIDER_VERTICAL,
		SLIDER_HERIZONTAL,
	    STAR, 
	    STAR_3,
	    STAR_4,
	    STAR_5,
	    SMILEY_3,
	    SMILEY_4,
	    SMILEY_5,
	    BULLET,
	    DROPDOWN_LIST,
	    CHECKBOX,
	    YES_NO,
	    THUMB,
	    RANKING_NUMBERED,
	    RANKING_ORDERED
	}
	
	/**
	 * An answer group keeps a separate list for each control kind, so its controls are spread
	 * across fourteen lists, and any of them can be null.
	 */
	public class AnswerGroup {

		
		/**
		 * The group ID is an int, unlike the long IDs used by the other classes in this file.
		 */
		int AnswerGroupID;
		int Index;
		String Name;
		int AnswerGroupType;
		String AnswerGroupTypeName;
		Label Label;
		
		// answer controls
		ArrayList<BulletsControl> BulletsControls;
		ArrayList<CheckboxControl> CheckboxControls;
		ArrayList<InputTextSingleLineControl> InputTextSingleLineControls;
		ArrayList<InputTextMultipleLineControl> InputTextMultipleLineControls;
		ArrayList<InputNumberControl> InputNumberControls;
		ArrayList<StarsControl> StarsControls;
		ArrayList<SmileysControl> SmileysControls;
		ArrayList<YesNoControl> YesNoControls;
		ArrayList<ThumbsControl> ThumbsControls;
		ArrayList<OrderedRankingControl> OrderedRankingControls;
		ArrayList<NumberedRankingControl> NumberedRankingControls;
		ArrayList<HorizontalSliderControl> HorizontalSliderControls;
		ArrayList<VerticalSliderControl> VerticalSliderControls;
		ArrayList<DropDownControl> DropDownListControls;	
		
		public int getAnswerGroupID() {
			return AnswerGroupID;
		}
		
		public int getIndex() {
			return Index;
		}
		
		public String getName() {
			return Name;
		}
		
		public int getAnswerGroupType() {
			return AnswerGroupType;
		}

		public String getAnswerGroupTypeName() {
			return AnswerGroupTypeName;
		}
		
		public Label getLabel() {
			return Label;
		}
		
		public ArrayList<BulletsControl> getBulletsControls() {
			return BulletsControls;
		}
		
		public ArrayList<CheckboxControl> getCheckboxControls() {
			return CheckboxControls;
		}
		
		public ArrayList<InputTextSingleLineControl> getInputTextSingleLineControls() {
			return InputTextSingleLineControls;
		}
		public ArrayList<InputTextMultipleLineControl> getInputTextMultipleLineControls() {
			return InputTextMultipleLineControls;
		}
		
		public ArrayList<InputNumberControl> getInputNumberControls() {
			return InputNumberControls;
		}
		public ArrayList<StarsControl> getStarsControls() {
			return StarsControls;
		}
		
		public ArrayList<SmileysControl> getSmileysControls() {
			return SmileysControls;
		}
		public ArrayList<YesNoControl> getYesNoControls() {
			return YesNoControls;
		}
		
		public ArrayList<ThumbsControl> getThumbsControls() {
			return ThumbsControls;
		}
		public ArrayList<OrderedRankingControl> getOrderedRankingControls() {
			return OrderedRankingControls;
		}
		
		public ArrayList<NumberedRankingControl> getNumberedRankingControls() {
			return NumberedRankingControls;
		}
		
		public ArrayList<HorizontalSliderControl> getHorizontalSliderControls() {
			return HorizontalSliderControls;
		}
		
		public ArrayList<VerticalSliderControl> getVerticalSliderControls() {
			return VerticalSliderControls;
		}
		public ArrayList<DropDownControl> getDropDownListControls() {
			return DropDownListControls;
		}
		
	}

	/**
	 * This enum names the kinds of rule a Validation can carry, but Validation stores its kind as
	 * an int plus a name, not as this enum.
	 */
	public enum ValidationType {
		AnswerRequiredValidation,
		MinValueValidation,
		MaxValueValidation,
		MinSelectionValidation,
		MaxSelectionValidation,
		MinRankingsValidation, 
		TextValidation
	}
	
	/**
	 * Every rule has all of the limit fields whatever its kind, so an int limit that was never set
	 * reads as 0 and cannot be told apart from a real limit of 0.
	 */
	public class Validation {

		long ValidationID;
		long Index;
		int  ValidationType;
		String ValidationTypeName;
		int MinValue;
		int MaxValue;
		int MinSelections;
		int MaxSelections;
		int MinRankings;
		String Pattern;
		/**
		 * The message shown for the rule is held as a Label, the same type the question texts use.
		 */
		Label Message;
		
		public long getValidationID() {
			return ValidationID;
		}
		
		public long getIndex() {
			return Index;
		}
		
		public int getValidationType() {
			return ValidationType;
		}
		
		public String getValidationTypeName() {
			return ValidationTypeName;
		}
		
		public int getMinValue() {
			return MinValue;
		}
		
		public int getMaxValue() {
			return MaxValue;
		}
		
		public int getMinSelections() {
			return MinSelections;
		}
		
		public int getMaxSelections() {
			return MaxSelections;
		}
		
		public int getMinRankings() {
			return MinRankings;
		}
		
		public String getPattern() {
			return Pattern;
		}
		
		public Label getMessage() {
			return Message;
		}
		

	}
	
	/**
	 * SubQuestion has the same fields and getters as RootQuestion but is a distinct type, so one
	 * cannot be passed where the other is expected.
	 */
	public class SubQuestion {
		long QuestionItemID;
		long Index;
		String Name;
		Label QuestionLabel;
		Label HelpText;
		
		public long getQuestionItemID() {
			return QuestionItemID;
		}
		
		public long getIndex() {
			return Index;
		}
		
		public String getName() {
			return Name;
		}
		
		public Label getQuestionLabel() {
			return QuestionLabel;
		}
		
		public Label getHelpText() {
			return HelpText;
		}
		
		

	}
	
	public class RootQuestion {
		long QuestionItemID;
		long Index;
		String Name;
		Label QuestionLabel;
		Label HelpText;
		
		public long getQuestionItemID() {
			return QuestionItemID;
		}
		
		public long getIndex() {
			return Index;
		}
		
		public String getName() {
			return Name;
		}
		
		public Label getQuestionLabel() {
			return QuestionLabel;
		}
		
		public Label getHelpText() {
			return HelpText;
		}
		
		
	}
	
	/**
	 * A preset answer ties a question ID to an answer control ID and stores only the IDs, with no
	 * reference to the control itself.
	 */
	public class PreAnswer {
		long PreanswerID;
		long QuestionID;
		long AnswerControllID;
		
		public long getPreanswerID() {
			return PreanswerID;
		}
		
		public long getQuestionID() {
			return QuestionID;
		}
		
		public long getAnswerControllID() {
			return AnswerControllID;
		}
	}
	

	
	
}
