package cn.aldevan.party.bean;

public class ShareBean {
    public String title;// 分享标题
    public String content;// 描述
    public String url;// 分享链接
    public String cover;// 分享图片
}
