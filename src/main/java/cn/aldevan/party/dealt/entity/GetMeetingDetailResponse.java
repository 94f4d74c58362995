/*
 * Models a meeting detail reply whose result carries button and host flags, an origin id and two
 * lists of label and content rows, one for leave details and one for the meeting itself, both
 * built from ContentItemData.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

public class GetMeetingDetailResponse {

    /**
     * code : 0
     * msg : 显示内容
     */

    public ResultData result;
    public int code;
    public String msg;

    public static class ResultData {
        /**
         * isButton : 2
         * leaveContent : [{"label":"请假原因","content":"随地大小便"},{"label":"请假时间","content":"2017-05-14 ~ 2017-05-20"},{"label":"附件","content":"bin4.png"}]
         * isHost : 2
         * nOriginId : 17491
         */

        //1(表决操作) 2(发进展)
        public int isButton;
        //1(是主持人)
        public int isHost;

        public int nOriginId;

        /**
         * Both lists start empty, so whichever the reply omits stays an empty list.
         */
        public List<ContentItemData> leaveContent = new ArrayList<>();
        public List<ContentItemData> meetingContent = new ArrayList<>();

    }

    public static class ContentItemData {
        /**
         * label : 请假原因
         * content : 随地大小便
         */




        public String label;
        public String content;


    }
}
