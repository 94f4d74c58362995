package cn.aldevan.party.wtsoft.web.basef;

/**
 * The fragment package's name for base.TBaseWebViewClient (page events of the web view), so that
 * WebBaseFragment and WebBaseActivity share one default client (base.WebViewFrame).
 */
public interface TBaseWebViewClient extends cn.aldevan.party.wtsoft.web.base.TBaseWebViewClient {
}
