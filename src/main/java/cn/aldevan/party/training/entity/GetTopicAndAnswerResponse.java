package cn.aldevan.party.training.entity;

import java.util.List;

/**
 * Reply of getMineTrainingTopic (blank form) and getMineTrainingTopicAnswer (my answers in
 * vcAnswer). code 0 is success, 1 an error.
 */
public class GetTopicAndAnswerResponse {

    public int code;
    public String msg;
    public ResultData result;

    public static class ResultData {
        public List<TopicParentItemData> topicParentList;
    }

    /** A group of topics; nType 1 single choice, 2 multiple choice, 3 remark. */
    public static class TopicParentItemData {
        public String vcParentName;
        public int nType;
        public List<TopicItemData> topicList;
    }

    public static class TopicItemData {
        public int nId;
        public String vcName;
        /** The answer given; for multiple choice the chosen names joined by ",". */
        public String vcAnswer;
        public List<ContentItemData> contentList;
    }

    /** One option of a choice topic. */
    public static class ContentItemData {
        public int nId;
        public String vcName;
    }
}
