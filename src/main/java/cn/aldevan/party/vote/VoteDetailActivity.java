/*
 * Shows one vote topic as a web page and lets that page close the screen. After the base class
 * prepares the page, it reads the topic id and jury number from the launching intent, adds them to
 * the vote page address, loads it, registers DSBridge for JavaScript, and shows a progress dialog
 * until loading ends. The title bar back button closes the screen without setting a result.
 */
package cn.aldevan.party.vote;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;
import cn.aldevan.party.wtsoft.web.x5web.WebPageX5Activity;

public class VoteDetailActivity extends WebPageX5Activity {

	/**
	 * Extra keys the caller fills; onWebPagePrepared reads both from the intent.
	 */
	public static final String INTENT_TOPIC_ID = "IntentTopicId";
	public static final String INTENT_VC_JURY_NO = "IntentVcJuryNo";

	
	private String mTopicId;
	private String vcJuryNo;

	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.tvTitle)).setText("投票选举");
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void beforeWebPagePrepare() {
		setCustomLayout(R.layout.activity_vote_html_detail, R.id.container_fl);
	}

	@Override
	protected void onWebPagePrepared() {
		mTopicId = getIntent().getExtras().getString(INTENT_TOPIC_ID);
		vcJuryNo = getIntent().getExtras().getString(INTENT_VC_JURY_NO);

		// With topic 12 and jury J1 the address gains ?nTopicId=12&vcJuryNo=J1; the values are
		// inserted as given, without URL encoding.
		String url = String.format(HttpConstants.VOTE_HTML+"?nTopicId=%s&vcJuryNo=%s",mTopicId,vcJuryNo);
		loadUrl(url);
		addDSBridge(new DSBridge(), null);
		showLoadDialogOnEnter();


	}
	/**
	 * The dialog is closed on every load-over report, whether loading succeeded or failed.
	 */
	private void showLoadDialogOnEnter() {
		DialogShow.showRoundProcessDialog(this);
		addOnLoadOverListener(new OnLoadOverListener() {
			@Override
			public void onLoadOver(boolean success, String info) {
				DialogShow.closeDialog();
			}
		});
	}

	/**
	 * Methods here can be called from page JavaScript. goBack closes this screen with RESULT_OK, so
	 * the vote list reloads, and ignores its argument.
	 */
	class DSBridge{
		@JavascriptInterface
		public void goBack(Object obj){
			setResult(RESULT_OK);
			finish();
		}
	}

}
