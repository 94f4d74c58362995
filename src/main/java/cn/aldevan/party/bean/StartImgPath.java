/*
 * Holds a single string, the icon path.
 */
package cn.aldevan.party.bean;

public class StartImgPath {
    public String vcIcon;
}
