/*
 * Shows messages on two pages in a ViewPager: page 0 holds unhandled ones and page 1 handled ones.
 * Two tab labels with underlines switch the pages, and the label and underline of the current page
 * are coloured. checkMsgDetail opens a handling screen for a message. A successful return under
 * REQUEST_REFRESH reloads both pages. onCreate must bind views before using them, and it keeps
 * references to the exact fragments the pager displays.
 */
package cn.aldevan.party.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.MessageHandleFilter;
import cn.aldevan.party.message.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class WaitHandleActivity extends BaseActivity {

    /**
     * This is the only request code whose result onActivityResult acts on.
     */
    public final static int REQUEST_REFRESH = 0x1001;
    @BindView(R.id.tvLeft) TextView tvLeft;
    @BindView(R.id.tvRight) TextView tvRight;
    @BindView(R.id.viewLineLeft) View viewLineLeft;
    @BindView(R.id.viewLineRight) View viewLineRight;
    @BindView(R.id.viewPagerMain) ViewPager viewPagerMain;

    /**
     * These must be the instances the pager actually displays, or refresh would reach fragments
     * that are not on screen.
     */
    private HandleFragment unHandleFragment; // 未办理
    private HandleFragment alreadyHandleFragment; // 已办理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_handle);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // until then the @BindView fields are null.
        ButterKnife.bind(this);

        List<Fragment> fragments = new ArrayList<>();
        // Page order must stay 0 = unhandled, 1 = handled, because the tab clicks and the colour
        // switch use these indices.
        // After a recreation the pager shows the pages the fragment manager kept (under the
        // pager's tags), so those are the ones refreshed later.
        Fragment kept = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerMain + ":0");
        unHandleFragment = kept != null ? (HandleFragment) kept : HandleFragment.getInstance(0);
        // For example, the page at index 1 is looked up under "android:switcher:" followed by the
        // pager id and ":1".
        kept = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerMain + ":1");
        alreadyHandleFragment = kept != null ? (HandleFragment) kept : HandleFragment.getInstance(1);
        fragments.add(unHandleFragment);
        fragments.add(alreadyHandleFragment);

        // The adapter hands out fragments from this list by index.
        viewPagerMain.setAdapter(new WaitHandlePagerAdapter(getSupportFragmentManager(), fragments));
        viewPagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // All four views are reset to grey first so that only one tab is orange
                // afterwards. For position 1, the right label and underline turn orange and the
                // left ones stay grey.
                tvLeft.setTextColor(Color.parseColor("#A6A6A6"));
                tvRight.setTextColor(Color.parseColor("#A6A6A6"));
                viewLineLeft.setBackgroundColor(Color.parseColor("#A6A6A6"));
                viewLineRight.setBackgroundColor(Color.parseColor("#A6A6A6"));
                switch (position){
                    case 0: {
                        tvLeft.setTextColor(Color.parseColor("#FF4F01"));
                        viewLineLeft.setBackgroundColor(Color.parseColor("#FF4F01"));
                    }break;
                    case 1:{
                        tvRight.setTextColor(Color.parseColor("#FF4F01"));
                        viewLineRight.setBackgroundColor(Color.parseColor("#FF4F01"));
                    }break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called through the debounced listeners set in the view binding; passing false to
     * setCurrentItem jumps to the page without animating the scroll.
     */
    @OnClick({R.id.left_select, R.id.tvLeft, R.id.tvRight})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_select: { // 返回
                finish();
            }break;
            case R.id.tvLeft:{ // 未办理
                viewPagerMain.setCurrentItem(0, false);
            }break;
            case R.id.tvRight:{ // 已办理
                viewPagerMain.setCurrentItem(1, false);
            }break;
        }
    }

    /**
     * Opens the handling screen for the message under REQUEST_REFRESH so its result is caught in
     * onActivityResult.
     */
    public void checkMsgDetail(MessageEntity messageEntity){
        startActivityForResult(MessageHandleFilter.getHandleMessageIntent(this, messageEntity), REQUEST_REFRESH);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent is not read: any RESULT_OK for this request reloads both pages, and
        // any other result leaves them unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REFRESH){
            unHandleFragment.refresh();
            alreadyHandleFragment.refresh();
        }
    }

    /**
     * FragmentPagerAdapter asks getItem only when no fragment is already kept under a page's tag,
     * so after recreation the list entries for kept pages are not used.
     */
    public static class WaitHandlePagerAdapter extends FragmentPagerAdapter{

        private final List<Fragment> fragments;
        public WaitHandlePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
