/*
 * Names five answer response kinds twice: once as byte codes 0 to 4 and once as an enum.
 */
package com.solrevex.model;

public class AnswerResponseType {
	
	public static byte NUMERIC_AnswerResponse = 0;
	public static byte RANKING_AnswerResponse = 1;
	public static byte LIKERT_AnswerResponse = 2;
	public static byte LOGICAL_AnswerResponse = 3;
	public static byte TEXTUAL_AnswerResponse = 4;
	
	/**
	 * The constants are listed in the same order as the byte codes, so each constant's ordinal()
	 * equals its byte value; for example, LikertAnswerResponse has ordinal 2.
	 */
	public enum AnswerResponseTypes{
		NumericAnswerResponse, RankingAnswerResponse, LikertAnswerResponse, LogicalAnswerResponse, TextualAnswerResponse
	}
}
