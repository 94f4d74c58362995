/*
 * Holds only the URL of a file to download.
 */
package cn.aldevan.party.bean;

public class DownloadFileBean {

    public String url;
}
