package cn.aldevan.party.dealt.entity;

public class PdfApprovalResponse {


    /**
     * result : ["page"]
     * code : 0
     * msg : 操作成功
     */



    public int code;
    /**
     * Only code and msg are mapped; result is dropped.
     */
    public String msg;

}
