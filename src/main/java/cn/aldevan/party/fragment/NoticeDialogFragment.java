/*
 * Shows one home notice in a dialog. getInstance copies the notice's fields into the arguments
 * bundle, and onCreateView reads them back to fill the title, text and picture, so the dialog can
 * be rebuilt from its arguments alone. The picture is hidden when there is no path and loaded with
 * Glide otherwise. The close button dismisses; when the jump flag is 1 and a URL exists, taps on
 * the picture, text or title open the article screen and then dismiss.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.HomeDataBean;

import com.bumptech.glide.Glide;

/**
 * The home notice: title, picture and text with a close button. When the notice links to an
 * article (nJump == 1), tapping it opens the article.
 */
public class NoticeDialogFragment extends DialogFragment {

    /**
     * Package-qualified class name that setClassName resolves within the current app.
     */
    private static final String INDEX_IMAGE_WEB_ACTIVITY = "cn.aldevan.party.activity.IndexImageWebActivity";

    /**
     * Bundle keys; they match the notice's field names and are read back only in onCreateView.
     */
    private static final String ARG_TITLE = "vcTitle";
    private static final String ARG_DESCRIBE = "vcDescribe";
    private static final String ARG_IMAGE = "vcImagePath";
    private static final String ARG_URL = "vcArticleUrl";
    private static final String ARG_SHARED = "nShared";
    private static final String ARG_JUMP = "nJump";

    public static NoticeDialogFragment getInstance(HomeDataBean.ObjectsBean.NoticeBean notice) {
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        Bundle args = new Bundle();
        // A null notice gives an empty bundle: the texts show empty, the picture is hidden and no
        // tap opens anything, since the missing jump flag reads as 0.
        if (notice != null) {
            args.putString(ARG_TITLE, notice.vcTitle);
            args.putString(ARG_DESCRIBE, notice.vcDescribe);
            args.putString(ARG_IMAGE, notice.vcImagePath);
            args.putString(ARG_URL, notice.vcArticleUrl);
            args.putInt(ARG_SHARED, notice.nShared);
            args.putInt(ARG_JUMP, notice.nJump);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Done before the view is built, and only when the fragment is shown as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        // getInstance always sets arguments; the empty fallback covers an instance made with the
        // plain constructor.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();

        TextView title = view.findViewById(R.id.notice_title);
        TextView describe = view.findViewById(R.id.notice_describe);
        ImageView image = view.findViewById(R.id.notice_image);
        View close = view.findViewById(R.id.notice_close);

        title.setText(args.getString(ARG_TITLE));
        describe.setText(args.getString(ARG_DESCRIBE));
        String imagePath = args.getString(ARG_IMAGE);
        if (TextUtils.isEmpty(imagePath)) {
            image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(imagePath).into(image);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both checks must hold: e.g. nJump 1 with an empty URL leaves only the close button
        // active.
        if (args.getInt(ARG_JUMP) == 1 && !TextUtils.isEmpty(args.getString(ARG_URL))) {
            View.OnClickListener openArticle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By name, as HomeFragment opens articles, without tying this dialog's build
                    // to the article screen's.
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), INDEX_IMAGE_WEB_ACTIVITY);
                    intent.putExtra("url", args.getString(ARG_URL));
                    intent.putExtra("icon", args.getString(ARG_IMAGE));
                    // The article screen's title is fixed to 公告; the notice's own title goes in as
                    // the news title.
                    intent.putExtra("topTitle", "公告");
                    intent.putExtra("describe", args.getString(ARG_DESCRIBE));
                    intent.putExtra("newsTitle", args.getString(ARG_TITLE));
                    intent.putExtra("nShared", args.getInt(ARG_SHARED));
                    startActivity(intent);
                    // Dismissed after starting the article, so returning from it does not show the
                    // notice again.
                    dismiss();
                }
            };
            image.setOnClickListener(openArticle);
            describe.setOnClickListener(openArticle);
            title.setOnClickListener(openArticle);
        }
        return view;
    }
}
