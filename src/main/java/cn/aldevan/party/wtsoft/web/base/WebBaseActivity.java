package cn.aldevan.party.wtsoft.web.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * Base of the web screens: one DSBridge web view (X5) with a thin progress bar on top.
 * onCreate calls initView, which builds the web view, then calls beforeWebPagePrepare (the
 * subclass sets its layout with setCustomLayout there), initControl (settings and clients) and
 * onWebPagePrepared (the subclass loads its page).
 */
public abstract class WebBaseActivity extends BaseActivity {

    protected DWebView tWebView;
    protected TBaseWebViewClient tBaseWebViewClient;
    protected TWebChromeProgressClient tWebChromeProgressClient;

    /**
     * The web view with the progress bar over it; this goes into the layout.
     */
    private FrameLayout webFrame;
    private ProgressBar progressBar;
    private boolean customLayoutSet;
    private final List<OnLoadOverListener> onLoadOverListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        tWebView = new DWebView(this);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        webFrame = new FrameLayout(this);
        webFrame.addView(tWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webFrame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density + 0.5f), Gravity.TOP));

        tBaseWebViewClient = new TBaseWebViewClient() {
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
        };
        tWebChromeProgressClient = new TWebChromeProgressClient() {
            @Override
            public void onProgressChanged(int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
            }
        };

        beforeWebPagePrepare();
        if (!customLayoutSet) {
            setContentView(webFrame);
        }
        initControl();
        onWebPagePrepared();
    }

    /**
     * The place for setCustomLayout; without it the web view fills the screen.
     */
    protected void beforeWebPagePrepare() {
    }

    /**
     * The web view is ready: load the page here.
     */
    protected abstract void onWebPagePrepared();

    /**
     * Web view settings and the default clients, which report to tBaseWebViewClient and
     * tWebChromeProgressClient.
     */
    protected void initControl() {
        WebSettings settings = tWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        tWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                tBaseWebViewClient.onPageStarted(url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tBaseWebViewClient.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                tBaseWebViewClient.onReceivedError(failingUrl, description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return tBaseWebViewClient.shouldOverrideUrlLoading(url);
            }
        });
        tWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                tWebChromeProgressClient.onProgressChanged(newProgress);
            }
        });
    }

    public abstract void clearCacheAndCookie();

    public DWebView getWebView() {
        return tWebView;
    }

    /**
     * Shows layoutResId and puts the web view into its view webContainerId.
     */
    public void setCustomLayout(int layoutResId, int webContainerId) {
        setContentView(layoutResId);
        ViewGroup container = findViewById(webContainerId);
        if (webFrame.getParent() != null) {
            ((ViewGroup) webFrame.getParent()).removeView(webFrame);
        }
        container.addView(webFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        customLayoutSet = true;
    }

    public void loadUrl(String url) {
        tWebView.loadUrl(url == null ? null : url.trim());
    }

    /**
     * bridge's @JavascriptInterface methods become callable from the page through dsBridge;
     * namespace null = the default one.
     */
    public void addDSBridge(Object bridge, String namespace) {
        tWebView.addJavascriptObject(bridge, namespace);
    }

    /**
     * Told after every page load (success) and every load error (failure).
     */
    public void addOnLoadOverListener(OnLoadOverListener listener) {
        if (listener != null) {
            onLoadOverListeners.add(listener);
        }
    }

    private void fireLoadOver(boolean success, String url) {
        for (OnLoadOverListener listener : new ArrayList<>(onLoadOverListeners)) {
            listener.onLoadOver(success, url);
        }
    }

    @Override
    public void onBackPressed() {
        if (tWebView != null && tWebView.canGoBack()) {
            tWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        onLoadOverListeners.clear();
        if (tWebView != null) {
            if (webFrame.getParent() != null) {
                ((ViewGroup) webFrame.getParent()).removeView(webFrame);
            }
            tWebView.destroy();
        }
        super.onDestroy();
    }
}
