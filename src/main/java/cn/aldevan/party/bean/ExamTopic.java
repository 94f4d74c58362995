/*
 * Describes one online exam as parsed from two replies: its schedule, scoring limits, progress
 * counts and the user's outcome. Times are kept as strings in the format noted on each field, so
 * comparing them needs parsing first. Primitive fields read 0 or false when a reply omits them, so
 * an exam missing isBegin looks the same as one sent with 0.
 */
package cn.aldevan.party.bean;

import java.io.Serializable;

/**
 * One online exam (getTopics "objects", getAllMyInfo "palmExam").
 */
public class ExamTopic implements Serializable {

    private int nId;

    private String vcTitle;

    /**
     * 发布人
     */
    private String vcRegister;

    /**
     * 发布时间 yyyy-MM-dd HH:mm:ss
     */
    private String dtReg;

    /**
     * 截止时间 yyyy-MM-dd HH:mm:ss
     */
    private String dtEnd;

    /**
     * 及格分
     */
    private int nPass;

    /**
     * 总分
     */
    private int nTotal;

    /**
     * 题目总数
     */
    private int nTopicsTotal;

    /**
     * 已答题数
     */
    private int answerdNumber;

    /**
     * 作答人数
     */
    private int examedNumber;

    /**
     * 0 未开始, 1 进行中, 2 已完成, 3 已结束
     */
    private int isBegin;

    /**
     * 得分
     */
    private int nScore;

    /**
     * Stored as received, not worked out in this class from nScore against nPass.
     */
    private boolean isPass;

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

    public String getVcRegister() {
        return vcRegister;
    }

    public void setVcRegister(String vcRegister) {
        this.vcRegister = vcRegister;
    }

    public String getDtReg() {
        return dtReg;
    }

    public void setDtReg(String dtReg) {
        this.dtReg = dtReg;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(String dtEnd) {
        this.dtEnd = dtEnd;
    }

    public int getnPass() {
        return nPass;
    }

    public void setnPass(int nPass) {
        this.nPass = nPass;
    }

    public int getnTotal() {
        return nTotal;
    }

    public void setnTotal(int nTotal) {
        this.nTotal = nTotal;
    }

    public int getnTopicsTotal() {
        return nTopicsTotal;
    }

    public void setnTopicsTotal(int nTopicsTotal) {
        this.nTopicsTotal = nTopicsTotal;
    }

    /**
     * Read together with getnTopicsTotal this gives progress, e.g. 7 answered of 20 questions is
     * 35 percent.
     */
    public int getAnswerdNumber() {
        return answerdNumber;
    }

    public void setAnswerdNumber(int answerdNumber) {
        this.answerdNumber = answerdNumber;
    }

    public int getExamedNumber() {
        return examedNumber;
    }

    public void setExamedNumber(int examedNumber) {
        this.examedNumber = examedNumber;
    }

    public int getIsBegin() {
        return isBegin;
    }

    public void setIsBegin(int isBegin) {
        this.isBegin = isBegin;
    }

    public int getnScore() {
        return nScore;
    }

    public void setnScore(int nScore) {
        this.nScore = nScore;
    }

    /**
     * The accessor pair isPass/setPass names the bean property pass, while the field is isPass. A
     * library that binds through accessors looks for the key pass; one that binds fields looks for
     * isPass.
     */
    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }
}
