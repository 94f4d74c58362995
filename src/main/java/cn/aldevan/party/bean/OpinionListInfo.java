/*
 * Holds a list of opinion topics, each with begin, end and registration dates, a status, the
 * submitter's name and id, a topic, content and a registrant.
 */
package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.List;

public class OpinionListInfo implements Serializable {

    public List<ObjectsBean> objects;

    public static class ObjectsBean  {
        /**
         * dtRegist : 2018-08-30
         * dtEnd : 2018-11-30
         * vcstatus : 0
         * vcPersonName : 匿名
         * dtBegin : 2018-08-30
         * nId : 101
         * vcTopic : nihao
         * vcContent : nihao
         * vcRegister : nihao
         */

        public String dtRegist;
        public String dtEnd;
        /**
         * The status is a string, "0" in the sample.
         */
        public String vcstatus;
        public String vcPersonName;
        public String dtBegin;
        public String vcPersonId;
        /**
         * The only numeric field in the entry.
         */
        public int nId;
        public String vcTopic;
        public String vcContent;
        public String vcRegister;

    }
}
