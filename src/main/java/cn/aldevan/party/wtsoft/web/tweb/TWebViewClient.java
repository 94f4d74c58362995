/*
 * Adapts the platform WebViewClient to a TBaseWebViewClient that sees only URLs, favicons and
 * error text, never the WebView itself. Instances come from the with factory because the
 * constructor is private. Page start, page finish, load errors and the decision to override URL
 * loading are all passed to that one client.
 */
package cn.aldevan.party.wtsoft.web.tweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.aldevan.party.wtsoft.web.base.TBaseWebViewClient;

public class TWebViewClient extends WebViewClient {
	
	private TBaseWebViewClient tBaseWebViewClient;
	
	static TWebViewClient with(TBaseWebViewClient tClient){
		return new TWebViewClient(tClient);
	}
	private TWebViewClient( TBaseWebViewClient tBaseWebViewClient) {
		this.tBaseWebViewClient = tBaseWebViewClient;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The client hears of the start before the default handling runs, while the finish below
		// is forwarded only after it.
		tBaseWebViewClient.onPageStarted(url, favicon);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		tBaseWebViewClient.onPageFinished(url);
	}

	@Override
	public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
		// The description is a CharSequence, which String.valueOf turns into text; a null
		// description becomes the text "null".
		super.onReceivedError(webView, webResourceRequest, webResourceError);
		// The client gets the failed URL and the error's description.
		tBaseWebViewClient.onReceivedError(webResourceRequest.getUrl().toString(), String.valueOf(webResourceError.getDescription()));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// The client's answer is returned unchanged: true keeps the WebView from loading the URL
		// itself, false lets it load.
		return tBaseWebViewClient.shouldOverrideUrlLoading(url);
	}

}
