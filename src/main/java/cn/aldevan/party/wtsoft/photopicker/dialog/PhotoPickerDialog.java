/*
 * Shows a dialog offering camera, album or cancel, slides its content in and out, and labels its
 * buttons from ImageGlobal.TEXT_FETCHER. Choosing camera or album first requests permissions
 * through PermissionUtil, whose answer comes back via onRequestPermissionsResult. Granted
 * permissions launch the camera or album from the host activity with a request code that
 * PhotoPicker.handleResult recognises, while denial or cancel reports null to the callback
 * directly. In every branch the dialog dismisses itself, so a later camera or album result reaches
 * the caller through the PhotoPicker singleton, not through this dialog.
 */
package cn.aldevan.party.wtsoft.photopicker.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.aldevan.party.R;
import cn.aldevan.party.wtsoft.base.BaseDialog;
import cn.aldevan.party.wtsoft.photopicker.activity.AlbumsActivity;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.util.ImageGlobal;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.aldevan.party.wtsoft.utils.permission.PermissionCallback;
import cn.aldevan.party.wtsoft.utils.permission.PermissionUtil;

import java.io.File;

public class PhotoPickerDialog extends BaseDialog implements View.OnClickListener {

    //背景
    View shadow;
    //拍照
    Button takePhotoBt;
    //浏览照片
    Button checkPhotoBt;
    //退出
    Button cancelBt;
    //内容
    LinearLayout contentLl;
    //回调接口
    PhotoPickerCallback photoPickerCallback;

    /**
     * Order matters: the views must be bound before the listeners and the animation can use them.
     */
    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_picker_dialog, container, false);
        bindView(view);
        initListener();
        initAnimation();
        return view;
    }

    private void bindView(View view) {
        shadow = view.findViewById(R.id.shadow);
        takePhotoBt = view.findViewById(R.id.take_photo_bt);
        checkPhotoBt = view.findViewById(R.id.check_photo_bt);
        cancelBt = view.findViewById(R.id.cancel_bt);
        contentLl = view.findViewById(R.id.content_ll);

        // Labels come from the shared text fetcher, which PhotoPicker.textFetcher replaces only
        // with a non-null value.
        takePhotoBt.setText(ImageGlobal.TEXT_FETCHER.takePhotoText());
        checkPhotoBt.setText(ImageGlobal.TEXT_FETCHER.checkPhotoText());
        cancelBt.setText(ImageGlobal.TEXT_FETCHER.pickerCancelText());
    }

    private void initListener() {
        takePhotoBt.setOnClickListener(this);
        checkPhotoBt.setOnClickListener(this);
        shadow.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
    }

    private void initAnimation() {
        //内容显示的动画，向下滑动弹性显示
        TranslateAnimation translateAnimationIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // Y runs from one own height below (1) to its place (0) in 100 ms; the overshoot
        // interpolator carries it slightly past that place and then settles it back.
        translateAnimationIn.setDuration(100);
        translateAnimationIn.setInterpolator(new OvershootInterpolator());

        //内容隐藏动画，向下滑动匀加速消失
        TranslateAnimation translateAnimationOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1);
        // Reverse path, from 0 to 1 own height downward, accelerating so the content leaves
        // quickly.
        translateAnimationOut.setDuration(100);
        translateAnimationOut.setInterpolator(new AccelerateInterpolator());

        //使用动画
        addAnimation(contentLl, translateAnimationIn, translateAnimationOut);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo_bt) {
            //如果要拍照，需要检查相机和存储权限
            PermissionUtil.with(this).camera().storage().callback(new PermissionCallback() {
                @Override
                public void callback(String[] deniedPermissions) {
                    // An empty denied array means both camera and storage were granted; otherwise
                    // the hint is shown and the caller gets null.
                    if (PermissionUtil.arrayIsEmpty(deniedPermissions)) {
                        startCamera();
                    } else {
                        ToastUtils.show(ImageGlobal.TEXT_FETCHER.takePermissionHint());
                        if (photoPickerCallback != null) {
                            photoPickerCallback.onPickerOver(null);
                        }
                    }
                    // Dismissed on both outcomes; the camera result itself is delivered later by
                    // PhotoPicker.handleResult.
                    dismiss();
                }
            }).request();
        } else if (v.getId() == R.id.check_photo_bt) {
            //如果要查看照片，需要检查存储权限
            PermissionUtil.with(this).storage().callback(new PermissionCallback() {
                @Override
                public void callback(String[] deniedPermissions) {
                    // As with the camera: without storage the album is not opened and the caller gets null.
                    if (PermissionUtil.arrayIsEmpty(deniedPermissions)) {
                        startAlbum();
                    } else if (photoPickerCallback != null) {
                        photoPickerCallback.onPickerOver(null);
                    }
                    dismiss();
                }
            }).request();
        } else if (v.getId() == R.id.cancel_bt || v.getId() == R.id.shadow) {
            //关闭对话框，返回null
            if (photoPickerCallback != null) {
                photoPickerCallback.onPickerOver(null);
            }
            dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }

    //开始相机
    private void startCamera() {
        // Creating the file through the singleton also sets its lastPhoto, which handleResult
        // returns when request 31619 succeeds.
        File fileImage = PhotoPicker.get().createNewPhotoFile();
        Uri imageUri;
        // Up to API 23 a plain file Uri is passed. Newer versions go through a FileProvider whose
        // authority is the package name plus .photopicker.util.PhotoFileProvider, e.g.
        // <package>.photopicker.util.PhotoFileProvider.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(fileImage);
        } else {
            imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()
                    + ".photopicker.util.PhotoFileProvider", fileImage);
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grants let the camera app write the image into the given Uri.
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        getActivity().startActivityForResult(takePhotoIntent, 31619);
    }

    //开始相册
    private void startAlbum() {
        Intent intent = new Intent(getActivity(), AlbumsActivity.class);
        // Forwards the available_size argument set by PhotoPicker.show; with size 0 there are no
        // arguments and nothing is added.
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        // Started from the activity, not the fragment, so the result with code 32629 arrives at
        // the activity.
        getActivity().startActivityForResult(intent, 32629);
    }
}
