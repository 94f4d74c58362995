/*
 * Shows one page of to-dos, picked by the type argument, and fills it from the server. refresh can
 * be called again to reload the page. When an item is tapped, an unhandled item that needs no
 * decision is first sent to the server to be marked. That item is kept in mOpening, and the answer
 * then opens it through WaitHandleActivity; every other item opens at once. Both requests run
 * through LoadDataThread and come back in httpHandlerResultData under their request codes.
 */
package cn.aldevan.party.message;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.message.entity.MessageNoticeResponse;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One page of the to-do list (WaitHandleActivity): type 0 the unhandled to-dos, type 1 the handled
 * ones. A tapped item opens through WaitHandleActivity.checkMsgDetail; an unhandled item that asks
 * for no decision is first marked done on the server.
 */
public class HandleFragment extends BaseFragment {

    private static final String ARG_TYPE = "type";
    /**
     * Module code sent with the list request; this page always asks for the to-do module.
     */
    private static final String MODULE_BACKLOG = "3"; // 待办
    private static final int GET_MESSAGE = 0x31;
    private static final int REMOVE_UNHANDLE = 0x32;

    /**
     * 0 or 1, sent as the status filter of the list request.
     */
    private int mType;
    private RecyclerView rvHandle;
    private TextView tvEmpty;
    private MessageNoticeAdapterTemp mAdapter;
    /**
     * The item tapped last; it is kept between the click and the answer to the mark request, which
     * reads its nId and then opens it.
     */
    private MessageEntity mOpening;

    /** type 0 = 未办理, 1 = 已办理. */
    public static HandleFragment getInstance(int type) {
        HandleFragment fragment = new HandleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /** Messages that ask for no decision: an HTML notice, a meeting notice, a proposal's reply. */
    static boolean needsNoDecision(MessageEntity entity) {
        // Only message types "1", "3" and "9" count. For example, an unhandled item of type "2"
        // skips the mark request and opens directly.
        return "1".equals(entity.nMessageType) || "3".equals(entity.nMessageType) || "9".equals(entity.nMessageType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the page shows unhandled items.
        mType = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE);
        View view = inflater.inflate(R.layout.fragment_handle, container, false);
        rvHandle = view.findViewById(R.id.rvHandle);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        tvEmpty.setText(mType == 0 ? "暂无待办事项" : "暂无已办事项");
        mAdapter = new MessageNoticeAdapterTemp(getActivity());
        mAdapter.setOnMessageClickListener(new MessageNoticeAdapterTemp.OnMessageClickListener() {
            @Override
            public void onMessageClick(MessageEntity entity) {
                // nMessageStatus 0 is unhandled; only such items that also need no decision take
                // the extra round trip to the server.
                if (entity.nMessageStatus == 0 && needsNoDecision(entity)) {
                    mOpening = entity;
                    new Thread(new LoadDataThread(REMOVE_UNHANDLE)).start();
                } else {
                    ((WaitHandleActivity) getActivity()).checkMsgDetail(entity);
                }
            }
        });
        rvHandle.setAdapter(mAdapter);
        refresh();
        return view;
    }

    /** Loads the page again from the server. */
    public void refresh() {
        new Thread(new LoadDataThread(GET_MESSAGE)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_MESSAGE:
                // The type is sent as a string, so a page of type 1 asks for status "1" in module
                // "3".
                return HttpDataService.getMessage2(MODULE_BACKLOG, String.valueOf(mType));
            case REMOVE_UNHANDLE:
                return HttpDataService.removeUnhandleMsg(String.valueOf(mOpening.nId));
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        switch (msg.what) {
            case GET_MESSAGE:
                // refresh is public, so an answer can arrive while the adapter does not exist yet;
                // it is then dropped.
                if (mAdapter == null) {
                    return;
                }
                MessageNoticeResponse response = GsonUtil.fromJson(json.toString(), MessageNoticeResponse.class);
                // The adapter takes a list of Objects, so the entities are copied into one; a null
                // messageList gives an empty page.
                List<Object> items = new ArrayList<>();
                if (response.messageList != null) {
                    items.addAll(response.messageList);
                }
                // Clearing first makes each load replace the rows instead of adding to them.
                mAdapter.reset();
                mAdapter.addDatas(items);
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case REMOVE_UNHANDLE:
                // Opened whatever the answer; the list is reloaded when the screen comes back.
                ((WaitHandleActivity) getActivity()).checkMsgDetail(mOpening);
                break;
        }
    }
}
