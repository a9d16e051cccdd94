/*
 * Builds a ranking question in which numbered tiles are dragged onto item rows to give each row a
 * rank, and keeps the choice in the shared response cache. The full constructor finds the cached
 * response for the question, inflates the layout and calls setLabel. setLabel builds one row per
 * rank item and tiles only for the first available-rankings count, then restores any stored
 * answer. Each drop or removal updates the answer list, stores it as one BigInteger through
 * encodeAnswer and runs validate, which checks the minimum rank count before saving.
 * decodePreAnswer reverses that encoding when the control is built again.
 */
package com.solrevex.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.solrevex.activity.BaseAcitivity;
import com.solrevex.activity.Global;
import com.solrevex.custom.Textview;
import com.solrevex.model.NumberedRankingControl;
import com.solrevex.model.Question;
import com.solrevex.model.RankItem;

import java.math.BigInteger;
import java.util.ArrayList;

@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class NumberRank extends BaseControl {
    // Set by each encodeAnswer call to whether any row holds a rank; saveResponse copies it into
    // the question item's completed flag.
    private boolean AnswerResponses = false;
    private int question_index;
    // Number of draggable tiles, read from the first numbered ranking control; rows past this
    // count still exist but get no tile.
    private int num_count;
    // txtnum is keyed by row index and shows the rank given to that row; number is keyed by tile
    // index, and tile i carries the label i + 1 and its own index as tag.
    private SparseArray<TextView> txtnum, number; // xac dinh vi tri num
    private SparseArray<ImageView> cancelItem;
    private NumberedRankingControl numberedRankingControl;//  lay question
    private LinearLayout layoutNumber, layoutItem;//  layout contain number and item
    private SparseArray<Textview> contentViews;//  content textView
    // One entry per row: 0 when unranked, otherwise the rank given to it, starting at 1.
    private ArrayList<Integer> answer;//  gia tri gan item tuong ung vi tri
    private BigInteger likertAnswer;
    // Scratch list for encodeAnswer, one slot per row, holding the digit written for that row.
    private ArrayList<Integer> digits;//  value chuyen doi
    // Index of this question in the cached question responses, found by setResponse; every cache
    // read and write in this class goes through it.
    private int response_index;

    public NumberRank(Context context) {
        super(context);

    }

    public NumberRank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRank(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumberRank(BaseAcitivity context, Question question) {
        super(context, question);
    }

    public NumberRank(final BaseAcitivity context, Question question, int question_index) {
        super(context, question);
        // setResponse must run first because setLabel reads the cached answer at response_index,
        // and layoutNumber and layoutItem must be found before setLabel adds views to them.
        try {
            this.question_index = question_index;
            setResponse();
            Log.d(Global.tagLog, "question No : " + this.question_index + " : " + this.response_index);
            // get rank item
            num_count = question.getAnswerSet().getAnswerGroups().get(0).getNumberedRankingControls().get(0).getAvailableRankings();

            // Only the first answer group and its first ranking control are used, both for the
            // tile count and for the rank items.
            this.numberedRankingControl = question.getAnswerSet().getAnswerGroups().get(0).getNumberedRankingControls().get(0);

            layout = (LinearLayout) context.getLayoutInflater().inflate(
                    R.layout.number_rank_template, null);
            textContent = (Textview) layout.findViewById(R.id.tvNumberTemplate);
            textContent.setText(Global.languaugeManager.getContentByLocale(this.question_index));
            // Large screens get 48sp question text; other sizes keep the layout's own size.
            if (SCREENLAYOUT == ScreenLayout.LARGE) {
                textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            }

            layoutNumber = (LinearLayout) layout.findViewById(R.id.layout_number);
            layoutItem = (LinearLayout) layout.findViewById(R.id.layout_item);

            this.setLabel(question);
        } catch (Exception e) {
            // Any failure is reported through sendEmail and the control is left partly built.
            mActivity.sendEmail(TAG, "NumberRank : " + e.toString());
        }

    }

    // Creates the lists, fills answer with one 0 per rank item, then builds tiles and rows in
    // index order so that tags, list keys and row indices all match.
    private void setLabel(Question question) {
        try {
            ArrayList<RankItem> rankItems = numberedRankingControl.getRankItems();

            String content;
            txtnum = new SparseArray<>();
            number = new SparseArray<>();
            cancelItem = new SparseArray<>();
            answer = new ArrayList<>();
            contentViews = new SparseArray<>();
            digits = new ArrayList<>();
            for (int i = 0; i < rankItems.size(); i++) {
                answer.add(0);
            }
            for (int i = 0; i < rankItems.size(); i++) {
                // Tiles are made only for i below num_count, so with 5 items and 3 available
                // rankings only ranks 1 to 3 can be dragged.
                if (i < num_count) {
                    LinearLayout linearnum = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.number_rank_text, null);
                    Textview num = (Textview) linearnum.findViewById(R.id.number);
                    number.put(i, num);
                    number.get(i).setTag(i);
                    number.get(i).setText(String.valueOf(i + 1));
                    number.get(i).setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // On touch down the tile starts a drag with itself as local state,
                            // which the drop handler reads to learn the rank; returning true
                            // consumes the touch.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0); // check de xac dinh v
                                return true;
                            }
                            return false;
                        }
                    });
                    layoutNumber.addView(linearnum);
                }
                RelativeLayout row_layout = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.number_rank_item, null);
                contentViews.put(i, (Textview) row_layout.findViewById(R.id.content_rankitem));
                txtnum.put(i, (TextView) row_layout.findViewById(R.id.txt_rank_num));

                cancelItem.put(i, (ImageView) row_layout.findViewById(R.id.cancel));
                cancelItem.get(i).setTag(i);
                cancelItem.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int id = (int) v.getTag();
                        unSelect(id);
                    }
                });
                content = Global.languaugeManager.getSubContentByLocale(this.question_index, i);

                contentViews.get(i).setTag(i);
                contentViews.get(i).setText(content);
                contentViews.get(i).setOnDragListener(new View.OnDragListener() {
                    Drawable enterShape = getResources().getDrawable(R.drawable.rank_bg);
                    Drawable normalShape = getResources().getDrawable(R.drawable.rank_bg);
                    int hidecount = 5;

                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        View view = (View) event.getLocalState();

                        switch (event.getAction()) {

                            case DragEvent.ACTION_DRAG_ENTERED:
                                Log.d("debug", "DragEvent.ACTION_DRAG_ENTERED:");
                                break;
                            case DragEvent.ACTION_DRAG_EXITED:
                                Log.d("debug", "DragEvent.ACTION_DRAG_EXITED:");
                                break;
                            case DragEvent.ACTION_DROP:
                                try {
                                    // The row's tag gives the position and the tile's tag plus one
                                    // gives the rank, so dropping tile 2 (tag 1) on row 0 sets
                                    // answer[0] to 2.
                                    int position = ((int) v.getTag());
                                    int dragid = ((int) view.getTag());

                                    int numrank = (dragid + 1);
                                    Log.d("debug", "position = " + position + " dragid = " + dragid);
                                    Log.d("debug", "DragEvent.ACTION_DROP:");
                                    // A row that already has a rank is cleared first, so its old
                                    // tile becomes visible again before the new rank replaces it.
                                    if (answer.get(position) > 0)
                                        unSelect(position);
                                    answer.set(position, numrank);
                                    // position = lay vi tri drag drop. dragid = id so cua view DRAG. numrank = gan gia tri question tuong ung
                                    // dragid = so option, numrank = gia tri number
                                    txtnum.get(position).setText(String.valueOf(numrank));
                                    txtnum.get(position).setVisibility(View.VISIBLE);
                                    cancelItem.get(position).setVisibility(View.VISIBLE);
                                    // xao view
                                    view.setVisibility(View.INVISIBLE);
                                    // The whole answer list is re-encoded and stored in the cache
                                    // after each drop, then validate checks it and saves.
                                    Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses()
                                            .get(0).setRankingAnswer(encodeAnswer());
                                    validate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true for every action, including the drag start, keeps this
                        // row receiving the later drag events up to the drop.
                        return true;
                    }
                });
                // Tapping a row's text clears it just like its cancel icon; on an unranked row
                // unSelect does nothing.
                contentViews.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int id = (int) v.getTag();
                        unSelect(id);
                    }
                });
                // One zero digit per row, so encodeAnswer can set digits by row index.
                digits.add(0);
                layoutItem.addView(row_layout);
            }

            // The stored answer is read only after every row exists, because decoding writes to
            // the row views and hides tiles.
            likertAnswer = Global.cache.getResponse().getSurveyResponse().
                    getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).
                    getAnswerResponses().get(0).getRankingAnswer();
            // Only a positive stored value is decoded; encodeAnswer yields zero when no row holds
            // a rank.
            if (likertAnswer.floatValue() > 0) {
                decodePreAnswer();
                int answerSize = answer.size();
                // After decoding, answer holds ranks again, so this loop shows each rank as text
                // and hides tile rank - 1, matching what decodePreAnswer already did.
                for (int i = 0; i < answerSize; i++) {
                    if (answer.get(i) > 0) {
                        Log.e("numberrank", "answer.get(i)-1 = " + (answer.get(i) - 1));
                        txtnum.get(i).setText(String.valueOf(answer.get(i)));
                        txtnum.get(i).setVisibility(View.VISIBLE);
                        cancelItem.get(i).setVisibility(View.VISIBLE);
                        number.get(answer.get(i) - 1).setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setLabel : " + e.toString());
            mActivity.sendEmail(TAG, "setLabel : " + e.toString());
        }
    }

    // Does nothing for an unranked row. Otherwise it hides the row's rank and cancel icon, shows
    // the matching number tile again, clears the rank, re-encodes the cached answer and validates
    // again.
    private void unSelect(int position) {
        if (answer.get(position) > 0) {
            txtnum.get(position).setVisibility(View.INVISIBLE);
            cancelItem.get(position).setVisibility(View.INVISIBLE);
            showNum(answer.get(position));
            answer.set(position, 0);
            Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).getQuestionItems().get(subQuestionIndex).getAnswerResponses()
                    .get(0).setRankingAnswer(encodeAnswer());
            validate();
        }
    }

    // Tile num - 1 carries the label num, so this shows the tile for rank num.
    private void showNum(int num) {
        number.get(num - 1).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validate() {
        try {
            // The rank count is checked only when the first validation rule has type 5; with no
            // rules or another type the control goes straight to saving.
            if (mQuestion.getAnswerSet().getValidation().size() > 0) {
                if (mQuestion.getAnswerSet().getValidation().get(0).getValidationType() == 5) {

                    int rank = 0;
                    for (int i = 0; i < answer.size(); i++) {
                        Log.e("debug", "answer.get(" + i + ") = " + String.valueOf(answer.get(i)));
                        if (answer.get(i) > 0)
                            rank++;
                    }
                    // Example: with a minimum of 2 and one ranked row, rank is 1, so the control
                    // is marked invalid and returns false without saving or completing.
                    if (rank < mQuestion.getAnswerSet().getValidation().get(0).getMinRankings()) {
                        setvalidate(false);
                        showValidate();
                        return false;
                    }
                }
            }
            // Saving and complete run only on the passing path, after the flag is set to true.
            setvalidate(true);
            Log.w("NumberRank validate", "ok");
            saveResponse();
            complete(response_index);
            hideValidate();
        } catch (Exception e) {
            mActivity.sendEmail(TAG, "NumberRank : " + e.toString());
        }
        // If an exception was thrown, the flag last set is returned.
        return getValidate();
    }

    // Encodes the ranks as digits of a number in base (rankItemSize + 1)
    private BigInteger encodeAnswer() {
        // Reset before the scan so it ends true only when some rank from 1 to n is held by a row.
        AnswerResponses = false;
        BigInteger n;
        int rankItemSize = numberedRankingControl.getRankItems().size();
        for (int i = 0; i < rankItemSize; i++) {
            digits.set(i, 0);
        }
        // Rank i is written as digit n + 1 - i at the first row holding it, so rank 1 gets the
        // largest digit n and an unranked row keeps 0.
        for (int i = 1; i <= rankItemSize; i++) {
            if (answer.contains(i)) {
                digits.set(answer.indexOf(i), rankItemSize + 1 - i);
                AnswerResponses = true;
            }
        }
        n = BigInteger.valueOf(0);
        // Row i is weighted by (n + 1)^i. Example: 3 items, base 4, row 0 ranked 2 and row 2
        // ranked 1 give digits [2, 0, 3] and a value of 2*1 + 0*4 + 3*16 = 50.
        for (int i = 0; i < rankItemSize; i++) {
            BigInteger x = BigInteger.valueOf(rankItemSize + 1);
            x = x.pow(i);
            n = n.add(x.multiply(BigInteger.valueOf(digits.get(i))));
        }
        Log.d("debug", "RankingAnswer = " + n);
        return n;
    }

    private void decodePreAnswer() {
        BigInteger n = Global.cache.getResponse().getSurveyResponse().
                getQuestionResponses().get(response_index).getQuestionItems().
                get(subQuestionIndex).getAnswerResponses().
                get(0).getRankingAnswer();
        BigInteger temp = new BigInteger(n.toString());
        int baseX = numberedRankingControl.getRankItems().size() + 1;
        BigInteger base = BigInteger.valueOf(baseX);
        ArrayList<Integer> num = new ArrayList<>();
        // Digits come out lowest first, which is row 0 first: 50 in base 4 gives 2, then 0, and
        // the loop stops with temp 3.
        do {
            int rest = temp.mod(base).intValue();
            temp = temp.divide(base);
            num.add(rest);
        } while (temp.compareTo(base) >= 0);
        // A final quotient above zero is the last digit, making [2, 0, 3]; a zero quotient is not
        // added, so trailing unranked rows keep the 0 set in setLabel.
        if (temp.compareTo(BigInteger.ZERO) == 1) {
            num.add(temp.intValue());
        }
        // At this point answer holds digits, not ranks.
        for (int i = 0; i < num.size(); i++) {
            if (num.get(i) > 0) {
                answer.set(i, num.get(i));
            }
        }
        for (int i = 0; i < numberedRankingControl.getRankItems().size(); i++) {
            if (answer.get(i) > 0) {
                // The rank is base minus digit: in base 4, digit 2 is rank 2 and digit 3 is rank
                // 1, and the tile at index rank - 1 is hidden.
                int numRank = baseX - answer.get(i);
                txtnum.get(i).setText(String.valueOf(numRank));
                txtnum.get(i).setVisibility(View.VISIBLE);
                cancelItem.get(i).setVisibility(View.VISIBLE);
                number.get(numRank - 1).setVisibility(View.INVISIBLE);
            }
        }
        // Converts answer back to ranks, here [2, 0, 1], so unSelect and encodeAnswer see the same
        // form a drop would have left.
        for (int i = 0; i < num.size(); i++) {
            if (num.get(i) > 0) {
                answer.set(i, baseX - num.get(i));
            }
        }
    }

    @Override
    protected void setResponse() {
        // If no response matches the question ID, response_index keeps its earlier value.
        for (int i = 0; i < Global.cache.getResponse().getSurveyResponse().getQuestionResponses().size(); i++) {
            if (mQuestion.getQuestionID() == Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(i).getQuestionID()) {
                this.response_index = i;
                break;
            }
        }
        // The matched response is marked as viewed as soon as the control is built.
        Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(response_index).setViewed(true);
    }

    @Override
    protected void saveResponse() {
        try {
            // The answer response is always marked completed, while the question item's completed
            // flag follows AnswerResponses from the last encodeAnswer call.
            Global.cache.getResponse().getSurveyResponse().
                    getQuestionResponses().get(response_index).getQuestionItems().
                    get(subQuestionIndex).getAnswerResponses().get(0).setCompleted(true);
            Global.cache.getResponse().getSurveyResponse().
                    getQuestionResponses().get(response_index).getQuestionItems().
                    get(subQuestionIndex).setCompleted(AnswerResponses);
        } catch (Exception e) {
            mActivity.sendEmail(TAG, "NumberRank : " + e.toString());
        }

    }

    @Override
    protected BaseControl clone() {
        // No copy is made; callers get null.
        return null;
    }


}
