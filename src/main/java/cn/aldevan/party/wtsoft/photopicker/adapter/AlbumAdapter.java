/*
 * ListView adapter that renders each Album as a row with a Glide-loaded cover, its name with its
 * photo count, and an optional selected-count hint. It keeps a reference to the list it is given
 * rather than a copy. AlbumsActivity calls notifyDataSetChanged on resume, so rows redraw with the
 * current selection counts.
 */
package cn.aldevan.party.wtsoft.photopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.wtsoft.photopicker.model.Album;
import cn.aldevan.party.wtsoft.photopicker.util.ImageGlobal;

import com.bumptech.glide.Glide;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private Context mContext;
    private List<Album> mDataList;

    public AlbumAdapter(Context c, List<Album> list) {
        mContext = c;
        mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the view holder pattern: a row is inflated and its child views looked up only when
     * convertView is null, and the holder is stored as the view's tag for reuse on recycled rows.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.photo_picker_item_album, null);
            holder = new ViewHolder();
            holder.coverIv = convertView.findViewById(R.id.cover_iv);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.numTv = convertView.findViewById(R.id.num_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Album album = mDataList.get(position);
        // The cover is the first image's source path, so each album's image list must hold at
        // least one image, otherwise get(0) throws.
        String path = album.getImageList().get(0).getSourcePath();
        Glide.with(mContext).load(path)
                .into(holder.coverIv);

        // For an album named A with 12 photos, the row reads "A (12)".
        holder.nameTv.setText(album.getBucketName() + " (" + album.getCount() + ")");
        // The hint is cleared as well as hidden because recycled rows keep the previous row's
        // text.
        if (!album.isSelected() || !ImageGlobal.TEXT_FETCHER.isShowAlbumItemHint()) {
            holder.numTv.setVisibility(View.GONE);
            holder.numTv.setText("");
        } else {
            // Row 0 uses the total-item prefix and suffix, and other rows use the single-item
            // ones. For example, 2 selected shows prefix + "2" + suffix.
            if (position == 0) {
                holder.numTv.setText(ImageGlobal.TEXT_FETCHER.albumTotalItemHintPrefix() + album.getSelectedCount() + ImageGlobal.TEXT_FETCHER.albumTotalItemHintSuffix());
            } else {
                holder.numTv.setText(ImageGlobal.TEXT_FETCHER.albumSingleItemHintPrefix() + album.getSelectedCount() + ImageGlobal.TEXT_FETCHER.albumSingleItemHintSuffix());
            }
            holder.numTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        private ImageView coverIv;
        private TextView nameTv;
        private TextView numTv;
    }


}
