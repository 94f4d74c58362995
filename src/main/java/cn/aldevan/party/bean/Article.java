package cn.aldevan.party.bean;

/**
 * One party article row. ArticleListActivity only declares it; the list itself is shown from
 * ArticleBean.ObjectsBean, which has the same fields.
 */
public class Article {
    public int nId;
    public String url;
    public String vcName;
    public String vcType;
    public String dtBegin;
    public int nStatus;
}
