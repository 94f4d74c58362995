/*
 * Shows the user's discussion scores read-only: the DiscussedTopics passed in the intent supplies
 * the list content for the adapter. The submit button is hidden, and the back button is bound to
 * onClick, which closes the screen.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.DiscussedAdapter;
import cn.aldevan.party.bean.DiscussedTopics;

/**
 * @des:评议得分
 */
public class DiscussedActivity extends BaseActivity {
    public View topLeft;
    public TextView titleText;
    public ListView listView;
    public Button submitButton;

    private DiscussedTopics discussedTopics;

    private DiscussedAdapter discussedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion);
        ButterKnife.bind(this);
        // Read with no null check; a missing extra fails at getContent below.
        this.discussedTopics = (DiscussedTopics) getIntent().getSerializableExtra("discussedTopics");

        topLeft.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("我的评议得分");

        this.discussedAdapter = new DiscussedAdapter(this, discussedTopics.getContent());
        listView.setAdapter(discussedAdapter);
        // Hidden because this screen only displays scores.
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Bound to the top-bar back image through DiscussedActivity_ViewBinding; any click finishes.
     */
    public void onClick(View view) {
        finish();
    }

}
