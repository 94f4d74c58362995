/*
 * Wraps the details of a live session together with a reply code and a message.
 */
package cn.aldevan.party.bean;

public class LiveInfoResponse {


    /**
     * code : 200
     * msg : success
     */

    public LiveInfoData result;
    public int code;
    public String msg;


}
