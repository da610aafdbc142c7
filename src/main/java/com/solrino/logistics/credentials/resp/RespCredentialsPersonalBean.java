/*
 * Carries the server's answer about a user's personal identity check: a status code, the real
 * name, the ID number, the addresses of both ID card photos and any rejection reason, with getters
 * only.
 */
package com.solrino.logistics.credentials.resp;

/**
 * 个人认证数据
 */

public class RespCredentialsPersonalBean {
    /**
     * A primitive int, so a status the response leaves out reads as 0.
     */
    private int auth_status;
    private String realname;
    private String idcode;
    private String idcard_front_pic;
    private String idcard_back_pic;
    private String reject_reason;

    public int getAuth_status() {
        return auth_status;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcode() {
        return idcode;
    }

    public String getIdcard_front_pic() {
        return idcard_front_pic;
    }

    public String getIdcard_back_pic() {
        return idcard_back_pic;
    }

    public String getReject_reason() {
        return reject_reason;
    }
}
