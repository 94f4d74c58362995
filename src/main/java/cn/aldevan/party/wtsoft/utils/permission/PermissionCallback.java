package cn.aldevan.party.wtsoft.utils.permission;

public interface PermissionCallback {
    /**
     * deniedPermissions is empty when every asked permission is granted.
     */
    void callback(String[] deniedPermissions);
}
