/*
 * Holds the status code and message returned for a leave request.
 */
package cn.aldevan.party.dealt.entity;

public class AskForLeaveResponse {


        /**
         * code : 0
         * msg : 操作成功
         */

        public int code;
        public String msg;

}
