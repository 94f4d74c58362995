package cn.aldevan.party.message.entity;

/**
 * Description: 会议提醒消息类型
 */

public class MeetingMsgContent {
}
