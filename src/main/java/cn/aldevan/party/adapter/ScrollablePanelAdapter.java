/*
 * Fills a spreadsheet-like panel from the library base adapter, which holds the data. Body cells
 * read majorData by row and column, the top header reads topData, and the left header reads
 * leftData. Body cells and left cells alternate a light tint by index. The top-left corner is a
 * fixed inflated layout. All cell kinds share TextHolder, which exposes a single tv_text view.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

public class ScrollablePanelAdapter extends BaseExcelPanelAdapter<String, String, String> {

    private final Context mContext;

    public ScrollablePanelAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scrollablepancel, null));
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, final int row, int column) {
        TextHolder textHolder = (TextHolder) holder;
        // majorData is indexed row first, then column; each row list must hold at least column
        // plus one entries.
        textHolder.tvText.setText(majorData.get(row).get(column));

        // Rows are counted from 0, and even rows get the rgb(233, 240, 245) tint. This is the only
        // place a body cell's background is set; odd rows get back the layout's white.
        if (row % 2 == 0) {
            textHolder.tvText.setBackgroundColor(Color.rgb(233, 240, 245));
        } else {
            textHolder.tvText.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_top_scrollablepancel, null));
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        // Top header cells only set text; their background stays as the layout defines it.
        textHolder.tvText.setText(topData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scrollablepancel, null));
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        textHolder.tvText.setText(leftData.get(position));
        // Same parity rule as the body cells, so a left header index and the body row with that
        // index share a tint.
        if (position % 2 == 0) {
            textHolder.tvText.setBackgroundColor(Color.rgb(233, 240, 245));
        } else {
            textHolder.tvText.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public View onCreateTopLeftView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_topleft_view, null);
    }

    /**
     * One holder type for cells, top and left headers; each inflated layout must contain a tv_text
     * view.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        public TextView tvText;

        public TextHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }

}
