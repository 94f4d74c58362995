/*
 * Renders exam papers as rows with a title, total and answered question counts, how many people
 * took the paper and a status label, and opens ExamActivity for the tapped paper. setNewData swaps
 * the list and refreshes the view. getData hands back the same list object, so edits made through
 * it show only after notifyDataSetChanged.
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

public class ExamListAdapter extends BaseAdapter {

    private Context context;

    //要展示在页面的数据
    private List<ExamTopic> list;

    private Object data;

    public ExamListAdapter(Context context,List<ExamTopic> list){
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With an empty list getCount is 0, so rows are not normally requested. This fallback
        // hands back the row it was given, unchanged.
        if(list != null && list.size()>0) {
            final ExamTopic examTopic = list.get(position);

            View view = LayoutInflater.from(context).inflate(R.layout.new_exam_list_item, null);
            TextView nameText = view.findViewById(R.id.exam_list_item_title);
            TextView totalText = view.findViewById(R.id.exam_list_item_total);
            TextView countText = view.findViewById(R.id.exam_list_item_count);
            TextView answerText = view.findViewById(R.id.exam_list_item_answered);
            ImageView statusImage = view.findViewById(R.id.exam_list_item_status_img);

            //试卷的名字
            nameText.setText(examTopic.getVcTitle());
            //总题数
            totalText.setText(String.valueOf(examTopic.getnTopicsTotal()));
            //已答
            answerText.setText(String.valueOf(examTopic.getAnswerdNumber()));
            //已有多少人作答过
            countText.setText(examTopic.getExamedNumber() + "人作答");
            //根据开始状态设置图标
            if (examTopic.getIsBegin() == 2) {
                // isBegin 2 shows the complete label, 3 the over icon, and any other value the
                // on-way label.
                statusImage.setBackgroundResource(R.drawable.label_complete);
            } else if(examTopic.getIsBegin() == 3) {
                statusImage.setBackgroundResource(R.drawable.icon_over);
            }else{
                statusImage.setBackgroundResource(R.drawable.label_onway);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ExamActivity.class);
                    intent.putExtra("examTopic", examTopic);
                    // The end time also goes out on its own under "dtEnd", alongside the whole
                    // topic under "examTopic".
                    intent.putExtra("dtEnd",examTopic.getDtEnd());
                    context.startActivity(intent);
                }
            });
            return view;
        }
        return convertView;
    }
    //获取绑定的数据
    public List<ExamTopic> getData(){
        return list;
    }
    /**
     * 刷新
     * @param data
     */
    public void setNewData(List<ExamTopic> data) {
        // The reference is replaced, not copied, so the caller's list becomes the adapter's data.
        // The notify call then makes the list view ask for rows again.
        this.list = data;
        notifyDataSetChanged();
    }

}
