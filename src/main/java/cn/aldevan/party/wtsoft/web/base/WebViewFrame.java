package cn.aldevan.party.wtsoft.web.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * What WebBaseActivity and its fragment form (basef.WebBaseFragment) share: one DSBridge web view
 * (X5) with a thin progress bar on top in one frame, the default settings and clients, and the
 * load-over listeners. It is also the screens' default client: the progress bar follows the page,
 * and every page load (success) and load error (failure) tells the listeners.
 */
public class WebViewFrame implements TBaseWebViewClient, TWebChromeProgressClient {

    private FrameLayout frame;
    private ProgressBar progressBar;
    private final List<OnLoadOverListener> onLoadOverListeners = new ArrayList<>();

    /**
     * Makes a new web view with a new progress bar over it in a new frame; returns the web view.
     */
    public DWebView build(Context context) {
        DWebView webView = new DWebView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        frame = new FrameLayout(context);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f), Gravity.TOP));
        return webView;
    }

    /**
     * The web view with the progress bar over it; this goes into the layout.
     */
    public FrameLayout getFrame() {
        return frame;
    }

    /**
     * Puts the frame into container, filling it, out of any view that held it before.
     */
    public void attachTo(ViewGroup container) {
        detach();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detach() {
        if (frame.getParent() != null) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
    }

    /**
     * Web view settings and the default clients, which report to client and progressClient.
     */
    public static void initControl(DWebView webView, final TBaseWebViewClient client,
                                   final TWebChromeProgressClient progressClient) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                client.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                client.onReceivedError(failingUrl, description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressClient.onProgressChanged(newProgress);
            }
        });
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        progressBar.setVisibility(ProgressBar.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(ProgressBar.GONE);
        fireLoadOver(true, url);
    }

    @Override
    public void onReceivedError(String request, String error) {
        progressBar.setVisibility(ProgressBar.GONE);
        fireLoadOver(false, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
    }

    public void addOnLoadOverListener(OnLoadOverListener listener) {
        if (listener != null) {
            onLoadOverListeners.add(listener);
        }
    }

    public void clearOnLoadOverListeners() {
        onLoadOverListeners.clear();
    }

    private void fireLoadOver(boolean success, String url) {
        for (OnLoadOverListener listener : new ArrayList<>(onLoadOverListeners)) {
            listener.onLoadOver(success, url);
        }
    }
}
