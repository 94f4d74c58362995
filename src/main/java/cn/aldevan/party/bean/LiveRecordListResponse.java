/*
 * Holds a recorded-video list reply: a code, a message and the video entries.
 */
package cn.aldevan.party.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveRecordListResponse {


    /**
     * code : 200
     * msg : success
     */

    public int code;
    public String msg;
    /**
     * result : [{"fdVideoUrl":"456","coverUrl":"789","ldVideoUrl":"000","hdVideoUrl":"121","videoDurationTime":"1234","id":1,"videoName":"网络视频美梦","visitNum":"210","sdVideoUrl":"123"}]
     */

    public List<LiveRecordData> result = new ArrayList<>();


}
