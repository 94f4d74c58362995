/*
 * Passes X5 WebView progress to a TWebChromeProgressClient on behalf of a WebPageX5Activity. The
 * with factory builds the adapter through its private constructor and then stores the activity in
 * mActivity. Each progress update runs the SDK's default handling before the percentage is
 * forwarded.
 */
package cn.aldevan.party.wtsoft.web.x5web;

import cn.aldevan.party.wtsoft.web.base.TWebChromeProgressClient;
import cn.aldevan.party.wtsoft.web.base.WebBaseActivity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {
	
	private WebBaseActivity webBaseActivity;
	WebPageX5Activity mActivity;

	private TWebChromeProgressClient tWebChromeProgressClient;

	/**
	 * The activity is assigned after construction, so mActivity stays null for any instance built
	 * without this factory.
	 */
	static X5WebChromeClient with(WebPageX5Activity activity,TWebChromeProgressClient tClient){
		X5WebChromeClient x5WebChromeClient =new X5WebChromeClient(tClient);
		x5WebChromeClient.mActivity = activity;
		return x5WebChromeClient;
	}

	private X5WebChromeClient(TWebChromeProgressClient tWebChromeProgressClient) {
		this.tWebChromeProgressClient = tWebChromeProgressClient;
	}


	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
		// Only the percentage reaches the listener; the WebView argument is not passed on.
		tWebChromeProgressClient.onProgressChanged(newProgress);
	}
	
}
