/*
 * Models the study-plan reply: an approval record for the plan as a whole, a register flag kept as
 * text, and the list of individual plan entries. Each entry carries its own status and opinions
 * text, separate from the approval record's status. ApprovalData is reused by
 * GetTrainingPartyGroupResponse for its approval field.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

//获取计划学习
public class GetStudyPlanResponse {


    /**
     * approval : {"dtYear":"2015","nStatus":2,"nId":70,"isDelete":0,"nType":1,"nUserId":1000,"nPartyId":10195,"updateTime":"2017-01-03 16:52:48","createTime":"2017-01-03 16:52:48"}
     * vcRegister : false
     */

    public ApprovalData approval;
    /**
     * The register flag arrives as text, such as false, not as a boolean.
     */
    public String vcRegister;
    /**
     * Starts empty, so an unset list iterates as no entries.
     */
    public List<StudyPlanItemData> learningList = new ArrayList<>();

    public static class ApprovalData {
        /**
         * dtYear : 2015
         * nStatus : 2
         * nId : 70
         * isDelete : 0
         * nType : 1
         * nUserId : 1000
         * nPartyId : 10195
         * updateTime : 2017-01-03 16:52:48
         * createTime : 2017-01-03 16:52:48
         */

        public String dtYear;
        public int nStatus;
        public long nId;
        public int isDelete;
        public int nType;
        public int nUserId;
        public int nPartyId;
        public String updateTime;
        public String createTime;


    }

    /**
     * One plan entry; its nStatus and opinions belong to this entry, apart from the approval
     * record.
     */
    public static class StudyPlanItemData {
        /**
         * nId : 81
         * nPartyId : 10195
         * dtBegin : 2017-01-19 00:00:00
         * vcContent : 我所理解的共产主义
         * vcOperatorNo : 1000
         * vcMode : 3
         * nPeriod : 3
         * dtPlan : 2017-02-15 00:00:00
         * vcGroupNo : 0520481
         * nStatus : 3  1	待审批	2	通过	3	不通过	4	撤销
         * updateTime : 2017-05-15 12:30:00
         * opinions : 修改理论学习方式，不同意，修改重新提交
         * createTime : 2917-05-12 00:00:00
         */

        public int nId;
        public int nPartyId;
        public String vcIssuer;
        public String dtBegin;
        public String vcContent;
        public String vcNotifier;
        public String vcOperatorNo;
        public String vcMode;
        public int nPeriod;
        public String dtPlan;
        public String vcGroupNo;
        public int nStatus;
        public String updateTime;
        public String opinions;
        public String createTime;


    }
}
