package cn.aldevan.party.training.entity;

/**
 * One of my trainings. isComment is 1 once I have written its evaluation.
 */
public class MineTrainingItem {

    public int nTrainingId;
    /** Questionnaire kind: picks the topics of the evaluation form. */
    public String vcKind;
    public int isComment;
    public String vcContent;
    public String dtBegin;
}
