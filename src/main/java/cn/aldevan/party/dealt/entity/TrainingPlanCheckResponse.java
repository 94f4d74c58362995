package cn.aldevan.party.dealt.entity;

//code：0代表服务端正常响应成功； code：1代表成功保存操作；模板的message为操作成功
public class TrainingPlanCheckResponse {


    /**
     * result : {"data":["page"]}
     * code : 0
     * msg : 操作成功
     */

    public int code;
    /**
     * Only code and msg are read; result data is not mapped.
     */
    public String msg;

}
