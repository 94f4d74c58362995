/*
 * Models a training meeting detail reply: host and button flags beside a TrainingData record with
 * plan and begin times, place, mode, period, group number, comment and status codes and a person
 * count. isHost is read as an int and isButton as text, the same split as in
 * GetStudyMeetingDetailResponse.
 */
package cn.aldevan.party.dealt.entity;

//获取培训会议
public class GetTrainingMeetingDetailResponse {

    /**
     * isHost : 0
     * isButton : 2
     */

    public TrainingData training;
    public int isHost;
    /**
     * Kept as text even though the sample shows a bare digit.
     */
    public String isButton;

    public static class TrainingData {
        /**
         * nId : 77
         * nPartyId : 10207
         * dtBegin : 2017-01-29 00:00:00
         * vcContent : 末
         * vcAddress : wxw
         * vcMode : 1
         * isInform : 0
         * nPeriod : 2
         * dtPlan : 2017-02-11 00:00:00
         * vcGroupNo : 0716135
         * isComment : 1
         * nStatus : 1
         * isMeeting : 2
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
        public String vcMode;
        public int isInform;
        public int nPeriod;
        public String dtPlan;
        public String vcGroupNo;
        public int isComment;
        public int nStatus;
        public int isMeeting;
        public int nPersonSum;

    }
}
