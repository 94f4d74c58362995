/*
 * Holder for a message list that starts empty, so an instance that is never filled yields no
 * items.
 */
package cn.aldevan.party.message.entity;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeResponse {
    public int result; // 是否成功 可以不记录

    public List<MessageEntity> messageList = new ArrayList<>();

}
