/*
 * Builds and runs an ordered ranking question on top of the shared survey response cache. The
 * constructor finds the cached question response, inflates one row per rank item and restores any
 * stored ranking. Each tap then updates answer, re-encodes it into the cached ranking answer,
 * redraws the rank labels and validates. answer and txtnum are parallel lists indexed by item.
 * answerResponse always reaches the cache through response_index and subQuestionIndex, so
 * setResponse must run first.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textview;
import com.solrevex.model.OrderedRankingControl;
import com.solrevex.model.Question;
import com.solrevex.model.SurveyResponse.AnswerResponse;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Ordered ranking question. Tapping the rows one after another ranks them 1, 2, 3...; tapping a
 * ranked row clears its rank. The ranks are stored as the ranking answer in the same base
 * (items + 1) encoding NumberRank uses.
 */
@SuppressLint("InflateParams")
public class OrderRank extends BaseControl {
    private int question_index;
    /**
     * Stays 0 when no cached response has a matching QuestionID.
     */
    private int response_index;
    private OrderedRankingControl orderedRankingControl;
    private ArrayList<Integer> answer; // rank of each item, 0 when unranked
    private ArrayList<TextView> txtnum;

    public OrderRank(final BaseAcitivity context, Question question, int question_index) {
        super(context, question);
        try {
            this.question_index = question_index;
            setResponse();
            Log.d(Global.tagLog, "question No : " + this.question_index + " : " + this.response_index);
            // Only the first ranking control of the first answer group is used.
            orderedRankingControl = question.getAnswerSet().getAnswerGroups().get(0).getOrderedRankingControls().get(0);

            layout = (LinearLayout) context.getLayoutInflater().inflate(R.layout.number_rank_template, null);
            textContent = (Textview) layout.findViewById(R.id.tvNumberTemplate);
            textContent.setText(Global.languaugeManager.getContentByLocale(this.question_index));
            LinearLayout layoutItem = (LinearLayout) layout.findViewById(R.id.layout_item);

            int size = orderedRankingControl.getRankItems().size();
            answer = new ArrayList<>();
            txtnum = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                RelativeLayout row_layout = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.number_rank_item, null);
                ((Textview) row_layout.findViewById(R.id.content_rankitem))
                        .setText(Global.languaugeManager.getSubContentByLocale(this.question_index, i));
                txtnum.add((TextView) row_layout.findViewById(R.id.txt_rank_num));
                // Every item starts unranked. A stored answer overwrites these zeros only after
                // all rows exist.
                answer.add(0);
                // The click handler reads the item index from this tag.
                row_layout.setTag(i);
                row_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int item = (int) v.getTag();
                        // Clearing a rank leaves a gap. With ranks 1, 2, 3 and rank 2 cleared, the
                        // next tap gets 2 again, so ranks stay unique but need not be consecutive.
                        if (answer.get(item) > 0) {
                            answer.set(item, 0);
                        } else {
                            // The lowest rank not yet given goes to the tapped row.
                            int rank = 1;
                            while (answer.contains(rank)) {
                                rank++;
                            }
                            answer.set(item, rank);
                        }
                        // The cache is updated before validate, which saves and marks completion
                        // from the same answer list.
                        answerResponse().setRankingAnswer(encodeAnswer());
                        showRanks();
                        validate();
                    }
                });
                layoutItem.addView(row_layout);
            }

            // A null or zero stored value keeps every item unranked.
            BigInteger stored = answerResponse().getRankingAnswer();
            if (stored != null && stored.signum() > 0) {
                decodeAnswer(stored);
            }
            showRanks();
        } catch (Exception e) {
            mActivity.sendEmail(TAG, "OrderRank : " + e.toString());
        }
    }

    private AnswerResponse answerResponse() {
        return Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
                .getQuestionItems().get(subQuestionIndex).getAnswerResponses().get(0);
    }

    private void showRanks() {
        for (int i = 0; i < answer.size(); i++) {
            txtnum.get(i).setText(String.valueOf(answer.get(i)));
            txtnum.get(i).setVisibility(answer.get(i) > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Item i holds the digit (size + 1 - rank) at position i of a number in base (size + 1).
    private BigInteger encodeAnswer() {
        BigInteger base = BigInteger.valueOf(answer.size() + 1);
        BigInteger n = BigInteger.ZERO;
        // The loop runs from the last item, so item 0 ends up as the lowest digit. With 3 items
        // (base 4) and ranks [2, 0, 1]: item 2 gives 0*4+3 = 3, item 1 gives 3*4+0 = 12, and item
        // 0 gives 12*4+2 = 50.
        for (int i = answer.size() - 1; i >= 0; i--) {
            n = n.multiply(base);
            if (answer.get(i) > 0) {
                n = n.add(BigInteger.valueOf(answer.size() + 1 - answer.get(i)));
            }
        }
        return n;
    }

    private void decodeAnswer(BigInteger n) {
        BigInteger base = BigInteger.valueOf(answer.size() + 1);
        for (int i = 0; i < answer.size(); i++) {
            // Digits are read from the lowest, so item 0 comes first. With 3 items, 50 gives
            // digits 2, 0, 3, which turn back into ranks 2, 0, 1. A digit of 0 means unranked.
            int digit = n.mod(base).intValue();
            n = n.divide(base);
            answer.set(i, digit > 0 ? answer.size() + 1 - digit : 0);
        }
    }

    /**
     * Only validation type 5 is checked: the count of ranked items must reach getMinRankings.
     */
    @Override
    public boolean validate() {
        try {
            // With any other first rule, or no rules at all, the question passes and is saved even
            // with nothing ranked.
            if (mQuestion.getAnswerSet().getValidation().size() > 0
                    && mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 5) {
                int rank = 0;
                for (int i = 0; i < answer.size(); i++) {
                    if (answer.get(i) > 0)
                        rank++;
                }
                // For example, with getMinRankings 2 and one ranked row, the control is marked
                // invalid and nothing is saved or completed.
                if (rank < mQuestion.getAnswerSet().getValidation().get(0).getMinRankings()) {
                    setvalidate(false);
                    showValidate();
                    return false;
                }
            }
            setvalidate(true);
            saveResponse();
            complete(response_index);
            hideValidate();
        } catch (Exception e) {
            mActivity.sendEmail(TAG, "OrderRank : " + e.toString());
        }
        // After an exception, the flag keeps its earlier value, or true if setvalidate(true) was
        // reached.
        return getValidate();
    }

    @Override
    protected void saveResponse() {
        try {
            // The answer response is always marked completed. The question item counts as
            // completed only when at least one item is ranked, that is, when the encoded value is
            // above zero.
            answerResponse().setCompleted(true);
            Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index)
                    .getQuestionItems().get(subQuestionIndex).setCompleted(encodeAnswer().signum() > 0);
        } catch (Exception e) {
            mActivity.sendEmail(TAG, "OrderRank : " + e.toString());
        }
    }

    @Override
    protected void setResponse() {
        for (int i = 0; i < Global.cache.getResponse().getSurveyResponse().getQuestionResponses().size(); i++) {
            if (mQuestion.getQuestionID() == Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID()) {
                this.response_index = i;
                break;
            }
        }
        // The response is marked viewed as soon as the control is built.
        Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).setViewed(true);
    }

    @Override
    protected BaseControl clone() {
        return null;
    }
}
