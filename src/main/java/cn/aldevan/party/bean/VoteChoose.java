/*
 * Holds one vote option's id and display text; VoteAnswer records a chosen option by this id, so
 * isChecked(getnOptionId()) tells whether it was picked.
 */
package cn.aldevan.party.bean;

import java.io.Serializable;

/**
 * One option of a vote.
 */
public class VoteChoose implements Serializable {

    private int nOptionId;

    private String vcOption;

    public int getnOptionId() {
        return nOptionId;
    }

    public void setnOptionId(int nOptionId) {
        this.nOptionId = nOptionId;
    }

    public String getVcOption() {
        return vcOption;
    }

    public void setVcOption(String vcOption) {
        this.vcOption = vcOption;
    }
}
