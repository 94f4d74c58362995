/*
 * Holds a success flag and a list of payment log entries. Each entry has amounts, payer ids, a
 * trade number, a payment mode and kind, a memo, the party and branch ids, and dates.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class MyPartyLogInfo {

    /**
     * result : true
     */

    public boolean result;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {
        /**
         * nId : 1
         * nExe : 1
         * dtExe : 2016-12-19
         * mFee : 150.0
         * mRealFee : 0.0
         * vcSource : APP
         * vcPayMode : 1
         * vcMemo : 线上微信支付成功
         * nPartyId : 1
         * nBranchId : 2
         * vcPayKind : 党费
         * vcAccNo :
         * dtReg : 2016-12-19
         */

        public int nId;
        public int nExe;
        public String dtExe;
        /**
         * A double, 150.0 in the sample.
         */
        public double mFee;
        public String vcUserId;
        /**
         * A separate double from mFee, 0.0 in the sample.
         */
        public double mRealFee;
        public String vcSource;
        public String vcTradeNo;
        public String vcName;
        /**
         * The mode is a string code.
         */
        public String vcPayMode;
        public String vcMemo;
        public int nPartyId;
        public int nBranchId;
        public String vcPayKind;
        public String vcAccNo;
        public String dtReg;
    }
}
