// Stand-in for ExcelPanel (cn.zhouchaoyuan.excelpanel) BaseExcelPanelAdapter: the data and view holders of a table with a top header row and a left header column.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * T: top header item, L: left header item, M: cell. majorData.get(row).get(column) is the cell
 * beside leftData.get(row) and below topData.get(column).
 */
public abstract class BaseExcelPanelAdapter<T, L, M> {

    protected Context mContext;
    protected List<T> topData = new ArrayList<>();
    protected List<L> leftData = new ArrayList<>();
    protected List<List<M>> majorData = new ArrayList<>();

    private ExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all data and redraws the panel this adapter is set on.
     */
    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData == null ? new ArrayList<L>() : leftData;
        this.topData = topData == null ? new ArrayList<T>() : topData;
        this.majorData = majorData == null ? new ArrayList<List<M>>() : majorData;
        if (panel != null) {
            panel.rebuild();
        }
    }

    void attach(ExcelPanel panel) {
        this.panel = panel;
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The fixed corner above the left column and left of the top row.
     */
    public abstract View onCreateTopLeftView();
}
