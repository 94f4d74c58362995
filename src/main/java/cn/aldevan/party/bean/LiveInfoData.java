/*
 * Holds the details of one live session, with its names, start time, status, pull addresses in
 * several qualities, cover image and flower figures.
 */
package cn.aldevan.party.bean;

public class LiveInfoData{

    /**
     * flowerRefreshTime : 3
     * liveStartTime : 2019-02-26 14:07:26
     * isLike : 0
     * liveName : 直播测试二
     * liveInfo : 直播
     * liveStatus : 0
     * id : 7
     */

    public String sdPullInfo;
    /**
     * The boxed Integer fields can be null when no value is given, unlike ownFlowers, which
     * defaults to 0.
     */
    public Integer flowerRefreshTime;
    public String liveStartTime;
    public Integer isLike;
    public String hdPullInfo;
    public String liveName;
    public String ldPullInfo;
    public String udPullInfo;
    public String liveInfo;
    public Integer liveStatus;
    public String imgUrl;
    public Integer id;
    /**
     * Starts as null rather than 0.
     */
    public Integer liveHourId = null;
    public int ownFlowers;
    public String liveGroupName;

}
