package cn.aldevan.party.bean;

public class LiveGiftResponse {
    /**
     * code : 200
     * msg : 赠送成功
     */
    public int code;
    public String msg;
}
