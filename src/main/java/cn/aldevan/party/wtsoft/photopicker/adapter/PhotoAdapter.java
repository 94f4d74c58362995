/*
 * Grid adapter for one album's photos, laid out in four square columns sized from the screen
 * width. Tapping a cell's check button passes the photo to ImageFetcher.photoClick, refreshes
 * PhotosActivity's button and redraws the grid. Tapping the image opens PhotoMagnifier, which
 * pages over this whole list through a Glide-backed PhotoLoader.
 */
package cn.aldevan.party.wtsoft.photopicker.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.aldevan.party.R;
import cn.aldevan.party.wtsoft.magnifier.PhotoMagnifier;
import cn.aldevan.party.wtsoft.magnifier.interfaces.PhotoLoader;
import cn.aldevan.party.wtsoft.photopicker.activity.PhotosActivity;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.photopicker.util.ImageFetcher;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private PhotosActivity mPhotosActivity;
    private List<Photo> mDataList;

    /**
     * Screen density, used to turn roughly 1dp into pixels for the gap between cells.
     */
    private float density;
    private int imageWidth;
    private int imageHeight;
    private final int numColumns = 4;

    public PhotoAdapter(PhotosActivity activity, List<Photo> list) {
        mPhotosActivity = activity;
        mDataList = list;

        DisplayMetrics dm = mPhotosActivity.getResources().getDisplayMetrics();
        this.density = dm.density;
        // Integer division drops the remainder; for example, a width of 1081 px gives 270 px
        // cells, and the height is set equal so cells are square.
        this.imageWidth = dm.widthPixels / numColumns;
        this.imageHeight = imageWidth;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero items instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Photo getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mPhotosActivity, R.layout.photo_picker_item_photo, null);
            holder = new ViewHolder();
            holder.contentRl = convertView.findViewById(R.id.content_rl);

            // The cast requires content_rl's parent in the item layout to be a RelativeLayout. The
            // size is set only at inflation because every cell has the same size.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentRl.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            holder.contentRl.setLayoutParams(layoutParams);

            holder.imageIv = convertView.findViewById(R.id.image);
            holder.checkRb = convertView.findViewById(R.id.check_rb);
            holder.curtain = convertView.findViewById(R.id.curtain);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bind data to view
        Photo item = mDataList.get(position);

        // Cells in the last column (positions 3, 7, 11 and so on) get no right padding; the others
        // get (int)(density + 0.5) px, for example 3 px at a density of 2.75.
        if ((position + 1) % numColumns == 0) {
            holder.contentRl.setPadding(0, 0, 0, 0);
        } else {
            holder.contentRl.setPadding(0, 0, (int) (density + 0.5f), 0);
        }

        Glide.with(mPhotosActivity).load(item.getSourcePath())
                .into(holder.imageIv);
        // Both branches set the checkmark and the curtain, because a recycled cell may carry the
        // previous photo's state.
        if (item.isSelected()) {
            holder.checkRb.setChecked(true);
            holder.curtain.setVisibility(View.VISIBLE);
        } else {
            holder.checkRb.setChecked(false);
            holder.curtain.setVisibility(View.GONE);
        }

        // The listener is reattached on each bind so that it captures this bind's position rather
        // than the one the recycled view last showed.
        holder.checkRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFetcher.get().photoClick(getItem(position));
                mPhotosActivity.refreshButton();
                // Redrawing the whole grid updates every checkmark and curtain after the fetcher's
                // selection changes.
                PhotoAdapter.this.notifyDataSetChanged();
            }
        });

        // A final copy is needed because holder is reassigned above and so cannot be captured by
        // the anonymous listener.
        final ViewHolder finalHolder = holder;
        holder.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The magnifier pages over the whole list, starts at this position and opens from
                // this cell's image. It hides to the R.id.image view inside the grid.
                PhotoMagnifier.with(mPhotosActivity)
                        .count(mDataList.size())
                        .target(position)
                        .showWith(finalHolder.imageIv)
                        .hideWith(R.id.image, parent)
                        .loader(new PhotoLoader() {
                            // Loads the photo at the magnifier's page index from this adapter's
                            // list.
                            @Override
                            public void load(ImageView imageView, int index) {
                                Glide.with(mPhotosActivity)
                                        .load(getItem(index).getSourcePath())
                                        .into(imageView);
                            }

                            // Glide.clear cancels any pending load into the view; toPosition is
                            // not used here.
                            @Override
                            public void clear(ImageView imageView, int toPosition) {
                                Glide.clear(imageView);
                            }
                        })
                        .saveAble(false)
                        .show();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private RelativeLayout contentRl;
        private ImageView imageIv;
        private RadioButton checkRb;
        private View curtain;
    }

}
