/*
 * Lists discussion options as numbered rows, each titled with the option text and its maximum
 * score and holding a score box. When answerList has entries, the rows show saved scores
 * read-only. Otherwise the user types scores, and a per-row TextWatcher clamps each one to that
 * option's maximum and writes it into the shared answerMap under "answer_" plus the option id. The
 * caller owns answerMap, and getView refills each editable box from it, so typed scores survive
 * rows being rebuilt while scrolling.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.DiscussionChoose;

import java.util.List;
import java.util.Map;

public class DiscussionAdapter extends BaseAdapter {

    private Context context;

    private List<DiscussionChoose> questionList;

    /**
     * When non-empty, this is read at the same index as questionList, so it must hold at least as
     * many entries.
     */
    private List<DiscussionChoose> answerList;

    /**
     * Shared with the caller. Keys are "answer_" followed by the option id, and values are clamped
     * score strings.
     */
    private Map<String, String> answerMap ;

    public DiscussionAdapter(Context context, List<DiscussionChoose> questionList, List<DiscussionChoose> answerList,Map<String,String> answerMap){
        this.context = context;
        this.answerMap = answerMap;
        this.answerList = answerList;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int i) {
        return questionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        DiscussionChoose question = questionList.get(index);

        // A new row is inflated on every call and convertView is never reused. So each EditText
        // gets exactly one TextWatcher, and an editable row is refilled from answerMap.
        View view = LayoutInflater.from(context).inflate(R.layout.discussion_item, null);
        TextView nidText = view.findViewById(R.id.discussion_item_nid);
        TextView titleText = view.findViewById(R.id.discussion_item_title);
        EditText scoreEdit = view.findViewById(R.id.discussion_item_score);
        titleText.setText(question.getVcOption()+"   ("+question.getnScore()+"分)");
        nidText.setText(String.valueOf(index+1));
        if(null!=answerList&&answerList.size()>0){//已有答案，只读显示
            DiscussionChoose answer = answerList.get(index);
            // Clearing the key listener stops typing into the box but still lets it show the saved
            // score.
            scoreEdit.setKeyListener(null);
            scoreEdit.setText(String.valueOf(answer.getnScore()));
        }else{//用户进行答题
            scoreEdit.setText(answerMap.get("answer_" + question.getnId()));
            scoreEdit.addTextChangedListener(getNewTextWatcher(scoreEdit, question));
        }
        return view;
    }

    private TextWatcher getNewTextWatcher(final EditText editText, final DiscussionChoose question) {
        return new TextWatcher() {
            private boolean flag = true;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // flag is false only while this method rewrites the text itself, so the setText
                // below, which fires this watcher again, returns at once instead of looping. Empty
                // text is skipped, which leaves answerMap's previous value in place.
                if(flag && !TextUtils.isEmpty(editable)) {
                    int score = 0;
                    try {
                        // Text that does not parse, such as a number too large for an int, falls
                        // back to 0. Example: with a maximum of 10, typing 15 gives 10, the box is
                        // rewritten to "10", the cursor moves to its end and answerMap stores
                        // "10".
                        score = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException nfe) {
                        // Ignore
                    }

                    //超过最大分数，设定为最大分数
                    if (score > question.getnScore()) {
                        score = question.getnScore();
                    }

                    flag = false;

                    String scoreStr = String.valueOf(score);
                    editText.setText(scoreStr);
                    editText.setSelection(scoreStr.length());
                    answerMap.put("answer_" + question.getnId(), scoreStr);

                    flag = true;
                }
            }
        };
    }
}
