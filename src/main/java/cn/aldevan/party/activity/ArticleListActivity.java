/*
 * Shows articles in tabs, one tab per tag. onCreate reads the "type" extra, sets up the title bar,
 * shows a progress dialog and starts a load with INIT_DATA, which getDataFunction maps to the
 * party-type request. httpHandlerResultData parses the reply into PartyTypebean. initViewPager
 * then builds one ArticleFragment per result entry and uses nTagName both as the fragment's type
 * and as the tab title. MyPagerAdapter gives those pages to the ViewPager, and the TabLayout
 * follows the pager. onActivityResult starts a TO_CHANGE_READ_STATUS load only when the user is
 * logged in and the result is OK.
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

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.ArticleListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.Article;
import cn.aldevan.party.bean.PartyTypebean;
import cn.aldevan.party.fragment.ArticleFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ArticleListActivity extends BaseActivity {
    public static final int INIT_DATA = 1; //加载数据
    /**
     * Used as the request code in onActivityResult and for the load it starts. getDataFunction has
     * no case for it, so it goes to the base implementation.
     */
    public static final int TO_CHANGE_READ_STATUS = 3;

    ImageButton topbarLeftImg;
    TextView title;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;

    TabLayout mTabLayout;
    View mView;
    ViewPager vpView;

    private List<Article> articleList;
    private String type;
    private Article article;
    private ArticleListAdapter articleListAdapter;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlelist_tab);
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        type = intent.getStringExtra("type");
        title.setText("三会一课");
        topbarLeftImg.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        DialogShow.showRoundProcessDialog(this);
        // The dialog is opened here, before the load thread starts.
        new Thread(new BaseActivity.LoadDataThread(INIT_DATA)).start();
    }


    public void OnClick(View view) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case INIT_DATA:
                return HttpDataService.getPartyTypeList();
        }
        // Any code other than INIT_DATA goes to the base implementation.
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObjects) {
        // Every reply is parsed as a PartyTypebean; msg.what is not checked here.
        PartyTypebean partyTypebean = new Gson().fromJson(jsonObjects.toString(), PartyTypebean.class);
        initViewPager(partyTypebean);
    }

    private void initViewPager(PartyTypebean partyTypebean) {
        List<Fragment> list_fragment = new ArrayList<>();
        List<String> list_Title = new ArrayList<>();
        List<PartyTypebean.ResultBean> tags = partyTypebean.result;
        // Fragment i and title i come from the same entry, so page and tab stay aligned; tags [A,
        // B, C] give three pages titled A, B and C.
        for (int i = 0; i < partyTypebean.result.size(); i++) {
            ArticleFragment articleFragment = new ArticleFragment();
            articleFragment.setNtype(partyTypebean.result.get(i).nTagName);
            list_fragment.add(articleFragment);
            list_Title.add(tags.get(i).nTagName);
        }
        //若tab只有一个内容时，隐藏它
        if (tags.size() == 1) {
            // With zero tags the tab strip stays visible and the pager has no pages.
            mTabLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        myPagerAdapter = new MyPagerAdapter(fragmentManager, list_fragment, list_Title);
        vpView.setAdapter(myPagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so with 13 tags or fewer no
        // page is torn down while swiping.
        vpView.setOffscreenPageLimit(6);
        //将TabLayout与viewpager绑定在一起
        mTabLayout.setupWithViewPager(vpView);
    }


    /**
     * Serves the fragment and title lists built in initViewPager. getCount uses only the fragment
     * list, so both lists must have the same length.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> list_fragment;
        private final List<String> list_Title;


        public MyPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // this position yet.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold; a cancelled result, or a user who is not logged in, leads
        // only to the call to super.
        if (App.loginStatus && resultCode == RESULT_OK) {//若登录成功
            switch (requestCode) {
                case TO_CHANGE_READ_STATUS:
                    // The load runs on a new thread, the same way the first load does.
                    new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
