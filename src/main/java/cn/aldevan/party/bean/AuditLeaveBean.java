/*
 * Holds one leave request, with the applicant's name and phone number, the meeting, a reason, a
 * period and both a numeric and a text status.
 */
package cn.aldevan.party.bean;

public class AuditLeaveBean {

    /**
     * nStatus : 0
     * vcReason : 1
     * leaveTime : 2018-10-24 - 2018-10-25
     * mId : 0
     * vcStatus : 待处理
     * meetingName : 4567890
     * nId : 1
     */

    public int nStatus;
    public String vcReason;
    /**
     * A single string holding the start and end of the leave.
     */
    public String leaveTime;
    public String vcName;
    public int mId;
    public String vcStatus;
    public String vcTel;
    public String meetingName;
    public int nId;
}
