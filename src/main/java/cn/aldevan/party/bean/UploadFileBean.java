package cn.aldevan.party.bean;

public class UploadFileBean {

    /**
     * token : YOUR_UPLOAD_TOKEN
     * uploadUrl : https://upload-z2.qbox.me
     */

    public String token;
    public String uploadUrl;
}
