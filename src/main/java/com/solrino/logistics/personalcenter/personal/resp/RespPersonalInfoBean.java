/*
 * Read-only snapshot of the personal centre's home data: deposit, points, contact details, the two
 * verification states, the avatar, message and warning counts, and the join and last-login times.
 */
package com.solrino.logistics.personalcenter.personal.resp;

/**
 * 个人中心首页信息 (api/user/center). Field names follow the response keys.
 */
public class RespPersonalInfoBean {
    private String secu_deposit;//保证金
    /**
     * Boxed, so a missing score stays null instead of becoming 0; check for null before unboxing.
     */
    private Integer score;//积分
    private String telephone;
    /**
     * Shares the person field's codes; a primitive, so an absent value reads as 0, which matches
     * neither listed state.
     */
    private int company;//公司认证 1已认证 2审核中
    private String comp_name;
    private int person;//个人认证 1已认证 2审核中
    private String realname;
    private String user_url;//头像
    private int new_info;//新消息 0无
    private int warning_num;//预警数量
    private String mail;
    private String address;
    private String created_at;//加入时间
    /**
     * Seconds like RespMessageBean's time: multiply by 1000 for millisecond-based dates.
     */
    private long lastlogtime;//最后登录时间 (秒)
    private int person_renz_status;
    private int comp_renz_status;

    public String getSecu_deposit() {
        return secu_deposit;
    }

    public Integer getScore() {
        return score;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getCompany() {
        return company;
    }

    public String getComp_name() {
        return comp_name;
    }

    public int getPerson() {
        return person;
    }

    public String getRealname() {
        return realname;
    }

    public String getUser_url() {
        return user_url;
    }

    public int getNew_info() {
        return new_info;
    }

    public int getWarning_num() {
        return warning_num;
    }

    public String getMail() {
        return mail;
    }

    public String getAddress() {
        return address;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getLastlogtime() {
        return lastlogtime;
    }

    public int getPerson_renz_status() {
        return person_renz_status;
    }

    public int getComp_renz_status() {
        return comp_renz_status;
    }
}
