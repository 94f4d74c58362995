package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A person to be appraised in a topic, with the scores the current user already gave (null or
 * empty = not scored yet).
 */
public class DiscussionGread implements Serializable {

    /**
     * 被评议人姓名
     */
    private String beGreadPerson;

    private String vcTel;

    private List<DiscussionChoose> optionScore;

    public String getBeGreadPerson() {
        return beGreadPerson;
    }

    public void setBeGreadPerson(String beGreadPerson) {
        this.beGreadPerson = beGreadPerson;
    }

    public String getVcTel() {
        return vcTel;
    }

    public void setVcTel(String vcTel) {
        this.vcTel = vcTel;
    }

    public List<DiscussionChoose> getOptionScore() {
        return optionScore;
    }

    public void setOptionScore(List<DiscussionChoose> optionScore) {
        this.optionScore = optionScore;
    }
}
