/*
 * Holds one version record: its id, name, content text, a use flag, a time, an int version code, a
 * dotted version string and a URL.
 */
package cn.aldevan.party.bean;

import java.io.Serializable;

public class Version implements Serializable {

    /**
     * nId : 4
     * vcVersionName :全国党建1.0.0
     * tContent :
     * bUse : 0
     * dtTime :0 0:00
     * vcVersionCode : 10
     * vcVersion : 1.0.0
     */

    public int nId;
    public String vcVersionName;
    public String tContent;
    /**
     * A boolean, even though the sample shows 0.
     */
    public boolean bUse;
    public String dtTime;
    /**
     * An int code, while vcVersion holds the dotted string.
     */
    public int vcVersionCode;
    public String vcVersion;
    public String vcUrl;
}
