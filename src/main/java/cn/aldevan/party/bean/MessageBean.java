/*
 * Holds a list of messages, each with a time, user ids, a type, an id, an origin id, content, a
 * title, a state, a registrant and a phone number.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class MessageBean {
    public List<ObjectBean> object;

    public static class ObjectBean {
        /**
         * dtReg : 2018-12-02 18:31:52
         * vcType : 3
         * nID : 20
         * originId : 17143
         * vcContent : 5811
         * vcTitle : 提案条目
         * vcStates : 0
         */

        public String dtReg;
        public String userId;
        public String vcUserId;
        public String vcType;
        /**
         * Even the id and the state are strings, not numbers.
         */
        public String nID;
        public String originId;
        public String vcContent;
        public String vcTitle;
        /**
         * The state is a string, "0" in the sample.
         */
        public String vcStates;
        public String vcRegister;
        public String vcTel;
    }
}
