/*
 * Album list screen of the photo picker. On creation it initialises the ImageFetcher singleton
 * with the allowed selection size, lists the fetcher's albums, and immediately opens
 * PhotosActivity on album 0. ImageFetcher holds the selection state that this screen,
 * PhotosActivity and both adapters read and change. When PhotosActivity finishes with a result,
 * this screen passes the cancel or finish code on to its own caller. It destroys the fetcher when
 * it is destroyed.
 */
package cn.aldevan.party.wtsoft.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.wtsoft.photopicker.adapter.AlbumAdapter;
import cn.aldevan.party.wtsoft.photopicker.model.Album;
import cn.aldevan.party.wtsoft.photopicker.util.ImageFetcher;
import cn.aldevan.party.wtsoft.photopicker.util.ImageGlobal;
import cn.aldevan.party.wtsoft.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumsActivity extends AppCompatActivity {
    TextView titleCancelTv;
    TextView titleName;
    TextView mFinishTv;
    ListView mListView;
    TextView emptyTv;

    private List<Album> mAlbumList = new ArrayList<>();
    private AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView so that the inflated views
        // use the chosen theme.
        if (StatusBarUtil.setStatusBarIsLight(this)) {
            setTheme(R.style.ThomasPhotoPickerTheme);
        } else {
            setTheme(R.style.ThomasPhotoPickerThemeDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity_albums);

        // The limit stays 1 when there is no intent or no "available_size" extra.
        int availableSize = 1;
        if (getIntent() != null) {
            availableSize = getIntent().getIntExtra("available_size", 1);
        }
        // The fetcher must be initialised before the init methods run, because each of them calls
        // ImageFetcher.get().
        ImageFetcher.init(this, availableSize);
        this.initView();
        this.initData();
        this.initControl();
        this.initListener();
    }

    private void initView() {
        titleCancelTv = this.findViewById(R.id.title_cancel_tv);
        titleName = this.findViewById(R.id.title_name_tv);
        mFinishTv = this.findViewById(R.id.finish_tv);
        mListView = this.findViewById(R.id.listview);
        emptyTv = this.findViewById(R.id.empty_tv);
    }

    protected void initData() {
        titleCancelTv.setText(ImageGlobal.TEXT_FETCHER.cancelText());
        titleName.setText(ImageGlobal.TEXT_FETCHER.albumText());
        this.refreshButton();

        // The adapter in initControl wraps this list, so initData must run before initControl.
        mAlbumList = ImageFetcher.get().getAlbumList();
        emptyTv.setText(ImageGlobal.TEXT_FETCHER.albumEmptyHint());
    }

    protected void initControl() {
        mAdapter = new AlbumAdapter(this, mAlbumList);
        mListView.setAdapter(mAdapter);
        // The list shows emptyTv in place of rows while the adapter has no albums.
        mListView.setEmptyView(emptyTv);
    }

    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped row position to the fetcher, with this activity as the context.
                ImageFetcher.get().albumClick(AlbumsActivity.this, position);
            }
        });
        // open the first album right away
        Intent intent = new Intent(this, PhotosActivity.class);
        // onActivityResult ignores this request code and branches only on the result code.
        intent.putExtra("album_position", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PhotosActivity returns 34649 when it finishes with nothing selected; this screen answers
        // with the same code. Any other code, such as the 0 from backToAlbum, leaves this screen
        // open on the album list.
        if (resultCode == 34649) {
            cancelFinish(null);
        }
        // PhotosActivity returns 33639 when at least one photo is selected; the paths are then
        // read from the fetcher, not from data.
        if (resultCode == 33639) {
            chooseFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selection may have changed in PhotosActivity, so the button text and the per-album
        // counts are redrawn on return.
        this.refreshButton();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the button when nothing is selected. Otherwise the label depends on the limit: 1 gives
     * the plain complete text, 2 to 99 give "(selected/limit)", and 100 or more give "(selected)".
     * For example, 3 selected with a limit of 9 shows completeText + "(3/9)".
     */
    private void refreshButton() {
        int availableSize = ImageFetcher.get().getAvailableSize();
        if (ImageFetcher.get().getSelectedNum() == 0) {
            mFinishTv.setVisibility(View.GONE);
        } else {
            if (availableSize == 1) {
                mFinishTv.setText(ImageGlobal.TEXT_FETCHER.completeText());
            } else if (1 < availableSize && availableSize < 100) {
                mFinishTv.setText(ImageGlobal.TEXT_FETCHER.completeText() + "(" + ImageFetcher.get().getSelectedNum() + "/" + availableSize + ")");
            } else if (100 <= availableSize) {
                mFinishTv.setText(ImageGlobal.TEXT_FETCHER.completeText() + "(" + ImageFetcher.get().getSelectedNum() + ")");
            }
            mFinishTv.setVisibility(View.VISIBLE);
        }
    }

    private void chooseFinish() {
        Intent intent = new Intent();
        // Returns the fetcher's selected photos under "album_photo_paths" together with result
        // code 33639.
        intent.putParcelableArrayListExtra("album_photo_paths", ImageFetcher.get().getSelectedPhotos());
        setResult(33639, intent);
        finish();
    }

    /**
     * With nothing selected, finishing counts as a cancel rather than an empty result.
     */
    public void choosePhotoDone(View view) {
        if (ImageFetcher.get().getSelectedNum() == 0) {
            cancelFinish(null);
        } else {
            this.chooseFinish();
        }
    }

    public void cancelFinish(View view) {
        setResult(34649);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared fetcher state that both activities and both adapters read through
        // ImageFetcher.get().
        ImageFetcher.destroy();
    }
}
