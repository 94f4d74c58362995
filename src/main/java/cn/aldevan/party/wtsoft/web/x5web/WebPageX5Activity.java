/*
 * Abstract base activity that swaps in the X5 WebView adapters and X5 cookie handling. Window
 * input and pixel settings are applied before the base onCreate runs. initControl first does the
 * inherited setup, then installs clients that forward to the inherited tBaseWebViewClient and
 * tWebChromeProgressClient.
 */
package cn.aldevan.party.wtsoft.web.x5web;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import cn.aldevan.party.wtsoft.web.base.WebBaseActivity;

import com.tencent.smtt.sdk.CookieManager;

public  abstract class WebPageX5Activity extends WebBaseActivity {

	@Override
	protected void onCreate(Bundle onSaveInstanceState) {
		// ADJUST_RESIZE shrinks the window while the soft keyboard is shown, and STATE_HIDDEN
		// keeps the keyboard closed on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(onSaveInstanceState);
	}

	@Override
	protected void initControl() {
		super.initControl();
		// Set after super.initControl, so these replace any clients the base setup installed.
		getWebView().setWebViewClient(X5WebViewClient.with(tBaseWebViewClient));
		getWebView().setWebChromeClient(X5WebChromeClient.with(this,tWebChromeProgressClient));
	}

	@Override
	public void clearCacheAndCookie() {
		tWebView.clearCache(true);
		//cookie接口就提供了一个删除所有Cookie
		CookieManager.getInstance().removeAllCookie();
	}

	
	
}
