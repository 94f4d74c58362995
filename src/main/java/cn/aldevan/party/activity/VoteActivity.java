/*
 * Shows one vote topic passed in the "voteTopic" extra, lets the user choose options, and submits
 * them. A topic whose type contains "单选" gets radio buttons allowing one choice. Any other type
 * gets check boxes capped at the topic's max vote count. The topic's VoteAnswer holds prior and
 * new selections, and a prior selection locks every option and hides submit. Submitting starts the
 * base class's LoadDataThread, with getDataFunction supplying the request and
 * httpHandlerResultData handling the reply.
 */
package cn.aldevan.party.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.VoteAnswer;
import cn.aldevan.party.bean.VoteChoose;
import cn.aldevan.party.bean.VoteTopic;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 投票
 */
public class VoteActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView titleText;
    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;

    @BindView(R.id.vote_title)
    public TextView voteTitleText;
    @BindView(R.id.vote_radio_group)
    public RadioGroup radioGroup;
    @BindView(R.id.vote_check_group)
    public LinearLayout checkGroup;
    @BindView(R.id.vote_submit)
    public Button submitButton;

    /**
     * Taken from the topic in initializeViews. The option listeners edit it, and submit sends its
     * options.
     */
    private VoteAnswer voteAnswer;
    private VoteTopic voteTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote);
        ButterKnife.bind(this);

        titleText.setText("投票");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);

        initializeViews();
    }

    private void initializeViews() {
        // The extra must be present. If hasChecked is already true here, a vote was cast before,
        // so submit is hidden and every option is made unclickable below.
        voteTopic = (VoteTopic) this.getIntent().getSerializableExtra("voteTopic");
        voteAnswer = voteTopic.getIsVoted();
        voteTitleText.setText(voteTopic.getVcTopic());
        if (voteAnswer.hasChecked()) {
            submitButton.setVisibility(View.GONE);
        }
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        if (voteTopic.getVcType().contains("单选")) {
            for (VoteChoose vc : voteTopic.getChoices()) {
                RadioButton rb = new RadioButton(this);
                rb.setLayoutParams(params);
                rb.setTextAppearance(this, R.style.radiobutton);
                rb.setBackgroundResource(R.drawable.radio_button_click);
                rb.setText(vc.getVcOption());
                rb.setTag(vc);
                // RadioGroup gives a child without an id an id when it is added, so rb.getId() is
                // only usable for check after addView.
                radioGroup.addView(rb);
                if (voteAnswer.isChecked(vc.getnOptionId())) {
                    radioGroup.check(rb.getId());
                }
                rb.setClickable(!voteAnswer.hasChecked());
            }
            // The listener is attached after the loop, so restoring a prior choice with check does
            // not call setVoteOptions. Each later pick replaces the stored option with the tapped
            // one's id.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    VoteChoose choose = (VoteChoose) group.findViewById(checkedId).getTag();
                    voteAnswer.setVoteOptions(choose.getnOptionId());
                }
            });
            radioGroup.setVisibility(View.VISIBLE);
            checkGroup.setVisibility(View.GONE);
        } else {
            for (VoteChoose vc : voteTopic.getChoices()) {
                CheckBox cb = new CheckBox(this);
                cb.setLayoutParams(params);
                cb.setTextAppearance(this, R.style.checkbox);
                cb.setBackgroundResource(R.drawable.radio_button_click);
                cb.setText(vc.getVcOption());
                cb.setTag(vc);
                // Prior choices are ticked before the listener is set, so restoring them does not
                // add them again.
                if (voteAnswer.isChecked(vc.getnOptionId())) {
                    cb.setChecked(true);
                }
                cb.setClickable(!voteAnswer.hasChecked());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VoteChoose choose = (VoteChoose) buttonView.getTag();
                        if (isChecked) {
                            // The count is checked before adding. With a max of 2 and two boxes
                            // already ticked, a third box is unticked at once and the toast names
                            // the limit.
                            if (voteAnswer.getCheckedCount() >= voteTopic.getnMaxVote()) {
                                buttonView.setChecked(false);
                                Toast.makeText(VoteActivity.this, "最多可以投" + voteTopic.getnMaxVote() + "票", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                voteAnswer.addVoteOptions(choose.getnOptionId());
                            }
                        } else {
                            voteAnswer.delVoteOptions(choose.getnOptionId());
                        }
                    }
                });
                checkGroup.addView(cb);
            }
            radioGroup.setVisibility(View.GONE);
            checkGroup.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.topbar_left_img, R.id.vote_submit})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbar_left_img:
            finish();
            break;
        case R.id.vote_submit:
            // Submitting needs at least one selected option. Otherwise the user is asked to vote.
            if (voteAnswer.hasChecked()) {
                new Thread(new LoadDataThread()).start();
            } else {
                Toast.makeText(this, "请投票", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // The topic id is sent as a string together with the options collected in voteAnswer.
        return HttpDataService.submitVote("" + voteTopic.getnId(), voteAnswer.getVoteOptions());
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // Only an NRES value of 1 counts as success; a missing field defaults to 0 and is treated
        // as failure. Success closes the screen, and both paths close the loading dialog.
        if (1 == result.optInt(HttpConstants.ReturnResult.NRES, 0)) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
        DialogShow.closeDialog();
    }

}
