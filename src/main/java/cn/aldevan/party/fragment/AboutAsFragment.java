/*
 * Shows the committee's about page in a child WebFragment, building the address from
 * HttpConstants.GET_ARTICLE and the current App.nCommitteeId. idPos keeps the id used for the last
 * load. Whenever the fragment is shown again, the page reloads only if that global id has changed;
 * reload forces the same address to load again.
 */
package cn.aldevan.party.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.aldevan.party.R;
import cn.aldevan.party.app.App;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpConstants;

public class AboutAsFragment extends BaseFragment {

    /**
     * Filled by AboutAsFragment_ViewBinding, which is in the same package and assigns these fields
     * directly.
     */
    TextView title;
    View statusBarHeight;
    private View view;
    Unbinder unbinder;

    private int idPos;
    private String url;
    private WebFragment webFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.about_us, container, false);
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar(statusBarHeight);
        // App.nCommitteeId must hold a decimal integer here, or Integer.valueOf throws.
        idPos = Integer.valueOf(App.nCommitteeId);
        url = HttpConstants.GET_ARTICLE + App.nCommitteeId;
        title.setText("关于我们");
        title.setVisibility(View.VISIBLE);
        webFragment = (WebFragment) getChildFragmentManager().findFragmentById(R.id.about_us_webview);
        webFragment.loadUrl(url);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && !TextUtils.isEmpty(App.nCommitteeId)) {
            // For example, with idPos 12, a new id of 15 loads the page for 15 and stores 15; an
            // id still at 12 loads nothing.
            if (idPos != Integer.valueOf(App.nCommitteeId)) {
                url = HttpConstants.GET_ARTICLE + App.nCommitteeId;
                webFragment.loadUrl(url);
                idPos = Integer.valueOf(App.nCommitteeId);
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void reload() {
        try {
            webFragment.loadUrl(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
