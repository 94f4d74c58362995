package cn.aldevan.party.training.entity;

/**
 * One answer sent with submitMineTrainingTopicAnswer. nId is the topic id, nType the kind of its
 * group (1 single choice, 2 multiple choice, 3 remark). vcAnswer is the chosen option's name, the
 * chosen names joined by "," or the remark text.
 */
public class TopicAnswerItemData {

    public int nId;
    public int nType;
    public String vcAnswer;

    public TopicAnswerItemData() {
    }
}
