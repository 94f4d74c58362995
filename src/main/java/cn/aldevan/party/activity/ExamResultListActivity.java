/*
 * Shows a list of exam topics that arrives in the starting Intent, with the screen title taken
 * from the "functionType" extra. The top-left button closes the screen, and a toast appears when
 * no topics came.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.ExamResultListAdapter;
import cn.aldevan.party.bean.ExamTopic;

import java.util.List;

public class ExamResultListActivity extends BaseActivity {
    public TextView titleText;
    public ImageButton topLeftImage;
    public ListView listView;

    private List<ExamTopic> examTopics;
    private ExamResultListAdapter examResultListAdapter;

    /**
     * Every bound click calls finish, whichever view was clicked; the top-left button is the only
     * view wired to it.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_result_list);

        ButterKnife.bind(this);
        // The extra is absent when the caller sent no "examTopics", so examTopics can be null
        // here; the adapter is still built with that value.
        examTopics = (List<ExamTopic>) getIntent().getSerializableExtra("examTopics");
        titleText.setText(getIntent().getStringExtra("functionType"));
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        examResultListAdapter = new ExamResultListAdapter(this, examTopics);
        listView.setAdapter(examResultListAdapter);
        // Covers both a missing extra (null) and an empty list with the same "no results" toast;
        // the list stays attached either way.
        if (examTopics == null || examTopics.size() == 0) {
            Toast.makeText(this, "当前没有答题成绩", Toast.LENGTH_SHORT).show();
        }
    }

}
