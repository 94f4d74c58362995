/*
 * Sets up the SDKs the app uses in onCreate, and holds session state shared across screens in
 * static fields. localLogin and localLogout write that state. Login stores the username, the
 * password and a flag in the "user" preferences, and parses the server's login JSON to set
 * loginInfo and nCommitteeId. Logout restores the defaults, clears the stored flag and posts
 * EventBus messages before it optionally opens the login screen. getContext returns the
 * application instance set at the start of onCreate.
 */
package cn.aldevan.party.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.bean.LoginInfo;
import cn.aldevan.party.utils.code.PasswordStore;
import cn.aldevan.party.wtsoft.utils.DangwuCodeUtils;

import com.alibaba.fastjson.JSON;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.xutils.x;

public class App extends Application {
	/**
	 * Set to the application itself in onCreate; getContext and both login methods read it, so
	 * they need onCreate to have run.
	 */
	public static Context context;
    public static boolean mainStart;
    public static String registrationId = "";
    public static boolean loginStatus;
    /**
     * Starts at "2" and is put back to "2" on logout; localLogin replaces it with the value from
     * the login JSON.
     */
    public static String nCommitteeId = "2";
    public static boolean mHasShowNotice;
    public static String nMoney;
    public static String nWeixinOrderId;
    /**
     * Set to true by localLogin and to false by localLogout.
     */
    public static boolean MINE_REFRESH;
    /**
     * 微信支付注册
     */
    public static IWXAPI msgApi;
    public static LoginInfo loginInfo;
    public static IWXAPI mWxApi;

    public static Context getContext() {
        return App.context;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so code reached from the init calls below can already use
        // getContext.
        context = this;
        registToWX();
        //初始化xUtils
        x.Ext.init(this);
        MobSDK.init(this);
        initImageLoader(getApplicationContext());
        initX5Environment();
        //腾讯是否需要禁止空间本地Lib加载提示
        TbsDownloader.needDownload(getApplicationContext(), false);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during SDK setup.
        MultiDex.install(this);
    }

    private void InitJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
        System.out.println("");
    }

    public static void initImageLoader(Context context) {
        // Cache folder under the app's own cache storage; it backs the unlimited disc cache
        // configured below.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,"partyBuilding/Cache");
        Log.d("cacheDir",cacheDir.getPath());
        // Three loader threads at NORM_PRIORITY - 2, which is 3; LIFO order serves the most
        // recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化腾讯浏览器内核
     */
    private void initX5Environment(){
        QbSdk.initX5Environment(this,null);
    }

    /**
     * 微信分享需要先注册绑定
     */
    private void registToWX() {
        // Both static fields are given the same IWXAPI instance.
        msgApi = mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        mWxApi.registerApp("YOUR_WX_APP_ID");


    }
    public static  void localLogin(String username, String password, String loginInfo){
        // The in-memory flag is set first, while the preference edits are only written at the
        // commit below.
        loginStatus = true;
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("username", username);
        PasswordStore.put(edit, password);
        edit.putBoolean("loginStatus", true);

        // The JSON is parsed before the commit, so if parsing throws, none of the editor's changes
        // are saved.
        LoginInfo info = JSON.parseObject(loginInfo, LoginInfo.class);
        nCommitteeId = info.getnCommitteeId();
        App.loginInfo = info;

        MINE_REFRESH = true;
        // commit writes synchronously and reports success, unlike apply.
        edit.commit();

    }
    public static void localLogout(Activity activity) {
        loginStatus = false;
        MINE_REFRESH = false;
        nCommitteeId = "2";
        loginInfo = null;

        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Only the flag is cleared here; the stored username is left in place.
        edit.putBoolean("loginStatus", false);
        edit.commit();

        //重置为零
        DangwuCodeUtils.resetLastVerifyTime(context);
        //通知更新首页
        Message msg = Message.obtain();
        // Each broadcast is a fresh Message identified only by its what code, for subscribers to
        // the default EventBus.
        msg.what = 1008;
        EventBus.getDefault().post(msg);
        //退出跳转到首页
        Message backHomeMsg = Message.obtain();
        backHomeMsg.what = 10004;
        EventBus.getDefault().post(backHomeMsg);
        //退出NEWS页面更新为空

        Message newsMsg = Message.obtain();
        newsMsg.what = 10006;
        EventBus.getDefault().post(newsMsg);
        // With a null activity the state is still reset and the messages posted, but the screen
        // does not change.
        if(activity!=null){
            Intent intent = new Intent(activity, LoginInActivity.class);
            // CLEAR_TOP removes any activities above an existing LoginInActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }

    }

}
