package cn.aldevan.party.fragment;

import cn.aldevan.party.wtsoft.web.x5webf.WebPageX5Fragment;

/**
 * The full-page X5 web view (with its progress bar) that screens embed with a {@code <fragment>}
 * tag. A URL given to loadUrl before the view exists is loaded as soon as it does.
 */
public class WebFragment extends WebPageX5Fragment {

    private String url;

    @Override
    protected void onWebPagePrepared() {
        if (url != null) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        if (getView() != null) {
            super.loadUrl(url);
        }
    }
}
