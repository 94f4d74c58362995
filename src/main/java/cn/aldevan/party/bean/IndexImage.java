package cn.aldevan.party.bean;

import java.io.Serializable;

/**
 * One news/article entry of the lists (getNews, searchNews, getPocketTutorLog).
 */
public class IndexImage implements Serializable {
    public int nId;
    /**
     * 新闻页面地址
     */
    public String url;
    /**
     * 图片地址
     */
    public String vcPath;
    public String vcTitle;
    public String vcDescribe;
    public String vcType;
    /**
     * 是否可分享
     */
    public int nShared;
    /**
     * 阅读状态 0 未读
     */
    public int nStatus;
    /**
     * 阅读次数
     */
    public int nclick;
    public String dtReg;
}
