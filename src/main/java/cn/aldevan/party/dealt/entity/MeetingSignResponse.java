package cn.aldevan.party.dealt.entity;

public class MeetingSignResponse {
    /**
     * result : ["page"]
     * code : 0
     * msg : 操作成功
     */



    public int code;
    /**
     * Only code and msg are read; the result array is ignored.
     */
    public String msg;
}
