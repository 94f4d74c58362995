package cn.aldevan.party.vote.entity;

public class VoteItem {
    /**
     * dtBegin	开始时间
     * dtEnd	结束时间
     * nStatus	状态
     * topicId	投票ID，用于查看详情
     * vcName	主题
     * vcType	投票类型
     */
    public String dtBegin;
    public String dtEnd;
    public String nStatus;
    public String topicId;
    /**
     * Sent with topicId in the vote detail page URL.
     */
    public String vcJuryNo;
    public String vcName;
    public String vcType;
}
