/*
 * Carries the top-up reply that DepositRechargePresenter requests: the amount as text, a payurl
 * and an int code, each with a plain getter and setter.
 */
package com.solrino.logistics.depositmodule.resp;

//保证金充值
public class RespPayBean {


    private String amount;//充值金额
    private String payurl;


    private int code;



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
