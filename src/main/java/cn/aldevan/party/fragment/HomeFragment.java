/*
 * Shows the home screen: a slider of article images as the header of a grid of modules, a
 * committee title and a search button. Each load uses the request code GET_HOME_DATA.
 * getDataFunction turns that code into the HttpDataService call, and httpHandlerResultData parses
 * the JSON with Gson into HomeDataBean before initView draws it. Loads start on every resume, on
 * pull-to-refresh and on an EventBus Message whose what is 10004. The isFirst flag decides whether
 * initView rebuilds the whole grid or only copies fresh unread counts into the existing adapter.
 */
package cn.aldevan.party.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.AreaSelectionActivity;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.SearchActivity;
import cn.aldevan.party.adapter.HomeAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.HomeDataBean;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.Utils;
import cn.aldevan.party.view.MyTextSliderView;

import com.andview.refreshview.XRefreshView;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment{
    private HomeAdapter homeAdapter;
    private MainActivity activity;
    @BindView(R.id.title)
    public TextView titleText;
    @BindView(R.id.rv_home)
    public RecyclerView rvHome;
    @BindView(R.id.topbar_right_img)
    public ImageButton topbarRightImg;
    /**
     * Request codes given to LoadDataThread; only GET_HOME_DATA is matched by getDataFunction and
     * httpHandlerResultData here, so other codes go to the base class.
     */
    private static final int GET_AD = 1;
    private static final int GET_FLAG = 2;
    private static final int GET_HOME_DATA = 3;
    Unbinder unbinder;
    private final int title = R.id.title;

    /**
     * Created lazily on the first initView call and then reused, so every rebuilt adapter gets the
     * same slider instance as its header.
     */
    private SliderLayout sliderLayout;
    private boolean isloadPic;
    @BindView(R.id.status_bar_height)
    View statusBarHeight;
    @BindView(R.id.x_refresh)
    XRefreshView xRefresh;
    /**
     * False means the next initView rebuilds title, adapter and grid; it becomes true after that
     * rebuild. Refresh and event 10004 set it back to false, but onResume does not, so
     * resume-triggered loads only update unread counts.
     */
    private boolean isFirst = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.main, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,main);
        // Registration is paired with the unregister in onDestroyView, so each view lifetime
        // subscribes exactly once.
        EventBus.getDefault().register(this);
        initImmersionBar(statusBarHeight);
        return main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        initRefresh();
    }


    private void initRefresh() {
        // Only pull-down refresh is used; load-more is switched off.
        xRefresh.setPullLoadEnable(false);
        xRefresh.setSilenceLoadMore(false);
        xRefresh.setPinnedTime(1000);
        xRefresh.setMoveForHorizontal(true);
        xRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting the flag makes the refreshed data rebuild the whole screen rather than
                // only the unread counts.
                isFirst = false;
                new Thread(new LoadDataThread(GET_HOME_DATA)).start();
                // The indicator is stopped right after the thread starts, so it closes without
                // waiting for the response.
                xRefresh.stopRefresh(true);
            }
        });
    }

    @OnClick({R.id.title, R.id.left_select, R.id.topbar_right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_select:
                startActivity(new Intent(activity, AreaSelectionActivity.class));
                break;
            case R.id.topbar_right_img:
                // Search needs a logged-in user; otherwise the login screen opens instead.
                if (App.loginStatus) {
                    Intent intent = new Intent(activity, SearchActivity.class);
                    startActivity(intent);
                } else {
                    Intent login = new Intent(activity, LoginInActivity.class);
                    startActivity(login);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        // Only a Message with what 10004 triggers a full reload; any other Message posted on the
        // bus is ignored here.
        if (msg.what == 10004) {
            isFirst = false;
            new Thread(new LoadDataThread(GET_HOME_DATA)).start();
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        if (what == GET_HOME_DATA) {
            // The request carries the current committee id and the app's version name.
            return HttpDataService.getHomeData(App.nCommitteeId,Utils.getAppVersionName(App.getContext()));
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        String objectsJson = jsonObject.toString();
        if (msg.what == GET_HOME_DATA) {
            Gson gson = new Gson();
            HomeDataBean homeDataBean = gson.fromJson(objectsJson, HomeDataBean.class);
            if (App.loginInfo == null || TextUtils.equals(App.loginInfo.getVcRoleNo(), "000")) {
            }
            initView(homeDataBean);
        }
    }

    private void initView(HomeDataBean homeDataBean) {
        // The slider height is 210/667 of the screen height; for a 1334 px screen that is
        // (210*1334)/667 = 420 px.
        if (sliderLayout == null) {
            sliderLayout = new SliderLayout(activity);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            sliderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (210 * screenHeight) / 667));
        }
        // Old slides are cleared first, so repeated loads replace the slides instead of appending
        // duplicates.
        sliderLayout.removeAllSliders();

        for (final HomeDataBean.ObjectsBean.ArticleListBean articleListBean : homeDataBean.objects.articleList) {
            MyTextSliderView textSliderView = new MyTextSliderView(activity);
            textSliderView
                    .image(articleListBean.vcPath)
                    .description(articleListBean.vcTitle);
            sliderLayout.addSlider(textSliderView);
            sliderLayout.setDuration(5000);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            // The listener captures this iteration's final bean, so each slide opens its own
            // article url, icon and title.
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    Intent intent = new Intent(activity, IndexImageWebActivity.class);
                    intent.putExtra("url", articleListBean.url);
                    intent.putExtra("icon", articleListBean.vcPath);
                    intent.putExtra("topTitle", "要闻");
                    intent.putExtra("describe", articleListBean.vcDescribe);
                    intent.putExtra("newsTitle",articleListBean.vcTitle);
                    startActivity(intent);
                }
            });
        }

        if (isFirst) {
            // Walks the adapter's current items and copies unRead by index. This expects the new
            // moduleList to have at least as many entries as the adapter holds.
            for (int i = 0; i < homeAdapter.getData().size(); i++) {
                int unRead = homeDataBean.objects.moduleList.get(i).unRead;
                homeAdapter.getData().get(i).unRead = unRead;
            }
            homeAdapter.notifyDataSetChanged();
        } else {
            isFirst = true;
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(homeDataBean.objects.committee.vcPartyAppName);
            topbarRightImg.setVisibility(View.VISIBLE);
            // The grid gets the height left below the slider; with rvHome at 1500 px and the
            // slider at 420 px, the adapter receives 1080.
            final int height = rvHome.getHeight();
            int adHeight = sliderLayout.getLayoutParams().height;
            int aimHeight = height - adHeight;
            if (homeAdapter == null) {
                homeAdapter = new HomeAdapter(aimHeight, homeDataBean.objects.moduleList, homeDataBean.objects.committee.nModuleType);
                homeAdapter.addHeaderView(sliderLayout);
            } else {
                // The slider is detached from the old adapter before being added as header to the
                // new one.
                homeAdapter.removeHeaderView(sliderLayout);
                homeAdapter = new HomeAdapter(aimHeight, homeDataBean.objects.moduleList, homeDataBean.objects.committee.nModuleType);
                homeAdapter.addHeaderView(sliderLayout);
            }
            // The column count comes from nModuleType, the same value handed to the adapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, homeDataBean.objects.committee.nModuleType);
            rvHome.setLayoutManager(gridLayoutManager);
            rvHome.setAdapter(homeAdapter);
        }

        // Called on both paths; showNoticeDialog itself limits how often the dialog appears.
        showNoticeDialog(homeDataBean.objects.notice);
    }



    private void showNoticeDialog(HomeDataBean.ObjectsBean.NoticeBean data) {
        // App.mHasShowNotice is global, so the notice shows at most once per process even if this
        // fragment is recreated, and only when nShow is 1.
        if (data.nShow==1&&!App.mHasShowNotice) {//是否每次app启动都显示公告，1显示，0不显示
            NoticeDialogFragment noticeDialog = NoticeDialogFragment.getInstance(data);
            noticeDialog.show(getFragmentManager(), "noticeDialog");
            App.mHasShowNotice=true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the data; once isFirst is true, this only refreshes slides and
        // unread counts.
        new Thread(new LoadDataThread(GET_HOME_DATA)).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so no view may be touched after this point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
