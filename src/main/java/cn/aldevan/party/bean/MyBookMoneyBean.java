/*
 * Holds a success flag and a list of payment records, each with an order number, id, date, fee,
 * phone number and type text.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class MyBookMoneyBean {


    /**
     * result : true
     */

    public boolean result;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {
        /**
         * vcOrderNo : 11111111
         * nId : 1
         * dtReg : 2019-05-17
         * nTokenFee : 0
         * vcType : 期刊订阅
         */

        public String vcOrderNo;
        public int nId;
        public String dtReg;
        /**
         * The fee is an int, 0 in the sample.
         */
        public int nTokenFee;
        public String vcPersonTel;
        public String vcType;
    }
}
