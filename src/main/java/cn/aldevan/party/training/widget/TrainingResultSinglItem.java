/*
 * Builds a one-line horizontal row in code: a dark content label that takes all free width and an
 * orange result label at the right end, hidden until showRight(true). Each setter returns the row
 * itself, so calls can be chained in any order.
 */
package cn.aldevan.party.training.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldevan.party.utils.display.DisplayUtil;

/**
 * A read-only row of a submitted evaluation: the content on the left and, when shown, the answer on
 * the right.
 */
public class TrainingResultSinglItem extends LinearLayout {

    private TextView tvContent;
    private TextView tvResult;

    public TrainingResultSinglItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp on the left and right, and half of that (6 dp) above and below.
        int padding = DisplayUtil.dp2px(context, 12);
        setPadding(padding, padding / 2, padding, padding / 2);

        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setTextSize(15);
        // Width 0 with weight 1 gives the content whatever space the result label leaves, so long
        // content wraps instead of pushing the result off the row.
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvResult = new TextView(context);
        tvResult.setTextColor(Color.parseColor("#FF8D1A"));
        tvResult.setTextSize(15);
        tvResult.setVisibility(View.GONE);
        addView(tvResult, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TrainingResultSinglItem setContentText(String text) {
        tvContent.setText(text);
        return this;
    }

    /** Shows or hides the answer on the right. */
    public TrainingResultSinglItem showRight(boolean showRightIcon) {
        tvResult.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
        return this;
    }

    public TrainingResultSinglItem setResultText(String text) {
        tvResult.setText(text);
        return this;
    }
}
