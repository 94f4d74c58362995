/*
 * Wraps the live counters together with a reply code and a message.
 */
package cn.aldevan.party.bean;

public class LiveReapNumResponse {


    /**
     * result : {"peopleOnline":1,"liveStatus":1,"flowerNum":0,"likeNum":0}
     * code : 200
     * msg : success
     */

    public LiveReapNumData result;
    public int code;
    public String msg;
}
