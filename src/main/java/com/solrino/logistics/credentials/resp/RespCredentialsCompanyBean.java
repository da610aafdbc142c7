/*
 * Holds the company credential record that CredentialsPresenter requests from get_company_renz_log
 * as the data part of a BaseResponseVo. Fields keep their snake_case spelling. Under Gson's
 * default naming, each field is filled from the JSON key of the same name, so renaming a field
 * leaves it unset. Getters and setters only copy values and validate nothing. An absent key leaves
 * an int at 0 and a String at null.
 */
package com.solrino.logistics.credentials.resp;

/**
 * 企业认证数据
 */

public class RespCredentialsCompanyBean {
    private int id;
    /**
     * This class gives the status codes no meaning. 0 is also what an absent key yields, so a zero
     * status cannot be told apart from a missing one.
     */
    private int auth_status;
    private String comp_name;
    private int user_id;
    private String org_code;
    private String comp_addr;
    /**
     * The three picture fields are plain strings; nothing here checks their format.
     */
    private String org_pic;
    private String com_pic;
    private String allow_pic;
    private String contact_people;
    private String contact_phone;
    private String reject_reason;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getComp_addr() {
        return comp_addr;
    }

    public void setComp_addr(String comp_addr) {
        this.comp_addr = comp_addr;
    }

    public String getOrg_pic() {
        return org_pic;
    }

    public void setOrg_pic(String org_pic) {
        this.org_pic = org_pic;
    }

    public String getCom_pic() {
        return com_pic;
    }

    public void setCom_pic(String com_pic) {
        this.com_pic = com_pic;
    }

    public String getAllow_pic() {
        return allow_pic;
    }

    public void setAllow_pic(String allow_pic) {
        this.allow_pic = allow_pic;
    }

    public String getContact_people() {
        return contact_people;
    }

    public void setContact_people(String contact_people) {
        this.contact_people = contact_people;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }
}
