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

/**
 * Edits and submits an opinion for one topic. The topic id arrives as the string extra "nId".
 */
public class OpinionEditActivity extends BaseActivity {
    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    private static final int SUBMIT = 1;
    private String vcUserId;
    private String topicsId;
    private String vcContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionedit);
        ButterKnife.bind(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        vcUserId = sharedPreferences.getString("username", "");
        // OpinionItemActivity sends nId as a String, which is why getStringExtra is used here.
        topicsId = getIntent().getStringExtra("nId");
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int actionId, int pageNum, int pageSize, Object actionParam) {
        // Only SUBMIT is handled here. Other action ids fall through to the base class.
        Map<String, JSONObject> result = null;
        switch (actionId) {
            case SUBMIT:
                // vcContent is set on the UI thread before the loader thread starts, so the
                // request sees the trimmed text.
                result = HttpDataService.submitOpinion(topicsId, vcContent);
                break;
            default:
                return super.getDataFunction(actionId, pageNum, pageSize, actionParam);
        }
        return result;
    }

    @Override
    protected void httpHandlerResultData(Message mesg, JSONObject optJSONObject) {
        super.httpHandlerResultData(mesg, optJSONObject);
        Toast.makeText(this, optJSONObject.optString("vcRes"), Toast.LENGTH_SHORT).show();
        // Closes only when nRes is 1. Otherwise the server's message is shown and the user stays
        // on the editor.
        if (optJSONObject.optInt("nRes")==1) {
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
                // Trimmed, so input made only of whitespace counts as empty and is never sent.
                vcContent = etOpinion.getText().toString().trim();
                if (TextUtils.isEmpty(vcContent)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new LoadDataThread(SUBMIT)).start();
                break;
        }
    }
}
