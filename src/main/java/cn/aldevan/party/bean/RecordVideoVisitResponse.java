/*
 * Holds a bare reply made of a code and a message.
 */
package cn.aldevan.party.bean;

public class RecordVideoVisitResponse {


    /**
     * code : 200
     * msg : success
     */

    public int code;
    public String msg;
}
