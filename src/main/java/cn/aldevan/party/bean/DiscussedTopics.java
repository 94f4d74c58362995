package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An appraisal topic in which others scored the current user (getAllMyInfo "discussions"):
 * content holds one item per appraisal option with the score received.
 */
public class DiscussedTopics implements Serializable {

    private int nId;

    private String vcTitle;

    private String dtBegin;

    private String dtEnd;

    private List<DiscussionChoose> content;

    public int getnId() {
        return nId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    public String getVcTitle() {
        return vcTitle;
    }

    public void setVcTitle(String vcTitle) {
        this.vcTitle = vcTitle;
    }

    public String getDtBegin() {
        return dtBegin;
    }

    public void setDtBegin(String dtBegin) {
        this.dtBegin = dtBegin;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(String dtEnd) {
        this.dtEnd = dtEnd;
    }

    public List<DiscussionChoose> getContent() {
        return content;
    }

    public void setContent(List<DiscussionChoose> content) {
        this.content = content;
    }
}
