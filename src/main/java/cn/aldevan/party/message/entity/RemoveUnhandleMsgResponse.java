/*
 * Plain holder for a numeric result code and its accompanying text.
 */
package cn.aldevan.party.message.entity;

public class RemoveUnhandleMsgResponse {
    public int result;
    public String vcResult;

}
