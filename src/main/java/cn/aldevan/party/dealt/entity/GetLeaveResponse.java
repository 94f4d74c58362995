/*
 * Models a single leave record reply: code and message wrap a result carrying the opinion text, a
 * status, the leave id and the request's lines, each an ItemData label and content pair.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

public class GetLeaveResponse {

    /**
     * result : {"leavingContent":[{"label":"请假原因","content":"流弊化"},{"label":"请假人员","content":"啊"},{"label":"请假时间","content":"2017-05-14 ~ 2017-05-14"}],"opinion":"同意请假","status":0,"leaveId":58}
     * code : 0
     * msg : 获取单条记录
     */

    public ResultData result;
    public int code;
    public String msg;

    public static class ResultData {
        /**
         * leavingContent : [{"label":"请假原因","content":"流弊化"},{"label":"请假人员","content":"啊"},{"label":"请假时间","content":"2017-05-14 ~ 2017-05-14"}]
         * opinion : 同意请假
         * status : 0
         * leaveId : 58
         */

        public String opinion;
        public String status;
        public int leaveId;
        /**
         * Starts empty, so a result without lines iterates as empty rather than null.
         */
        public List<ItemData> leavingContent = new ArrayList<>();


    }

    public static class ItemData {
        /**
         * label : 请假原因
         * content : 流弊化
         */

        public String label;
        public String content;


    }
}
