/*
 * Holds a flower-list reply: a code, a message and a list of flower entries.
 */
package cn.aldevan.party.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveFlowerListResponse {
    /**
     * code : 200
     * msg : success
     */

    public int code;
    public String msg;

    /**
     * Starts as an empty list rather than null.
     */
    public List<LiveFlowerData> result = new ArrayList<>();


}
