package cn.aldevan.party.bean;

/**
 * One entry of the old home grid: a name and its icon.
 */
public class MainBean {

    private String name;

    private int iconResId;

    public MainBean(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
