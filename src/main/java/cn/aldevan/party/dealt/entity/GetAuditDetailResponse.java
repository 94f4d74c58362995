/*
 * Models an audit-detail reply: a code and message around a result holding the audit outcome and a
 * list of label and value pairs to display.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

public class GetAuditDetailResponse {


    /**
     * code : 1
     * msg : 操作成功
     */

    public ResultData result;
    public int code;
    public String msg;

    public static class ResultData {
        /**
         * auditResult : 1
         */

        public int auditResult;
        /**
         * Starts empty, so an unset list yields no rows, not null.
         */
        public List<ContentItemData> list = new ArrayList<>();


    }

    public static class ContentItemData {
        /**
         * lable : 学习内容
         * value : 共产主义
         */

        public String lable;
        public String value;

    }
}
