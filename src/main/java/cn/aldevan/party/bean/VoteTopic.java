/*
 * Serializable holder for one vote topic: its id, text, type, end time, vote limit, the user's
 * current answer and its options. getVcType and getIsVoted never return null, so callers can
 * compare the type and read or edit the answer without null checks.
 */
package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One vote topic (getVoteTopics "objects").
 */
public class VoteTopic implements Serializable {

    private int nId;

    private String vcTopic;

    /**
     * "单选" or "多选"
     */
    private String vcType;

    private String dtEnd;

    /**
     * 多选时最多可投票数
     */
    private int nMaxVote;

    /**
     * The user's chosen options, created on first call of getIsVoted; that getter returns this
     * same object, so edits made through it stay in the topic.
     */
    private VoteAnswer isVoted;

    /**
     * May be null; getChoices returns it as stored.
     */
    private List<VoteChoose> choices;

    public int getnId() {
        return nId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    public String getVcTopic() {
        return vcTopic;
    }

    public void setVcTopic(String vcTopic) {
        this.vcTopic = vcTopic;
    }

    public String getVcType() {
        return vcType == null ? "" : vcType;
    }

    public void setVcType(String vcType) {
        this.vcType = vcType;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(String dtEnd) {
        this.dtEnd = dtEnd;
    }

    public int getnMaxVote() {
        return nMaxVote;
    }

    public void setnMaxVote(int nMaxVote) {
        this.nMaxVote = nMaxVote;
    }

    /**
     * Never null: a topic without a vote gets an empty answer.
     */
    public VoteAnswer getIsVoted() {
        if (isVoted == null) {
            isVoted = new VoteAnswer();
        }
        return isVoted;
    }

    public void setIsVoted(VoteAnswer isVoted) {
        this.isVoted = isVoted;
    }

    public List<VoteChoose> getChoices() {
        return choices;
    }

    public void setChoices(List<VoteChoose> choices) {
        this.choices = choices;
    }
}
