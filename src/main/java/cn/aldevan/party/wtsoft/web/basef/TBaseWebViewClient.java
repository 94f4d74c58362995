package cn.aldevan.party.wtsoft.web.basef;

import android.graphics.Bitmap;

/**
 * Page events of the web view, free of the WebView flavour (system or X5).
 */
public interface TBaseWebViewClient {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(String request, String error);

    /**
     * true = the app handles url itself and the web view does not load it.
     */
    boolean shouldOverrideUrlLoading(String url);
}
