package cn.aldevan.party.wtsoft.utils.permissionutils;

public interface PermissionListener {
    /**
     * Every asked permission is granted.
     */
    void onSucceed();

    /**
     * At least one asked permission is denied.
     */
    void onFiled();
}
