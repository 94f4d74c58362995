/*
 * Downloads an APK on a worker thread while a progress dialog is shown, then hands off to the
 * system installer. showDownloadDialog resets the shared state, shows the dialog and starts
 * downloadApk. downloadApk streams into a temp file and reports through mHandler, which updates
 * the views on the main thread. When the rename succeeds, the handler dismisses the dialog and
 * posts the EventBus message. installApk and installApkForTest pass through canInstall, which may
 * send the user to the settings screen first.
 */
package cn.aldevan.party.utils.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app and installs it. When the download is complete an EventBus
 * Message with what = 2 is posted; the screen then calls installApk (after the storage check).
 */
public class UpdateManager {

    /**
     * Request code of the "install unknown apps" settings screen.
     */
    public static final int INSTALL_PERMISSION_REQUEST = 10001;

    /**
     * DOWNLOAD and DOWNLOAD_FAILED stay inside mHandler; DOWNLOAD_FINISH is both an internal
     * message and the what of the EventBus post.
     */
    private static final int DOWNLOAD = 1;
    /**
     * what of the EventBus message posted when the download is done.
     */
    public static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAILED = 3;

    /**
     * Fixed location filesDir/update/party_update.apk, shared by the download and both install
     * paths; each download replaces the last package.
     */
    private static final String APK_DIR = "update";
    private static final String APK_NAME = "party_update.apk";

    private final Context mContext;
    private final String apkUrl;

    /**
     * Set only by showDownloadDialog; nothing in this class clears it.
     */
    private boolean updateOperator;
    /**
     * Volatile because the dialog's button writes it on the main thread while the worker loop
     * reads it.
     */
    private volatile boolean cancelUpdate;
    private int progress;

    private AlertDialog downloadDialog;
    private ProgressBar mProgress;
    private TextView mProgressText;

    /**
     * Bound to the main looper so that messages sent from the download thread can touch views and
     * show toasts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    if (mProgress != null) {
                        mProgress.setProgress(progress);
                    }
                    if (mProgressText != null) {
                        mProgressText.setText(progress + "%");
                    }
                    break;
                case DOWNLOAD_FINISH:
                    dismissDownloadDialog();
                    // A fresh Message is posted because the Looper recycles msg once handleMessage
                    // returns.
                    Message done = Message.obtain();
                    done.what = DOWNLOAD_FINISH;
                    EventBus.getDefault().post(done);
                    break;
                case DOWNLOAD_FAILED:
                    dismissDownloadDialog();
                    Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public UpdateManager(Context context, String apkUrl) {
        this.mContext = context;
        this.apkUrl = apkUrl;
    }

    /**
     * True once the user chose to download the update.
     */
    public boolean isUpdateOperator() {
        return updateOperator;
    }

    /**
     * Shows the download progress dialog and starts the download.
     */
    public void showDownloadDialog() {
        // Resets the state so that a second call starts a clean download.
        updateOperator = true;
        cancelUpdate = false;
        progress = 0;

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                mContext.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding / 2);
        // Horizontal style with max 100, so progress is a whole percent.
        mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mProgress.setProgress(0);
        layout.addView(mProgress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mProgressText = new TextView(mContext);
        mProgressText.setGravity(Gravity.END);
        mProgressText.setText("0%");
        layout.addView(mProgressText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Back and outside touches cannot close the dialog. Only the cancel button can, and it
        // also sets the flag the worker loop checks.
        downloadDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在更新")
                .setView(layout)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelUpdate = true;
                    }
                })
                .create();
        downloadDialog.show();

        // Network I/O may not run on the main thread, so the download gets its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }, "apk-download").start();
    }

    private void dismissDownloadDialog() {
        // Dismissing a dialog whose window has already gone can throw; clearing the field makes
        // later calls do nothing.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            try {
                downloadDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window is gone already.
            }
        }
        downloadDialog = null;
    }

    private File getApkFile() {
        return new File(new File(mContext.getFilesDir(), APK_DIR), APK_NAME);
    }

    private void downloadApk() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        File apkFile = getApkFile();
        // Data goes to a .tmp file first, so a partial download never sits at the path installApk
        // checks.
        File tmpFile = new File(apkFile.getPath() + ".tmp");
        boolean finished = false;
        try {
            File dir = apkFile.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            // Any status outside 2xx, for example 404 (404 / 100 = 4), goes down the failure path.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no length; the bar then stays at 0 until the end.
            long length = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(tmpFile);
            byte[] buf = new byte[8192];
            long count = 0;
            int read;
            // Cancel is checked before each read, so it takes effect after the current buffer, or
            // after a read that is blocked waits up to 30 s.
            while (!cancelUpdate && (read = is.read(buf)) != -1) {
                fos.write(buf, 0, read);
                count += read;
                if (length > 0) {
                    // Long arithmetic keeps count * 100 from overflowing on large files: 3,500,000
                    // of 10,000,000 bytes gives 35.
                    int newProgress = (int) (count * 100 / length);
                    // A message is sent only when the percent changes, so at most about 100 go to
                    // the main thread instead of one per 8 KB.
                    if (newProgress != progress) {
                        progress = newProgress;
                        mHandler.sendEmptyMessage(DOWNLOAD);
                    }
                }
            }
            fos.flush();
            // The stream is closed before the rename, and any earlier package is deleted. finished
            // is true only if the rename succeeds.
            if (!cancelUpdate) {
                fos.close();
                fos = null;
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                finished = tmpFile.renameTo(apkFile);
            }
        } catch (IOException | RuntimeException e) {
            finished = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // On failure or cancel the partial temp file is removed.
            if (!finished) {
                tmpFile.delete();
            }
        }
        // Both messages go to the same handler in order, so the bar reaches 100% before the dialog
        // closes and the EventBus message is posted.
        if (finished) {
            progress = 100;
            mHandler.sendEmptyMessage(DOWNLOAD);
            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        } else if (cancelUpdate) {
            // A cancel only closes the dialog, with no toast.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDownloadDialog();
                }
            });
        } else {
            mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
        }
    }

    /**
     * Installs the downloaded package. On Android 8+ without the "install unknown apps" right, the
     * settings screen is opened first (request code 10001); the screen calls installApk again when
     * it returns with RESULT_OK.
     */
    public void installApk() {
        File apkFile = getApkFile();
        if (!apkFile.exists()) {
            Toast.makeText(mContext, "安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // false means the settings screen was opened; installApk runs again when that screen
        // returns.
        if (!canInstall()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".photopicker.util.PhotoFileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // The provider does not cover the update folder.
                uri = Uri.fromFile(apkFile);
            }
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "无法安装更新", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The install path without a download: checks the install right, then installs the package
     * that is already there.
     */
    public void installApkForTest() {
        // canInstall runs here, then again inside installApk.
        if (canInstall()) {
            installApk();
        }
    }

    /**
     * true before Android 8 or when the right is already granted. Otherwise it opens the settings
     * screen and returns false. If no such screen exists, it returns true and the install is tried
     * anyway.
     */
    private boolean canInstall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || mContext.getPackageManager().canRequestPackageInstalls()) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + mContext.getPackageName()));
        try {
            // Only an Activity can receive the result under INSTALL_PERMISSION_REQUEST; any other
            // context starts the screen in a new task, and no result comes back.
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, INSTALL_PERMISSION_REQUEST);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return false;
    }
}
