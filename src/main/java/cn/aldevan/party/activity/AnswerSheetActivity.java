/*
 * Lays out an exam's question numbers in rows of five, colored by whether each was answered or,
 * after the exam, answered right, with counts of all and answered questions. Tapping a number
 * returns its index to the answer screen and closes. 交卷 first saves every answered question on a
 * worker thread and, only when that save succeeds, hands the exam in. It then opens the result
 * screen and reports "submitted" back. Replies reach httpHandlerResultData through BaseActivity's
 * handler.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.ExamQuestion;
import cn.aldevan.party.bean.ExamQuestionAnswered;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 答题卡: the question numbers (answered ones marked; right and wrong ones once the exam is
 * finished), the counts of all and answered questions, and 交卷. A number goes back to its
 * question (result "position"); 交卷 saves the answers, hands the exam in and opens
 * ExamResultActivity (result "submitted").
 */
public class AnswerSheetActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.topbar_left_img)
    ImageButton topLeftImage;

    @BindView(R.id.topbar_right_text)
    TextView topRightText;

    @BindView(R.id.answer_sheet_layout)
    LinearLayout layout;

    @BindView(R.id.answer_sheet_all)
    TextView allText;

    @BindView(R.id.answer_sheet_answered)
    TextView answeredText;

    @BindView(R.id.answer_sheet_bg)
    LinearLayout answerSheetBg;

    @BindView(R.id.ensure)
    Button ensure;

    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    private static final int SUBMIT = 1;
    private static final int COLUMNS = 5;

    private String nId;
    private boolean examFinish;
    private List<ExamQuestion> examQuestionList;
    private List<ExamQuestionAnswered> examQuestionAnsweredList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        ButterKnife.bind(this);
        titleText.setText("答题卡");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        topRightText.setVisibility(View.GONE);

        nId = getIntent().getStringExtra("nId");
        examFinish = getIntent().getBooleanExtra("examFinish", false);
        //noinspection unchecked
        examQuestionList = (List<ExamQuestion>) getIntent().getSerializableExtra("examQuestionList");
        //noinspection unchecked
        examQuestionAnsweredList = (List<ExamQuestionAnswered>) getIntent().getSerializableExtra("examQuestionAnsweredList");

        // The total is the length of the answer list, which the answer screen keeps one-to-one
        // with its questions; answered counts the entries whose isAnswered is true.
        int answered = 0;
        for (ExamQuestionAnswered item : examQuestionAnsweredList) {
            if (item.isAnswered()) {
                answered++;
            }
        }
        allText.setText(String.valueOf(examQuestionAnsweredList.size()));
        answeredText.setText(String.valueOf(answered));
        initNumbers();
        // 已交卷的只能查看
        ensure.setVisibility(examFinish ? View.GONE : View.VISIBLE);
    }

    /**
     * 题号，每行 COLUMNS 个
     */
    private void initNumbers() {
        layout.removeAllViews();
        // 40dp in pixels, e.g. 80 px at density 2.0, giving a margin of 80 / 6 = 13 px by integer
        // division.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int margin = size / 6;
        LinearLayout row = null;
        for (int i = 0; i < examQuestionAnsweredList.size(); i++) {
            // A row starts at every fifth index, so 12 questions give rows of 5, 5 and 2. Every
            // row keeps weightSum 5, and each cell has width 0 and weight 1, so a short last row
            // keeps cells as wide as in full rows instead of stretching them.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(COLUMNS);
                layout.addView(row);
            }
            ExamQuestionAnswered item = examQuestionAnsweredList.get(i);
            TextView number = new TextView(this);
            number.setText(String.valueOf(i + 1));
            number.setGravity(Gravity.CENTER);
            // After the exam the color shows right or wrong against the question's answer; before
            // it, only answered or not.
            if (examFinish) {
                boolean right = item.isTrue(examQuestionList.get(i).getVcAnswer());
                number.setBackgroundColor(right ? Color.parseColor("#43A047") : Color.parseColor("#D7261E"));
                number.setTextColor(Color.WHITE);
            } else if (item.isAnswered()) {
                number.setBackgroundColor(Color.parseColor("#D7261E"));
                number.setTextColor(Color.WHITE);
            } else {
                number.setBackgroundColor(Color.parseColor("#E0E0E0"));
                number.setTextColor(Color.parseColor("#333333"));
            }
            final int position = i;
            number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index goes back as RESULT_OK data for the answer screen to show; nothing
                    // is saved on this path.
                    Intent data = new Intent();
                    data.putExtra("position", position);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(number, params);
        }
    }

    @OnClick({R.id.topbar_left_img, R.id.ensure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                // Finishing without setResult leaves the result cancelled, which the answer screen
                // ignores.
                finish();
                break;
            case R.id.ensure:
                //交卷
                DialogShow.showRoundProcessDialog(this);
                new Thread(new LoadDataThread(SUBMIT)).start();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object params) {
        // Runs on the worker thread. All answered questions are sent, not only those changed in
        // this session. If the save fails, its own reply is returned, so the user sees the save's
        // message and the exam is not handed in; a null reply from the save also stops here.
        if (what == SUBMIT) {
            // 先保存已答的题，再交卷
            List<ExamQuestionAnswered> answered = new ArrayList<>();
            for (ExamQuestionAnswered item : examQuestionAnsweredList) {
                if (item.isAnswered()) {
                    answered.add(item);
                }
            }
            String answers = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(answered);
            Map<String, JSONObject> saved = HttpDataService.updateAnswer(nId, answers);
            JSONObject reply = saved == null ? null : saved.get(HttpConstants.RESULT);
            if (reply == null || reply.optInt(HttpConstants.ReturnResult.NRES) != 1) {
                return saved;
            }
            return HttpDataService.submitTopics(nId);
        }
        return super.getDataFunction(what, arg1, arg2, params);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jobj) {
        DialogShow.closeDialog();
        // A failure of either the save or the submit lands here: the server's message or 交卷失败 is
        // shown, and the sheet stays open for another try.
        if (jobj.optInt(HttpConstants.ReturnResult.NRES) != 1) {
            Toast.makeText(this, jobj.optString(HttpConstants.ReturnResult.VCRES, "交卷失败"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The result screen starts before this sheet finishes with "submitted", which makes the
        // answer screen finish as well.
        Intent intent = new Intent(this, ExamResultActivity.class);
        intent.putExtra("nScore", jobj.optInt("nScore"));
        intent.putExtra("isPass", jobj.optString("isPass"));
        startActivity(intent);
        Intent data = new Intent();
        data.putExtra("submitted", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
