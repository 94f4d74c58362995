/*
 * Holds a response carrying a status, a result text and a list of named entries, each with two
 * ints and an optional URL.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class AppendixBean {

    /**
     * nStatus : 1
     * vcResult : 成功
     * object : [{"mId":0,"vcName":"2018-11-17","nId":0},{"mId":0,"vcName":"2018-11-16","nId":0},{"mId":0,"vcName":"2018-11-14","nId":0},{"mId":1,"vcName":"2018-11-05","nId":1}]
     */

    public int nStatus;
    public String vcResult;
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * mId : 0
         * vcName : 2018-11-17
         * nId : 0
         */

        public int mId;
        public String vcName;
        public int nId;
        /**
         * Not in the sample above; it stays null when the response omits it.
         */
        public String vcUrl;
    }
}
