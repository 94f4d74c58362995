/*
 * Holds a training-list response: a code and message, then one result that holds a yearly approval
 * record and a list of monthly groups. Each monthly group carries its month and the training plans
 * within it, so a caller walks result, then trainingList, then each group's trainingPlanList.
 * Fields are matched to response keys by name, so renaming one stops it from being filled even
 * though the code still compiles.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class GetPartyTrainingListBean {



    /**
     * code : 200
     * msg : success
     * result : {"approval":{"nStatus":0,"nType":0,"dtYear":"2019","nId":1},"trainingList":[{"dtMonth":"2019-03","trainingPlanList":[{"nPeriod":1,"dtMonth":"2019-03-02","vcMode":"2","dtPlan":"2019-03-09 18:10","nStatus":1,"vcContent":"沙漠的事发生","isComment":0,"nId":2,"vcNotifier":"测试","nPersonSum":200,"groupName":"1234"},{"nPeriod":1,"dtMonth":"2019-03-06","vcMode":"","dtPlan":"2019-03-10 18:10","nStatus":1,"vcContent":"1234567890","isComment":1,"nId":3,"vcNotifier":"1234567890","nPersonSum":0,"groupName":"66666666"},{"nPeriod":1,"dtMonth":"2019-03-07","vcMode":"","dtPlan":"2019-03-06 18:40","nStatus":1,"vcContent":"1","isComment":1,"nId":5,"vcNotifier":"12","nPersonSum":0,"groupName":"1"},{"nPeriod":1,"dtMonth":"2019-03-07","vcMode":"1,2,3","dtPlan":"2019-03-08 18:10","nStatus":1,"vcContent":"1234567890","isComment":1,"nId":6,"vcNotifier":"1234567890","nPersonSum":3,"groupName":"66666666"}]}]}
     * visit_succeed : true
     */

    public int code;
    public String msg;
    /**
     * Null if the response has no result object, so callers must check it before walking the
     * nested lists.
     */
    public ResultBean result;

    public static class ResultBean {
        /**
         * approval : {"nStatus":0,"nType":0,"dtYear":"2019","nId":1}
         * trainingList : [{"dtMonth":"2019-03","trainingPlanList":[{"nPeriod":1,"dtMonth":"2019-03-02","vcMode":"2","dtPlan":"2019-03-09 18:10","nStatus":1,"vcContent":"沙漠的事发生","isComment":0,"nId":2,"vcNotifier":"测试","nPersonSum":200,"groupName":"1234"},{"nPeriod":1,"dtMonth":"2019-03-06","vcMode":"","dtPlan":"2019-03-10 18:10","nStatus":1,"vcContent":"1234567890","isComment":1,"nId":3,"vcNotifier":"1234567890","nPersonSum":0,"groupName":"66666666"},{"nPeriod":1,"dtMonth":"2019-03-07","vcMode":"","dtPlan":"2019-03-06 18:40","nStatus":1,"vcContent":"1","isComment":1,"nId":5,"vcNotifier":"12","nPersonSum":0,"groupName":"1"},{"nPeriod":1,"dtMonth":"2019-03-07","vcMode":"1,2,3","dtPlan":"2019-03-08 18:10","nStatus":1,"vcContent":"1234567890","isComment":1,"nId":6,"vcNotifier":"1234567890","nPersonSum":3,"groupName":"66666666"}]}]
         */

        public ApprovalBean approval;
        /**
         * One entry per month, in the order the response lists them.
         */
        public List<TrainingListBean> trainingList;

        /**
         * Approval record for one year, with a status, a type and an id.
         */
        public static class ApprovalBean {
            /**
             * nStatus : 0
             * nType : 0
             * dtYear : 2019
             * nId : 1
             */

            public int nStatus;
            public int nType;
            /**
             * The year is kept as a string, not a number.
             */
            public String dtYear;
            public int nId;
        }

        public static class TrainingListBean {
            /**
             * dtMonth : 2019-03
             * trainingPlanList : [{"nPeriod":1,"dtMonth":"2019-03-02","vcMode":"2","dtPlan":"2019-03-09 18:10","nStatus":1,"vcContent":"沙漠的事发生","isComment":0,"nId":2,"vcNotifier":"测试","nPersonSum":200,"groupName":"1234"},{"nPeriod":1,"dtMonth":"2019-03-06","vcMode":"","dtPlan":"2019-03-10 18:10","nStatus":1,"vcContent":"1234567890","isComment":1,"nId":3,"vcNotifier":"1234567890","nPersonSum":0,"groupName":"66666666"},{"nPeriod":1,"dtMonth":"2019-03-07","vcMode":"","dtPlan":"2019-03-06 18:40","nStatus":1,"vcContent":"1","isComment":1,"nId":5,"vcNotifier":"12","nPersonSum":0,"groupName":"1"},{"nPeriod":1,"dtMonth":"2019-03-07","vcMode":"1,2,3","dtPlan":"2019-03-08 18:10","nStatus":1,"vcContent":"1234567890","isComment":1,"nId":6,"vcNotifier":"1234567890","nPersonSum":3,"groupName":"66666666"}]
             */

            public String dtMonth;
            /**
             * The plans in this month; in the sample a group contains several plans.
             */
            public List<TrainingPlanListBean> trainingPlanList;

            /**
             * One planned training session, with its period, timing, mode, content, notifier, head
             * count and group.
             */
            public static class TrainingPlanListBean {
                /**
                 * nPeriod : 1
                 * dtMonth : 2019-03-02
                 * vcMode : 2
                 * dtPlan : 2019-03-09 18:10
                 * nStatus : 1
                 * vcContent : 沙漠的事发生
                 * isComment : 0
                 * nId : 2
                 * vcNotifier : 测试
                 * nPersonSum : 200
                 * groupName : 1234
                 */

                public int nPeriod;
                /**
                 * In the sample this holds a full day, while the enclosing group's dtMonth holds
                 * only a year and month.
                 */
                public String dtMonth;
                /**
                 * In the sample this is a comma-separated set of codes, and it may be empty.
                 */
                public String vcMode;
                /**
                 * Date plus hour and minute, held as one string.
                 */
                public String dtPlan;
                /**
                 * Status as an int.
                 */
                public int nStatus;
                public String vcContent;
                /**
                 * An int flag, not a boolean; the sample holds 0 or 1.
                 */
                public int isComment;
                public int nId;
                public String vcNotifier;
                /**
                 * An int that may be 0, as it is in several entries of the sample.
                 */
                public int nPersonSum;
                /**
                 * The group name is a plain string.
                 */
                public String groupName;
            }
        }
    }
}
