/*
 * Holds the deposit home-screen summary that DepositPresenter requests: contact and profile
 * details, verification flags, balances and totals, and frozen-car counts, each with a plain
 * getter and setter. No field is checked or derived, and each value is stored exactly as set.
 */
package com.solrino.logistics.depositmodule.resp;

//保证金
public class RespDepositBean {



    /**
     * The field names are snake_case. Under Gson's default naming each name is the JSON key it is
     * read from, so renaming a field changes the key it maps to.
     */
    private String telephone;//客服电话
    private String user_url;//头像url
    private String show_name;

    /**
     * auth_type and the two verification fields are raw ints, and this class gives their values no
     * meaning.
     */
    private int auth_type;
    private int is_authed;//用户是否认证
    private int com_is_authed;//公司是否认证


    /**
     * Money amounts are kept as Strings, so no rounding or arithmetic happens here, and a caller
     * that needs numbers must parse them.
     */
    private String avai_secu_deposit;//可用保证金
    private String freeze_secu_deposit;//冻结保证金
    private String total_recharge;//充值总额
    private String total_expenditure;//支出总额
    private String total_withdraw;//提现总额
    /**
     * freeze_car_num is a count. has_new_freeze is an int whose values are not interpreted in this
     * class.
     */
    private int freeze_car_num;//冻结车辆数
    private int has_new_freeze;//是否有新的冻结车辆


    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public String getShow_name() {
        return show_name;
    }
    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public int getAuth_type() {
        return auth_type;
    }
    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public int getIs_authed() {
        return is_authed;
    }
    public void setIs_authed(int is_authed) {
        this.is_authed = is_authed;
    }

    public int getCom_is_authed() {
        return com_is_authed;
    }
    public void setCom_is_authed(int com_is_authed) {
        this.com_is_authed = com_is_authed;
    }

    public String getAvai_secu_deposit() {
        return avai_secu_deposit;
    }

    public void setAvai_secu_deposit(String avai_secu_deposit) {
        this.avai_secu_deposit = avai_secu_deposit;
    }

    public String getFreeze_secu_deposit() {
        return freeze_secu_deposit;
    }

    public void setFreeze_secu_deposit(String freeze_secu_deposit) {
        this.freeze_secu_deposit = freeze_secu_deposit;
    }

    public String getTotal_recharge() {
        return total_recharge;
    }

    public void setTotal_recharge(String total_recharge) {
        this.total_recharge = total_recharge;
    }

    public String getTotal_expenditure() {
        return total_expenditure;
    }

    public void setTotal_expenditure(String total_expenditure) {
        this.total_expenditure = total_expenditure;
    }

    public String getTotal_withdraw() {
        return total_withdraw;
    }

    public void setTotal_withdraw(String total_withdraw) {
        this.total_withdraw = total_withdraw;
    }

    public int getFreeze_car_num() {
        return freeze_car_num;
    }

    public void setFreeze_car_num(int freeze_car_num) {
        this.freeze_car_num = freeze_car_num;
    }

    public int getHas_new_freeze() {
        return has_new_freeze;
    }

    public void setHas_new_freeze(int has_new_freeze) {
        this.has_new_freeze = has_new_freeze;
    }


}
