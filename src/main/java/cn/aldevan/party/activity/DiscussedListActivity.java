/*
 * Lists the discussions received by the user, taken from a serialized list in the intent. The
 * adapter is set even when the list is null or empty, and a toast then says no one has rated the
 * user yet. The back button reaches OnClick through DiscussedListActivity_ViewBinding.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.DiscussedListAdapter;
import cn.aldevan.party.bean.DiscussedTopics;

import java.util.List;

/**
 * @des:我的评议列表
 */
public class DiscussedListActivity extends BaseActivity {
    public View topLeft;
    public TextView title;

    public ListView listView;
    private DiscussedListAdapter discussedListAdapter;

    private List<DiscussedTopics> discussedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion_list);
        ButterKnife.bind(this);
        // Unchecked cast of the serialized extra; it may be null if the extra was not supplied.
        this.discussedList = (List<DiscussedTopics>) getIntent().getSerializableExtra("discussedList");
        this.title.setText("我的评议");

        this.title.setVisibility(View.VISIBLE);
        this.topLeft.setVisibility(View.VISIBLE);

        this.discussedListAdapter = new DiscussedListAdapter(this, discussedList);
        listView.setAdapter(discussedListAdapter);

        // Covers both a missing extra and an empty list with the same toast.
        if(discussedList == null || discussedList.size() == 0){
            Toast.makeText(this,"当前没有人对您作出评议",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Capitalised name matches the call in the binding; renaming one requires renaming the other.
     */
    public void OnClick(View view) {
        finish();
    }
}
