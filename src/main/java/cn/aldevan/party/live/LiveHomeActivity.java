/*
 * Builds the live home: its tab titles and pages come from one server request for the live types,
 * made when the screen is created. The answer becomes parallel lists of titles and
 * LiveListFragment pages: a fixed "推荐" page first, then one page per type. LiveTabGroup and the
 * ViewPager are then tied together so that tapping a title and swiping a page keep each other in
 * step. The back icon closes the screen and the search bar opens LiveSearchIndexActivity.
 */
package cn.aldevan.party.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.LiveTypeData;
import cn.aldevan.party.bean.LiveTypeResponse;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Live home (一院视听): a "推荐" tab, then one tab per live type, each a list of rooms; a search entry
 * leads to LiveSearchIndexActivity.
 */
public class LiveHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the live types; it is passed to LoadDataThread and matched again in
     * getDataFunction and httpHandlerResultData.
     */
    public static final int GET_LIVE_TAB = 0x801;

    LiveTabGroup liveTabGroup;
    ViewPager viewPagerLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_home);
        liveTabGroup = findViewById(R.id.liveTabGroup);
        viewPagerLive = findViewById(R.id.viewPagerLive);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llLiveSearch).setOnClickListener(this);
        // The tabs exist only after this answer arrives; until then the tab row and the pager are
        // empty.
        new Thread(new LoadDataThread(GET_LIVE_TAB)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llLiveSearch:
                startActivity(new Intent(this, LiveSearchIndexActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        if (what == GET_LIVE_TAB) {
            return HttpDataService.getLiveTab();
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        if (msg.what == GET_LIVE_TAB) {
            // A non-zero code is shown as a toast, but initTabs still runs with an empty list, so
            // the "推荐" page appears even when the request fails.
            LiveTypeResponse response = new Gson().fromJson(json.toString(), LiveTypeResponse.class);
            if (response.code != 0) {
                Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
            }
            initTabs(response.code == 0 ? response.result : new ArrayList<LiveTypeData>());
        }
    }

    /**
     * Title i and page i belong together. Example: types A and B give titles [推荐, A, B] and three
     * pages; the first page gets a null type, which LiveListFragment reads as the recommended
     * list.
     */
    private void initTabs(List<LiveTypeData> types) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("推荐");
        fragments.add(LiveListFragment.getInstance(null));
        for (LiveTypeData type : types) {
            titles.add(type.vcDCName);
            fragments.add(LiveListFragment.getInstance(type.vcDCName));
        }
        liveTabGroup.setTabList(titles);
        // The titles are passed along so that getPageTitle can serve the same list the tab row
        // shows.
        viewPagerLive.setAdapter(new LivePagerAdapter(getSupportFragmentManager(), fragments, titles));
        // This comes after setAdapter, so the pager's current item, which setViewPager selects,
        // belongs to the new pages.
        liveTabGroup.setViewPager(viewPagerLive);
    }

    /**
     * Serves the pages and titles built by initTabs; both lists are read by position, so they must
     * stay the same length.
     */
    public static class LivePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments;
        private final List<String> mTitles;

        public LivePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
