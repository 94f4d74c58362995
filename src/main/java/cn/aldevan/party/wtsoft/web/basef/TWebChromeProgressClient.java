package cn.aldevan.party.wtsoft.web.basef;

/**
 * The fragment package's name for base.TWebChromeProgressClient (page load progress), so that
 * WebBaseFragment and WebBaseActivity share one default client (base.WebViewFrame).
 */
public interface TWebChromeProgressClient extends cn.aldevan.party.wtsoft.web.base.TWebChromeProgressClient {
}
