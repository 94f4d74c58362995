package cn.aldevan.party.dealt.entity;

//计划会议审批
public class StudyPlanExamineResponse {

    /**
     * result : 2   0	 未填写	1	待审批	2	通过	3	不通过	4	撤销
     * vcResult : 操作成功
     */

    public int result;
    public String vcResult;

}
