/*
 * Lets the user type an opinion on one topic and submit it. The topic id comes from the nId intent
 * extra. Tapping enter trims the text into vcContent and, if it is not empty, starts
 * LoadDataThread with SUBMIT, whose request sends topicsId and vcContent. The reply's vcRes is
 * shown as a toast, and the screen closes on success.
 */
package cn.aldevan.party.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpDataService;

import java.util.Map;

import org.json.JSONObject;

public class OpinionEditActivity extends BaseActivity {
    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    private static final int SUBMIT = 1;
    private String vcUserId;
    /**
     * A string because OpinionItemActivity sends the id as text.
     */
    private String topicsId;
    /**
     * Set on the UI thread before the submit thread starts, and read by getDataFunction for that
     * request.
     */
    private String vcContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionedit);
        ButterKnife.bind(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        vcUserId = sharedPreferences.getString("username", "");
        topicsId = getIntent().getStringExtra("nId");
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Only SUBMIT is handled here. Other request codes fall through to the base class.
        Map<String, JSONObject> result = null;
        switch (what) {
            case SUBMIT:
                result = HttpDataService.submitOpinion(topicsId, vcContent);
                break;
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
        return result;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        Toast.makeText(this, json.optString("vcRes"), Toast.LENGTH_SHORT).show();
        // Only an nRes of 1 counts as success. Any other value, or a missing key that optInt reads
        // as 0, keeps the screen open so the text can be edited and sent again.
        if (json.optInt("nRes")==1) {
            finish();
        }
    }

    @OnClick({R.id.topbar_left_img, R.id.tv_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tv_enter:
                vcContent = etOpinion.getText().toString().trim();
                // Input of only whitespace trims to empty and is rejected without a request.
                if (TextUtils.isEmpty(vcContent)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new LoadDataThread(SUBMIT)).start();
                break;
        }
    }
}
