/*
 * Turns PermissionUtil's denied list into a two-way listener: an empty or null list calls
 * onSucceed, anything else onFiled. Each request builds a new PermissionUtil from the stored
 * names, so the names set here make up the whole request.
 */
package cn.aldevan.party.wtsoft.utils.permissionutils;

import android.app.Activity;

import cn.aldevan.party.wtsoft.utils.permission.PermissionCallback;
import cn.aldevan.party.wtsoft.utils.permission.PermissionUtil;

/**
 * Listener-style front of PermissionUtil: the activity passes its onRequestPermissionsResult on to
 * PermissionUtil.handleResult, which ends in this listener.
 */
public class XPermission {

    private final Activity activity;
    /**
     * Empty by default, so request() without permissions(...) reports success at once.
     */
    private String[] permissions = new String[0];

    public XPermission(Activity activity) {
        this.activity = activity;
    }

    public XPermission permissions(String... permissions) {
        // A null array is stored as is; PermissionUtil then adds nothing and the request succeeds
        // at once.
        this.permissions = permissions;
        return this;
    }

    public void request(final PermissionListener listener) {
        PermissionUtil.with(activity).permissions(permissions).callback(new PermissionCallback() {
            @Override
            public void callback(String[] deniedPermissions) {
                if (listener == null) {
                    return;
                }
                if (PermissionUtil.arrayIsEmpty(deniedPermissions)) {
                    listener.onSucceed();
                } else {
                    listener.onFiled();
                }
            }
        }).request();
    }
}
