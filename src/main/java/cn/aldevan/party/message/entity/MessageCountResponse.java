package cn.aldevan.party.message.entity;

/**
 * Description: 获取消息数量相应类
 */

public class MessageCountResponse {
    /**
     * {"nAll":6,"nBacklog":6}
     * {"nAll":1,"nMeet":1,"nSystem":0}
     */

    /** 待办 */
    public int nBacklog;

    /** 会议 */
    public int nMeet;

    /** 提醒 || 系统 */
    public int nSystem;

    /** 总 */
    public int nAll;
}
