/*
 * Shows a live room's introduction text, passed in through the fragment arguments.
 */
package cn.aldevan.party.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.fragment.base.BaseFragment;

/**
 * Tab "视频简介" of a live room: the room's introduction text.
 */
public class LiveRoomIntroFragment extends BaseFragment {

    /**
     * Argument key under which getInstance stores the text.
     */
    public static final String ARGUMENT_LIVE_INFO = "ArgumentLiveInfo";

    TextView tvLiveIntro;

    public static LiveRoomIntroFragment getInstance(String liveInfo) {
        LiveRoomIntroFragment fragment = new LiveRoomIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_LIVE_INFO, liveInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_intro, container, false);
        ButterKnife.bind(this, view);
        // A missing argument bundle or text both show as an empty introduction rather than
        // failing.
        String liveInfo = getArguments() == null ? null : getArguments().getString(ARGUMENT_LIVE_INFO);
        tvLiveIntro.setText(liveInfo == null ? "" : liveInfo);
        return view;
    }
}
