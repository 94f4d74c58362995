/*
 * Shows the news tab: on creation it sets up the title bar, registers with EventBus and fetches
 * the article tag list in the background. The reply is parsed into ArticleTagListInfo and turned
 * into one ImportantNewsFragment page per tag inside a ViewPager linked to a scrollable TabLayout.
 * An EventBus message with what 10006 reloads the tags when this fragment is visible to the user.
 * The top-right button opens search when the user is logged in and the login screen otherwise.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.SearchActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.ArticleTagListInfo;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainNewsFragment extends BaseFragment {

    private static final int INIT_DATA = 1;

    ViewPager mVpCoupon;
    TabLayout mTabLayout;
    TextView mTitle;
    ImageButton mTopbarRightImg;

    private NewsPagerAdapter newsPagerAdapter;
    View mStatusBarHeight;

    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.announcement, container, false);
        ButterKnife.bind(this, view);
        initImmersionBar(mStatusBarHeight);
        // Registration lets onEvent receive the messages that LoginFragment posts after login.
        EventBus.getDefault().register(this);
        mTitle.setText("要闻");
        mTitle.setVisibility(View.VISIBLE);
        mTopbarRightImg.setVisibility(View.VISIBLE);
        new Thread(new LoadDataThread(INIT_DATA)).start();
        return view;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_img:
                if (App.loginStatus) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginInActivity.class);
                    startActivity(intent);
                }
        }
    }


    /**
     * Ignores what and always requests the tag list, so every LoadDataThread here, including the
     * 10006 reload, makes the same call.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return HttpDataService.getArticleTagList("50");
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        String resultJSON = result.toString();
        Gson gson = new Gson();
        ArticleTagListInfo articleTagListInfo = gson.fromJson(resultJSON, ArticleTagListInfo.class);
        initViewPager(articleTagListInfo);
    }

    private void initViewPager(ArticleTagListInfo articleTagListInfo) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Pages and titles are built in the same index order; with three tags, position 1 shows
        // the second tag's fragment under that tag's vcTagName.
        for (int i = 0; i < articleTagListInfo.result.size(); i++) {
            ImportantNewsFragment fragment = new ImportantNewsFragment();
            fragment.setNclass(articleTagListInfo.result.get(i).nId);
            fragments.add(fragment);
            titles.add(articleTagListInfo.result.get(i).vcTagName);
        }
        // With exactly one tag the tab strip and mView are hidden; with zero tags the pager stays
        // empty and the tabs stay visible.
        if (articleTagListInfo.result.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        // getChildFragmentManager makes this fragment own the pages; a reload replaces the earlier
        // adapter with a new one.
        newsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragments, titles);
        mVpCoupon.setAdapter(newsPagerAdapter);
        // Up to six pages on each side of the current one are kept alive instead of being
        // recreated when the user swipes back to them.
        mVpCoupon.setOffscreenPageLimit(6);
        mTabLayout.setupWithViewPager(mVpCoupon);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
    
    @Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(Message msg){
		switch (msg.what) {
		case 10006:
			// getUserVisibleHint gates the reload, so a news tab the user cannot see does not
			// refetch.
			if(getUserVisibleHint()){
				new Thread(new LoadDataThread(INIT_DATA)).start(); 
			}
			break;
		default:
			break;
		}
	}

    /**
     * Adapter over fixed lists; fragments and titles must be the same length, because getCount
     * uses only fragments while getPageTitle indexes titles.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
