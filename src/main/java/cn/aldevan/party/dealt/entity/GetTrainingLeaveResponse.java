package cn.aldevan.party.dealt.entity;

//获取培训请假
public class GetTrainingLeaveResponse {

    /**
     * vcContent : 党课
     * groupName : 板块一
     * dtBegin : 2017-05-13 17:09:14
     * vcName : 党课主题
     */

    public String vcContent;
    public String groupName;
    public LeaveData trainingLeave;
    public String dtBegin;
    public String vcName;

    public static class LeaveData {
        /**
         * vcStatus : 0
         * nTrainingId : 105
         * nUserId : 0
         * vcReason : 上班流弊化
         * leaveTime : 2017-05-13 17:05:50
         * nId : 1
         */

        public String vcStatus;
        public int nTrainingId;
        /**
         * A String here, though the sample sends the number 0.
         */
        public String nUserId;
        public String vcReason;
        public String leaveTime;
        /**
         * Not in the sample; stays null when the key is missing.
         */
        public String vcName;
        public int nId;


    }
}
