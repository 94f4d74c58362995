/*
 * Holds the reply for one proposal's details: a message, a code and a result. The result names the
 * proposal, the party and branch it came from, the contact persons on each side, and the status,
 * content, suggestion and numbering fields. Its personList holds the people attached to the
 * proposal.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class GetProposalDetailsBean {

    /**
     * msg : success
     * code : 200
     */

    public String msg;
    public int code;
    public ResultBean result;

    public static class ResultBean {
        /**
         * nId : 1
         * isExport : 0
         * vcDirection :
         * vcName : 提案名字
         * createTime : 2020-01-16
         * isDelete : 0
         * nStatus : 2
         * vcContent : 提案内容2
         * vcDetailsNo :
         * vcSuggest :
         * updateTime : 2020-01-16
         * vcPartyName : 测试二
         * vcProcessNo : 11111
         * vcBranchName : 测试一级
         * vcPartyNo : aaaa
         */

        public String vcBranchPersonTel;
        /**
         * The id is an int, while each numbering field below is a string.
         */
        public int nId;
        /**
         * isExport and isDelete are int flags, 0 in the sample.
         */
        public int isExport;
        public String vcDirection;
        public String vcName;
        public String createTime;
        public int isDelete;
        public String vcBranchPersonName;
        public String vcPartyPersonName;
        public String vcPartyPersonTel;
        public int nStatus;
        public String vcContent;
        public String vcDetailsNo;
        public String vcSuggest;
        public String vcPartyPersonUuid;
        public String updateTime;
        public String vcPartyName;
        public String vcProcessNo;
        public String vcBranchName;
        public String vcPartyNo;
        /**
         * Each entry holds a user id, a person number, a name and a phone number.
         */
        public List<PersonListBean> personList;

        public static class PersonListBean {
            /**
             * vcBarcheName : null
             * vcPersonNo : bbbbbbbb
             * vcName : 测试三级
             * vcTel : 178****4568
             */

            public String userUuid;
            /**
             * Typed as Object, so this field accepts whatever JSON value arrives, including the
             * null shown above.
             */
            public Object vcBarcheName;
            public String vcPersonNo;
            public String vcName;
            /**
             * The sample phone number is masked with asterisks.
             */
            public String vcTel;
        }
    }
}
