/*
 * Holds two strings: a type and an id.
 */
package cn.aldevan.party.bean;

public class SigninBean {

    /**
     * signin_type : 1
     * signin_id : 7434178dd5de492a8172998557489fed
     */
    public String type;
    public String nId;
}
