/*
 * Holds a result flag and a list of IndexImage entries.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class NewsInfo {
    public boolean result;
    public List<IndexImage> objects;

}
