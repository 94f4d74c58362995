/*
 * Shows one type of party article as a paged list and keeps each article's read status current.
 * Each load runs on a worker thread tagged with a request code. getDataFunction builds the request
 * for that code and httpHandlerResultData applies the reply, so the code picks both the query and
 * how the list changes. mpage tracks the page being asked for, and article remembers the last
 * opened item so a later read-status reply updates its nStatus. vcType should be set through
 * setNtype before the first load, or the query goes out with a null type.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.MettingWebActivity;
import cn.aldevan.party.adapter.ArticleListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.ArticleBean;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.xlist.XListView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文章列表
 */

public class ArticleFragment extends BaseFragment {
    /**
     * Bound by ArticleFragment_ViewBinding; null after onDestroyView.
     */
    XListView xlistListview;
    /**
     * 1-based page to request; refresh resets it to 1, load more raises it, and an empty extra
     * page lowers it back.
     */
    private int mpage = 1;
    private ArrayList<ArticleBean.ObjectsBean> dataList;
    private ArticleListAdapter articleAdapter;
    private ArticleBean.ObjectsBean article;
    /**
     * These codes are both the tag given to LoadDataThread and the what that getDataFunction and
     * httpHandlerResultData switch on.
     */
    private static final int REFRESH = 0x000;
    private static final int INIT_DATA = 0x001;
    private static final int LOAD_MORE = 0x002;
    /**
     * A page with exactly this many items keeps pull-to-load on; a shorter page means the list has
     * ended. For example, 10 items enable it and 7 disable it.
     */
    private static final int QUERY_SIZE = 10;
    public static final int TO_CHANGE_READ_STATUS = 3;
    private String vcType;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so onEvent fires only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xlistListview.setXListViewListener(ixListViewListener);
        initData();

    }

    private void initData() {
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // The read-status request goes out only while the fragment is visible and an article was
        // opened. Every other case fetches list page mpage.
        if (what == TO_CHANGE_READ_STATUS) {
            if (getUserVisibleHint() && article != null) {
                Log.e("article.nId", "article.nId" + article.nId);

                return HttpDataService.getArticleReadStatus(String.valueOf(article.nId));
            } else return null;
        } else
            return HttpDataService.getPartyArticleListByType(App.nCommitteeId, vcType, mpage, QUERY_SIZE);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject object) {
        // A read-status reply carries only a result number, so it is handled before the list
        // parse; optInt gives 0 if result is missing.
        if (msg.what == TO_CHANGE_READ_STATUS) {
            article.nStatus = object.optInt("result");
            articleAdapter.notifyDataSetChanged();
            return;
        }
        ArticleBean articleBean = new Gson().fromJson(object.toString(), ArticleBean.class);
        List<ArticleBean.ObjectsBean> objects = articleBean.objects;
        switch (msg.what) {
            // REFRESH has no break: after stopping the refresh header it falls into INIT_DATA and
            // rebuilds the list from page 1.
            case REFRESH:
                xlistListview.stopRefresh();
            case INIT_DATA:
                // An empty page while visible keeps the old list and only warns; while hidden, the
                // else branch runs and installs an empty adapter.
                if (articleBean.objects.size() == 0 && getUserVisibleHint()) {
                    Toast.makeText(getActivity(), "没有查到相关信息", Toast.LENGTH_SHORT).show();
                    xlistListview.stopRefresh();
                    DialogShow.closeDialog();

                } else {
                    // Replaces the list and adapter outright, so a refresh drops rows added by
                    // earlier load-more calls.
                    dataList = new ArrayList<>();
                    dataList.addAll(objects);
                    articleAdapter = new ArticleListAdapter(getActivity(), dataList);
                    xlistListview.setOnItemClickListener(onItemClickListener);
                    xlistListview.setAdapter(articleAdapter);
                    xlistListview.setPullLoadEnable(objects.size() == QUERY_SIZE);
                    DialogShow.closeDialog();
                }

                break;
            case LOAD_MORE:
                xlistListview.stopLoadMore();
                if (articleBean.objects.size() == 0 && getUserVisibleHint()) {
                    Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
                    // Undoes the increment from onLoadMore so the next pull asks for the same
                    // page: a request for page 4 that returns nothing puts mpage back to 3.
                    mpage--;
                } else {
                    dataList.addAll(objects);
                    articleAdapter.notifyDataSetChanged();
                    xlistListview.setPullLoadEnable(objects.size() == QUERY_SIZE);
                    DialogShow.closeDialog();
                }

                break;
            default:
                // Any other code only updates the pull-to-load flag and closes the dialog.
                xlistListview.setPullLoadEnable(objects.size() == QUERY_SIZE);
                DialogShow.closeDialog();
        }
    }

    /**
     * Any Message posted on the default EventBus with what equal to INIT_DATA (1) starts a
     * read-status request for the last opened article; delivery is on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        if (message.what == INIT_DATA) {
            new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
        }
    }

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            DialogShow.showRoundProcessDialog(getActivity());
            mpage = 1;
            new Thread(new LoadDataThread(REFRESH)).start();

        }

        @Override
        public void onLoadMore() {
            // Advances the page before loading; the LOAD_MORE handler steps it back if the page
            // comes back empty while visible.
            mpage += 1;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions run one ahead of dataList, so row 1 opens dataList.get(0); the item is
            // kept for the read-status request.
            article = dataList.get(position - 1);
            Intent intent = new Intent(getContext(), MettingWebActivity.class);
            intent.putExtra("url", article.url);
            intent.putExtra("content", article.vcName);
            intent.putExtra("nid", "" + article.nId);
            intent.putExtra("isRush", true);
            intent.putExtra("isShowBtn", false);
            intent.putExtra("topTitle", article.vcType);
            intent.putExtra("nShared", 2);
            startActivityForResult(intent, TO_CHANGE_READ_STATUS);
        }
    };

    /**
     * Sets the article type sent with each list request; it takes effect on the next load.
     */
    public void setNtype(String vcType) {
        this.vcType = vcType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
