/*
 * Builds per-language text for the questions of Global.defaultSurvey and serves it back by
 * question position and the current locale. setupLanguauge resolves two language IDs from
 * Global.getSurveyLanguages(). It then matches each question's root label and, for some answer-set
 * types, its control labels against Global.getSurveyContentDetails(), stripping markup and
 * newlines into the Th and En lists. The lookup methods pick a list by language count and
 * Global.config.locale, then index into it. So setupLanguauge must run after the survey, languages
 * and content details are loaded, and before any lookup.
 */
package com.solrevex.manage;

import android.util.Log;

import com.solrevex.activity.Global;
import com.solrevex.model.BulletsControl;
import com.solrevex.model.CheckboxControl;
import com.solrevex.model.InputTextSingleLineControl;
import com.solrevex.model.LikertItem;
import com.solrevex.model.NumberedRankingControl;
import com.solrevex.model.OrderedRankingControl;
import com.solrevex.model.Question;
import com.solrevex.model.RankItem;
import com.solrevex.model.SmileysControl;
import com.solrevex.model.StarsControl;
import com.solrevex.model.SurveyContentDetail;
import com.solrevex.model.SurveyLanguage;
import com.solrevex.model.YesNoControl;

import java.util.ArrayList;
import java.util.Locale;

public class SurveyLanguaugeManager {
	private String TAG = SurveyLanguaugeManager.class.getName();
	/**
	 * Created lazily by getInstance; the constructor is public too, so any other instance keeps
	 * its own separate, empty lists.
	 */
	public static SurveyLanguaugeManager instance;
	/**
	 * Stripped root-question text, one entry per matching content detail, appended in question
	 * order; index i lines up with question i only when each question has exactly one text detail
	 * in that language.
	 */
	private ArrayList<String> contentTh;
	private ArrayList<String> contentEn;
	/**
	 * The same root text wrapped together with the question's control labels, filled in step with
	 * contentTh and contentEn.
	 */
	private ArrayList<ContentLanguauge> contentLanguaugeTh;
	private ArrayList<ContentLanguauge> contentLanguaugeEn;
	
	/**
	 * Every call after the first returns the same object; its lists stay empty until
	 * setupLanguauge fills them.
	 */
	public static SurveyLanguaugeManager getInstance()
	{
		if(instance==null)
		instance = new SurveyLanguaugeManager();
		
		return instance;
	}
	
	public SurveyLanguaugeManager()
	{
		contentTh = new ArrayList<String>();
		contentEn = new ArrayList<String>();
		contentLanguaugeTh = new ArrayList<ContentLanguauge>();
		contentLanguaugeEn = new ArrayList<ContentLanguauge>();
	}
	
	/**
	 * Rebuilds all four lists from scratch. Any exception, such as a null label or an answer-set
	 * type past the end of Answersettype.values(), is caught and logged, and it ends the rebuild.
	 * The lists then hold only the questions processed so far.
	 */
	public void setupLanguauge()
	{
		try
		{
			int languaugeThId = 0;
			int languaugeEnId = 0;
			// Names are compared exactly and case-sensitively; when several languages share a
			// name, the last one in the list wins.
			for(int i=0;i<Global.getSurveyLanguages().size();i++)
			{
				SurveyLanguage language = Global.getSurveyLanguages().get(i);
				if(language.getName().equals("Custom"))
					languaugeThId =  language.getID();
				else if(language.getName().equals("English"))
					languaugeEnId =  language.getID();
			}
			// The one-language lookups read the Th lists, so a survey's only language fills them,
			// whatever its name.
			if(Global.getSurveyLanguages().size()==1)
				languaugeThId = Global.getSurveyLanguages().get(0).getID();
			
			// Cleared in place rather than replaced, so lists obtained earlier through
			// getContentTh or getContentEn are emptied too and then refilled.
			contentTh.clear();
			contentEn.clear();
			contentLanguaugeTh.clear();
			contentLanguaugeEn.clear();
			
			// A question with no matching detail in a language adds nothing there, shifting every
			// later question down one index in that language's lists; two matching details add two
			// entries.
			for(Question q : Global.defaultSurvey.getQuestions())
			{
				// This label content ID is the key that SurveyContentDetail.getSurveyContentID()
				// is matched against.
				long surveyContentId = q.getRootQuestion().getQuestionLabel().getSurveyContentID();
			
				// Every content detail is scanned for every question, so the work grows with
				// questions times details.
				for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
				{
					// content type 0 is text content
					if(surveyContentDetail.getContentType()==0)
					{
						long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetailId==surveyContentId)
						{
							// Th is tested first, so when both names resolve to the same ID a
							// detail lands only in the Th lists.
							if(languaugeId ==languaugeThId )
							{
								Log.w("Lange" , surveyContentDetail.getTextContent());
								// The first pattern removes every span from '<' to the next '>',
								// and the second removes newline characters: "<p>Hi\nthere</p>"
								// becomes "Hithere".
								contentTh.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
								
								ContentLanguauge conTh = new ContentLanguauge();
								conTh.setRootContent(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
								
								// The stored int is used as a position in Answersettype's
								// declaration order; a value outside 0 to values().length-1 throws
								// here and ends the whole rebuild through the outer catch.
								Question.Answersettype answersettype = Question.Answersettype.values()[q.getAnswerSet().getAnswerSetType()];
	
								if ( answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_ADDRESS ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_EMAIL ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PHONE ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PLAIN) 
								{
									// Each helper gathers sub-content in the same language ID as
									// the root text and stores the new list on conTh.
									setSubContent(languaugeThId , q , conTh);
								} 
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_BULLET) 
								{
									setSubContentBullet(languaugeThId , q , conTh);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_CHECKBOX) 
								{
									setSubContentCheckbox(languaugeThId , q , conTh);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_RANKING_NUMBERED) 
								{
									setSubContentRankingNumber(languaugeThId , q , conTh);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_RANKING_ORDERED) 
								{
									setSubContentRankingOrder(languaugeThId , q , conTh);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_SMILEY_3 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_SMILEY_4 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_SMILEY_5 ) 
								{
									// no sub content for smiley questions
								} 
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_STAR_3 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_STAR_4 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_STAR_5 ) 
								{
									// no sub content for star questions
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_YES_NO) 
								{
									// no sub content for yes/no questions
								}
								
								
								// Smiley, star and yes/no questions, and any type not listed
								// above, keep the empty sub-content list from the constructor,
								// which getSubContentByLocale answers with "-".
								contentLanguaugeTh.add(conTh);
							}
							else if(languaugeId ==languaugeEnId )
							{
								// Mirrors the Th branch, writing to the En lists and passing the
								// English-named ID to the helpers.
								Log.w("Lange" , surveyContentDetail.getTextContent());
								contentEn.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
								
								ContentLanguauge conEn = new ContentLanguauge();
								conEn.setRootContent(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
								
								Question.Answersettype answersettype = Question.Answersettype.values()[q.getAnswerSet().getAnswerSetType()];
	
								if ( answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_ADDRESS ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_EMAIL ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PHONE ||
										answersettype == Question.Answersettype.SINGLE_GROUP_INPUT_TEXT_SINGLE_LINE_PLAIN) 
								{
									setSubContent(languaugeEnId , q , conEn);
								} 
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_BULLET) 
								{
									setSubContentBullet(languaugeEnId , q , conEn);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_CHECKBOX) 
								{
									setSubContentCheckbox(languaugeEnId , q , conEn);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_RANKING_NUMBERED) 
								{
									setSubContentRankingNumber(languaugeEnId , q , conEn);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_RANKING_ORDERED) 
								{
									setSubContentRankingOrder(languaugeEnId , q , conEn);
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_SMILEY_3 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_SMILEY_4 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_SMILEY_5 ) 
								{
									// no sub content for smiley questions
								} 
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_STAR_3 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_STAR_4 ||
										answersettype == Question.Answersettype.SINGLE_GROUP_STAR_5 ) 
								{
									// no sub content for star questions
								}
								else if (answersettype == Question.Answersettype.SINGLE_GROUP_YES_NO) 
								{
									// no sub content for yes/no questions
								}
								
								contentLanguaugeEn.add(conEn);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Only the exception text is logged; the caller gets no signal that the lists are
			// incomplete.
			Log.e(TAG ,"setupLanguauge : "+e.toString());
		}
	}
	
	/**
	 * Collects, in language languId, the text of every likert item label in the question's yes/no
	 * controls. For each control it scans all text details, and a detail is added once if any
	 * item's label points at it. Entries therefore follow the order of
	 * Global.getSurveyContentDetails(), not the order of the items.
	 */
	private void setSubContentYesNo(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getYesNoControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							// The break only leaves this item loop, so scanning moves on to the
							// next detail; two details carrying the same content ID are both
							// added.
							for(LikertItem likertItem : ag.getYesNoControls().get(i).getLikertItems()) 
							{
								long surveySubContentId = likertItem.getLabel().getSurveyContentID();
								if(surveySubContentId == surveyContentDetailId)
								{
									sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
									break ;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// The partial list gathered before the failure is still stored below.
			Log.e(TAG , "setSubContentYesNo : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Same detail-ordered matching as setSubContentYesNo, over the likert items of stars controls.
	 */
	private void setSubContentStar(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getStarsControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							for(LikertItem likertItem : ag.getStarsControls().get(i).getLikertItems()) 
							{
								long surveySubContentId = likertItem.getLabel().getSurveyContentID();
								if(surveySubContentId == surveyContentDetailId)
								{
									sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
									break ;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContentStar : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Same detail-ordered matching as setSubContentYesNo, over the likert items of smileys
	 * controls.
	 */
	private void setSubContentSmile(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getSmileysControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							for(LikertItem likertItem : ag.getSmileysControls().get(i).getLikertItems()) 
							{
								long surveySubContentId = likertItem.getLabel().getSurveyContentID();
								if(surveySubContentId == surveyContentDetailId)
								{
									sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
									break ;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContentSmile : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Same detail-ordered matching as setSubContentYesNo, over rank items of ordered ranking
	 * controls. For example, details listed as B then A, with rank items A then B, yield [B, A].
	 */
	private void setSubContentRankingOrder(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getOrderedRankingControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							for(RankItem rankItem : ag.getOrderedRankingControls().get(i).getRankItems()) 
							{
								long surveySubContentId = rankItem.getLabel().getSurveyContentID();
								if(surveySubContentId == surveyContentDetailId)
								{
									sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
									break ;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContentRankingOrder : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Same as setSubContentRankingOrder, reading the rank items of numbered ranking controls.
	 */
	private void setSubContentRankingNumber(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getNumberedRankingControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							for(RankItem rankItem : ag.getNumberedRankingControls().get(i).getRankItems()) 
							{
								long surveySubContentId = rankItem.getLabel().getSurveyContentID();
								if(surveySubContentId == surveyContentDetailId)
								{
									sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
									break ;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContentRankingNumber : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Each checkbox control has one label, so the break here leaves the detail loop. That gives at
	 * most one entry per control, taken from the first matching detail, with entries in control
	 * order. A control with no detail in languId adds nothing, so later labels move up one index.
	 */
	private void setSubContentCheckbox(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getCheckboxControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							long surveySubContentId = ag.getCheckboxControls().get(i).getLabel().getSurveyContentID();
							if(surveySubContentId == surveyContentDetailId)
							{
								sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
								break ;
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContentCheckbox : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Same detail-ordered likert matching as setSubContentYesNo, over bullets controls; this is
	 * the path setupLanguauge takes for SINGLE_GROUP_BULLET.
	 */
	private void setSubContentBullet(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getBulletsControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							for(LikertItem likertItem : ag.getBulletsControls().get(i).getLikertItems()) 
							{
								long surveySubContentId = likertItem.getLabel().getSurveyContentID();
								if(surveySubContentId == surveyContentDetailId)
								{
									sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
									break ;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContentBullet : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * Single-line input controls, matched like setSubContentCheckbox: one label per control, the
	 * first matching detail wins, and entries come in control order.
	 */
	private void setSubContent(int languId , Question q , ContentLanguauge con)
	{
		ArrayList<String> sub = new ArrayList<String>();
		try
		{
			for(Question.AnswerGroup ag : q.getAnswerSet().getAnswerGroups()) 
			{
				for(int i=0;i<ag.getInputTextSingleLineControls().size();i++)
				{
					for(SurveyContentDetail surveyContentDetail : Global.getSurveyContentDetails())
					{
						int languaugeId = surveyContentDetail.getSurveyLanguageID();
						if(surveyContentDetail.getContentType()==0 && languaugeId ==languId)
						{
							long surveyContentDetailId = surveyContentDetail.getSurveyContentID();
							
							long surveySubContentId = ag.getInputTextSingleLineControls().get(i).getLabel().getSurveyContentID();
							if(surveySubContentId == surveyContentDetailId)
							{
								sub.add(surveyContentDetail.getTextContent().replaceAll("\\<[^>]*>","").replaceAll("\\n", ""));
								break ;
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG , "setSubContent : "+e.toString());
		}
		con.setSubContent(sub);
	}
	
	/**
	 * With more than one survey language, the En list is read only when Global.config.locale is
	 * Locale.ENGLISH; any other locale reads Th. An index past the list's end throws
	 * IndexOutOfBoundsException, which can happen when setupLanguauge added fewer entries than
	 * there are questions.
	 */
	public String getContentByLocale(int questionIndex )
	{
		// "-" comes back only on the single-language path, and only after setContentTh(null).
		String content = "-";
		if(Global.getSurveyLanguages().size()>1)
		{
			if(Global.config.locale==Locale.ENGLISH)
				content = contentEn.get(questionIndex);
			else 
				content = contentTh.get(questionIndex);
		}
		else
		{
			if(contentTh!=null)
				content = contentTh.get(questionIndex);
		}
		return content;
	}
	
	/**
	 * Same list choice as getContentByLocale, reading the wrapper's rootContent; both give the
	 * same text when filled by the same setupLanguauge run.
	 */
	public String getRootContentByLocale(int questionIndex )
	{
		String content = "-";
		
		if(Global.getSurveyLanguages().size()>1)
		{
			if(Global.config.locale==Locale.ENGLISH)
				content = contentLanguaugeEn.get(questionIndex).getRootContent();
			else 
				content = contentLanguaugeTh.get(questionIndex).getRootContent();
		}
		else{
			if(contentLanguaugeTh!=null)
				content = contentLanguaugeTh.get(questionIndex).getRootContent();
		}
		
		return content;
	}
	
	/**
	 * Returns "-" when the chosen question has no sub-content, as for smiley, star and yes/no
	 * types; a subIndex beyond a non-empty list throws.
	 */
	public String getSubContentByLocale(int questionIndex ,int subIndex )
	{
		String content = "-";
		if(Global.getSurveyLanguages().size()>1)
		{
			
			if(Global.config.locale==Locale.ENGLISH)
			{
				if(contentLanguaugeEn.get(questionIndex).getSubContent().size()>0)
					content = contentLanguaugeEn.get(questionIndex).getSubContent().get(subIndex);
			}
			else
			{
				if(contentLanguaugeTh.get(questionIndex).getSubContent().size()>0)
					content = contentLanguaugeTh.get(questionIndex).getSubContent().get(subIndex);
			}
		}
		else
		{
			if(contentLanguaugeTh!=null)
			{
				if(contentLanguaugeTh.get(questionIndex).getSubContent().size()>0)
					content = contentLanguaugeTh.get(questionIndex).getSubContent().get(subIndex);
			}
			
		}
		
		return content;
	}

	/**
	 * Returns the live list, so a later setupLanguauge clears and refills what the caller holds.
	 */
	public ArrayList<String> getContentTh() {
		return contentTh;
	}

	/**
	 * setupLanguauge clears and appends to whatever list is set here; with null, the next rebuild
	 * stops at its clear step and only logs the error.
	 */
	public void setContentTh(ArrayList<String> contentTh) {
		this.contentTh = contentTh;
	}

	public ArrayList<String> getContentEn() {
		return contentEn;
	}

	public void setContentEn(ArrayList<String> contentEn) {
		this.contentEn = contentEn;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to its manager. It holds one
	 * question's root text and labels in one language. It starts with "" and an empty list, so
	 * questions without sub-content answer size() without a null check.
	 */
	public class ContentLanguauge
	{
		private String rootContent;
		private ArrayList<String> subContent;
		public ContentLanguauge() {
			rootContent = "";
			subContent = new  ArrayList<String>();
		}
		public String getRootContent() {
			return rootContent;
		}
		public void setRootContent(String rootContent) {
			this.rootContent = rootContent;
		}
		public ArrayList<String> getSubContent() {
			return subContent;
		}
		/**
		 * Stores the given reference itself; each sub-content helper passes a freshly built list.
		 */
		public void setSubContent(ArrayList<String> subContent) {
			this.subContent = subContent;
		}
		
		
	}
}
