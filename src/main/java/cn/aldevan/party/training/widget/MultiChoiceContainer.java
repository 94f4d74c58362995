/*
 * Builds a vertical list for one topic, with a label and a check box per option, and remembers the
 * topic id so the checked boxes can be read back as an answer. fillDatas must run before
 * hasChecked or getAnswer: until then the box list is empty and the topic id is 0. Calling
 * fillDatas again rebuilds the views and forgets earlier checks.
 */
package cn.aldevan.party.training.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldevan.party.training.entity.GetTopicAndAnswerResponse;
import cn.aldevan.party.training.entity.TopicAnswerItemData;
import cn.aldevan.party.utils.display.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A multiple-choice topic of the evaluation form: its label and one check box per option.
 */
public class MultiChoiceContainer extends LinearLayout {

    /**
     * Kept alongside the child views, so reading the answer never has to scan the children; the
     * label is not in this list.
     */
    private List<CheckBox> mCheckBoxes = new ArrayList<>();
    private int            mTopicId;

    public MultiChoiceContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // This gives 12 dp on the sides and half that above and below. padding / 2 is integer
        // division, so an odd pixel count rounds down; for example, 25 px gives 12.
        int padding = DisplayUtil.dp2px(context, 12);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    /** Shows the topic's name and options, none checked. Returns this view. */
    public MultiChoiceContainer fillDatas(GetTopicAndAnswerResponse.TopicItemData itemData) {
        // Clearing both the views and the list first lets fillDatas be reused for another topic
        // without stale boxes.
        removeAllViews();
        mCheckBoxes.clear();
        mTopicId = itemData.nId;

        TextView tvLabel = new TextView(getContext());
        tvLabel.setTextColor(Color.parseColor("#333333"));
        tvLabel.setTextSize(15);
        tvLabel.setText(itemData.vcName);
        addView(tvLabel);

        if (itemData.contentList != null) {
            for (GetTopicAndAnswerResponse.ContentItemData choice : itemData.contentList) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(choice.vcName);
                checkBox.setTextSize(14);
                mCheckBoxes.add(checkBox);
                addView(checkBox);
            }
        }
        return this;
    }

    public boolean hasChecked() {
        for (CheckBox checkBox : mCheckBoxes) {
            if (checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /** nType 2, the topic id and the checked options' names joined by ",", in display order. */
    public TopicAnswerItemData getAnswer() {
        StringBuilder names = new StringBuilder();
        for (CheckBox checkBox : mCheckBoxes) {
            if (checkBox.isChecked()) {
                if (names.length() > 0) {
                    names.append(",");
                }
                // Names come from each box's displayed text, which fillDatas set from the option
                // vcName. With options A, B and C and boxes A and C checked, the answer is "A,C";
                // with none checked, it is "".
                names.append(checkBox.getText());
            }
        }
        TopicAnswerItemData answer = new TopicAnswerItemData();
        answer.nType = 2;
        answer.nId = mTopicId;
        answer.vcAnswer = names.toString();
        return answer;
    }
}
