/*
 * Collects permission names into an ordered set, checks each against the current grant state, and
 * either answers at once or asks the system. When asking, the instance is parked in the static
 * pending field until handleResult turns the system's grant array into a denied list. Because
 * pending holds one request, a second request started before the first answer replaces it, and
 * only the latest one hears back.
 */
package cn.aldevan.party.wtsoft.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission request as a chain:
 * {@code PermissionUtil.with(activity).camera().storage().callback(cb).request()}.
 * The callback gets the denied permissions (empty = all granted). When something has to be asked,
 * the answer arrives in onRequestPermissionsResult of the activity (or of the fragment given to
 * with), which must pass it on to {@link #handleResult(int, String[], int[])}.
 */
public class PermissionUtil {

    /**
     * Shared by activity and fragment requests; handleResult ignores every other request code.
     */
    private static final int REQUEST_CODE = 0x2A1;

    /**
     * The request waiting for its answer; only one at a time.
     */
    private static PermissionUtil pending;

    private Activity activity;
    private Fragment fragment;
    /**
     * LinkedHashSet keeps the order of the calls and drops duplicates, so calling storage() twice
     * still asks for two permissions.
     */
    private final Set<String> permissions = new LinkedHashSet<>();
    private PermissionCallback callback;

    private PermissionUtil() {
    }

    public static PermissionUtil with(Activity activity) {
        PermissionUtil util = new PermissionUtil();
        util.activity = activity;
        return util;
    }

    public static PermissionUtil with(Fragment fragment) {
        PermissionUtil util = new PermissionUtil();
        util.fragment = fragment;
        // The activity is taken when with is called; for a fragment not yet attached it is null,
        // and request() then does nothing.
        util.activity = fragment.getActivity();
        return util;
    }

    public PermissionUtil camera() {
        permissions.add(Manifest.permission.CAMERA);
        return this;
    }

    public PermissionUtil storage() {
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    /**
     * Every dangerous permission that the manifest asks for.
     */
    public PermissionUtil xml() {
        // Reads this package's requested permissions; without an activity nothing is added.
        Context context = activity;
        if (context == null) {
            return this;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(pm, permission)) {
                        permissions.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Any permissions by name.
     */
    public PermissionUtil permissions(String... names) {
        if (names != null) {
            // A null array adds nothing.
            Collections.addAll(permissions, names);
        }
        return this;
    }

    public PermissionUtil callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // Without an activity the callback is never called.
        if (activity == null) {
            return;
        }
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        // Below API 23 the system is not asked: the callback gets whatever checkSelfPermission
        // reported as missing, as is.
        if (notGranted.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(notGranted);
            return;
        }
        // Set before asking so handleResult finds this request; a fragment request comes back
        // through the fragment's onRequestPermissionsResult.
        pending = this;
        String[] asked = notGranted.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(asked, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
        }
    }

    public static boolean arrayIsEmpty(String[] array) {
        // true for null and for a zero-length array.
        return array == null || array.length == 0;
    }

    /**
     * Hands the answer to the waiting request. Other request codes are ignored, and so is a second
     * call for the same answer.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionUtil request = pending;
        // Cleared first, so a repeated call for the same answer finds nothing and returns.
        pending = null;
        List<String> denied = new ArrayList<>();
        // With an empty grant array every permission of the request is reported, including ones
        // already granted before asking.
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            // The request was interrupted: nothing was granted.
            denied.addAll(request.permissions);
        } else {
            for (int i = 0; i < permissions.length; i++) {
                // A permission without a matching grant entry counts as denied; e.g. permissions
                // [CAMERA, READ_EXTERNAL_STORAGE] with grants [0, -1] gives
                // [READ_EXTERNAL_STORAGE].
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        request.deliver(denied);
    }

    private void deliver(List<String> denied) {
        // Without a callback the result is dropped.
        if (callback != null) {
            callback.callback(denied.toArray(new String[0]));
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // Only the base protection level is compared, so extra flag bits do not hide a
            // dangerous permission; unknown names count as not dangerous.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
