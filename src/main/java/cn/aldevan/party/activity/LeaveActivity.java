/*
 * Lets the user type a leave reason and submit it for the item given by the nid extra. Submitting
 * trims the text, rejects empty input with a toast, shows a progress dialog and starts
 * LoadDataThread; getDataFunction then sends nid and the text through HttpDataService.leave. The
 * response closes the dialog, shows its vcResult text in a centred toast, posts an EventBus
 * Message with what 1009 and closes the screen.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class LeaveActivity extends BaseActivity {

    TextView title;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    EditText etText;
    private String edit;
    private String nid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        ButterKnife.bind(this);
        nid = getIntent().getStringExtra("nid");
        initTitle();
    }

    /**
     * 加载顶部标题栏
     */
    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        topbarLeftImg.setVisibility(View.VISIBLE);
        topbarRightText.setVisibility(View.VISIBLE);
        topbarRightText.setText("提交");
        title.setText("请假原因");
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Reads the edit field, which the submit click fills before starting the thread; if the
        // nid extra was missing, nid + "" passes the text null.
        return HttpDataService.leave(nid + "", edit);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        // Closes the progress dialog opened on submit before reporting the result.
        DialogShow.closeDialog();
        Toast toast = Toast.makeText(this, json.optString("vcResult"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Other screens subscribed to the default EventBus receive a Message with what 1009 after
        // each response.
        Message message = Message.obtain();
        message.what = 1009;
        EventBus.getDefault().post(message);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.topbar_right_text:
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // only the prompt toast appears.
                edit = etText.getText().toString().trim();
                if (!TextUtils.isEmpty(edit)) {
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread()).start();
                } else {
                    Toast.makeText(this, "请输入请假原因", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
