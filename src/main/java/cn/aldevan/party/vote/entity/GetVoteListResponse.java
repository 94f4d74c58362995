/*
 * Parsed vote list reply: items in result, with code and msg.
 */
package cn.aldevan.party.vote.entity;

import java.util.List;

public class GetVoteListResponse {
    public List<VoteItem> result;
    public int code;
    public String msg;
}
