/*
 * Fills the home screen's module grid. Each module becomes a tile with an icon loaded by Glide, a
 * title and an unread badge, and tapping a tile opens the screen chosen by its template number.
 * nModuleType does double duty: it picks the tile layout for every item (3 gives main_item_3,
 * anything else main_item_4) and sets the column count used for tile margins. convert sets each
 * tile's size and margins through getLayoutParams, binds the data and hooks the click to
 * jumpToNext, which checks App.loginStatus for some templates.
 */
package cn.aldevan.party.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.ArticleListActivity;
import cn.aldevan.party.activity.ExamListActivity;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.OpinionListActivity;
import cn.aldevan.party.activity.UnionActivity;
import cn.aldevan.party.activity.XListTabActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.HomeDataBean;
import cn.aldevan.party.live.LiveHomeActivity;
import cn.aldevan.party.vote.VoteIndexActivity;
import cn.aldevan.party.wtsoft.dangwu.DangwuH5WebActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeDataBean.ObjectsBean.ModuleListBean,BaseViewHolder> {
    /**
     * Pixel height that tile heights are derived from in getLayoutParams.
     */
    private int rvHomeLeftHeight;
    /**
     * Columns per row, and the layout selector for all items, fixed when the adapter is built.
     */
    private int nModuleType;
    private final static int TYPE_THREE = 3;
    private final static int TYPE_FOUR = 4;

    public HomeAdapter(int rvHomeLeftHeight, List<HomeDataBean.ObjectsBean.ModuleListBean> data,int nModuleType) {
        super(data);
        this.rvHomeLeftHeight = rvHomeLeftHeight;
        this.nModuleType = nModuleType;

        //多布局实现
        setMultiTypeDelegate(new MultiTypeDelegate<HomeDataBean.ObjectsBean.ModuleListBean>() {
            @Override
            protected int getItemType(HomeDataBean.ObjectsBean.ModuleListBean moduleListBean) {
                // The type depends only on the adapter's nModuleType and never on the item, so all
                // tiles share one layout.
                if(nModuleType==TYPE_THREE){
                    return TYPE_THREE;
                }else{
                    return TYPE_FOUR;
                }
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_THREE, R.layout.main_item_3)
                .registerItemType(TYPE_FOUR, R.layout.main_item_4);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataBean.ObjectsBean.ModuleListBean moduleBean) {
        // Params are rebuilt on each bind because a tile's margins depend on where it lands in the
        // grid.
        holder.itemView.setLayoutParams(getLayoutParams(holder.getLayoutPosition()));
        Glide.with(mContext).load(moduleBean.vcIconUrl).into((ImageView)holder.getView(R.id.main_item_image));
        // Counts under 100 show as the number, and larger ones cap at 99+, so 150 shows 99+. A
        // count of 0 hides the badge altogether.
        if (moduleBean.unRead<100){
            holder.setText(R.id.main_item_text,moduleBean.unRead+"");
        }else {
            holder.setText(R.id.main_item_text,"99+");
        }
        if(moduleBean.unRead!=0){
            holder.setVisible(R.id.main_item_text,true);
        }else{
            holder.setVisible(R.id.main_item_text,false);
        }

        holder.setText(R.id.main_item_title,moduleBean.vcModule);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's moduleBean, so a rebound holder opens the
                // screen for its new module.
                jumpToNext(moduleBean.vcModule,moduleBean.nTemplate, moduleBean.nId, moduleBean.vcJumpLink);
            }
        });
    }

    /**
     * Each tile is a third of rvHomeLeftHeight, using integer division. For example, 400 gives
     * 133. Margins are 1 pixel.
     */
    private RecyclerView.LayoutParams getLayoutParams(int position) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, rvHomeLeftHeight / 3);

        // The slider header is position 0, so tiles start at 1. With nModuleType 3 and 9 items,
        // positions 1 to 3 get a bottom margin, 4 to 6 get both, and 7 to 9 a top margin only.
        if (position <= nModuleType) {
            params.bottomMargin = 1;
        } else {
            if (position > mData.size()-nModuleType) {
                params.topMargin = 1;
            } else {
                params.bottomMargin = 1;
                params.topMargin = 1;
            }
        }
        // nModuleType must not be 0, or the remainder throws. With 3, the first column (1, 4, 7)
        // gets a right margin, the last (3, 6, 9) a left margin, and the middle one both.
        if (position % nModuleType == 1 ) {
            params.rightMargin = 1;
        } else {
            if (position % nModuleType == 0) {
                params.leftMargin = 1;
            } else {
                params.leftMargin = 1;
                params.rightMargin = 1;
            }
        }
        return params;
    }

    //跳到对应的页面
    private void jumpToNext(String functionType,int nTemplate, int nId, String vcJumpLink) {
        Intent intent = new Intent();
        Log.d(TAG, "----nTemplate---" + nTemplate+"----vcModule---"+functionType);
        // Template numbers pick the destination. Other templates open as MainAdapter's map names
        // the module.
        switch (nTemplate) {
            // When logged out, only the 公示公告 module shows a login prompt. Other modules with this
            // template open the tabbed list with their title and id.
            case 1:
                if(App.loginStatus==false&&functionType.equals("公示公告")){
                    Toast.makeText(mContext,"请登录",Toast.LENGTH_SHORT).show();
                }else{
                    intent.setClass(mContext, XListTabActivity.class);
                    intent.putExtra("functionType", functionType);
                    intent.putExtra("nId", nId);
                    mContext.startActivity(intent);
                }
                break;
            case 2:
                // Opens the exam list with a fixed type of 2, whatever the login state.
                intent.setClass(mContext, ExamListActivity.class);
                intent.putExtra("functionType", functionType);
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                break;
            case 3:
                // Opens the web page at vcJumpLink with the module name as the page title and an
                // empty icon, news title and description.
                intent.setClass(mContext, IndexImageWebActivity.class);
                intent.putExtra("url", vcJumpLink);
                intent.putExtra("icon", "");
                intent.putExtra("newsTitle", "");
                intent.putExtra("topTitle", functionType);
                intent.putExtra("nShared", 2);
                intent.putExtra("describe", "");
                intent.putExtra("isRush",true);
                mContext.startActivity(intent);
                break;
            case 4:
                // The opinion list needs a login; logged-out users see only a toast.
                if (App.loginStatus) {
                    intent.setClass(mContext, OpinionListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                intent.setClass(mContext, ArticleListActivity.class);
                mContext.startActivity(intent);
                break;
            case 6:
                intent.setClass(mContext, DangwuH5WebActivity.class);
                intent.putExtra("url",vcJumpLink);
                mContext.startActivity(intent);
                break;
            case 7:
                // For the 投票 module, both login states open the vote screen. A template 7 module
                // with any other title does nothing.
                if(App.loginStatus&&functionType.equals("投票")){
                    intent.setClass(mContext, VoteIndexActivity.class);
                    mContext.startActivity(intent);
                }else if(App.loginStatus==false&&functionType.equals("投票")){
                    intent.setClass(mContext, VoteIndexActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case 8:
                // For the 一院视听 module, logged-in users go to LiveHomeActivity and logged-out users
                // to the login screen. Other titles do nothing.
                if(App.loginStatus&&functionType.equals("一院视听")){
                    intent.setClass(mContext, LiveHomeActivity.class);
                    mContext.startActivity(intent);
                }else if(App.loginStatus==false&&functionType.equals("一院视听")){
                    intent.setClass(mContext, LoginInActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case 9:
                // Only the 一院工会 module opens the union screen; other titles do nothing.
                if (functionType.equals("一院工会")) {
                    intent.setClass(mContext, UnionActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            default:
                // A throwaway MainAdapter is built from this adapter's context, data and column
                // count only to get the listener for this title, and onClick receives null as its
                // view.
                new MainAdapter(mContext, mData, null, nModuleType).getOnClickListener(functionType).onClick(null);
                break;
        }
    }
}
