/*
 * Lets a rater score the people assigned under one DiscussionTopic, one person at a time. A person
 * picker dialog marks people already fully scored, and picking one rebuilds the list adapter with
 * a fresh answerMap. Submit checks that answerMap covers every choice, then shows a progress
 * dialog and starts BaseActivity's LoadDataThread. getDataFunction builds the submit request for
 * the selected person, and httpHandlerResultData closes the dialog and reports the outcome.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.DiscussionAdapter;
import cn.aldevan.party.bean.DiscussionChoose;
import cn.aldevan.party.bean.DiscussionGread;
import cn.aldevan.party.bean.DiscussionTopic;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.message.MessageDialogInterface;
import cn.aldevan.party.view.dialog.message.MessageDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @des:评议人
 */
public class DiscussionActivity extends BaseActivity {
    public View topLeft;
    public TextView titleText;
    public ListView listView;
    public Button submitButton;

    private DiscussionTopic discussionTopic;

    private DiscussionAdapter discussionAdapter;

    private Map<String, String> answerMap;

    private DiscussionGread discussionGread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion);
        ButterKnife.bind(this);

        topLeft.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // Puts a down arrow after the title; the title is clickable and reopens the person picker.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

        this.discussionTopic = (DiscussionTopic) getIntent().getSerializableExtra("discussionTopic");

        // Shows the first person, then opens the picker at once so the rater can choose someone
        // else.
        initializeViews(0);
        showDiscussPerson();
    }

    /**
     * Recreates answerMap each time, so unsubmitted answers for the previously shown person are
     * discarded on switching.
     */
    private void initializeViews(int selectPersonIndex) {
        answerMap = new HashMap<>();
        discussionGread = discussionTopic.getBeGreadPerson().get(selectPersonIndex);
        List<DiscussionChoose> discussionChooses = discussionGread.getOptionScore();

        discussionAdapter = new DiscussionAdapter(this, discussionTopic.getChoices(), discussionChooses, answerMap);

        titleText.setText(discussionGread.getBeGreadPerson());
        listView.setAdapter(discussionAdapter);

        // Submit is shown only when the person has no saved option scores; for example, an empty
        // optionScore shows it, while three saved scores hide it.
        if (discussionChooses == null || discussionChooses.size() == 0) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }

        // A topic with nStatus 1 hides submit whatever the person's scores are.
        if (discussionTopic.getnStatus() == 1) {
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the back button, the submit button and the title, through
     * DiscussionActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.discussion_submit:
                // Needs at least one answer per choice: with 5 choices and 3 entries in answerMap,
                // it shows a toast and sends nothing.
                if (answerMap.size() < discussionTopic.getChoices().size()) {
                    Toast.makeText(this, "请完成所有选项再提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogShow.showRoundProcessDialog(this);
                new Thread(new LoadDataThread()).start();
                break;
            case R.id.title:
                showDiscussPerson();
                break;
        }
    }

    public void showDiscussPerson() {
        MessageDialogUtils.showMessageDialog(this, "选择评议人员", discussionTopic.getBeGreadPerson(), new MessageDialogInterface<DiscussionGread>() {
            @Override
            public String getDataItem(DiscussionGread data) {
                String beGreadPerson = data.getBeGreadPerson();
                List<DiscussionChoose> optionScore = data.getOptionScore();
                // A person is marked as rated only when their saved score count equals the choice
                // count; for example, 4 of 4 is marked, while 2 of 4 is shown plainly.
                if (optionScore != null &&
                        optionScore.size() == discussionTopic.getChoices().size())
                    return beGreadPerson + "  \t(已评)";
                return beGreadPerson;
            }

            @Override
            public void onItemClick(int position) {
                initializeViews(position);
            }
        });
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Uses the topic id, the selected person's getVcTel and the current answerMap, so it
        // reflects whoever initializeViews last chose.
        return HttpDataService.submitGread(String.valueOf(discussionTopic.getnId()), discussionGread.getVcTel(), answerMap);
    }

    @Override
    protected void httpHandlerResultData(Message message, JSONObject jsonObject) {
        DialogShow.closeDialog();
        // A missing result field defaults to 0 and is treated as failure; the progress dialog
        // closes either way.
        if (1 == jsonObject.optInt(HttpConstants.ReturnResult.NRES, 0)) {
            Toast.makeText(this, "评议成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "评议出错了", Toast.LENGTH_SHORT).show();
        }
    }
}
