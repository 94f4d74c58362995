/*
 * Grows a zero-high header row by the finger's downward drag, divided by OFFSET_RADIO. On release
 * past the trigger height it calls onRefresh and holds the header open until stopRefresh. The
 * footer calls onLoadMore when tapped or when the list stops scrolling with it visible, and stays
 * in loading state until stopLoadMore or setPullLoadEnable. The flags mPullRefreshing and
 * mPullLoading keep a load-more from starting during a refresh or a second load. The list is
 * always its own scroll listener and forwards events to any outside one.
 */
package cn.aldevan.party.view.xlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. It always holds one header row (the refresh
 * hint, 0 high while idle), so the adapter's item i sits at list position i + 1. The footer row
 * "加载更多" shows only after setPullLoadEnable(true); tapping it, or scrolling to it, loads more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Drag damping: 90 px of finger movement grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Header height in dp past which a release starts a refresh; it is also the height held while
     * refreshing.
     */
    private static final int HEADER_TRIGGER_DP = 60;

    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_READY = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String HINT_LOAD_MORE = "加载更多";

    private IXListViewListener mListViewListener;
    /**
     * Outside scroll listener; setOnScrollListener only stores it here, since the list must stay
     * the real listener for load-more.
     */
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    /**
     * HEADER_TRIGGER_DP in pixels, e.g. 120 px at density 2.
     */
    private int mHeaderTriggerHeight;
    private boolean mPullRefreshing;

    private TextView mFooterHint;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    /**
     * -1 means no previous touch Y; onTouchEvent then seeds it from the current event.
     */
    private float mLastY = -1;
    private boolean mPulled; // this gesture pulled the header: its release is no tap

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls the superclass directly because this class's own setOnScrollListener only stores
        // the listener.
        super.setOnScrollListener(this);
        mHeaderTriggerHeight = dp(HEADER_TRIGGER_DP);

        // Header: a container whose inner part grows while the list is pulled down.
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(HINT_PULL);
        mHeaderHint.setTextColor(Color.GRAY);
        mHeaderHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderContent.addView(mHeaderHint, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Zero height keeps the header row invisible while idle; only setHeaderHeight changes it
        // afterwards.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor so the header exists before any adapter is set, and as
        // non-selectable so it is not an item.
        addHeaderView(header, null, false);

        // Footer: a container holding the hint, which is gone while load-more is off.
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        mFooterHint = new TextView(context);
        mFooterHint.setText(HINT_LOAD_MORE);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setTextColor(Color.GRAY);
        mFooterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(14);
        mFooterHint.setPadding(0, padding, 0, padding);
        // Only the hint is hidden; the footer container stays in the list with no height.
        mFooterHint.setVisibility(View.GONE);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterHint, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    /**
     * Converts dp to pixels, truncating; e.g. 14 dp at density 1.5 gives 21 px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * Shows (true) or hides the "加载更多" footer; also ends a running load-more.
     */
    public void setPullLoadEnable(boolean enable) {
        // Clearing mPullLoading also resets a load that was running, so the footer accepts the
        // next trigger.
        mEnablePullLoad = enable;
        mPullLoading = false;
        mFooterHint.setText(HINT_LOAD_MORE);
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * To be called once onRefresh's work is done; it collapses the header and clears the flag that
     * blocks load-more.
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText(HINT_PULL);
        setHeaderHeight(0);
    }

    /**
     * Leaves the footer visible and ready for the next load.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        mFooterHint.setText(HINT_LOAD_MORE);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText(HINT_LOADING);
        // Holds the header open at trigger height as the loading indicator.
        setHeaderHeight(mHeaderTriggerHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Skips disabled, running or refresh-blocked cases, so repeated idle scrolls at the bottom
        // fire onLoadMore only once.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText(HINT_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // Reads the layout-param height, not the measured height, so it reflects the last
        // setHeaderHeight at once.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Clamped at 0 so an upward drag cannot give a negative height.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // E.g. trigger 120 px, header 100 px, delta 30 gives 130 px, and the hint switches to
        // HINT_READY.
        setHeaderHeight(getHeaderHeight() + (int) delta);
        // During a refresh the hint stays on HINT_LOADING.
        if (!mPullRefreshing) {
            mHeaderHint.setText(getHeaderHeight() > mHeaderTriggerHeight ? HINT_READY : HINT_PULL);
        }
        // Keeps the header row pinned at the top while it grows or shrinks.
        setSelection(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only when the header row is in view and either it is already open or the
                // finger moves down. Consuming the move stops the list from scrolling; an upward
                // move with a closed header scrolls normally.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    mPulled = true;
                    return true;
                }
                break;
            default:
                // Any action besides DOWN and MOVE, such as UP or CANCEL, ends the gesture and
                // forces a reseed next time.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // Past the trigger starts a refresh; during a refresh it snaps back to trigger
                    // height; otherwise the header collapses.
                    if (!mPullRefreshing && getHeaderHeight() > mHeaderTriggerHeight) {
                        startRefresh();
                    } else if (mPullRefreshing) {
                        setHeaderHeight(mHeaderTriggerHeight);
                    } else {
                        setHeaderHeight(0);
                        mHeaderHint.setText(HINT_PULL);
                    }
                }
                if (mPulled) {
                    // Turning the release into a cancel keeps the list from treating the end of a
                    // pull as a tap on an item.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes header and footer, so the last position is the footer row; stopping
        // with it in view counts as reaching the end.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
