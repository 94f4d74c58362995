package cn.aldevan.party.bean;

public class AuditBean {
    /**
     * nStatus : 0
     * vcStatus : 待处理
     * vcSex : null
     * vcStepNo : 17135
     * vcAuditNo : 17135
     * partyName : 13
     * vcResult : 0
     * dtApplication : 2018-11-28
     * nId : 1
     */
    public int nId;
    public int nStatus;
    public String vcStepName;
    public String vcStatus;
    public String vcTel;
    public String vcSex;
    public String vcStepNo;
    public String vcAuditNo;
    public String vcName;
    public String partyName;
    public String vcResult;
    public String dtApplication;
}
