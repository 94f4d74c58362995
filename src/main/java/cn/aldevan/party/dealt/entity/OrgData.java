/*
 * Pairs an organisation name with a copy of its group names.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

public class OrgData {

    public String orgName;
    public List<String> groupData = new ArrayList<>();

    public OrgData(String orgName, List<String> groupData) {
        this.orgName = orgName;
        // A null list makes addAll throw.
        this.groupData.addAll(groupData);
    }

}
