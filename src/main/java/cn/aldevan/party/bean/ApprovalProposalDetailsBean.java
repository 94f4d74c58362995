/*
 * Holds a bare status reply made of a message and a numeric code.
 */
package cn.aldevan.party.bean;

public class ApprovalProposalDetailsBean {

    /**
     * msg : success
     * code : 200
     */

    public String msg;
    public int code;
}
