/*
 * Holds a list of entries, each with a URL, a begin date, a name, a status, an id and a type
 * string.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class ArticleBean {

    public List<ObjectsBean> objects;

    public static class ObjectsBean {
        /**
         * dtBegin : 2018-04-22
         * nStatus : 0
         * nId : 1
         * vcType : 1
         */

        public String url;
        public String dtBegin;
        public String vcName;
        public int nStatus;
        public int nId;
        /**
         * A string, not an int, even though the sample shows a number.
         */
        public String vcType;
    }
}
