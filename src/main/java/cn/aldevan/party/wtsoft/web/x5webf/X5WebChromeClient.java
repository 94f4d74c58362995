/*
 * Passes X5 progress updates to the fragment-side TWebChromeProgressClient. The private
 * constructor takes only the listener, and the with factory then fills in mFragment.
 */
package cn.aldevan.party.wtsoft.web.x5webf;

import cn.aldevan.party.wtsoft.web.basef.TWebChromeProgressClient;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Fragment variant of the X5 progress adapter. mFragment holds a WebPageX5Fragment.
 */
public class X5WebChromeClient extends WebChromeClient {
	
	/**
	 * Package-private and assigned only by the with factory; nothing in this adapter reads it.
	 */
	WebPageX5Fragment mFragment;

	private TWebChromeProgressClient tWebChromeProgressClient;

	/**
	 * Builds the adapter first and then sets the fragment, so the two steps must stay together for
	 * mFragment to be filled.
	 */
	static X5WebChromeClient with(WebPageX5Fragment fragment,TWebChromeProgressClient tClient){
		X5WebChromeClient x5WebChromeClient =new X5WebChromeClient(tClient);
		x5WebChromeClient.mFragment = fragment;
		return x5WebChromeClient;
	}

	private X5WebChromeClient(TWebChromeProgressClient tWebChromeProgressClient) {
		this.tWebChromeProgressClient = tWebChromeProgressClient;
	}


	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
		// Runs after the SDK's default handling and forwards only the percentage.
		tWebChromeProgressClient.onProgressChanged(newProgress);
	}
	
}
