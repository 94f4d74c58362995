/*
 * Models the training party-group reply as a two-level tree: partyTree holds top-level groups, and
 * each group's seedBranch holds its sub-branches, both described by a level, a name, a count, a
 * group number and a type. The top-level fields give the current group's number, name and total
 * count. The approval field reuses GetStudyPlanResponse.ApprovalData rather than the nested
 * ApprovalData declared here. Counts and type codes are kept as text, while nLevel is an int.
 */
package cn.aldevan.party.dealt.entity;

import java.util.ArrayList;
import java.util.List;

//获得培训计划团队信息
public class GetTrainingPartyGroupResponse {

    /**
     * partyTree : [{"nLevel":"1","vcName":"与汉","totalCount":"1","vcGroupNo":"071616135830003","nType":"1","seedBranch":[{"nLevel":"1","vcName":"1d","totalCount":"0","vcGroupNo":"0716165850002","nType":"2"},{"nLevel":"1","vcName":"1f","totalCount":"0","vcGroupNo":"0716165850003","nType":"2"},{"nLevel":"1","vcName":"支部","totalCount":"0","vcGroupNo":"0716165850001","nType":"2"},{"nLevel":"1","vcName":"支部2级","totalCount":"0","vcGroupNo":"0716165850004","nType":"2"}]},{"nLevel":"2","vcName":"支委会","totalCount":"1","vcGroupNo":"071616135830001","nType":"1","seedBranch":[]},{"nLevel":"1","vcName":"组织机构","totalCount":"1","vcGroupNo":"071614503850002","nType":"1","seedBranch":[{"nLevel":"2","vcName":"党委","totalCount":"2","vcGroupNo":"07161450385000203","nType":"2","seedBranch":[]}]},{"nLevel":"1","vcName":"组织机构2","totalCount":"0","vcGroupNo":"071614503850003","nType":"1","seedBranch":[]},{"nLevel":"1","vcName":"组织机构11","totalCount":"0","vcGroupNo":"0716160900005","nType":"1","seedBranch":[{"nLevel":"2","vcName":"党委","totalCount":"0","vcGroupNo":"07161450385000201","nType":"2","seedBranch":[]},{"nLevel":"2","vcName":"支委","totalCount":"0","vcGroupNo":"07161450385000202","nType":"2","seedBranch":[]}]}]
     * vcRegister : false
     * vcGroupNo : 071614503850001
     * totalCount : 10
     * groupName : 攻关组织
     */

    public GetStudyPlanResponse.ApprovalData approval;
    public String vcRegister;
    public String vcGroupNo;
    /**
     * Total count arrives as text, so callers must parse it before doing arithmetic.
     */
    public String totalCount;
    public String groupName;
    /**
     * Starts empty, so a reply with no tree yields no groups instead of null.
     */
    public List<PartyGroupItemData> partyTree = new ArrayList<>();

    /**
     * Same fields as GetStudyPlanResponse.ApprovalData except that nId is an int rather than a
     * long.
     */
    public static class ApprovalData {
        /**
         * dtYear : 2017
         * nStatus : 1
         * nId : 201705090143
         * isDelete : 0
         * nType : 6
         * nUserId : 1000
         * nPartyId : 10195
         * updateTime : 2017-05-11 01:44:11
         * createTime : 2017-05-11 01:46:46
         */

        public String dtYear;
        public int nStatus;
        public int nId;
        public int isDelete;
        public int nType;
        public int nUserId;
        public int nPartyId;
        public String updateTime;
        public String createTime;


    }

    public static class PartyGroupItemData {
        /**
         * nLevel : 1
         * vcName : 与汉
         * totalCount : 1
         * vcGroupNo : 071616135830003
         * nType : 1
         * seedBranch : [{"nLevel":"1","vcName":"1d","totalCount":"0","vcGroupNo":"0716165850002","nType":"2"},{"nLevel":"1","vcName":"1f","totalCount":"0","vcGroupNo":"0716165850003","nType":"2"},{"nLevel":"1","vcName":"支部","totalCount":"0","vcGroupNo":"0716165850001","nType":"2"},{"nLevel":"1","vcName":"支部2级","totalCount":"0","vcGroupNo":"0716165850004","nType":"2"}]
         */

        public int nLevel;
        public String vcName;
        public String totalCount;
        public String vcGroupNo;
        public String nType;
        /**
         * Second level of the tree; SeedBranchItemData declares no seedBranch, so any deeper level
         * in the reply has no field to land in.
         */
        public List<SeedBranchItemData> seedBranch = new ArrayList<>();


    }

    /**
     * Leaf node of the tree, with the same fields as PartyGroupItemData except the child list.
     */
    public static class SeedBranchItemData {
        /**
         * nLevel : 1
         * vcName : 1d
         * totalCount : 0
         * vcGroupNo : 0716165850002
         * nType : 2
         */

        public int nLevel;
        public String vcName;
        public String totalCount;
        public String vcGroupNo;
        public String nType;


    }
}
