/*
 * Collects a party-dues amount and a payment channel, asks the server for a signed order on a
 * background thread, then hands the order to the Alipay or WeChat Pay SDK. Taps on the channel
 * rows set payType. The pay button checks the amount and payType, then starts LoadDataThread with
 * the channel code, which getDataFunction and httpHandlerResultData both switch on. An Alipay
 * result comes back through mHandler and opens PartyResultActivity on success. The WeChat path
 * stores the order id in App and leaves closing this screen to an ACTIVITY_FINISH message on
 * EventBus.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.PayResult;
import cn.aldevan.party.view.dialog.DialogShow;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONObject;

public class PartyListActivity extends BaseActivity implements View.OnClickListener {


    public TextView titleText;
    public View topLeftImage;

    public Button pattybutton;

    public EditText money;

    public ImageView ivAlipaySelect;
    public ImageView ivWeixinSelect;
    public RelativeLayout rlAlipay;
    public RelativeLayout rlWeichatpay;

    /**
     * Amount text as typed, trimmed. It is written on the main thread before the request thread
     * starts, read by getDataFunction on that thread, and later passed to PartyResultActivity.
     */
    private String nMoney;
    /**
     * Order string from the server's Alipay reply, kept in a field so the payment thread's
     * runnable can read it.
     */
    private String payInfo;
    private int payType;//支付方式
    private static final int TYPE_ALIPAY = 100;//支付类型 支付宝
    private static final int TYPE_WEIXINPAY = 101;//支付类型 微信

    public TextView tvTime;
    public TextView tvPartyBranch;
    public TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_list);
        // Fills the public view fields through PartyListActivity_ViewBinding, so it must run
        // before any of them is touched below.
        ButterKnife.bind(this);
        titleText.setText("党费交纳");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        // Shows only the first seven characters of the server's current-time string; a shorter
        // string makes substring throw StringIndexOutOfBoundsException.
        tvTime.setText(App.loginInfo.getDtNow().substring(0, 7));
        tvName.setText(App.loginInfo.getVcName());
        tvPartyBranch.setText(App.loginInfo.getPartyGroupName());
        //点击事件
        topLeftImage.setOnClickListener(this);
        pattybutton.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWeichatpay.setOnClickListener(this);
        //事件注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.party_button:
                // The amount is stored both here and in App. Each failed check below ends with
                // break, which leaves the switch, so no order is requested.
                App.nMoney = nMoney = money.getText().toString().trim();
                if (TextUtils.isEmpty(nMoney)) {
                    Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    try {
                        double v = Double.parseDouble(nMoney);
                        System.out.println(v);
                        // Bounds are checked on the parsed double: "1000" passes, "1000.01" is
                        // refused, "0.00" parses to 0 and is refused by the next branch, and text
                        // such as "1,5" throws NumberFormatException and lands in the catch.
                        if (v>1000) {
                            Toast.makeText(this, "金额不能超过1000", Toast.LENGTH_SHORT).show();
                            break;
                        }else if(v==0){
                            Toast.makeText(this, "金额不能为0", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "金额输入有误", Toast.LENGTH_SHORT).show();
                        break;
                    }

                }

                // payType stays 0 until one of the two channel rows is tapped, so 0 means no
                // channel has been chosen.
                if (payType == 0) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The spinner shown here is closed in httpHandlerResultData.
                if (payType == TYPE_ALIPAY) {
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread(TYPE_ALIPAY)).start();//获取订单
                } else if (payType == TYPE_WEIXINPAY) {
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread(TYPE_WEIXINPAY)).start();//获取订单
                }
                break;
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.rl_alipay:
                // Each row swaps the check image between the two icons, so exactly one channel
                // shows as chosen until the other row is tapped.
                ivAlipaySelect.setImageResource(R.drawable.icon_choiced);
                ivWeixinSelect.setImageResource(R.drawable.touming);
                payType = TYPE_ALIPAY;
                break;
            case R.id.rl_weichatpay:
                ivAlipaySelect.setImageResource(R.drawable.touming);
                ivWeixinSelect.setImageResource(R.drawable.icon_choiced);
                payType = TYPE_WEIXINPAY;
                break;
        }
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message event) {
        // Only a message whose what is ACTIVITY_FINISH closes this screen. Any other message is ignored.
        if (event.what == HttpConstants.ACTIVITY_FINISH) {
            finish();
        }
    }

    //子线程
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Runs off the main thread. The amount is sent with the fixed tag "Android", and any other
        // code falls through to BaseActivity.
        switch (what) {
            case TYPE_ALIPAY:
                return HttpDataService.getAliPartyInfo(nMoney, "Android");
            case TYPE_WEIXINPAY:
                return HttpDataService.getWeChatPartyInfo(nMoney, "Android");
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    //主线程
    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        DialogShow.closeDialog();
        // Closing the spinner first dismisses it on failure too. optInt yields 0 when nRes is
        // absent, so a reply without nRes counts as a failure and its vcRes text is shown.
        if (jsonObject.optInt("nRes") != 1) {
            Toast.makeText(this, jsonObject.optString("vcRes"), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.what) {
            case TYPE_ALIPAY:
                payInfo = jsonObject.optString("payInfo");
                // payV2 blocks until the payment UI returns, so it runs on its own thread and
                // posts the result map to mHandler instead of touching views.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PartyListActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Log.i("payInfo", payInfo);
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case TYPE_WEIXINPAY:
                // Nothing on this path finishes the activity, so the screen stays open until an
                // ACTIVITY_FINISH event arrives or the back arrow is tapped.
                testWxPay(jsonObject);
                App.nWeixinOrderId = jsonObject.optString("nOrderId");//保存微信
                break;
        }
    }

    /*****************************************************************支付宝start*********************************************************************/

    private static final int GET_PAYRESULT = 102;

    /**
     * Created by the field initializer on the main thread, so its callback runs there and may show
     * toasts and start activities.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // Only the status string "9000" counts as success: it opens PartyResultActivity with
            // the amount and closes this screen. Any other status shows a failure toast and keeps
            // the form for another try.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(PartyListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PartyListActivity.this, PartyResultActivity.class);
                intent.putExtra("nMoney", nMoney);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(PartyListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });


    /*****************************************************************支付宝end*****************************************************************/

    /**
     * 微信支付
     */
    public void testWxPay(JSONObject jsonObject) {
        // Each PayReq field is copied from the same-named key of the nested payInfo object in the
        // server reply, then sent through the API object held in App.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = jsonObject.optJSONObject("payInfo").optString("appid");
                req.partnerId = jsonObject.optJSONObject("payInfo").optString("partnerid");
                req.prepayId = jsonObject.optJSONObject("payInfo").optString("prepayid");
                req.packageValue = jsonObject.optJSONObject("payInfo").optString("package");
                req.nonceStr = jsonObject.optJSONObject("payInfo").optString("noncestr");
                req.timeStamp = jsonObject.optJSONObject("payInfo").optString("timestamp");
                req.sign = jsonObject.optJSONObject("payInfo").optString("sign");
                App.msgApi.sendReq(req);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
