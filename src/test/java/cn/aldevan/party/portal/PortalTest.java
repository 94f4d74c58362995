/*
 * Drives the portal screens under Robolectric against the server object inherited from
 * AppTestBase. It checks the SMS-code gate in front of the party-affairs web portal, the JS bridge
 * handlers that portal pages call, photo, file and avatar upload, QR encoding, the resend
 * countdown and permission refusals. Each test builds an activity, clicks views and then blocks in
 * waitFor until the server or the main looper has produced the expected state, so each assert
 * follows the asynchronous work instead of racing it. Bridge calls go through callHandlerFromJs
 * with a handler that keeps the answer in a one-slot array. pickPhoto answers the picker dialog
 * the way the album screen does and returns the file whose bytes are later compared with what the
 * server stored.
 */
package cn.aldevan.party.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.UnionActivity;
import cn.aldevan.party.bean.MineInfo;
import cn.aldevan.party.fragment.MineFragment;
import cn.aldevan.party.utils.ParsingQRCode;
import cn.aldevan.party.wtsoft.dangwu.ConvertQRCodeActivity;
import cn.aldevan.party.wtsoft.dangwu.DangwuCodeActivity;
import cn.aldevan.party.wtsoft.dangwu.DangwuH5Activity;
import cn.aldevan.party.wtsoft.dangwu.DangwuH5Fragment;
import cn.aldevan.party.wtsoft.dangwu.DangwuH5WebActivity;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.utils.DangwuCodeUtils;
import wendu.dsbridge.CompletionHandler;

/**
 * The party-affairs portal behind an SMS code (main screen tab and code screen), the H5 pages of
 * home tiles with their JS bridge (login info, photo upload to the stand-in Qiniu), the avatar,
 * text to QR code; then the countdown and refused permissions. User zhangsan, tel 13800000001.
 */
public class PortalTest extends AppTestBase {

    /**
     * Phone number that the server records the SMS code under; lastSmsCode is looked up by it, so
     * it must match the logged-in account's number.
     */
    private static final String TEL = "13800000001";

    @Test
    public void portalTabVerifiesTheServersCodeThenShowsThePortal() {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_dangwu));
        DangwuH5Fragment tab = (DangwuH5Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The tab loads this fixed address, while the code screen's portal loads a different host
        // (see the next test).
        assertEquals("https://party-h5.example/app_new/", tab.getWebView().getUrl());
        // Calls the bridge's getLoginInfo as page script would; the JSON answer must carry no
        // password field even before the code is verified.
        assertNull(JSON.parseObject((String) tab.getWebView().callHandlerFromJs("getLoginInfo", null, null)).get("password"));
        View form = main.findViewById(R.id.llConfirmNumView);
        View page = main.findViewById(R.id.container_fl);
        // Before verification only the code form shows, and the web container stays hidden.
        assertTrue(form.isShown());
        assertFalse(page.isShown());

        click(main.findViewById(R.id.get_code_tv));
        // Waits for both the issued code and the disabled button, so the countdown has started
        // before the code is typed.
        waitFor(() -> server.lastSmsCode(TEL) != null && !main.findViewById(R.id.get_code_tv).isEnabled());
        ((TextView) main.findViewById(R.id.code_et)).setText(server.lastSmsCode(TEL));
        click(main.findViewById(R.id.confirm_tv));
        // The page shows only once the server has accepted the code and the fragment has swapped
        // the form for the page.
        waitFor(page::isShown);
        assertFalse(form.isShown());
        // The verification is remembered, which lets a later code screen skip straight to the
        // portal.
        assertTrue(DangwuCodeUtils.skipCodeAble(main));

        // back on the portal's first page: the main screen closes as from any other tab
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void codeScreenRefusesAWrongCodeAndOpensThePortalWithTheRightOne() {
        login("zhangsan", "zs123456");
        DangwuCodeActivity screen = Robolectric.buildActivity(DangwuCodeActivity.class).setup().get();
        click(screen.findViewById(R.id.get_code_tv));
        waitFor(() -> server.lastSmsCode(TEL) != null);
        String code = server.lastSmsCode(TEL);
        TextView codeEt = screen.findViewById(R.id.code_et);
        // Builds a code that is certain to differ by dropping the first digit and appending
        // another one: 123456 gives 234569 and 923456 gives 234560. The length stays the same, and
        // the result can never equal the original because that would need every digit to equal the
        // appended one.
        codeEt.setText(code.substring(1) + (code.charAt(0) == '9' ? '0' : '9'));
        click(screen.findViewById(R.id.confirm_tv));
        // Waits on the toast because the refusal arrives asynchronously from the server.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        codeEt.setText(code);
        click(screen.findViewById(R.id.confirm_tv));
        Intent next = nextStarted(screen);
        assertEquals(DangwuH5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Built from the exact intent the code screen fired, so the extras it passes reach the
        // portal.
        DangwuH5Activity portal = Robolectric.buildActivity(DangwuH5Activity.class, next).setup().get();
        assertEquals("https://portal.example/app_new/", portal.getWebView().getUrl());
        assertEquals(View.GONE, portal.findViewById(R.id.debug_ll).getVisibility()); // no address box in a release
        JSONObject portalInfo = JSON.parseObject((String) portal.getWebView().callHandlerFromJs("getLoginInfo", null, null));
        assertEquals("zhangsan", portalInfo.getString("username"));
        assertNull(portalInfo.get("password"));

        // verified a moment ago: the code screen goes straight on
        DangwuCodeActivity again = Robolectric.buildActivity(DangwuCodeActivity.class).setup().get();
        // No click happens here: the screen starts the portal during setup, because the
        // verification above is still remembered.
        assertEquals(DangwuH5Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moduleTileOpensTheServersPageWhoseBridgeGivesLoginInfoAndUploadsAPhoto() throws Exception {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile's intent carries the page address in its url extra, which the web view must
        // load unchanged.
        Intent next = clickTile(main, "党务管理");
        assertEquals(DangwuH5WebActivity.class.getName(), next.getComponent().getClassName());
        DangwuH5WebActivity h5 = Robolectric.buildActivity(DangwuH5WebActivity.class, next).setup().get();
        String url = h5.getWebView().getUrl();
        assertEquals(next.getStringExtra("url"), url);
        // Fetches the same address directly to confirm that the server serves the module page with
        // its heading.
        assertTrue(read(new URL(url).openStream()).contains("<h2>党务管理</h2>"));

        JSONObject info = JSON.parseObject((String) h5.getWebView().callHandlerFromJs("getLoginInfo", null, null));
        assertEquals("张三", info.getString("vcName"));
        assertEquals("zhangsan", info.getString("username"));
        assertNull(info.get("password"));

        String[] answer = new String[1];
        // The answer arrives through the handler only after the picker returns and the upload
        // finishes.
        h5.getWebView().callHandlerFromJs("photoChooserByBase64", "{}", handler(answer));
        File photo = pickPhoto(h5);
        waitFor(() -> answer[0] != null);
        JSONObject uploaded = JSON.parseObject(answer[0]);
        // The bridge reports the picked file's own name and a key path that starts with a slash.
        assertEquals(photo.getName(), uploaded.getString("fileName"));
        String fileUrl = uploaded.getString("fileUrl");
        assertTrue(fileUrl, fileUrl.startsWith("/"));
        // the stand-in Qiniu kept it under its key
        try (InputStream in = new URL(server.baseUrl() + "upload" + fileUrl).openStream()) {
            // Byte equality shows that the stored object is exactly the picked file, which
            // pickPhoto makes unique by appending its name.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void unionTileOpensTheTradeUnionPortalWhoseBridgeSharesAndCloses() {
        // Runs without any login call before opening the trade-union portal.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = clickTile(main, "一院工会");
        UnionActivity union = Robolectric.buildActivity(UnionActivity.class, next).setup().get();
        assertEquals("https://portal.example/app", union.getWebView().getUrl());
        // The handler hides the native status bar; idle() runs the posted UI work before the
        // check.
        union.getWebView().callHandlerFromJs("isShowNavigationBar", "{\"isShow\":false}", null);
        idle();
        assertFalse(union.findViewById(R.id.statusBar).isShown());
        // share opens the app's share dialog; the QQ button being shown confirms that this dialog
        // is the latest one.
        union.getWebView().callHandlerFromJs("share", "{\"title\":\"工会活动\",\"url\":\"http://portal.example/a\"}", null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvShareQQ).isShown());
        // isFinishing is checked with no idle, so goBack finishes the activity within the call.
        union.getWebView().callHandlerFromJs("goBack", "{}", null);
        assertTrue(union.isFinishing());
    }

    @Test
    public void aFileOver20MBIsRefusedAndTheUnionPageStillGetsItsAnswer() throws Exception {
        UnionActivity union = Robolectric.buildActivity(UnionActivity.class).setup().get();
        String[] answer = new String[1];
        // Asks the union bridge to choose a file, passing a token and the server root as
        // uploadUrl; the handler keeps whatever answer comes back.
        union.getWebView().callHandlerFromJs("fileChooserByBase64", "{\"token\":\"t\",\"uploadUrl\":\"" + server.rootUrl() + "\"}", handler(answer));
        File big = new File(union.getCacheDir(), "big.pdf");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 21L << 20 is 21 × 1,048,576 = 22,020,096 bytes, just over the 20 MB limit; setLength
            // gives the file that size without writing content.
            file.setLength(21L << 20);
        }
        // Answers the chooser that the bridge started, as a file manager would, with a file URI.
        shadowOf(union).receiveResult(shadowOf(union).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(big)));
        assertEquals("文件不能超过20MB", ShadowToast.getTextOfLatestToast());
        assertEquals("{}", answer[0]); // no file
    }

    @Test
    public void avatarPickedOnTheMineTabIsUploadedAndShownFromTheServer() throws Exception {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The name shows only after the profile request returns, so the avatar address read next
        // is the server's current one.
        waitFor(() -> "张三".equals(((TextView) main.findViewById(R.id.mine_name)).getText().toString()));
        String before = headUrl(mine);

        click(main.findViewById(R.id.mine_face));
        File photo = pickPhoto(main);
        // The user record gains vcHeadImgUrl only once the upload and the profile update have
        // completed on the server.
        waitFor(() -> server.findUser("username", "zhangsan").has("vcHeadImgUrl"));
        String url = server.findUser("username", "zhangsan").get("vcHeadImgUrl").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        // the tab reloads the profile when it is shown again
        click(main.findViewById(R.id.tab_home));
        click(main.findViewById(R.id.tab_mine));
        waitFor(() -> url.equals(headUrl(mine)));
        // Confirms that the address actually changed and is not the one that was shown before the
        // upload.
        assertFalse(url.equals(before));
    }

    @Test
    public void textBecomesAQrCodeThatReadsBackToTheSameText() throws Exception {
        // Mixed Chinese text and a URL check that multibyte characters survive the encode and
        // decode round trip.
        String text = "党员学习码: https://portal.example/app_new/?id=42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertQRCodeActivity.class).putExtra("qr_code", text);
        ConvertQRCodeActivity screen = Robolectric.buildActivity(ConvertQRCodeActivity.class, intent).setup().get();
        ImageView qr = screen.findViewById(R.id.qr_code_iv);
        // The screen sets a BitmapDrawable, so its bitmap can be decoded straight back.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(text, ParsingQRCode.decodeFromPhoto(bitmap).getText());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void getCodeCountsDownSixtySecondsThenCanBeAskedAgain() {
        login("zhangsan", "zs123456");
        DangwuCodeActivity screen = Robolectric.buildActivity(DangwuCodeActivity.class).setup().get();
        TextView getCode = screen.findViewById(R.id.get_code_tv);
        String label = getCode.getText().toString();
        click(getCode);
        // The label shows the remaining seconds, starting at 60.
        waitFor(() -> "60秒后重新获取".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        // Advances the main looper's clock so the countdown's posted ticks run without real
        // waiting: 60 − 30 leaves 30.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", getCode.getText().toString());
        // 31 more seconds brings the total to 61, past the end, so the original label and the
        // enabled state return.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(label, getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aRefusedCodeOnThePortalTabCanBeAskedForAgain() {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_dangwu));
        server.reset(); // the session is gone: the server refuses to send a code
        click(main.findViewById(R.id.get_code_tv));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request must leave the button clickable, so the user can ask for a code again.
        assertTrue(main.findViewById(R.id.get_code_tv).isClickable());
    }

    @Test
    public void refusedPermissionsAreToldAndAPhotoWithoutCameraAnswersThePageWithNoFile() {
        login("zhangsan", "zs123456");
        // Registers CAMERA as dangerous in the shadow package manager, so the activity's check of
        // the manifest's dangerous permissions finds it and requests it.
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(camera);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangwuH5WebActivity.class)
                .putExtra("url", server.baseUrl() + "module/page.do?nId=106");
        DangwuH5WebActivity h5 = Robolectric.buildActivity(DangwuH5WebActivity.class, intent).setup().get();
        // on opening it asks for the manifest's dangerous permissions
        ShadowActivity.PermissionsRequest asked = shadowOf(h5).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Answers that request as refused; denied(1) gives one PERMISSION_DENIED for the one
        // permission.
        h5.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied(1));
        assertEquals("有未允许的权限", ShadowToast.getTextOfLatestToast());

        String[] answer = new String[1];
        h5.getWebView().callHandlerFromJs("photoChooserByBase64", "{}", handler(answer));
        DialogFragment dialog = picker(h5);
        click(dialog.getView().findViewById(R.id.take_photo_bt));
        // Feeds the dialog a CAMERA refusal with request code 0x2A1; the pending bridge call must
        // then be answered with an empty object instead of waiting forever.
        dialog.onRequestPermissionsResult(0x2A1, new String[]{Manifest.permission.CAMERA}, denied(1));
        assertEquals("拍照需要相机和存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals("{}", answer[0]); // fileName and fileUrl null
        // Drains every started intent, so no camera capture can slip through unnoticed.
        for (Intent started; (started = shadowOf(h5).getNextStartedActivity()) != null; ) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())); // no camera
        }

        String[] album = new String[1];
        h5.getWebView().callHandlerFromJs("photoChooserByBase64", "{}", handler(album));
        DialogFragment albumDialog = picker(h5);
        click(albumDialog.getView().findViewById(R.id.check_photo_bt));
        // The album path asks for both storage permissions, and refusing both must also answer the
        // page with {}.
        albumDialog.onRequestPermissionsResult(0x2A1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied(2));
        assertEquals("{}", album[0]);
        for (Intent started; (started = shadowOf(h5).getNextStartedActivity()) != null; ) {
            // Only the permission request itself, which has no component, may have been started.
            assertNull(started.getComponent()); // the permission request alone: no album screen
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The app's picker dialog shown on the activity. */
    private static DialogFragment picker(Activity activity) {
        // idle() first lets the bridge's posted work add the dialog before the lookup by its tag.
        idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("PhotoPickerDialog");
    }

    /** Chooses "from the album" in the picker dialog and answers as the album screen does with one photo. */
    private static File pickPhoto(Activity activity) throws Exception {
        // Granting storage up front lets the album button go straight to the album screen instead
        // of raising a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(picker(activity).getView().findViewById(R.id.check_photo_bt));
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // nanoTime keeps the names distinct between calls, and since the name is appended to the
        // content, each file's bytes differ too.
        File file = new File(activity.getCacheDir(), "photo_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(file.getName().getBytes()); // a picture of its own
        }
        Photo photo = new Photo();
        photo.setSourcePath(file.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        // Returns to the activity as the album screen would, with result code 33639 and one Photo
        // under album_photo_paths; the app reads the path set by setSourcePath.
        shadowOf(activity).receiveResult(album.intent, 33639, new Intent().putParcelableArrayListExtra("album_photo_paths", photos));
        return file;
    }

    /**
     * Adapts the bridge callback to a one-slot array: only the value-carrying complete stores
     * anything, so answer[0] stays null until the first value arrives.
     */
    private static CompletionHandler<String> handler(String[] answer) {
        return new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                answer[0] = value;
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(String value) {
            }
        };
    }

    private static int[] denied(int n) {
        // Result array of n entries, all PERMISSION_DENIED, one per requested permission.
        int[] results = new int[n];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    private static String headUrl(MineFragment mine) {
        try {
            // Reads the fragment's private mineInfo by reflection and returns null before the
            // profile has loaded; a missing field surfaces as an AssertionError.
            Field field = MineFragment.class.getDeclaredField("mineInfo");
            field.setAccessible(true);
            MineInfo info = (MineInfo) field.get(mine);
            return info == null ? null : info.getBaseInfo().getVcHeadImgUrl();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream,
        // and an empty stream yields "".
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
