/*
 * Shows one exam's summary and starts, resumes or reviews it. The ExamTopic and end time come from
 * the launching intent. Each onResume refetches the question list and the exam's isBegin state,
 * which sets the button text and decides what a button click requests. START_EXAM, CONTINUE_EXAM
 * and FINISH_EXAM results all lead to AnswerActivity with the question lists attached. A posted
 * EventBus Message with what 2, as ExamResultActivity sends, closes this screen.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.ExamQuestion;
import cn.aldevan.party.bean.ExamQuestionAnswered;
import cn.aldevan.party.bean.ExamTopic;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.time.TimeUtils;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView titleText;

    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;

    @BindView(R.id.exam_title)
    public TextView topicTitleText;

    @BindView(R.id.exam_count_exam)
    public TextView countExamText;

    @BindView(R.id.exam_count_respondence)
    public TextView respondenceText;

    @BindView(R.id.exam_total_point)
    public TextView totalPointText;

    @BindView(R.id.exam_pass_point)
    public TextView passPointText;

    @BindView(R.id.exam_register_man)
    public TextView registerManText;

    @BindView(R.id.exam_register_time)
    public TextView registerTimeText;

    @BindView(R.id.exam_continue)
    public TextView continueButton;

    @BindView(R.id.exam_title_down)
    TextView examTitleDown;

    @BindView(R.id.exam_count_exam_right)
    TextView examCountExamRight;

    /**
     * The topic passed in by the list; its isBegin is overwritten after each INIT_DATA response.
     */
    private ExamTopic palmExamBean;

    private List<ExamQuestion> examQuestionList;
    private List<ExamQuestionAnswered> examQuestionAnsweredList;

    /**
     * Request codes: each is passed to LoadDataThread and comes back as the what of
     * getDataFunction and of the result Message.
     */
    private static final int INIT_DATA = 1;      //获得数据
    private static final int START_EXAM = 2;     //开始考试
    private static final int CONTINUE_EXAM = 3;  //继续考试
    private static final int FINISH_EXAM = 4;  //考试结束
    /**
     * Sent to AnswerActivity; set from isBegin on each INIT_DATA result.
     */
    private boolean examFinish = false;
    /**
     * Exam end time from the intent, checked before a new exam is started.
     */
    private String mDtEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_exam);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the finish event reaches this activity
        // for its whole life.
        EventBus.getDefault().register(this);
        titleText.setText("试题");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        initializeViews();
    }

    @Override
    protected void onResume() {
        // The button stays unclickable until the INIT_DATA result arrives, so a click cannot act
        // on an isBegin or question list from before the reload.
        continueButton.setClickable(false);
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
        super.onResume();
    }

    private void initializeViews() {

        // The caller must put an ExamTopic under "examTopic"; every header value below is read
        // from it.
        palmExamBean = (ExamTopic) getIntent().getSerializableExtra("examTopic");
        mDtEnd = getIntent().getStringExtra("dtEnd");
        String vcTitle = palmExamBean.getVcTitle();
        // Titles longer than eight characters are split over two views: a 12-character title shows
        // its first 8 on topicTitleText and the other 4 on examTitleDown.
        if (vcTitle.length() > 8) {
            topicTitleText.setText(vcTitle.substring(0, 8));
            examTitleDown.setText(vcTitle.substring(8, vcTitle.length()));
        } else{
            topicTitleText.setText(vcTitle);
        }
        registerManText.setText(palmExamBean.getVcRegister());
        passPointText.setText(String.valueOf(palmExamBean.getnPass()));
        totalPointText.setText(String.valueOf(palmExamBean.getnTotal()));
        respondenceText.setText(String.valueOf(palmExamBean.getExamedNumber()));
        // Only the first ten characters of the registration time are shown.
        registerTimeText.setText(palmExamBean.getDtReg().substring(0, 10));
        // Answered count and total are split across two views, for example "3" and "/10".
        countExamText.setText(palmExamBean.getAnswerdNumber() + "");
        examCountExamRight.setText("/" + palmExamBean.getnTopicsTotal());
    }

    @OnClick({R.id.topbar_left_img, R.id.exam_continue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.exam_continue:
                // The branch follows the isBegin of the latest INIT_DATA response, the value the
                // button text shows. Values other than 0, 1 and 2 do nothing.
                switch (palmExamBean.getIsBegin()) {
                    case HttpConstants.ExamTopicType.BEGIN:
                        //进行了时间判断
                        if (TimeUtils.getTimeBeforeNow(mDtEnd)) {
                            Toast.makeText(this, "此次考试已结束", Toast.LENGTH_SHORT).show();
                        } else {
                            new Thread(new LoadDataThread(START_EXAM)).start();
                        }
                        break;
                    case HttpConstants.ExamTopicType.CONTINUE:
                        //继续考试
                        new Thread(new LoadDataThread(CONTINUE_EXAM)).start();
                        break;
                    case HttpConstants.ExamTopicType.FINISH:
                        //已经做完
                        new Thread(new LoadDataThread(FINISH_EXAM)).start();
                        break;
                }
                break;
        }
    }

    //开始考试跳到答题页
    private void startAnswer() {
        // examQuestionAnsweredList keeps whatever an earlier CONTINUE or FINISH result stored, and
        // is still null if none has arrived.
        Intent i = new Intent(this, AnswerActivity.class);
        i.putExtra("examFinish", examFinish);
        i.putExtra("examQuestionList", (Serializable) examQuestionList);
        i.putExtra("examQuestionAnsweredList", (Serializable) examQuestionAnsweredList);
        startActivity(i);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2,
                                                      Object params) {
        // All three requests send the topic's nId as a string; CONTINUE and FINISH share one
        // endpoint.
        switch (what) {
            case INIT_DATA:
                //获得答题列表
                return HttpDataService.getTopicDetail(String.valueOf(palmExamBean.getnId()));
            case START_EXAM:
                //开始答题
                return HttpDataService.beginAnswer(String.valueOf(palmExamBean.getnId()));
            case FINISH_EXAM:
            case CONTINUE_EXAM:
                //答题完毕或者继续答题
                return HttpDataService.getAnswerd(String.valueOf(palmExamBean.getnId()));
        }
        // Other codes fall through to the base implementation.
        return super.getDataFunction(what, arg1, arg2, params);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jobj) {
        // Closed first, whichever request code the result belongs to.
        DialogShow.closeDialog();
        JSONArray jArray = jobj.optJSONArray("objects");
        switch (msg.what) {
            case START_EXAM:
                // Any nRes other than 1 leaves the user on this screen with no message.
                if (1 == jobj.optInt(HttpConstants.ReturnResult.NRES)) {
                    //跳转到答题界面
                    startAnswer();
                }
                break;
            case CONTINUE_EXAM:
            case FINISH_EXAM:
                //noinspection unchecked
                examQuestionAnsweredList =  new Gson().fromJson(jArray.toString(),  new TypeToken<List<ExamQuestionAnswered>>(){}.getType());

                //开始答题
                startAnswer();
                break;
            case INIT_DATA:
                // Reenables the button that onResume disabled.
                continueButton.setClickable(true);

                //noinspection unchecked
                examQuestionList =  new Gson().fromJson(jArray.toString(),  new TypeToken<List<ExamQuestion>>(){}.getType());

                // The button text is derived from the server's isBegin through HttpConstants.
                continueButton.setText(HttpConstants.ExamTopicType.getExamButtonText(jobj.optInt("isBegin")));
                // An exam begun since the list was shown is continued, not begun again.
                palmExamBean.setIsBegin(jobj.optInt("isBegin"));

                // examFinish is true only when the exam's current isBegin is 2.
                examFinish = palmExamBean.getIsBegin() == HttpConstants.ExamTopicType.FINISH;
                DialogShow.closeDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        // Only what 2, posted by ExamResultActivity when its screen is left, finishes this
        // activity; other Message events are ignored.
        switch (msg.what) {
            case 2:
                this.finish();
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
