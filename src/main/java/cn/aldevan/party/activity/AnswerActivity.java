/*
 * Shows an exam's questions one at a time as lettered check boxes and keeps the user's choices in
 * examQuestionAnsweredList, one entry per question at the same index. A choice records its index
 * in touched and sets changed. Moving between questions, opening the answer sheet or going back
 * then calls saveAnswers. saveAnswers builds JSON of the touched answers on the UI thread and
 * sends it through a LoadDataThread, where a sequence number drops a save that runs after a newer
 * one. The answer sheet returns either a question index to show or that the exam was handed in.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.ExamQuestion;
import cn.aldevan.party.bean.ExamQuestionAnswered;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * 答题: one question at a time, single or multiple choice. The answers are kept in one
 * ExamQuestionAnswered per question and saved with updateAnswer when the user moves to another
 * question, opens the answer sheet or leaves. The answer sheet hands the exam in. With
 * "examFinish" the answers are only shown, next to the right ones.
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handler message code of a save. REQUEST_SHEET shares the value 1 but is an activity request
     * code, so the two are never compared.
     */
    private static final int SAVE_ANSWER = 1;
    private static final int REQUEST_SHEET = 1;

    private TextView titleText;
    private TextView indexText;
    private TextView questionText;
    private TextView rightText;
    private LinearLayout optionsLayout;
    private Button prevButton;
    private Button nextButton;

    private boolean examFinish;
    private List<ExamQuestion> examQuestionList;
    /**
     * 与 examQuestionList 一一对应
     */
    private ArrayList<ExamQuestionAnswered> examQuestionAnsweredList = new ArrayList<>();
    private int position;
    /**
     * 有未保存的答案
     */
    private boolean changed;
    /**
     * 本次改过的题，只保存这些，服务器上其余已存的答案不动
     */
    private Set<Integer> touched = new TreeSet<>();
    /**
     * 保存的次数和已发出的最新一次，旧的保存晚到时不再发出
     */
    private int saveCount;
    private int savedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        titleText = findViewById(R.id.title);
        indexText = findViewById(R.id.answer_index);
        questionText = findViewById(R.id.answer_question);
        rightText = findViewById(R.id.answer_right);
        optionsLayout = findViewById(R.id.answer_options);
        prevButton = findViewById(R.id.answer_prev);
        nextButton = findViewById(R.id.answer_next);
        findViewById(R.id.topbar_left_img).setOnClickListener(this);
        findViewById(R.id.topbar_right_text).setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        examFinish = getIntent().getBooleanExtra("examFinish", false);
        //noinspection unchecked
        examQuestionList = (List<ExamQuestion>) getIntent().getSerializableExtra("examQuestionList");
        //noinspection unchecked
        List<ExamQuestionAnswered> saved = (List<ExamQuestionAnswered>) getIntent().getSerializableExtra("examQuestionAnsweredList");
        // With no questions there is nothing to show and examId() would have no first item, so the
        // screen closes; the return stops onCreate after finish().
        if (examQuestionList == null || examQuestionList.size() == 0) {
            Toast.makeText(this, "暂无试题", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Pairs each question with its saved answer by question id, or with a fresh empty one, so
        // index i of both lists names the same question whatever order the saved list came in.
        for (ExamQuestion question : examQuestionList) {
            examQuestionAnsweredList.add(findAnswered(saved, question.getnId()));
        }
        titleText.setText(examFinish ? "查看答案" : "答题");
        showQuestion(0);
    }

    /**
     * When several saved answers share an id the first one wins; a null saved list gives every
     * question an empty answer.
     */
    private ExamQuestionAnswered findAnswered(List<ExamQuestionAnswered> saved, int nTitleId) {
        if (saved != null) {
            for (ExamQuestionAnswered answered : saved) {
                if (answered.getnTitleId() == nTitleId) {
                    return answered;
                }
            }
        }
        return new ExamQuestionAnswered(nTitleId);
    }

    /**
     * Rebuilds the option boxes from scratch. choose calls it after every change, so check marks
     * always come from the answer object, not from the boxes' own state.
     */
    private void showQuestion(int p) {
        position = p;
        final ExamQuestion question = examQuestionList.get(p);
        final ExamQuestionAnswered answered = examQuestionAnsweredList.get(p);
        indexText.setText("第" + (p + 1) + "题/共" + examQuestionList.size() + "题  "
                + (question.isMulti() ? "多选题" : "单选题"));
        questionText.setText(question.getVcTitle());

        optionsLayout.removeAllViews();
        List<String> options = question.getVcOptions();
        for (int i = 0; options != null && i < options.size(); i++) {
            // Option i gets the letter 'A' + i, e.g. the third option is "C"; that letter is what
            // isChoosed checks and what choose stores.
            final String letter = String.valueOf((char) ('A' + i));
            CheckBox box = new CheckBox(this);
            box.setText(letter + ". " + options.get(i));
            box.setTextSize(16);
            box.setChecked(answered.isChoosed(letter.charAt(0)));
            box.setEnabled(!examFinish);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(question, answered, letter);
                }
            });
            optionsLayout.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (examFinish) {
            boolean right = answered.isTrue(question.getVcAnswer());
            rightText.setText("正确答案：" + letters(question.getVcAnswer()) + "    您的答案："
                    + (answered.isAnswered() ? letters(answered.getVcAnswer()) : "未作答") + (right ? "  (正确)" : "  (错误)"));
            rightText.setTextColor(right ? Color.parseColor("#2E7D32") : Color.parseColor("#D7261E"));
            rightText.setVisibility(View.VISIBLE);
        }
        prevButton.setEnabled(p > 0);
        // On the last question the next button opens the answer sheet instead (see onClick).
        nextButton.setText(p == examQuestionList.size() - 1 ? "答题卡" : "下一题");
    }

    /**
     * 单选替换原来的选项，多选再点一次取消
     */
    private void choose(ExamQuestion question, ExamQuestionAnswered answered, String letter) {
        if (!question.isMulti()) {
            answered.setVcAnswer(letter);
        } else if (answered.isChoosed(letter.charAt(0))) {
            answered.delVcAnswer(letter);
        } else {
            answered.addVcAnswer(letter);
        }
        // The index in touched is what puts this question into the next save. The redraw makes a
        // single-choice tap on B uncheck an earlier A.
        changed = true;
        touched.add(position);
        showQuestion(position);
    }

    /**
     * "A,B," → "A,B"
     */
    private static String letters(String answer) {
        if (answer == null) {
            return "";
        }
        return answer.endsWith(",") ? answer.substring(0, answer.length() - 1) : answer;
    }

    /**
     * The topics id is read from the first question only; onCreate has already made sure there is
     * one.
     */
    private String examId() {
        return String.valueOf(examQuestionList.get(0).getnTopicsId());
    }

    private String answerJson() {
        List<ExamQuestionAnswered> list = new ArrayList<>();
        for (int index : touched) {
            list.add(examQuestionAnsweredList.get(index));
        }
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(list);
    }

    /**
     * changed is cleared before the thread starts, so a second call with no new choice sends
     * nothing. The JSON is built now, so the worker sends the answers as they stood at this call,
     * numbered by ++saveCount.
     */
    private void saveAnswers() {
        if (!examFinish && changed) {
            changed = false;
            new Thread(new LoadDataThread(SAVE_ANSWER, new Object[]{++saveCount, answerJson()})).start();
        }
    }

    private void openAnswerSheet() {
        saveAnswers();
        Intent intent = new Intent(this, AnswerSheetActivity.class);
        intent.putExtra("nId", examId());
        intent.putExtra("examFinish", examFinish);
        // The question list is wrapped in an ArrayList so it can go as a Serializable extra; the
        // answer list already is one.
        intent.putExtra("examQuestionList", new ArrayList<>(examQuestionList));
        intent.putExtra("examQuestionAnsweredList", examQuestionAnsweredList);
        startActivityForResult(intent, REQUEST_SHEET);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                onBackPressed();
                break;
            case R.id.topbar_right_text:
                openAnswerSheet();
                break;
            case R.id.answer_prev:
                if (position > 0) {
                    saveAnswers();
                    showQuestion(position - 1);
                }
                break;
            case R.id.answer_next:
                if (position < examQuestionList.size() - 1) {
                    saveAnswers();
                    showQuestion(position + 1);
                } else {
                    openAnswerSheet();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before the screen closes, while the answers and touched still exist.
        saveAnswers();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sheet's back button finishes without a result, so this screen stays on its current
        // question.
        if (requestCode != REQUEST_SHEET || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("submitted", false)) {
            // 已交卷，结果页已打开
            finish();
        } else {
            // The sheet sends the tapped question's index; without one, the current question is
            // redrawn.
            showQuestion(data.getIntExtra("position", position));
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object params) {
        if (what == SAVE_ANSWER) {
            Object[] save = (Object[]) params;
            // Each save runs on its own thread, and the lock makes the check and the request one
            // step. Example: saves 1 and 2 start, and thread 2 takes the lock first, setting
            // savedCount to 2. Thread 1 then finds 1 < 2 and returns null, so older answers never
            // overwrite newer ones. That null reaches the handler as an empty map and is not
            // passed on.
            synchronized (this) {
                if ((Integer) save[0] < savedCount) {
                    return null;
                }
                savedCount = (Integer) save[0];
                return HttpDataService.updateAnswer(examId(), (String) save[1]);
            }
        }
        return super.getDataFunction(what, arg1, arg2, params);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jobj) {
        // Only failed saves are reported, with the server's message or 保存失败 when it sends none.
        if (msg.what == SAVE_ANSWER && jobj.optInt(HttpConstants.ReturnResult.NRES) != 1) {
            Toast.makeText(this, jobj.optString(HttpConstants.ReturnResult.VCRES, "保存失败"), Toast.LENGTH_SHORT).show();
        }
    }
}
