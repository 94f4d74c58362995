/*
 * Countdown that disables a button and shows the remaining seconds on each tick, then makes it
 * clickable again with a resend label when it finishes.
 */
package cn.aldevan.party.utils.time;

import android.content.Context;
import android.widget.Button;

import cn.aldevan.party.R;

public class TimeCountButtonUtil extends AdvancedCountdownTimer{

	private Button btn;
	private Context mContext;
	
	/**
	 * @param countdownTime 倒计时次
	 * @param countdownInterval 倒计时间隔
	 * @param btn 验证码按钮
	 */
	public TimeCountButtonUtil(Context context,long countdownTime, long countdownInterval,
			Button btn) {
		// The total length is count times interval; for example, 60 and 1000 give 60000 ms.
		super(countdownInterval*countdownTime, countdownInterval);
		this.mContext = context;
		this.btn = btn;
	}

	@Override
	public void onTick(long millisUntilFinished, int step) {
		btn.setClickable(false);
		// Integer division truncates, so 59999 ms left shows as 59.
		btn.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		btn.setBackgroundResource(R.drawable.login_bg_h);
	}

	@Override
	public void onFinish() {
		btn.setText("重新获取验证码");
		btn.setClickable(true);
		btn.setBackgroundResource(R.drawable.login_bg_n);
	}
	
	
}
