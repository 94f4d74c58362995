/*
 * Photo grid for the album that the fetcher reports as showing. It reads no intent extras and
 * takes both the title and the photo list from ImageFetcher.get().getShowingAlbum(). PhotoAdapter
 * calls refreshButton after each selection toggle. The screen closes with result code 34649 when
 * nothing is selected, 33639 when something is, or 0 to go back; AlbumsActivity acts on these
 * codes.
 */
package cn.aldevan.party.wtsoft.photopicker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.wtsoft.photopicker.adapter.PhotoAdapter;
import cn.aldevan.party.wtsoft.photopicker.util.ImageFetcher;
import cn.aldevan.party.wtsoft.photopicker.util.ImageGlobal;
import cn.aldevan.party.wtsoft.utils.statusbar.StatusBarUtil;

public class PhotosActivity extends AppCompatActivity {
    TextView titleBackTv;
    TextView titleName;
    TextView mFinishTv;
    GridView mGridView;
    TextView emptyTv;

    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate, in the same way as in AlbumsActivity.
        if (StatusBarUtil.setStatusBarIsLight(this)) {
            setTheme(R.style.ThomasPhotoPickerTheme);
        } else {
            setTheme(R.style.ThomasPhotoPickerThemeDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity_photos);

        this.initView();
        this.initData();
        this.initControl();
    }

    private void initView() {
        titleBackTv = this.findViewById(R.id.title_back_tv);
        titleName = this.findViewById(R.id.title_name_tv);
        mFinishTv = this.findViewById(R.id.finish_tv);
        mGridView = this.findViewById(R.id.gridview);
        emptyTv = this.findViewById(R.id.empty_tv);
    }

    protected void initData() {
        titleBackTv.setText(ImageGlobal.TEXT_FETCHER.albumText());
        // This requires the fetcher to have been initialised and to hold a showing album,
        // otherwise get() or getShowingAlbum() results are used here unchecked.
        titleName.setText(ImageFetcher.get().getShowingAlbum().getBucketName());
        this.refreshButton();
        emptyTv.setText(ImageGlobal.TEXT_FETCHER.photoEmptyHint());
    }

    protected void initControl() {
        mAdapter = new PhotoAdapter(this, ImageFetcher.get().getShowingAlbum().getImageList());
        mGridView.setAdapter(mAdapter);
        mGridView.setEmptyView(emptyTv);
    }

    /**
     * This is public so that PhotoAdapter can call it. Unlike the AlbumsActivity version, the
     * button stays visible and shows the cancel text when the selection is empty. The limit ranges
     * 1, 2 to 99, and 100 or more format the count in the same way.
     */
    public void refreshButton() {
        int availableSize = ImageFetcher.get().getAvailableSize();
        if (ImageFetcher.get().getSelectedNum() == 0) {
            mFinishTv.setText(ImageGlobal.TEXT_FETCHER.cancelText());
        } else {
            if (availableSize == 1) {
                mFinishTv.setText(ImageGlobal.TEXT_FETCHER.completeText());
            } else if (1 < availableSize && availableSize < 100) {
                mFinishTv.setText(ImageGlobal.TEXT_FETCHER.completeText() + "(" + ImageFetcher.get().getSelectedNum() + "/" + availableSize + ")");
            } else if (100 <= availableSize) {
                mFinishTv.setText(ImageGlobal.TEXT_FETCHER.completeText() + "(" + ImageFetcher.get().getSelectedNum() + ")");
            }
        }
    }

    public void choosePhotoDone(View view) {
        if (ImageFetcher.get().getSelectedNum() == 0) {
            // No data is attached to either result; the caller reads the selection from the shared
            // fetcher.
            setResult(34649);
            finish();
        } else {
            setResult(33639);
            finish();
        }
    }

    public void backToAlbum(View view) {
        // Code 0 matches neither code that AlbumsActivity checks, so the album list stays open.
        setResult(0);
        finish();
    }
}
