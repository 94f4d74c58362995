/*
 * Carries one appraisal topic as parsed from the server, with the option list that defines what
 * can be scored and the people to score. It is Serializable, as are DiscussionChoose and
 * DiscussionGread, so a whole topic with both nested lists can be passed between screens in an
 * Intent extra.
 */
package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A democratic-appraisal topic: its items (choices) and the people to appraise.
 */
public class DiscussionTopic implements Serializable {

    private int nId;

    private String vcTitle;

    private String dtBegin;

    private String dtEnd;

    /**
     * 1 = 已结束
     */
    private int nStatus;

    private List<DiscussionChoose> choices;

    /**
     * Holds a list of DiscussionGread entries, not a single name; renaming the field changes the
     * key it binds to.
     */
    private List<DiscussionGread> beGreadPerson;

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

    public int getnStatus() {
        return nStatus;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public List<DiscussionChoose> getChoices() {
        return choices;
    }

    public void setChoices(List<DiscussionChoose> choices) {
        this.choices = choices;
    }

    public List<DiscussionGread> getBeGreadPerson() {
        return beGreadPerson;
    }

    public void setBeGreadPerson(List<DiscussionGread> beGreadPerson) {
        this.beGreadPerson = beGreadPerson;
    }
}
