/*
 * Binds home-screen module entries to grid cells and decides where a tap on each cell leads.
 * getView inflates one of two cell layouts chosen by nModuleType, sizes each cell to a third of
 * the grid height, loads the module icon with Glide, and shows the title and an unread badge. It
 * then wires the cell to jumpToNext, which picks an activity from the module's nTemplate.
 * Separately, the constructor builds a name-keyed map of click listeners from the list plus a set
 * of fixed module names, exposed through getOnClickListener. Several destinations read the shared
 * App.loginStatus flag at click time, not at bind time.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.ArticleListActivity;
import cn.aldevan.party.activity.CorporateCultureActivity;
import cn.aldevan.party.activity.DiscussionListActivity;
import cn.aldevan.party.activity.ExamListActivity;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.OpinionListActivity;
import cn.aldevan.party.activity.PartyListActivity;
import cn.aldevan.party.activity.XListActivity;
import cn.aldevan.party.activity.XListTabActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.HomeDataBean;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAdapter extends BaseAdapter {
    private List<HomeDataBean.ObjectsBean.ModuleListBean> list;
    /**
     * Module names that initOnClickListenerMap maps to the placeholder toast listener instead of
     * the default list listener.
     */
    private String[] underConstructions = {"党支部考核", "任务活动"};
    private View.OnClickListener onClickListener;
    /**
     * Each adapter has its own map, filled from its list. Keys are module names, and a later put
     * under the same name replaces the earlier listener.
     */
    private Map<String, View.OnClickListener> onClickListenerMap = new HashMap<>();

    private Context context;
    private GridView gridView;

    /**
     * Picks the cell layout in getView: 3 selects main_item_3 and 4 selects main_item_4.
     */
    private int nModuleType;

    /**
     * list must be assigned before initOnClickListenerMap runs, because that method iterates it; a
     * null list would throw there.
     */
    public MainAdapter(Context context, List<HomeDataBean.ObjectsBean.ModuleListBean> list, GridView gridView, int nModuleType) {
        this.list = list;
        this.context = context;
        this.gridView = gridView;

        initOnClickListenerMap();
        this.nModuleType = nModuleType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final HomeDataBean.ObjectsBean.ModuleListBean moduleBean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (nModuleType == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_item_3, null);
            } else if (nModuleType == 4) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_item_4, null);
            }
            // Each new cell is a third of the grid's current height, so three rows fill the grid;
            // for example, a 900 px grid gives 300 px cells.
            convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, gridView.getHeight() / 3));
            viewHolder.flagText = convertView.findViewById(R.id.main_item_text);
            viewHolder.iconImage = convertView.findViewById(R.id.main_item_image);
            viewHolder.title = convertView.findViewById(R.id.main_item_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A view that has not been laid out yet reports height 0, so the height is taken again
        // from the parent. This covers a grid that had no height yet when the cell was first
        // sized.
        if (convertView.getHeight() == 0) {
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.height = parent.getHeight() / 3;
            convertView.setLayoutParams(layoutParams);
        }
        Glide.with(context).load(moduleBean.vcIconUrl).into(viewHolder.iconImage);

        // The badge caps at two digits: unRead 5 shows "5", and 150 shows "99+".
        if (moduleBean.unRead < 100) {
            viewHolder.flagText.setText(moduleBean.unRead + "");
        } else {
            viewHolder.flagText.setText("99+");

        }

        // The badge is hidden only when unRead is exactly 0.
        if (moduleBean.unRead != 0) {
            viewHolder.flagText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagText.setVisibility(View.GONE);

        }

        viewHolder.title.setText(moduleBean.vcModule);

        // The listener is replaced on every bind, so a recycled cell always jumps for the module
        // now bound to it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext(moduleBean.vcModule, moduleBean.nTemplate, moduleBean.nId, moduleBean.vcJumpLink);
            }
        });

        return convertView;
    }

    /**
     * Routes a module tap by nTemplate; values other than 1 to 5 fall to default and do nothing.
     */
    private void jumpToNext(String vcModule, int nTemplate, int nId, String vcJumpLink) {
        System.out.println("wsj---" + vcModule + "===" + nTemplate);
        Intent intent = new Intent();
        switch (nTemplate) {
            case 1:
                // The login check applies only to that one module name; every other template-1
                // module opens without login.
                if (App.loginStatus == true || !vcModule.equals("公示公告")) {
                    //msglist
                    intent.setClass(context, XListTabActivity.class);
                    intent.putExtra("functionType", vcModule);
                    intent.putExtra("nId", nId);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                //exam
                intent.setClass(context, ExamListActivity.class);
                intent.putExtra("functionType", vcModule);
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case 3:
                //activity  h5
                intent.setClass(context, IndexImageWebActivity.class);
                intent.putExtra("url", vcJumpLink);
                intent.putExtra("icon", "");
                intent.putExtra("newsTitle", "");
                intent.putExtra("topTitle", "党费缴纳");
                intent.putExtra("nShared", 2);
                intent.putExtra("describe", "");
                intent.putExtra("isRush", true);
                context.startActivity(intent);
                break;
            case 4:
                //opinion
                if (App.loginStatus == true) {
                    intent.setClass(context, OpinionListActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case 5:
                intent.setClass(context, ArticleListActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Caches the three child views in the cell's tag so a reused convertView skips findViewById.
     */
    private class ViewHolder {
        private ImageView iconImage;
        private TextView title;
        private TextView flagText;
    }

    /**
     * Default listener for every module in the list: opens XListActivity with the module name as
     * functionType.
     */
    private View.OnClickListener getCustomListener(final String vcName) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XListActivity.class);
                intent.putExtra("functionType", vcName);
                context.startActivity(intent);
            }
        };
    }

    private View.OnClickListener getUnderConstructionListener(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "敬请期待...", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * The puts run in three stages: list defaults first, then placeholders, then the fixed names.
     * A later stage therefore overrides an earlier one for the same name. Fixed names get entries
     * even when the list lacks them.
     */
    private void initOnClickListenerMap() {
        for (HomeDataBean.ObjectsBean.ModuleListBean module : list) {
            onClickListenerMap.put(module.vcModule, getCustomListener(module.vcModule));
        }

        for (String underConstruction : underConstructions) {
            onClickListenerMap.put(underConstruction, getUnderConstructionListener(underConstruction));
        }

        onClickListenerMap.put("在线考试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamListActivity.class);
                intent.putExtra("functionType", "在线考试");
                context.startActivity(intent);
            }
        });

        onClickListenerMap.put("问卷调查", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App.loginStatus is read when the tap happens, and a logged-out user is sent to
                // LoginInActivity.
                if (App.loginStatus) {
                    Intent intent = new Intent(context, ExamListActivity.class);
                    intent.putExtra("functionType", "问卷调查");
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginInActivity.class));

                }
            }
        });

        onClickListenerMap.put("民主评议", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussionListActivity.class);
                context.startActivity(intent);
            }
        });

        onClickListenerMap.put("意见征集", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OpinionListActivity.class);
                context.startActivity(intent);
            }
        });

        onClickListenerMap.put("党费缴纳", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.loginStatus) {
                    Intent intent = new Intent(context, PartyListActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginInActivity.class));

                }

            }
        });
        onClickListenerMap.put("宣传与企业文化", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.loginStatus) {
                    Intent intent = new Intent(context, CorporateCultureActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginInActivity.class));

                }

            }
        });

    }

    /**
     * The listener the map holds for the module name.
     */
    public View.OnClickListener getOnClickListener(String vcModule) {
        // Returns null for any name that was never put into the map.
        return onClickListenerMap.get(vcModule);
    }

    /**
     * Returns the adapter's own list reference, so changes to it are what getCount and getView
     * read next.
     */
    public List<HomeDataBean.ObjectsBean.ModuleListBean> getData() {
        return list;
    }
}
