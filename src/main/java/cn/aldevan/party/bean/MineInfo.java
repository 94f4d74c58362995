/*
 * Models the whole profile reply as one object graph. A nested BaseInfo holds identity and study
 * points, a nested Level holds the level text, and the graph also carries a points total, an
 * about-page address, and lists of the user's exams and of appraisals in which others scored the
 * user. The lists reuse ExamTopic and DiscussedTopics, so getDiscussions can feed
 * DiscussedListAdapter directly.
 */
package cn.aldevan.party.bean;

import java.util.List;

/**
 * The whole getAllMyInfo reply: the user's profile, level, exams and appraisals.
 */
public class MineInfo {

    private BaseInfo baseInfo;

    private Level level;

    /**
     * Plain int: it is 0 both when the reply sends 0 and when the key is absent.
     */
    private int nLevelPoint;

    /**
     * 关于我们页面地址
     */
    private String about;

    private List<ExamTopic> palmExam;

    private List<DiscussedTopics> discussions;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * The capital N in getNLevelPoint/setNLevelPoint makes JavaBeans name the property
     * NLevelPoint, not nLevelPoint; field-based binding is unaffected.
     */
    public int getNLevelPoint() {
        return nLevelPoint;
    }

    public void setNLevelPoint(int nLevelPoint) {
        this.nLevelPoint = nLevelPoint;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public List<ExamTopic> getPalmExam() {
        return palmExam;
    }

    public void setPalmExam(List<ExamTopic> palmExam) {
        this.palmExam = palmExam;
    }

    public List<DiscussedTopics> getDiscussions() {
        return discussions;
    }

    public void setDiscussions(List<DiscussedTopics> discussions) {
        this.discussions = discussions;
    }

    /**
     * Identity and study-point part of the reply. nPocketTutorPoint is a double, so points may be
     * fractional, e.g. 12.5.
     */
    public static class BaseInfo {

        private String vcHeadImgUrl;

        private String vcName;

        private String vcDeptName;

        /**
         * 掌上课堂学习积分
         */
        private double nPocketTutorPoint;

        public String getVcHeadImgUrl() {
            return vcHeadImgUrl;
        }

        public void setVcHeadImgUrl(String vcHeadImgUrl) {
            this.vcHeadImgUrl = vcHeadImgUrl;
        }

        public String getVcName() {
            return vcName;
        }

        public void setVcName(String vcName) {
            this.vcName = vcName;
        }

        public String getVcDeptName() {
            return vcDeptName;
        }

        public void setVcDeptName(String vcDeptName) {
            this.vcDeptName = vcDeptName;
        }

        public double getNPocketTutorPoint() {
            return nPocketTutorPoint;
        }

        public void setNPocketTutorPoint(double nPocketTutorPoint) {
            this.nPocketTutorPoint = nPocketTutorPoint;
        }
    }

    /**
     * Wraps only the level text. A missing level key leaves the outer field null, so reading the
     * level needs a null check on getLevel() first.
     */
    public static class Level {

        private String vcLevel;

        public String getVcLevel() {
            return vcLevel;
        }

        public void setVcLevel(String vcLevel) {
            this.vcLevel = vcLevel;
        }
    }
}
