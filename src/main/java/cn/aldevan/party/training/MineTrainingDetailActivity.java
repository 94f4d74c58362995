/*
 * Shows one training item either as a form to answer or as its saved answers, depending on the
 * item's isComment flag, and submits new answers. onCreate decodes the MineTrainingItem from the
 * launching intent's JSON extra and starts a LoadDataThread with GET_TOPIC_ANSWER or GET_TOPIC.
 * getDataFunction maps each of the three request codes to an HttpDataService call, and
 * httpHandlerResultData switches on the same codes as msg.what. initTopic fills llContainer with
 * editable widgets and a confirm button; clicking the button walks those children to build
 * mAnswerList for the SUBMIT_ANSWER call. initTopicAndAnswer fills the same container with
 * read-only rows, and finish always reports RESULT_OK to the caller.
 */
package cn.aldevan.party.training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.training.entity.GetTopicAndAnswerResponse;
import cn.aldevan.party.training.entity.MineTrainingItem;
import cn.aldevan.party.training.entity.SubmitAnswerResponse;
import cn.aldevan.party.training.entity.TopicAnswerItemData;
import cn.aldevan.party.training.widget.MultiChoiceContainer;
import cn.aldevan.party.training.widget.SingleChoiceSingleItem;
import cn.aldevan.party.training.widget.TrainingResultSinglItem;
import cn.aldevan.party.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MineTrainingDetailActivity extends BaseActivity {

    /**
     * Extra key under which the caller stores the item as a JSON string; onCreate parses it back
     * with GsonUtil.
     */
    public static final String INTENT_MINE_TRAINING_ITEM = "IntentMineTrainingItem";

    /**
     * Bound by MineTrainingDetailActivity_ViewBinding during ButterKnife.bind; every title,
     * question, divider and button is added here, and onFilterAndSubmitData reads the answers back
     * from its direct children.
     */
    LinearLayout    llContainer;

    /**
     * Request codes passed to LoadDataThread and matched in both getDataFunction and
     * httpHandlerResultData, so the three values must stay distinct.
     */
    private final int GET_TOPIC_ANSWER = 145;
    private final int GET_TOPIC        = 146;
    private final int SUBMIT_ANSWER    = 147;

    /**
     * Rebuilt from scratch on each confirm click and serialized when the SUBMIT_ANSWER request is
     * built, so it must be filled before that thread starts.
     */
    private List<TopicAnswerItemData> mAnswerList = new ArrayList<>();
    /**
     * Points only at the last remark field built; with several type-3 topics, the earlier fields
     * are still read through llContainer, not through this field.
     */
    private EditText mRemarkEdit;

    private final String TAG = "Detail";
    private MineTrainingItem mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_training_detail);
        ButterKnife.bind(this);

        // Requires the INTENT_MINE_TRAINING_ITEM extra to be present; mItem is set here before any
        // loading thread starts, so getDataFunction can read it.
        mItem = GsonUtil.fromJson(getIntent().getExtras().getString(INTENT_MINE_TRAINING_ITEM), MineTrainingItem.class);

        // isComment == 1 means answers already exist, so they are loaded for display; any other
        // value loads the blank topics for answering.
        if (mItem.isComment == 1) {
            new Thread(new LoadDataThread(GET_TOPIC_ANSWER)).start();
        } else {
            new Thread(new LoadDataThread(GET_TOPIC)).start();
        }

        findViewById(R.id.ivBack)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_TOPIC_ANSWER:
                return HttpDataService.getMineTrainingTopicAnswer(mItem.nTrainingId, mItem.vcKind);
            case GET_TOPIC:
                return HttpDataService.getMineTrainingTopic(mItem.vcKind);
            case SUBMIT_ANSWER:
                // mAnswerList is turned into JSON at call time, which is why onFilterAndSubmitData
                // fills it before starting this request.
                return HttpDataService.submitMineTrainingTopicAnswer(String.valueOf(mItem.nTrainingId),
                                                                     GsonUtil.toJsonString(mAnswerList), mItem.vcKind);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jObject) {
        switch (msg.what) {
            case GET_TOPIC:
                String topicData = jObject.toString();
                Log.d(TAG, "--我的培训列表----" + topicData);
                initTopic(topicData);
                break;
            case GET_TOPIC_ANSWER:
                String topicAnswerData = jObject.toString();
                Log.d(TAG, "--我的培训列表----" + topicAnswerData);
                initTopicAndAnswer(topicAnswerData);
                break;
            case SUBMIT_ANSWER:
                String submitResultData = jObject.toString();
                Log.d(TAG, "---提交答案结果----" + submitResultData);
                SubmitAnswerResponse answerResponse = GsonUtil.fromJson(submitResultData, SubmitAnswerResponse.class);
                Toast.makeText(this, answerResponse.msg, Toast.LENGTH_LONG).show();
                // Closes after any submit reply, whatever its code, because the reply's message is
                // only shown as a toast; finish then sets RESULT_OK.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, including the back icon, returns RESULT_OK, which TrainingIndexActivity
        // treats as a signal to clear and reload its list.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    private void initTopic(String topicData) {
        GetTopicAndAnswerResponse response = GsonUtil.fromJson(topicData, GetTopicAndAnswerResponse.class);
        // code 1 marks a failed reply: its message is shown, and the container stays empty with no
        // confirm button.
        if (response.code == 1) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }

        List<GetTopicAndAnswerResponse.TopicParentItemData> parentList = response.result.topicParentList;
        for (int i = 0; i < parentList.size(); i++) {
            GetTopicAndAnswerResponse.TopicParentItemData parentData = parentList.get(i);
            llContainer.addView(getTitleView(parentData.vcParentName));

            // The parent's nType chooses the widget for all of its topics: 1 gives a single-choice
            // item, 2 a MultiChoiceContainer, and 3 a remark field tagged with the topic id; any
            // other type adds nothing.
            for (GetTopicAndAnswerResponse.TopicItemData itemData : parentData.topicList) {
                // 单选
                if (parentData.nType == 1) {
                    llContainer.addView(getSingleChoiceItemView(itemData.vcName, itemData.contentList, itemData.nId));
                } else if (parentData.nType == 2) {
                    // 多选问题
                    MultiChoiceContainer multiChoiceContainer = new MultiChoiceContainer(this);
                    llContainer.addView(multiChoiceContainer.fillDatas(itemData));
                } else if (parentData.nType == 3) {
                    // 备注
                    llContainer.addView(getRemarkView(itemData.nId));
                }
            }

            // Dividers go only between groups; with 3 groups, dividers follow groups 0 and 1 but
            // not group 2, and the confirm button comes last.
            if (i < parentList.size() - 1) {
                llContainer.addView(getDividerView());
            }
        }
        llContainer.addView(getConfirmButton());

    }

    private void onFilterAndSubmitData() {
        mAnswerList.clear();
        // Only direct children are inspected; titles, dividers and the button match none of the
        // instanceof checks and are skipped.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View childAt = llContainer.getChildAt(i);
            if (childAt instanceof SingleChoiceSingleItem) {
                TopicAnswerItemData answerItemData = ((SingleChoiceSingleItem) childAt).getAnswer();
                Log.d(TAG, "---单选问题答案---" + GsonUtil.toJsonString(answerItemData));
                mAnswerList.add(answerItemData);
            } else if (childAt instanceof MultiChoiceContainer) {
                MultiChoiceContainer choiceContainer = (MultiChoiceContainer) childAt;
                // 多选问题至少要选中一项，否则不提交
                if (!choiceContainer.hasChecked()) {

                    Toast.makeText(this, "请至少选中一项", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    TopicAnswerItemData answerItemData = choiceContainer.getAnswer();
                    Log.d(TAG, "---多选问题答案---" + GsonUtil.toJsonString(answerItemData));
                    mAnswerList.add(answerItemData);
                }
            } else if (childAt instanceof EditText) {
                TopicAnswerItemData itemData = new TopicAnswerItemData();
                itemData.nType = 3;
                // The tag was set to the topic id in getRemarkView, so it parses back to that
                // integer.
                itemData.nId = Integer.valueOf(childAt.getTag().toString());
                // Trimmed, so a remark of only spaces is sent as an empty answer.
                itemData.vcAnswer = ((EditText) childAt).getText().toString().trim();
                Log.d(TAG, "---备注的答案---" + GsonUtil.toJsonString(itemData));
                mAnswerList.add(itemData);
            }
        }
        Log.d(TAG, "---mAnswerList---" + GsonUtil.toJsonString(mAnswerList));
        // Single-choice and remark answers are added without any check; only multi-choice topics
        // can block the submit.
        new Thread(new LoadDataThread(SUBMIT_ANSWER)).start();
    }

    /**
     * Read-only counterpart of initTopic: it adds no confirm button, so nothing can be submitted
     * from this view.
     */
    private void initTopicAndAnswer(String topicAndAnswerData) {
        GetTopicAndAnswerResponse response = GsonUtil.fromJson(topicAndAnswerData, GetTopicAndAnswerResponse.class);
        if (response.code == 1) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }

        List<GetTopicAndAnswerResponse.TopicParentItemData> parentList = response.result.topicParentList;
        for (GetTopicAndAnswerResponse.TopicParentItemData parentData : parentList) {
            llContainer.addView(getTitleView(parentData.vcParentName));

            for (GetTopicAndAnswerResponse.TopicItemData itemData : parentData.topicList) {
                // 单选
                if (parentData.nType == 1) {
                    TrainingResultSinglItem trainingResultSinglItem =
                        getTrainingResultSinglItem(itemData.vcName, true).setResultText(itemData.vcAnswer);
                    llContainer.addView(trainingResultSinglItem);
                } else if (parentData.nType == 2) {
                    // 多选问题
                    List<String> list = Arrays.asList(itemData.vcAnswer.split(","));
                    // The stored answer is split on commas into one row per selected option, so
                    // "A,B" gives two rows.
                    for (String item : list) {
                        llContainer.addView(getTrainingResultSinglItem(item, false));
                    }
                } else if (parentData.nType == 3) {
                    // 备注
                    llContainer.addView(getTrainingResultSinglItem(itemData.vcAnswer, false));
                }
            }
            // Unlike initTopic, a divider follows every group, including the last.
            llContainer.addView(getDividerView());
        }
    }

    public View getTitleView(String title) {
        // Inflated against llContainer but not attached, so the container's layout params apply
        // when addView is called later.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_training_detail_title, llContainer, false);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return inflate;
    }

    public View getDividerView() {
        return LayoutInflater.from(this).inflate(R.layout.item_training_detail_line, llContainer, false);
    }

    public TrainingResultSinglItem getTrainingResultSinglItem(String text, boolean showRightIcon) {
        return new TrainingResultSinglItem(this).setContentText(text).showRight(showRightIcon);
    }

    public SingleChoiceSingleItem getSingleChoiceItemView(String title, final List<GetTopicAndAnswerResponse.ContentItemData> children,
                                                          int topicId) {
        // Builds the widget that onFilterAndSubmitData later recognises by its type and asks for
        // getAnswer.
        return new SingleChoiceSingleItem(this).setLabelText(title).setChoices(children).setAnswerId(topicId);
    }

    /**
     * Clicking this button is the only path to submission.
     */
    public Button getConfirmButton() {
        Button button = (Button) LayoutInflater.from(this).inflate(R.layout.layout_training_button, llContainer, false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterAndSubmitData();
            }
        });
        return button;
    }

    public EditText getRemarkView(int id) {
        // Each call replaces mRemarkEdit; the id tag is what lets onFilterAndSubmitData match the
        // typed text to its topic.
        mRemarkEdit = (EditText) LayoutInflater.from(this).inflate(R.layout.item_training_detail_remark, llContainer, false);
        mRemarkEdit.setTag(id);
        mRemarkEdit.clearFocus();
        return mRemarkEdit;
    }
}
