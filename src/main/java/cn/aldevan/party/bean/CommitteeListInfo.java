/*
 * Holds a success flag and a list of committees, each with an id, a level, a module type and two
 * names.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class CommitteeListInfo {


    /**
     * result : true
     */

    public boolean result;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {
        /**
         * nParty : 2
         * nLevel : 2
         * nModuleType : 0
         * nId : 2
         */

        public int nId;
        public int nLevel;
        public int nModuleType;
        public String vcName;
        /**
         * Name shown for the committee's app; it is not in the sample.
         */
        public String vcPartyAppName;
    }
}
