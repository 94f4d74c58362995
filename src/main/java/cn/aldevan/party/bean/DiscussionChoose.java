package cn.aldevan.party.bean;

import java.io.Serializable;

/**
 * One appraisal item. In a topic's choices nScore is the maximum score; in a person's optionScore
 * it is the score given.
 */
public class DiscussionChoose implements Serializable {

    private int nId;

    private String vcOption;

    private int nScore;

    public int getnId() {
        return nId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    public String getVcOption() {
        return vcOption;
    }

    public void setVcOption(String vcOption) {
        this.vcOption = vcOption;
    }

    public int getnScore() {
        return nScore;
    }

    public void setnScore(int nScore) {
        this.nScore = nScore;
    }
}
