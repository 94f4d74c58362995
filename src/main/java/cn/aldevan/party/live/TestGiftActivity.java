/*
 * Test screen for the live gift list: a vertical RecyclerView backed by LiveGiftAdapter and fed
 * with LiveFlowerData items built locally. onCreate works out how many 40dp rows fit on the screen
 * and hands that count to the adapter. The add button appends the typed number of test items, and
 * the adapter calls back onAddSingleItem so the list scrolls to its end. The output button logs
 * the adapter's data as JSON. A GET_GIFT request goes to the flower list service, and its reply is
 * parsed into LiveFlowerListResponse.
 */
package cn.aldevan.party.live;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.LiveFlowerData;
import cn.aldevan.party.bean.LiveFlowerListResponse;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.display.DisplayUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class TestGiftActivity extends BaseActivity implements LiveGiftAdapter.OnAddItemListener {
    private static final String TAG = "TestGift";

    private TextView tvAdd, tvOutput;
    private EditText etAddNum;
    private RecyclerView rvGift;
    private LiveGiftAdapter mAdapter;

    public static final int GET_GIFT = 0x601;

    private Timer mTimer;

    /**
     * 当前屏幕容纳的条数-----设计礼物ITEM占位控件40dp
     */
    private int mScreenContainNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_room_gift);
        // 获取当前屏幕可容纳条数,共留边距20dp
        mScreenContainNum = (DisplayUtil.getScreenHeight(this) - DisplayUtil.dp2px(this, 20)) / DisplayUtil.dp2px(this, 40);
        Log.d(TAG,"---当前屏幕能够容纳的条数----"+mScreenContainNum);
        rvGift = findViewById(R.id.rvGift);
        // The activity is passed both as context and as the OnAddItemListener, which is how
        // onAddSingleItem gets called.
        mAdapter = new LiveGiftAdapter(this,mScreenContainNum,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TestGiftActivity.this, RecyclerView.VERTICAL, false);
        rvGift.setLayoutManager(linearLayoutManager);
        rvGift.setAdapter(mAdapter);

        tvAdd = findViewById(R.id.tvAdd);
        etAddNum = findViewById(R.id.etAddNum);
        tvOutput = findViewById(R.id.tvOutput);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field takes digits only. An empty field adds nothing.
                if (!TextUtils.isEmpty(etAddNum.getText())) {
                    getMoreDatas(Integer.valueOf(etAddNum.getText().toString()));
                }
            }
        });

        tvOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"----"+new Gson().toJson(mAdapter.getDatas()));
            }
        });

    }

    @Override
    protected Map<String,JSONObject> getDataFunction(int requestType, int arg1, int arg2, Object obj){
        Map<String,JSONObject> result;
        // GET_GIFT goes to the flower list service with both arguments set to -1; any other type
        // falls through to BaseActivity's handling.
        switch (requestType){
            case GET_GIFT:{
                result = HttpDataService.getFlowersList(-1,-1);
            }break;
            default:{
                result = super.getDataFunction(requestType, arg1,arg2, obj);
            }
        }
        return result;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject response) {
        String strJson = response.toString();
        LiveFlowerListResponse resource;
        Log.d(TAG, "---json---" + strJson);
        switch (msg.what) {
            case GET_GIFT: {
                // Gson maps the reply JSON onto LiveFlowerListResponse; fields absent from the
                // JSON keep their defaults.
                resource = new Gson().fromJson(strJson, LiveFlowerListResponse.class);
            }
            break;
        }
    }

    /**
     * 初始化礼物数据
     * @param initNum 首次打开礼物列表,初始显示的条数
     */
    private void getInitDatas(int initNum){
        List<LiveFlowerData> datas = new ArrayList<>();
        // With fewer items than fit on screen, null placeholders are put in front so the list is
        // exactly mScreenContainNum long, and the adapter's data is replaced. For example, initNum
        // 3 with room for 15 gives 12 nulls, then items numbered 12 to 14. Otherwise initNum items
        // numbered from 0 are appended.
        if (initNum < mScreenContainNum){
            //追加假的占位条目
            int emptyFillNum = mScreenContainNum - initNum;
            Log.d(TAG,"---emptyFillNum---"+emptyFillNum);
            for (int i = 0; i < emptyFillNum; i++) {
                datas.add(null);
            }
            for (int i = emptyFillNum; i < mScreenContainNum; i++) {
                datas.add(new LiveFlowerData(i+"","测试数据"+i));
            }
            mAdapter.resetDatas(datas);
        }else {
            for (int i = 0; i < initNum; i++) {
                datas.add(new LiveFlowerData(i+"","测试数据"+i));
            }
            mAdapter.addDatas(datas);
        }
    }

    /**
     * 追加测试礼物数据
     * @param addNum 新增礼物条数
     */
    private void getMoreDatas(int addNum){
        List<LiveFlowerData> addDatas = new ArrayList<>();
        // Ids and labels restart at 0 on every call, so two adds of 3 give two items each with ids
        // 0, 1 and 2.
        for (int i = 0; i < addNum; i++) {
            addDatas.add(new LiveFlowerData(i+"","测试数据"+i));
        }
        mAdapter.addDatas(addDatas);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAddSingleItem() {
        // Scrolls smoothly to the last adapter position, getItemCount() - 1.
        rvGift.getLayoutManager().smoothScrollToPosition(rvGift, null, mAdapter.getItemCount() - 1);
    }
}
