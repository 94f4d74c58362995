package cn.aldevan.party.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The options a user chose in a vote, kept as one string of option ids, each followed by a comma
 * (e.g. "3,5,"), which is also what submitVote sends. Empty = not voted.
 */
public class VoteAnswer implements Serializable {

    private String voteOptions;

    public String getVoteOptions() {
        return voteOptions == null ? "" : voteOptions;
    }

    public boolean hasChecked() {
        return getCheckedCount() > 0;
    }

    public boolean isChecked(int optionId) {
        return options().contains(String.valueOf(optionId));
    }

    public int getCheckedCount() {
        return options().size();
    }

    /**
     * Single choice: the option replaces any earlier one.
     */
    public void setVoteOptions(int optionId) {
        voteOptions = optionId + ",";
    }

    public void addVoteOptions(int optionId) {
        if (!isChecked(optionId)) {
            voteOptions = getVoteOptions() + optionId + ",";
        }
    }

    public void delVoteOptions(int optionId) {
        List<String> options = options();
        options.remove(String.valueOf(optionId));
        StringBuilder sb = new StringBuilder();
        for (String option : options) {
            sb.append(option).append(",");
        }
        voteOptions = sb.toString();
    }

    private List<String> options() {
        List<String> list = new ArrayList<>();
        for (String option : getVoteOptions().split(",")) {
            if (option.trim().length() > 0) {
                list.add(option.trim());
            }
        }
        return list;
    }
}
