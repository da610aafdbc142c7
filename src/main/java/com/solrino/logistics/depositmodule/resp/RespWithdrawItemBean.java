/*
 * One withdrawal request in the list DepositWithdrawListPresenter requests: id, amount, card,
 * request time, a numeric status with its display name, and apply_time as a long.
 */
package com.solrino.logistics.depositmodule.resp;

//提现列表项
public class RespWithdrawItemBean {


    private int id;
    private String oper_money;//提现金额
    private String bank_card;//银行卡
    private String oper_time;//申请时间
    /**
     * oper_status holds the numeric status and oper_status_name its text. Nothing keeps the two in
     * step, so setting one leaves the other as it was.
     */
    private int oper_status;

    private String oper_status_name;
    /**
     * apply_time is a long beside the String oper_time, and this class neither converts between
     * them nor fixes a unit.
     */
    private long apply_time;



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

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public int getOper_status() {
        return oper_status;
    }

    public void setOper_status(int oper_status) {
        this.oper_status = oper_status;
    }

    public String getOper_status_name() {
        return oper_status_name;
    }

    public void setOper_status_name(String oper_status_name) {
        this.oper_status_name = oper_status_name;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }
}
