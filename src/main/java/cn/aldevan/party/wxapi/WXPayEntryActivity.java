/*
 * Receives the WeChat Pay result and confirms it with the server before reporting success.
 * onCreate hands the incoming intent to the WeChat API, which calls onResp. A success code starts
 * a background query keyed by App.nWeixinOrderId. Each query result comes back through
 * httpHandlerResultData, which either opens the result page and broadcasts a finish event, or
 * polls again up to three more times.
 */
package cn.aldevan.party.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cn.aldevan.party.activity.PartyResultActivity;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	private IWXAPI wxapi;

	/**
	 * Counts server re-polls after the first query; onStop resets it to zero.
	 */
	private int requestTimes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxapi = WXAPIFactory.createWXAPI(this,
				HttpConstants.WECHAT_APP_ID);
		// Dispatches the WeChat intent to onResp or onReq on this handler.
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp arg0) {
		// Only code 0 triggers the server check, and -1 is reported as a failure. Any other code,
		// such as -2, is treated as a cancel, and in both of those cases the activity closes.
		if (arg0.errCode == 0) {
			new Thread(new LoadDataThread()).start();
		} else if (arg0.errCode == -1) {
			Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	protected Map<String, JSONObject> getDataFunction(int optArg1, int optArg2,
			int optArg3, Object optArg4) {
		// The query uses the order id held in App.nWeixinOrderId, so that field must be set before
		// payment starts.
		return HttpDataService.wxGetPayResult(App.nWeixinOrderId);
	}

	@Override
	protected void httpHandlerResultData(Message msg, JSONObject data) {
		super.httpHandlerResultData(msg, data);
		// An nRes of 1 is the server's confirmation of payment; any other value counts as not yet
		// paid.
		if (data.optInt("nRes") == 1) {
			Toast.makeText(WXPayEntryActivity.this, "支付成功",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this,
					PartyResultActivity.class);
			intent.putExtra("nMoney", App.nMoney);
			startActivity(intent);
			// Posts ACTIVITY_FINISH on the default EventBus so other subscribers can close
			// themselves after a successful payment.
			Message event = Message.obtain();
			event.what = HttpConstants.ACTIVITY_FINISH;
			EventBus.getDefault().post(event);
			finish();
		} else {
			// poll the pay result again a limited number of times
			if (requestTimes < 3) {
				// The counter goes 0→1→2→3, giving at most four queries in all. The fourth failure
				// takes the else branch and shows the server's vcRes text.
				requestTimes++;
				new Thread(new LoadDataThread()).start();
			} else {
				Toast.makeText(WXPayEntryActivity.this, data.optString("vcRes"),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resetting here lets a later return to this activity start with a fresh three-retry
		// allowance.
		requestTimes = 0;
	}
}
