/*
 * Plain holder for one notification message; the adapter displays vcTitel, vcContent and
 * createTime, and the activity passes the whole object when opening its handling screen.
 */
package cn.aldevan.party.message.entity;

/**
 * Description: 通知消息实体类（包括待办与提醒）
 */

public class MessageEntity {

    public int nTitleType; // 标题条目类型，暂时不用
    public int nOriginId; // 源消息id，暂时不用

    public int nId;
    public String nModuleType;
    public String nModeles;
    public String nMessageType;
    public int nMessageStatus;
    public String vcContent;
    public String vcUserId;
    public String vcTitel;
    public String createTime;
    public String updateTime;
    public String dtEffective;
    public String vcRegister;
}
