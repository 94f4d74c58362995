/*
 * Runs the login screen: it prefills the saved username and password, validates and Base64-encodes
 * what was typed when login is clicked, and sends a login request on a background thread through
 * the base class's LoadDataThread. The request id travels as the message what value, so
 * getDataFunction picks the HTTP call and httpHandlerResultData handles the reply. A successful
 * login saves the credentials and session data into App, then starts a push-binding request, and
 * only that reply triggers finishLogin, which posts four EventBus messages. The username and
 * password fields are shared state that initializeArgs must fill before encoding, saving or the
 * final password check.
 */
package cn.aldevan.party.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.ForgotPasswordActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.LoginInfo;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.jpush.utils.JPushUtil;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.code.Base64;
import cn.aldevan.party.utils.code.PasswordStore;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmDialog;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment{
	
	/**
	 * Request ids passed to LoadDataThread and matched again in getDataFunction and
	 * httpHandlerResultData; BIND_INFO is requested only after a successful LOGIN.
	 */
	private static final int LOGIN = 1;
	private static final int BIND_INFO = 2;
	public EditText usernameEdit;
	public EditText passwordEdit;
	public TextView forgotPasswdText;
	
	/**
	 * Trimmed input captured by initializeArgs and reused for saving to preferences and for the
	 * check in finishLogin, so it holds the values from the last validated click.
	 */
	private String username;
	private String password;
	
	/**
	 * Base64 forms sent by the LOGIN request; encoded sets them just before the thread starts.
	 */
	private String encodeUsername;
	private String encodePassword;
	View statusBarHeight;
	
	private MainActivity activity;
	Unbinder unbinder;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login, container, false);
		unbinder = ButterKnife.bind(this, view);
		initImmersionBar(statusBarHeight);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		activity = (MainActivity) getActivity();
		// Prefills from the same "user" preferences file that a successful login writes, so the
		// last successful credentials reappear.
		SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		usernameEdit.setText(sp.getString("username", ""));
		passwordEdit.setText(PasswordStore.get(sp));
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.login_forgot_password:
			Intent intent = new Intent();
			intent.setClass(activity, ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login_login:
			// If validation fails, a toast has already been shown and no dialog or request is
			// started.
			if (initializeArgs()) {
				encoded();
				// The progress dialog stays up until httpHandlerResultData closes it when the
				// reply arrives.
				DialogShow.showRoundProcessDialog(activity);
				new Thread(new LoadDataThread(LOGIN)).start(); 
			}
			break;
		default:
			break;
		}
	}
	
	private void encoded(){
		// getBytes uses the platform default charset, so non-ASCII input is encoded according to
		// that charset.
		encodeUsername = Base64.encode(username.getBytes());
		encodePassword = Base64.encode(password.getBytes());
	}

	private boolean initializeArgs() {

		// The username is checked before the password is read, so when both fields are empty only
		// the username prompt appears.
		username = usernameEdit.getText().toString().trim();
		if(TextUtils.isEmpty(username)){
			Toast.makeText(activity, "请输入登陆账号", Toast.LENGTH_SHORT).show();
			return false;
		}
		password = passwordEdit.getText().toString().trim();
		if(TextUtils.isEmpty(password)){
			Toast.makeText(activity, "请输入登陆密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	@Override
	protected Map<String, JSONObject> getDataFunction(int what, int arg1,
			int arg2, Object obj) {
		switch (what) {
		case LOGIN:
			return HttpDataService.login(encodeUsername, encodePassword);
		case BIND_INFO:
			// Registers this device's push registration id and app key with the server, together
			// with fixed app-name and platform strings.
			return HttpDataService.bindPushInfo(JPushInterface.getRegistrationID(activity), JPushUtil.getAppKey(activity.getApplicationContext()), "e党建","Android");
		}
		return super.getDataFunction(what, arg1, arg2, obj);
	}
	
	@Override
	protected void httpHandlerResultData(Message msg, JSONObject result) {
		// Closes the dialog first for every reply, whether it reports success or failure.
		DialogShow.closeDialog();
		switch (msg.what) {
		case LOGIN:
			// Only an NRES of exactly 1 counts as success; any other value, including a missing
			// field that optInt reads as 0, shows the server's VCRES text.
			if (result.optInt(HttpConstants.ReturnResult.NRES) == 1) {
				App.loginStatus = true;
				SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("username", username);
				PasswordStore.put(editor, password);
				Gson gson = new Gson();
				// The whole reply is mapped to LoginInfo, and its committee id and the object
				// itself are kept on App for the rest of the session.
				LoginInfo loginInfo = gson.fromJson(result.toString(), LoginInfo.class);
				App.nCommitteeId = loginInfo.getnCommitteeId();
				App.loginInfo = loginInfo;
				App.MINE_REFRESH = true;
				// commit writes synchronously, so the saved credentials are on disk before the
				// push-binding request starts.
				editor.commit();
				// Because BIND_INFO is chained here, finishLogin runs only after the bind reply to
				// a successful login.
				new Thread(new LoadDataThread(BIND_INFO)).start(); 
			}else{
				Toast.makeText(activity, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
			}
			break;
		case BIND_INFO:
			// finishLogin runs whatever the bind reply contains; its content is not inspected.
			finishLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 完成登录流程,判断是否要求修改密码
	 */
	private void finishLogin() {
		// When the password equals this fixed string, the four events wait until the user presses
		// OK; cancel or dismiss posts nothing.
		if ("123456".equals(password)) {
			// 提示修改密码后再发送事件
			ConfirmDialog.confirmAction(activity, "请及时修改密码!", "确定", null, new ConfirmInterface() {

				@Override
				public void onOkButton() {
					Message message = Message.obtain();
					message.what = 10001;
					EventBus.getDefault().post(message);
					Message message2 = Message.obtain();
					message2.what = 10003;
					EventBus.getDefault().post(message2);
					Message message3 = Message.obtain();
					message3.what = 10004;
					EventBus.getDefault().post(message3);
					Message message4 = Message.obtain();
					message4.what = 10006;
					EventBus.getDefault().post(message4);
				}

				@Override
				public void onCancelButton() {

				}

				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
		}else{
			// 发送消息事件
			Message message = Message.obtain();
			// Posts the same four event codes in the same order as the OK branch; MainNewsFragment
			// reacts to 10006 by reloading its tags.
			message.what = 10001;
			EventBus.getDefault().post(message);
			Message message2 = Message.obtain();
			message2.what = 10003;
			EventBus.getDefault().post(message2);
			Message message3 = Message.obtain();
			message3.what = 10004;
			EventBus.getDefault().post(message3);
			Message message4 = Message.obtain();
			message4.what = 10006;
			EventBus.getDefault().post(message4);
		}
	
	}
	
	 /**
	  * Retry path for tag registration: a delayed message carries the tag set in obj and resubmits
	  * it with the same callback, which can schedule yet another retry.
	  */
	 private final Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(android.os.Message msg) {
	            JPushInterface.setTags(activity.getApplicationContext(), (Set<String>) msg.obj, mTagsCallback);
	        }
	    };


	    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

	        @Override
	        public void gotResult(int code, String alias, Set<String> tags) {
	            switch (code) {
	                case 0:
	                    logger.i("Set tag and alias success");
	                    break;

	                // On 6002 the tags are resent after 1000 * 60 = 60000 ms, but only while a
	                // connection exists; otherwise they are logged and dropped.
	                case 6002:
	                    // 延迟 60 秒来调用 Handler 设置标签
	                    logger.i("Failed to set alias and tags due to timeout. Try again after 60s.");
	                    if (JPushUtil.isConnected(activity.getApplicationContext())) {
	                        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, tags), 1000 * 60);
	                    } else {
	                    	logger.i("No network");
	                    }
	                    break;

	                default:
	                    logger.e("Failed with errorCode = " + code);
	            }

	        }

	    };

	    @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        // Releases the ButterKnife bindings made in onCreateView; afterwards the views and
	        // click listeners are null, and a second unbind throws.
	        unbinder.unbind();
	    }

}
