package cn.aldevan.party.bean;

public class LiveTypeData {

    /**
     * vcDCValue :
     * vcDCType :
     * norder : 5
     * vcDCName : 公示公告
     */

    public int norder;
    public String vcDCName;

}
