/*
 * Holds the token and user_id of a login response, read through getters only.
 */
package cn.solrino.modulea.login.resp;

/**
 * 登录返回的data
 */
public class RespLoginBean {

    private String token;
    private int user_id;

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }
}
