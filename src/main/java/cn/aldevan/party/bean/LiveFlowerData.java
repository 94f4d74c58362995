/*
 * Holds one flower entry, with an operator name and a creation time; reapType stays 0 unless it is
 * set later.
 */
package cn.aldevan.party.bean;

public class LiveFlowerData {
    public LiveFlowerData(String vcOperatorName, String createTime) {
        this.vcOperatorName = vcOperatorName;
        this.createTime = createTime;
    }

    public int reapType;
    public String vcOperatorName;
    public String createTime;
}
