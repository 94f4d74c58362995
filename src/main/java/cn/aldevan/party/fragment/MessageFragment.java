/*
 * Shows the message hub with unread counts for system, meeting and pending items. Each onResume
 * starts a background count request, so the badges refresh whenever the screen returns; the reply
 * fills the three badges and passes the overall total to MainActivity. Clicks open the notice list
 * for module type "1" or "2", or the pending-items screen.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.message.MessageNoticeActivity;
import cn.aldevan.party.message.WaitHandleActivity;
import cn.aldevan.party.message.entity.MessageCountResponse;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class MessageFragment extends BaseFragment {

    private final String TAG = "MessageIndex";

    private static final int GET_MESSAGE_COUNT = 3;

    TextView tvMsgSysCount;
    TextView tvMsgMeetCount;
    TextView tvMsgWaitCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_index, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from a list screen fetches the
        // counts again.
        new Thread(new LoadDataThread(GET_MESSAGE_COUNT)).start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSysMsg:
                goCheckMsgList("1");
                break;
            case R.id.rlMeetingMsg:
                goCheckMsgList("2");
                break;
            case R.id.rvWaitMsg:
                Intent intent = new Intent(getActivity(), WaitHandleActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The module type is passed under the IntentModuleType extra key; the system row sends "1" and
     * the meeting row sends "2".
     */
    private void goCheckMsgList(String moduleType) {
        Intent intent = new Intent(getActivity(), MessageNoticeActivity.class);
        intent.putExtra("IntentModuleType", moduleType);
        startActivity(intent);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {

        switch (what) {
            case GET_MESSAGE_COUNT:
                return HttpDataService.getMessageCount2();
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {

        switch (msg.what) {
            case GET_MESSAGE_COUNT:
                String resultJSON = result.toString();
                Log.d(TAG, "---未读消息数量回文----" + resultJSON);
                Gson gson = new Gson();
                MessageCountResponse response = gson.fromJson(resultJSON, MessageCountResponse.class);
                setMessageCount(tvMsgSysCount, response.nSystem);
                setMessageCount(tvMsgMeetCount, response.nMeet);
                setMessageCount(tvMsgWaitCount, response.nBacklog);

                // The total badge lives on the host activity, which must be MainActivity for this
                // cast to succeed.
                MainActivity activity = (MainActivity) getActivity();
                activity.setMsgTotalCount(response.nAll);

                break;
        }
    }

    /**
     * Maps a count to a badge: 0 hides it, 1 to 99 shows the number (42 shows "42"), anything
     * above 99 shows "···" (150 does), and a negative count leaves the badge unchanged.
     */
    private void setMessageCount(TextView tv, int count) {
        if (count == 0) {
            tv.setVisibility(View.GONE);
        } else if (count > 0 && count <= 99) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(count));
        } else if (count > 99) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("···");
        }
    }
}
