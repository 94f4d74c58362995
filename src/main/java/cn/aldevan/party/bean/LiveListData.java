package cn.aldevan.party.bean;

public class LiveListData {

    /**
     * id : 111111
     * liveName : 测试一场
     * peopleOnLine : 123
     * liveGroupName : 测试主办方
     * liveType: 人大代表
     * liveStatus : 0
     * streamName : 999999
     */

    public int id;
    public String liveName;
    public String peopleOnLine;
    public String liveGroupName;
    public String liveType;
    public String liveStatus;
    public String imgUrl;
    public String streamName;

}
