/*
 * Result of one withdrawal, the type DepositWithdrawResultPresenter requests: amount, card and
 * bank, operation and arrival times, numeric status, a rejection reason and the operation type
 * name. Each field has a direct getter and setter with no checks.
 */
package com.solrino.logistics.depositmodule.resp;

//资金提现结果
public class RespWithdrawResultBean {


    private int id;//流水ID
    private String oper_money;//操作金额
    private String bank_card;//银行卡
    private String bank_name;//开户行
    private String oper_time;
    /**
     * oper_status is an int. The String fields stay null until set, for example arrival_time or
     * fail_reason when the reply leaves them out.
     */
    private int oper_status;
    private String arrival_time;
    private String fail_reason;//被拒原因
    /**
     * oper_type_name is display text only. Unlike RespRecordBean, this bean has no numeric
     * oper_type beside it.
     */
    private String oper_type_name;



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

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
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

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getOper_type_name() {
        return oper_type_name;
    }

    public void setOper_type_name(String oper_type_name) {
        this.oper_type_name = oper_type_name;
    }
}
