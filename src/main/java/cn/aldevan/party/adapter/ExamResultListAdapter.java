/*
 * Lists finished exams with a title, a score and a pass or fail label, and opens ExamActivity for
 * the tapped exam. getView builds a new row on every call and binds the click to that row's topic.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.ExamActivity;
import cn.aldevan.party.bean.ExamTopic;

import java.util.List;

public class ExamResultListAdapter extends BaseAdapter {

    private Context context;

    private List<ExamTopic> list;

    public ExamResultListAdapter(Context context, List<ExamTopic> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExamTopic examTopic = list.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.new_exam_result_list_item,null);
        TextView title = view.findViewById(R.id.exam_result_list_item_title);
        TextView score = view.findViewById(R.id.exam_result_list_item_score);
        //添加图标，显示是否合格
        ImageView resultImage=view.findViewById(R.id.exam_result_list_item_result);
        title.setText(examTopic.getVcTitle());
        // Converting the score to text first matters if it is an int, since setText(int) looks up
        // a string resource instead.
        score.setText(String.valueOf(examTopic.getnScore()));
        // isPass picks the label: true shows the success label and false the lose label, so every
        // row gets one of the two.
        if(examTopic.isPass()){
            resultImage.setBackgroundResource(R.drawable.label_success);
        }else{
            resultImage.setBackgroundResource(R.drawable.label_lose);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the exam list, only the topic is sent here, with no separate dtEnd extra.
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("examTopic",examTopic);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
