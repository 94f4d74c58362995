/*
 * Lets a screen pick a document through the system chooser and turns the answer into a local file
 * path. One shared instance holds the pending callback between open and handleResult, and
 * handleResult takes and clears it before resolving, so each stored callback hears at most one
 * answer. resolvePath uses a file: URI's own path first, then the provider's data column when that
 * file is readable, and otherwise streams the content into the cache under its display name.
 */
package cn.aldevan.party.wtsoft.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks any file with the system chooser: {@code FileChooser.get().callback(cb).open(activity)}.
 * The activity passes its onActivityResult on to handleResult, which gives the callback the file's
 * path ("" when nothing was chosen). A document without a file path is copied into the app's
 * cache first.
 */
public class FileChooser {

    /**
     * Tags the chooser request so handleResult can tell its result from the other activity results
     * of the same screen.
     */
    private static final int REQUEST_CODE = 0x2F1;

    /**
     * Created lazily by get; while it is null, open was never reached and handleResult returns at
     * once.
     */
    private static FileChooser instance;

    /**
     * The callback of the latest callback() call; a second callback() before a result replaces the
     * first.
     */
    private Callback callback;

    private FileChooser() {
    }

    public static FileChooser get() {
        if (instance == null) {
            instance = new FileChooser();
        }
        return instance;
    }

    public FileChooser callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Any MIME type, limited to openable content, so the returned URI can be read with
     * openInputStream; the answer comes back through the activity's onActivityResult.
     */
    public void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE);
    }

    /**
     * Results of other requests are ignored.
     */
    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || instance == null) {
            return;
        }
        // Cleared before the callback runs, so a callback that calls callback(...).open again
        // keeps its new callback instead of having it wiped here.
        Callback pending = instance.callback;
        instance.callback = null;
        String path = "";
        // A cancelled pick or a result without a URI leaves path as "".
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = resolvePath(activity, data.getData());
        }
        if (pending != null) {
            pending.onOver(path);
        }
    }

    private static String resolvePath(Activity activity, Uri uri) {
        // A file: URI already names a path; a null path is returned as "".
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        ContentResolver resolver = activity.getContentResolver();
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The media data column may hold a real path; it is returned only when that file
                // can be read, otherwise the content is copied.
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                        return data;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            // A failing query is logged and the copy below still runs, named from the URI.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The name falls back from the display name to the URI's last path segment, then to
        // "file"; e.g. a URI ending in "/doc/42" without a display name is copied as "42".
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "file";
        }
        // A slash would make File point into a subdirectory, so "a/b.pdf" becomes "a_b.pdf"
        // directly in cache/chosen; a later pick with the same name overwrites the earlier copy.
        name = name.replace('/', '_');
        File dir = new File(activity.getCacheDir(), "chosen");
        // The result of mkdirs is not checked; if the directory is missing, FileOutputStream
        // throws and the catch below returns "".
        dir.mkdirs();
        File copy = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                // A null stream gives "" before any copy file is created.
                return "";
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or copying yields "".
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called from handleResult on the thread that calls it, once per handled result.
     */
    public interface Callback {
        /**
         * path is "" when nothing was chosen.
         */
        void onOver(String path);
    }
}
