package cn.aldevan.party.bean;

/**
 * 标记是否需要展示NavigationBar
 */
public class NavigationBarBean {
    //标记是否需要展示
    public Boolean isShow;

}
