/*
 * Builds a label and a horizontal radio group, filled through chained setters, and reads back the
 * checked option's text as the answer. setChoices and setAnswerId must both run before getAnswer;
 * without setAnswerId, the topic id in the answer stays 0.
 */
package cn.aldevan.party.training.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.aldevan.party.training.entity.GetTopicAndAnswerResponse;
import cn.aldevan.party.training.entity.TopicAnswerItemData;
import cn.aldevan.party.utils.display.DisplayUtil;

import java.util.List;

/**
 * A single-choice topic of the evaluation form: its label and one radio button per option.
 */
public class SingleChoiceSingleItem extends LinearLayout {

    private TextView   tvLabel;
    private RadioGroup rgChoices;
    /**
     * The topic id copied into each answer; it stays 0 until setAnswerId is called.
     */
    private int        mAnswerId;

    public SingleChoiceSingleItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DisplayUtil.dp2px(context, 12);
        setPadding(padding, padding / 2, padding, padding / 2);

        tvLabel = new TextView(context);
        tvLabel.setTextColor(Color.parseColor("#333333"));
        tvLabel.setTextSize(15);
        addView(tvLabel);

        rgChoices = new RadioGroup(context);
        rgChoices.setOrientation(RadioGroup.HORIZONTAL);
        addView(rgChoices);
    }

    public SingleChoiceSingleItem setLabelText(String label) {
        tvLabel.setText(label);
        return this;
    }

    /** One radio button per option, none checked. */
    public SingleChoiceSingleItem setChoices(List<GetTopicAndAnswerResponse.ContentItemData> choices) {
        // Old buttons are removed first, so calling setChoices again replaces the options and
        // clears any earlier check.
        rgChoices.removeAllViews();
        if (choices == null) {
            return this;
        }
        for (GetTopicAndAnswerResponse.ContentItemData choice : choices) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id, both for RadioGroup to keep only one checked and for
            // getCheckedRadioButtonId to report it. generateViewId gives ids that do not clash
            // with resource ids.
            button.setId(View.generateViewId());
            button.setText(choice.vcName);
            button.setTextSize(14);
            rgChoices.addView(button);
        }
        return this;
    }

    /** The topic id the answer is given for. */
    public SingleChoiceSingleItem setAnswerId(int topicId) {
        mAnswerId = topicId;
        return this;
    }

    /** nType 1, the topic id and the checked option's name ("" when none is checked). */
    public TopicAnswerItemData getAnswer() {
        TopicAnswerItemData answer = new TopicAnswerItemData();
        answer.nType = 1;
        answer.nId = mAnswerId;
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById returns null,
        // which the next line turns into an empty answer.
        RadioButton checked = rgChoices.findViewById(rgChoices.getCheckedRadioButtonId());
        answer.vcAnswer = checked == null ? "" : checked.getText().toString();
        return answer;
    }
}
