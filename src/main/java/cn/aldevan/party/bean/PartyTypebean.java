/*
 * Holds a list of tags, each with an id, a name and an order value.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class PartyTypebean {

    /**
     * nId : 810
     * nTagName : 思想建党
     * norder : 1
     */

    public List<ResultBean> result;

    public static class ResultBean {
        public int nId;
        /**
         * Despite its prefix, this is a string.
         */
        public String nTagName;
        public int norder;
    }
}
