package cn.aldevan.party.bean;

/**
 * The login reply (loginSecond.do): result plus the user's data. Parsed by Gson (fields) and by
 * fastjson (getters/setters), so every field has a getter/setter pair.
 */
public class LoginInfo {

    private int nRes;

    private String vcRes;

    private String nCommitteeId;

    /**
     * 角色编号，"000" 为特殊角色
     */
    private String vcRoleNo;

    /**
     * 服务器当前时间 yyyy-MM-dd HH:mm:ss
     */
    private String dtNow;

    private String vcName;

    private String partyGroupName;

    public int getnRes() {
        return nRes;
    }

    public void setnRes(int nRes) {
        this.nRes = nRes;
    }

    public String getVcRes() {
        return vcRes;
    }

    public void setVcRes(String vcRes) {
        this.vcRes = vcRes;
    }

    public String getnCommitteeId() {
        return nCommitteeId;
    }

    public void setnCommitteeId(String nCommitteeId) {
        this.nCommitteeId = nCommitteeId;
    }

    public String getVcRoleNo() {
        return vcRoleNo;
    }

    public void setVcRoleNo(String vcRoleNo) {
        this.vcRoleNo = vcRoleNo;
    }

    public String getDtNow() {
        return dtNow;
    }

    public void setDtNow(String dtNow) {
        this.dtNow = dtNow;
    }

    public String getVcName() {
        return vcName;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public String getPartyGroupName() {
        return partyGroupName;
    }

    public void setPartyGroupName(String partyGroupName) {
        this.partyGroupName = partyGroupName;
    }
}
