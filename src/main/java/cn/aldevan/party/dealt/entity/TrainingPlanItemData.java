package cn.aldevan.party.dealt.entity;

/**
 * One entry of GetTrainingPlanResponse.objects. vcNotifier is not in the sample and stays null
 * when absent.
 */
public class TrainingPlanItemData {

    /**
     * groupName : 煎饼
     * vcContent : 爬山
     * nStatus : 1
     * nId : 97
     * nPersonSum : 2
     * vcMode : 喜欢
     * isComment : 0
     * vcGroupNo : 071617035870001
     * nPeriod : 2
     * dtPlan : 2017-05-24 00:00:00
     */

    public String groupName;
    public String vcContent;
    public int nStatus;
    public int nId;
    public int nPersonSum;
    public String vcMode;
    public int isComment;
    public String vcNotifier;
    public String vcGroupNo;
    public int nPeriod;
    public String dtPlan;

}
