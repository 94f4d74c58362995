/*
 * Holds one recorded video: its name, cover, duration, visit count and its video URLs in several
 * qualities.
 */
package cn.aldevan.party.bean;

public class LiveRecordData {

    /**
     * fdVideoUrl : 456
     * coverUrl : 789
     * ldVideoUrl : 000
     * hdVideoUrl : 121
     * videoDurationTime : 1234
     * id : 1
     * videoName : 网络视频美梦
     * visitNum : 210
     * sdVideoUrl : 123
     */

    public String fdVideoUrl;
    public String coverUrl;
    public String ldVideoUrl;
    public String hdVideoUrl;
    /**
     * A string, not a number, as are visitNum and all the URLs.
     */
    public String videoDurationTime;
    /**
     * The only numeric field in this class.
     */
    public int id;
    public String videoName;
    public String visitNum;
    public String sdVideoUrl;

}
