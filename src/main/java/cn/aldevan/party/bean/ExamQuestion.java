package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One exam question (getTopicDetail "objects"). Options are lettered in order: vcOptions.get(0) is
 * A, get(1) is B, and so on. The answer of a user is kept in ExamQuestionAnswered (nTitleId = nId).
 */
public class ExamQuestion implements Serializable {

    public static final String TYPE_SINGLE = "单选";
    public static final String TYPE_MULTI = "多选";

    private int nId;

    private String vcTitle;

    /**
     * "单选" or "多选"
     */
    private String vcType;

    private List<String> vcOptions;

    /**
     * 正确答案，格式 A,B,
     */
    private String vcAnswer;

    private int nScore;

    /**
     * 所属考试的 nId
     */
    private int nTopicsId;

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

    public String getVcType() {
        return vcType;
    }

    public void setVcType(String vcType) {
        this.vcType = vcType;
    }

    public boolean isMulti() {
        return vcType != null && vcType.contains(TYPE_MULTI);
    }

    public List<String> getVcOptions() {
        return vcOptions;
    }

    public void setVcOptions(List<String> vcOptions) {
        this.vcOptions = vcOptions;
    }

    public String getVcAnswer() {
        return vcAnswer;
    }

    public void setVcAnswer(String vcAnswer) {
        this.vcAnswer = vcAnswer;
    }

    public int getnScore() {
        return nScore;
    }

    public void setnScore(int nScore) {
        this.nScore = nScore;
    }

    public int getnTopicsId() {
        return nTopicsId;
    }

    public void setnTopicsId(int nTopicsId) {
        this.nTopicsId = nTopicsId;
    }
}
