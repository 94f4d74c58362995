/*
 * Holds a live-type list reply: a code, a message and the type entries.
 */
package cn.aldevan.party.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveTypeResponse {
    /**
     * code : 200
     * msg : success
     */

    public int code;
    public String msg;
    /**
     * result : [{"vcDCValue":"","vcDCType":"","norder":5,"vcDCName":"公示公告"},{"vcDCValue":"","vcDCType":"","norder":6,"vcDCName":"理论学习"},{"vcDCValue":"","vcDCType":"","norder":7,"vcDCName":"典型宣传"},{"vcDCValue":"","vcDCType":"","norder":8,"vcDCName":"游戏软件"}]
     */

    public List<LiveTypeData> result = new ArrayList<>();


}
