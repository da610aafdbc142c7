/*
 * Full detail of one deposit ledger entry, the type DepositRecordDetailPresenter requests. It
 * holds the fields of a list row plus a second time, operator and group names, bank card and bank,
 * status, an operation code, a withdrawal id and a user id. It only stores values, and every
 * accessor reads or writes its field directly.
 */
package com.solrino.logistics.depositmodule.resp;

//保证金流水详情
public class RespRecordDetailBean {


    private int id;//流水ID
    private String oper_money;//操作金额
    private String jz_order_long;//流水号
    private String oper_time;//发生时间

    /**
     * other_oper_time is a second time string beside oper_time, and nothing here relates the two.
     */
    private String other_oper_time;
    private String oper_name;//操作人
    private String oper_group_name;//操作组
    /**
     * bank_card is held as text exactly as set, with no masking or formatting in this class.
     */
    private String bank_card;//银行卡

    private String bank_name;//银行名
    /**
     * oper_status is a String here but an int in RespRecordBean and RespWithdrawItemBean, so code
     * that moves a status between these beans has to convert it.
     */
    private String oper_status;//操作状态
    private int oper_code;//操作代码

    /**
     * An unset int field stays 0, so a withdraw_id of 0 looks the same as one that was never
     * filled in.
     */
    private int withdraw_id;//提现ID
    /**
     * oper_type, user_id and is_fushu are raw ints with no meaning assigned in this class.
     */
    private int oper_type;
    private int user_id;
    private int is_fushu;




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOper_money() {
        return oper_money;
    }

    public void setOper_money(String oper_money) {
        this.oper_money = oper_money;
    }

    public String getJz_order_long() {
        return jz_order_long;
    }

    public void setJz_order_long(String jz_order_long) {
        this.jz_order_long = jz_order_long;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public String getOther_oper_time() {
        return other_oper_time;
    }

    public void setOther_oper_time(String other_oper_time) {
        this.other_oper_time = other_oper_time;
    }

    public String getOper_name() {
        return oper_name;
    }

    public void setOper_name(String oper_name) {
        this.oper_name = oper_name;
    }

    public String getOper_group_name() {
        return oper_group_name;
    }

    public void setOper_group_name(String oper_group_name) {
        this.oper_group_name = oper_group_name;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getOper_status() {
        return oper_status;
    }

    public void setOper_status(String oper_status) {
        this.oper_status = oper_status;
    }

    public int getOper_code() {
        return oper_code;
    }

    public void setOper_code(int oper_code) {
        this.oper_code = oper_code;
    }

    public int getWithdraw_id() {
        return withdraw_id;
    }

    public void setWithdraw_id(int withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public int getOper_type() {
        return oper_type;
    }

    public void setOper_type(int oper_type) {
        this.oper_type = oper_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_fushu() {
        return is_fushu;
    }

    public void setIs_fushu(int is_fushu) {
        this.is_fushu = is_fushu;
    }
}
