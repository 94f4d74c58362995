/*
 * Fills LiveRoomActivity's view fields from the layout by id and sends clicks on five views to its
 * onClick; unbind undoes both. Each lookup is a required one, so a missing view or one of the
 * wrong type throws when binding. The click listeners are ButterKnife's debouncing kind, so a
 * burst of taps arriving together reaches onClick once.
 */
package cn.aldevan.party.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;

/**
 * ButterKnife.bind on the activity finds this class through the _ViewBinding name suffix.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
  private LiveRoomActivity target;

  /**
   * These views are kept so unbind can remove their listeners; left_select and btnTest have no
   * activity field, so this is their only reference.
   */
  private View rlGiftView;
  private View llCollectView;
  private View fullScreenView;
  private View leftSelectView;
  private View btnTestView;

  /**
   * Using the decor view as the root lets the lookups search the whole window.
   */
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", AliyunVodPlayerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.rlLiveBottom = Utils.findRequiredViewAsType(source, R.id.rlLiveBottom, "field 'rlLiveBottom'", RelativeLayout.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tvLiveStatus, "field 'tvLiveStatus'", TextView.class);
    target.roomLiveTabGroup = Utils.findRequiredViewAsType(source, R.id.roomLiveTabGroup, "field 'roomLiveTabGroup'", LiveTabGroup.class);
    target.viewPagerLiveRoom = Utils.findRequiredViewAsType(source, R.id.viewPagerLiveRoom, "field 'viewPagerLiveRoom'", ViewPager.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
    target.tvLiveGroupName = Utils.findRequiredViewAsType(source, R.id.tvLiveGroupName, "field 'tvLiveGroupName'", TextView.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tvOnlineNum, "field 'tvOnlineNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
    target.tvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tvFlowerNum, "field 'tvFlowerNum'", TextView.class);
    // The view is looked up once, cast for the activity field and kept for the listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'onClick'");
    target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCollect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvOwnFlowerNum = Utils.findRequiredViewAsType(source, R.id.tvOwnFlowerNum, "field 'tvOwnFlowerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLiveFullScreen, "field 'ivLiveFullScreen' and method 'onClick'");
    target.ivLiveFullScreen = Utils.castView(view, R.id.ivLiveFullScreen, "field 'ivLiveFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowerGiftView = Utils.findRequiredViewAsType(source, R.id.flowerGiftView, "field 'flowerGiftView'", FlowerGiftView.class);
    // Click handler only, with no field assigned.
    view = Utils.findRequiredView(source, R.id.left_select, "method 'onClick'");
    leftSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTest, "method 'onClick'");
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Valid only once, because target is cleared and a second call throws. The activity's fields are
   * nulled first, then each listener is removed so the views no longer refer to the activity.
   */
  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveView = null;
    target.llBottom = null;
    target.rlLiveBottom = null;
    target.tvLiveStatus = null;
    target.roomLiveTabGroup = null;
    target.viewPagerLiveRoom = null;
    target.tvLiveTitle = null;
    target.tvLiveGroupName = null;
    target.tvOnlineNum = null;
    target.tvLikeNum = null;
    target.tvFlowerNum = null;
    target.rlGift = null;
    target.ivGift = null;
    target.llCollect = null;
    target.ivCollect = null;
    target.tvOwnFlowerNum = null;
    target.ivLiveFullScreen = null;
    target.flowerGiftView = null;

    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
    btnTestView.setOnClickListener(null);
    btnTestView = null;
  }
}
