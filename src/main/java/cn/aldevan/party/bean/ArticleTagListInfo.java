/*
 * Holds a list of article tags; each tag has an id, a display name and the id of the module it
 * belongs to.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class ArticleTagListInfo {

    /**
     * result : [{"nId":810,"nTagName":"思想建党","nModuleId":1145},{"nId":811,"nTagName":"组织建党","nModuleId":1145},{"nId":812,"nTagName":"制度建党","nModuleId":1145},{"nId":813,"nTagName":"纪律建党","nModuleId":1145},{"nId":815,"nTagName":"廉洁建党","nModuleId":1145},{"nId":809,"nTagName":"清风矩正","nModuleId":1145},{"nId":816,"nTagName":"文化建党","nModuleId":1145}]
     */

    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * nId : 810
         * nTagName : 思想建党
         * nModuleId : 1145
         */

        public int nId;
        /**
         * Filled only from a key named vcTagName.
         */
        public String vcTagName;
        /**
         * In the sample every tag shares one module id.
         */
        public int nModuleId;
    }
}
