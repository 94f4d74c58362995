/*
 * Shows a message's HTML body in the WebFragment declared in the layout. The page URL is
 * HttpConstants.MESSAGE_HTML with the message id as a messageId query parameter. Leaving through
 * the back icon or finish reports RESULT_OK to the caller.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.utils.GsonUtil;

public class MessageHtmlDetailActivity extends BaseActivity {
    private final String TAG = "MessageHtml";

    private static final int MESSAGE_HTML = 0x71;

    private WebFragment webFragment;

    private MessageEntity mMessageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_html_detail);
        ButterKnife.bind(this);

        // The layout must declare the fragment with this id; otherwise the cast yields null and
        // loadUrl fails.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);

        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);

        // For message id 25 this loads MESSAGE_HTML followed by "?messageId=25".
        webFragment.loadUrl(String.format(HttpConstants.MESSAGE_HTML + "?messageId=%s", mMessageEntity.nId));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Reports RESULT_OK whatever happened, like the other message detail screens.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
