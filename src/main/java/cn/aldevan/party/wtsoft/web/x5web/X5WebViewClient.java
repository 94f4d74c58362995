/*
 * Adapts the X5 SDK WebViewClient to a TBaseWebViewClient that sees only URLs, favicons and error
 * text. Instances come from the with factory because the constructor is private. Page start, page
 * finish, load errors and the URL-override decision are all routed to that client, with the same
 * call order as the platform adapter.
 */
package cn.aldevan.party.wtsoft.web.x5web;

import android.graphics.Bitmap;

import cn.aldevan.party.wtsoft.web.base.TBaseWebViewClient;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
	
	private TBaseWebViewClient tBaseWebViewClient;
	
	static X5WebViewClient with(TBaseWebViewClient tClient){
		return new X5WebViewClient(tClient);
	}
	private X5WebViewClient(TBaseWebViewClient tBaseWebViewClient) {
		this.tBaseWebViewClient = tBaseWebViewClient;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The client is told before the SDK's default start handling, whereas the finish below is
		// forwarded after it.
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
		// The SDK's default handling runs first. The description is a CharSequence, and
		// String.valueOf turns a null one into the text "null".
		super.onReceivedError(webView, webResourceRequest, webResourceError);
		// The client gets the failed URL and the error's description.
		tBaseWebViewClient.onReceivedError(webResourceRequest.getUrl().toString(), String.valueOf(webResourceError.getDescription()));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Returning true keeps the X5 view from loading the URL itself; false lets it continue
		// loading.
		return tBaseWebViewClient.shouldOverrideUrlLoading(url);
	}

}
