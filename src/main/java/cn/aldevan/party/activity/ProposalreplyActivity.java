/*
 * Shows a proposal reply page in a WebFragment, keyed by the nId of the MessageEntity passed as
 * JSON in the intent. The back button finishes the screen. finish is overridden so that leaving
 * through it always reports RESULT_OK to the caller.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.utils.GsonUtil;

public class ProposalreplyActivity extends BaseActivity {
    private WebFragment webFragment;
    private MessageEntity mMessageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal_reply);
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);
        // nId is placed in the query string. For example, an nId of 42 gives GET_PROPOSAL_REPLY
        // followed by "?messageId=42".
        webFragment.loadUrl(String.format(HttpConstants.GET_PROPOSAL_REPLY+"?messageId=%s",mMessageEntity.nId));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so the caller receives RESULT_OK every time this
        // method ends the screen.
        setResult(RESULT_OK,new Intent());
        super.finish();
    }
}
