/*
 * Shows the news of one home-page module as tabs, one per article tag the server returns. onCreate
 * reads the module type and id from the intent and starts a single INIT_DATA load. getDataFunction
 * fetches the tag list for nModuleId, and httpHandlerResultData parses it and builds a
 * NewsFragment and a title for each tag. The tab strip's mode depends on how many tags came back,
 * and the top-bar buttons either close the screen or open search, which needs a login.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.ArticleTagListInfo;
import cn.aldevan.party.fragment.NewsFragment;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XListTabActivity extends BaseActivity {
    private String functionType;// 首页功能类型

    @BindView(R.id.topbar_left_img)
    ImageButton mTopbarLeftImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.topbar_left_text)
    TextView mTopbarLeftText;
    @BindView(R.id.topbar_right_img)
    ImageButton mTopbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView mTopbarRightText;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    ViewPager mVpCoupon;
    @BindView(R.id.view)
    View mView;
    /**
     * Module id as text; the int extra defaults to 0 when missing, so an intent with nId 5 gives
     * "5" and one without gives "0".
     */
    private String nModuleId;
    private NewsPagerAdapter couponPagerAdapter;


    private static final int INIT_DATA = 1;// 初始化数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlist_tab);
        ButterKnife.bind(this);
        functionType = getIntent().getStringExtra("functionType");
        nModuleId = getIntent().getIntExtra("nId", 0) + "";

        initTitle();

        new Thread(new LoadDataThread(INIT_DATA)).start();// 查询数据
    }

    private void initTitle() {

        // 显示标题名称
        if ("主题教育".equals(functionType)) {
            mTitle.setText("专题教育");
        } else {
            mTitle.setText(functionType);
        }
        mTitle.setVisibility(View.VISIBLE);
        mTopbarRightImg.setVisibility(View.VISIBLE);
        mTopbarLeftImg.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        // Both top-bar image buttons are routed here, so the view id decides the action.
        switch (v.getId()) {
            //返回监听
            case R.id.topbar_left_img:
                finish();
                break;
            //搜索跳转
            case R.id.topbar_right_img:
                // Search is opened only for a logged-in user; otherwise the login screen is shown
                // instead.
                if (App.loginStatus) {
                    startActivity(new Intent(XListTabActivity.this, SearchActivity.class));
                } else {
                    startActivity(new Intent(XListTabActivity.this, LoginInActivity.class));
                }
                break;
        }
    }

    /**
     * 查询数据
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // The request arguments are ignored; every load asks for the same module's tags.
        return HttpDataService.getArticleTagList(nModuleId);
    }

    /**
     * 公共部分处理查询数据
     */
    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // The whole response is mapped onto ArticleTagListInfo, whose result list drives the tabs.
        final ArticleTagListInfo articleTagListInfo = new Gson().fromJson(jsonObject.toString(), ArticleTagListInfo.class);
        initViewPager(articleTagListInfo);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(ArticleTagListInfo articleTagListInfo) {
        List<String> titleList = new ArrayList<>();//存放Title
        List<Fragment> fragmentList = new ArrayList<>();//存放Fragment

        // Fragments and titles are added in the same order, so index i in both lists refers to the
        // same tag.
        for (int i = 0; i < articleTagListInfo.result.size(); i++) {
            NewsFragment fragment = new NewsFragment();
            //将模块id和模块名称传到fragment中
            fragment.setNclass(articleTagListInfo.result.get(i).nId, functionType);
            fragmentList.add(fragment);
            titleList.add(articleTagListInfo.result.get(i).vcTagName);
        }

        // A single tag hides the tab strip and the view below it. More than four tags scroll, and
        // two to four tags (or none) share the width equally.
        if (articleTagListInfo.result.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else if (articleTagListInfo.result.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        couponPagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mVpCoupon.setAdapter(couponPagerAdapter);
        //预加载页面个数
        mVpCoupon.setOffscreenPageLimit(6);
        //tablayout与viewpager关联
        mTabLayout.setupWithViewPager(mVpCoupon);
    }

    /**
     * Serves pages from the lists built in initViewPager; getCount uses the fragment list, so the
     * title list must be at least as long.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> list_fragment;
        private final List<String> list_Title;

        public NewsPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }
}
