/*
 * Abstract base for pages on the platform WebView; it keeps the inherited control setup and wipes
 * the view's cache and every cookie.
 */
package cn.aldevan.party.wtsoft.web.tweb;

import android.webkit.CookieManager;

import cn.aldevan.party.wtsoft.web.base.WebBaseActivity;

public  abstract class WebPageActivity extends WebBaseActivity {

	@Override
	protected void initControl() {
		super.initControl();
	}

	@Override
	public void clearCacheAndCookie() {
		// Passing true also deletes the cache files on disk, not just the in-memory cache.
		tWebView.clearCache(true);
		//cookie接口就提供了一个删除所有Cookie
		CookieManager.getInstance().removeAllCookie();
	}

	
	
}
