// Stand-in for JPush (cn.jpush.android.api) TagAliasCallback: the answer to setting tags or an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * code 0 = success.
     */
    void gotResult(int code, String alias, Set<String> tags);
}
