package cn.aldevan.party.bean;

import java.util.List;

/**
 * The questionnaire list (getTopicsList). Each topic is an HTML page opened by its nId.
 */
public class TopicListBean {

    public List<ObjectsBean> objects;

    public static class ObjectsBean {
        public int nId;
        public String vcTitle;
        public String dtReg;
    }
}
