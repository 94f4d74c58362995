/*
 * Fragment counterpart of the X5 page activity: after the inherited setup it installs the
 * fragment-package X5 adapters and clears the X5 cache and cookies.
 */
package cn.aldevan.party.wtsoft.web.x5webf;

import cn.aldevan.party.wtsoft.web.basef.WebBaseFragment;

import com.tencent.smtt.sdk.CookieManager;

public abstract class WebPageX5Fragment extends WebBaseFragment {

	@Override
	protected void initControl() {
		super.initControl();
		// Runs after super.initControl, so these clients replace any set during the base setup.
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
