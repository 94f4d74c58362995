/*
 * Holds live counters for online people, flowers and likes, plus the live status.
 */
package cn.aldevan.party.bean;

public class LiveReapNumData {

    /**
     * peopleOnline : 1
     * liveStatus : 1
     * flowerNum : 0
     * likeNum : 0
     */

    public Integer peopleOnline;
    /**
     * An int defaulting to 0, while the three counters are boxed and can be null.
     */
    public int liveStatus;
    public Integer flowerNum;
    public Integer likeNum;
}
