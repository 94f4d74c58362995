/*
 * Forwards page-load progress from the platform WebView to a TWebChromeProgressClient. The
 * constructor is private, so instances come from the with factory. Each progress callback runs the
 * framework's default handling first, then passes on the percentage.
 */
package cn.aldevan.party.wtsoft.web.tweb;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.aldevan.party.wtsoft.web.base.TWebChromeProgressClient;
import cn.aldevan.party.wtsoft.web.base.WebBaseActivity;

public class TWebChromeClient extends WebChromeClient {
	
	private WebBaseActivity webBaseActivity;
	private TWebChromeProgressClient tWebChromeProgressClient;
	
	static TWebChromeClient with(TWebChromeProgressClient tClient){
		return new TWebChromeClient(tClient);
	}
	private TWebChromeClient( TWebChromeProgressClient tWebChromeProgressClient) {
		this.tWebChromeProgressClient = tWebChromeProgressClient;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
		// Only the percentage is handed on; the WebView argument is dropped here.
		tWebChromeProgressClient.onProgressChanged(newProgress);
	}
	
	
	
}
