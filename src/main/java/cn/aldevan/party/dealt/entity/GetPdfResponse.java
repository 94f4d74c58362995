/*
 * Models a reply with a code, a message and a result giving a PDF address and the approval step,
 * status and id.
 */
package cn.aldevan.party.dealt.entity;

import com.google.gson.annotations.SerializedName;

public class GetPdfResponse {

    /**
     * code : 0
     */

    public ResultData result;
    public int code;
    public String msg;

    public static class ResultData {
        /**
         * nStepId : 2
         * approvalStatus : 0
         * nApprovalnId : 109
         * vcRegister : false
         */

        public String pdfUrl;
        public int nStepId;
        public int approvalStatus;
        /**
         * Under Gson, the JSON key nApprovalnId is read into approvalnId.
         */
        @SerializedName("nApprovalnId")
        public int approvalnId;
        public String vcRegister;


    }
}
