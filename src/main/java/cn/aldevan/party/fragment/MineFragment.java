/*
 * Shows the signed-in user's profile tab. It displays the avatar, name, level, level points,
 * department and an unread-message badge, and offers entry points to other screens. Loads run on
 * background threads started with LoadDataThread and a what code. getDataFunction maps that code
 * to an HttpDataService request, and httpHandlerResultData switches on the same code to apply the
 * JSON result. The profile and badge reload when the view is created, when the tab is shown again
 * and when EventBus delivers code 10003; code 1010 reloads only the badge.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.CustomScanActivity;
import cn.aldevan.party.activity.DiscussedListActivity;
import cn.aldevan.party.activity.ExamResultListActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.MyBookMoneyActivity;
import cn.aldevan.party.activity.MyMembershipMoneyActivity;
import cn.aldevan.party.activity.MyMessageActivity;
import cn.aldevan.party.activity.PocketTutorResultActivity;
import cn.aldevan.party.activity.SettingActivity;
import cn.aldevan.party.activity.VoteListActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.MineInfo;
import cn.aldevan.party.bean.SigninBean;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.training.TrainingIndexActivity;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.views.TextImage;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import cn.aldevan.party.wtsoft.photopicker.dialog.PhotoPicker;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * Host activity, cast in onCreateView and used as the context for intents, the scanner and the
     * photo picker, so this fragment must sit inside a MainActivity or the cast throws.
     */
    private MainActivity activity;

    private String headImage;

    /**
     * Request codes shared by getDataFunction and httpHandlerResultData; each value must stay
     * distinct so that a result reaches the matching branch.
     */
    private static final int UPLOAD_IMAGE = 0;
    private static final int INIT_DATA = 1;
    private static final int SIGNIN = 2;
    private static final int GET_MESSAGE_NUM = 3;

    /**
     * Parsed profile from the last INIT_DATA result; it is null until the first result arrives,
     * which is why onClick checks it before reading from it.
     */
    private MineInfo mineInfo;
    private SigninBean signinBean;
    private ImmersionBar mImmersionBar;
    /**
     * Local path of the chosen avatar; setHeadImage writes it before upLoadImage starts the thread
     * whose UPLOAD_IMAGE request reads it.
     */
    private String picPath;
    /**
     * Root view kept so that refreshView and the INIT_DATA result can toggle its visibility.
     */
    private View mMineView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMineView = inflater.inflate(R.layout.fragment_mine, container, false);
        // ButterKnife builds MineFragment_ViewBinding here, which fills the view fields and routes
        // clicks to onClick, so this must run before any code touches those fields.
        ButterKnife.bind(this, mMineView);
        EventBus.getDefault().register(this);

        initImmersionBar();

        activity = (MainActivity) getActivity();
        // The progress dialog opened here is closed only by the INIT_DATA branch of
        // httpHandlerResultData, not by the message-count load.
        DialogShow.showRoundProcessDialog(getActivity());
        // The two loads run in parallel and may finish in either order; each result branch updates
        // only its own views.
        new Thread(new LoadDataThread(INIT_DATA)).start();
        new Thread(new LoadDataThread(GET_MESSAGE_NUM)).start();

        return mMineView;
    }

    /**
     * Delivered on the main thread, so the handler can show the dialog and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        switch (message.what) {
            case 1010:
                //刷新未读消息数
                new Thread(new LoadDataThread(GET_MESSAGE_NUM)).start();
                break;
            case 10003:
                //主界面刷新
                refreshView();
                break;
            default:
                break;
        }
    }

    private void refreshView() {
        if (mMineView != null) {
            // Hides stale content until the new profile arrives.
            mMineView.setVisibility(View.INVISIBLE);
        }
        DialogShow.showRoundProcessDialog(getActivity());
        new Thread(new LoadDataThread(INIT_DATA)).start();
        new Thread(new LoadDataThread(GET_MESSAGE_NUM)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case INIT_DATA:
                return HttpDataService.getAllMyInfo();
            case UPLOAD_IMAGE:
                return HttpDataService.updateHeadImg(picPath);
            case GET_MESSAGE_NUM:
                return HttpDataService.getMessageCount();
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message message, JSONObject object) {
        switch (message.what) {
            case INIT_DATA:
                // Undoes the INVISIBLE set by refreshView; a tab hidden meanwhile stays hidden.
                mMineView.setVisibility(isHidden() ? View.GONE : View.VISIBLE);
                // Gson maps the whole response object onto MineInfo, so its fields follow the
                // server's JSON keys.
                String data = object.toString();
                Gson gson = new Gson();
                mineInfo = gson.fromJson(data, MineInfo.class);
                // Clears the static refresh flag once a profile load has been applied.
                App.MINE_REFRESH = false;
                initializeViews();
                DialogShow.closeDialog();
                break;
            case UPLOAD_IMAGE:
                break;
            case SIGNIN:
                break;
            case GET_MESSAGE_NUM:
                try {
                    // getInt throws JSONException when the key is missing or not a number; the
                    // catch below then hides the badge.
                    int messageCount = object.getInt("messageCount");

                    // Badge rule: a count of 0 or less hides the badge, 1 to 99 shows the number,
                    // and anything larger shows "99+"; for example 42 shows "42" and 150 shows
                    // "99+".
                    if (messageCount <= 0) {
                        totalMessageNumTi.setText("0");
                        totalMessageNumTi.setVisibility(View.GONE);
                    } else {
                        if (messageCount > 99) {
                            totalMessageNumTi.setText("99+");
                        } else {
                            totalMessageNumTi.setText(messageCount + "");
                        }
                        totalMessageNumTi.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    totalMessageNumTi.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void initializeViews() {
        // Needs mineInfo with its base info present. An empty avatar URL clears the image instead
        // of keeping an earlier one, and Glide shows the face drawable if loading fails.
        if (!TextUtils.isEmpty(mineInfo.getBaseInfo().getVcHeadImgUrl())) {
            Glide.with(this)
                    .load(mineInfo.getBaseInfo().getVcHeadImgUrl())
                    .centerCrop()
                    .error(R.drawable.face)
                    .into(faceImage);
        } else {
            faceImage.setImageDrawable(null);
        }

        nameText.setText(mineInfo.getBaseInfo().getVcName());
        degreeText.setText(mineInfo.getLevel().getVcLevel());
        // The points are turned into text by concatenation, because setText with an int would be
        // read as a resource id.
        tvProgress.setText(mineInfo.getNLevelPoint() + "");
        mVcDept.setText(mineInfo.getBaseInfo().getVcDeptName());
    }

    /**
     * Receives clicks from every view bound in MineFragment_ViewBinding and dispatches on the view
     * id. The shared Intent gets a class and extras only in the branches that use it. The four
     * entries that read mineInfo do nothing until the profile has loaded.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mine_training_new:
                startActivity(new Intent(activity, TrainingIndexActivity.class));
                break;
            case R.id.mine_signin:
                //签到
                customScan();
                break;
            case R.id.mine_vote:
                //我的投票
                intent.setClass(activity, VoteListActivity.class);
                intent.putExtra("voted", true);
                startActivity(intent);
                break;
            case R.id.mine_membership_money:
                //党费缴纳
                intent.setClass(activity, MyMembershipMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_mybookmoney:
                intent.setClass(activity, MyBookMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_message:
                //我的消息
                intent.setClass(activity, MyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_study:
                //我的学习
                if (mineInfo != null) {
                    intent.setClass(activity, PocketTutorResultActivity.class);
                    intent.putExtra("score", mineInfo.getBaseInfo().getNPocketTutorPoint());
                    intent.putExtra("functionType", "我的学习");
                    startActivity(intent);
                }
                break;
            case R.id.mine_answer:
                //我的答题
                if (mineInfo != null) {
                    intent.setClass(activity, ExamResultListActivity.class);
                    intent.putExtra("functionType", "我的答题");
                    // The exam list travels as a Serializable extra, so the list object from
                    // MineInfo must implement Serializable or the cast throws.
                    intent.putExtra("examTopics", (Serializable) mineInfo.getPalmExam());
                    startActivity(intent);
                }
                break;
            case R.id.mine_discussion:
                //我的讨论
                if (mineInfo != null) {
                    intent.setClass(activity, DiscussedListActivity.class);
                    intent.putExtra("discussedList", (Serializable) mineInfo.getDiscussions());
                    startActivity(intent);
                }
                break;
            case R.id.mine_setting:
                //设置
                if (mineInfo != null) {
                    intent.setClass(activity, SettingActivity.class);
                    intent.putExtra("about", mineInfo.getAbout());
                    startActivity(intent);
                }
                break;
            case R.id.mine_money:
                Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.mine_face:
                // Started on the host activity, so the chosen photo comes back through the
                // activity's onActivityResult (PhotoPicker.handleResult) to this callback.
                PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                    @Override
                    public void onPickerOver(List<Photo> photos) {
                        if (photos != null && !photos.isEmpty()) {
                            // setHeadImage must run first because it stores picPath, which the
                            // upload request reads.
                            setHeadImage(photos.get(0).getSourcePath());
                            upLoadImage();
                        }
                    }
                }).show(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the ZXing scanner with CustomScanActivity from the host activity, so the scan
     * result arrives in that activity's onActivityResult, not in this fragment. Every barcode
     * format and any screen orientation are accepted.
     */
    public void customScan() {
        new IntentIntegrator(activity)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setPrompt("将二维码/条码放入框内，即可自动扫描")
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity.class)
                .initiateScan();
    }

    //设置头像
    public void setHeadImage(String filePath) {
        this.picPath = filePath;
        Uri uri = Uri.fromFile(new File(filePath));
        // The preview is drawn only while the activity is not finishing; picPath is stored either way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Glide.with(this).load(uri).asBitmap().centerCrop().error(R.drawable.face).into(faceImage);
        }
    }

    //上传头像
    public void upLoadImage() {
        // Starts the UPLOAD_IMAGE request with the current picPath. Its result branch does
        // nothing, so the avatar shown is the local preview until the next profile load.
        new Thread(new LoadDataThread(UPLOAD_IMAGE)).start();
    }

    protected void initImmersionBar() {
        // Kept in a field so that onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        //解决软键盘与底部输入框冲突问题
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    //注销EventBus
    @Override
    public void onDestroy() {
        // Ends the EventBus subscription made in onCreateView and releases the ImmersionBar
        // created in initImmersionBar.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Public or package-visible so MineFragment_ViewBinding in the same package can assign them;
     * they stay null until ButterKnife.bind runs.
     */
    TextImage totalMessageNumTi;
    public RoundedImageView faceImage;
    public TextView nameText;
    public TextView degreeText;
    public TextView tvProgress;
    TextView mVcDept;


    @Override
    public void onHiddenChanged(boolean hidden) {
        //如果是false,就是可见
        if (!hidden) {
            DialogShow.showRoundProcessDialog(getActivity());
            new Thread(new LoadDataThread(INIT_DATA)).start();
            new Thread(new LoadDataThread(GET_MESSAGE_NUM)).start();
        }
        super.onHiddenChanged(hidden);
    }
}
