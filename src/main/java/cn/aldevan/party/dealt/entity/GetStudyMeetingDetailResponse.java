package cn.aldevan.party.dealt.entity;

//获取计划学习单具体内容
public class GetStudyMeetingDetailResponse {


    /**
     * isHost : 1
     * isButton : 2
     */

    public LearningData learning;
    public int isHost;
    /**
     * isButton is a String here, unlike the int isButton in the meeting detail response.
     */
    public String isButton;

    public static class LearningData {
        /**
         * nId : 81
         * nPartyId : 10195
         * dtBegin : 2017-01-19 00:00:00
         * vcContent : 我所理解的共产主义
         * vcAddress : scx
         * vcMode : 3
         * isInform : 0
         * nPeriod : 3
         * dtPlan : 2017-02-15 00:00:00
         * vcGroupNo : 0520481
         * isComment : 2    0	未填写	1	待审批	2	通过	3	不通过	4	撤销
         * nStatus : 3,//0	 未填写	1	待审批	2	通过	3	不通过	4	撤销
         * isMeeting : 1//计划内会议(1:是，0:否)
         * nPersonSum : 5
         */

        public int nId;
        public int nPartyId;
        public String vcIssuer;
        public String dtBegin;
        public String vcContent;
        public String vcNotifier;
        public String vcHost;
        public String vcAddress;
        /**
         * vcMode is kept as a digit string, for example "3".
         */
        public String vcMode;
        public int isInform;
        public int nPeriod;
        public String dtPlan;
        public String vcGroupNo;
        /**
         * isComment and nStatus use the same status codes listed in the sample above.
         */
        public int isComment;
        public int nStatus;
        public int isMeeting;
        public int nPersonSum;


    }
}
