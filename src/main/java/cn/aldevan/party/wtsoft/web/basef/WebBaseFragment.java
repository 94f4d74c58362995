package cn.aldevan.party.wtsoft.web.basef;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.wtsoft.web.base.WebViewFrame;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;

import wendu.dsbridge.DWebView;

/**
 * Fragment form of WebBaseActivity. onCreateView builds the web view, then calls
 * beforeWebPagePrepare (the subclass sets its layout with setCustomLayout there), initControl and
 * onWebPagePrepared; the fragment's view is useContentView.
 */
public abstract class WebBaseFragment extends BaseFragment {

    protected DWebView tWebView;
    protected TBaseWebViewClient tBaseWebViewClient;
    protected TWebChromeProgressClient tWebChromeProgressClient;
    /**
     * The fragment's root view: the custom layout, or the web view alone.
     */
    protected View useContentView;

    /**
     * The web view with the progress bar over it, the load-over listeners and the default clients.
     */
    private final Frame webViewFrame = new Frame();
    private ViewGroup parentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentContainer = container;
        useContentView = null;
        webViewFrame.clearOnLoadOverListeners();

        tWebView = webViewFrame.build(getActivity());
        tBaseWebViewClient = webViewFrame;
        tWebChromeProgressClient = webViewFrame;

        beforeWebPagePrepare();
        if (useContentView == null) {
            useContentView = webViewFrame.getFrame();
        }
        initControl();
        onWebPagePrepared();
        return useContentView;
    }

    /**
     * The place for setCustomLayout; without it the web view is the whole fragment.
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
     * Inflates layoutResId as the fragment's view (useContentView) and puts the web view into its
     * view webContainerId.
     */
    public void setCustomLayout(int layoutResId, int webContainerId) {
        useContentView = LayoutInflater.from(getActivity()).inflate(layoutResId, parentContainer, false);
        webViewFrame.attachTo(useContentView.findViewById(webContainerId));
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
    public void onDestroyView() {
        webViewFrame.clearOnLoadOverListeners();
        if (tWebView != null) {
            webViewFrame.detach();
            tWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * The shared frame, which serves as this package's default clients too.
     */
    private static class Frame extends WebViewFrame implements TBaseWebViewClient, TWebChromeProgressClient {
    }
}
