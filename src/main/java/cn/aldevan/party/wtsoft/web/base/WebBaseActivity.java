package cn.aldevan.party.wtsoft.web.base;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;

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
     * The web view with the progress bar over it (its frame goes into the layout), the load-over
     * listeners and the default clients.
     */
    private final WebViewFrame webViewFrame = new WebViewFrame();
    private boolean customLayoutSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        tWebView = webViewFrame.build(this);
        tBaseWebViewClient = webViewFrame;
        tWebChromeProgressClient = webViewFrame;

        beforeWebPagePrepare();
        if (!customLayoutSet) {
            setContentView(webViewFrame.getFrame());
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
        WebViewFrame.initControl(tWebView, tBaseWebViewClient, tWebChromeProgressClient);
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
        webViewFrame.attachTo(findViewById(webContainerId));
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
        webViewFrame.addOnLoadOverListener(listener);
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
        webViewFrame.clearOnLoadOverListeners();
        if (tWebView != null) {
            webViewFrame.detach();
            tWebView.destroy();
        }
        super.onDestroy();
    }
}
