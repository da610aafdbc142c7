/*
 * Holds what the withdrawal home screen shows: the withdrawable deposit, whether a bank card
 * exists and which card money goes to. Unlike the card list bean, every field here except the bank
 * name can also be read back after setting.
 */
package com.solrino.logistics.depositmodule.resp;

//提现首页信息
public class RespWithDrawBean {

    /**
     * Kept as text, so the amount is shown exactly as the server formats it instead of being
     * parsed to a number.
     */
    private String avai_secu_deposit;//可提现保证金
    private int has_card;//是否有银行卡，0 没有
    private int id;//提现到的银行卡id
    private String bank_card;//银行卡尾号
    private String bank_name;//开户行

    public String getAvai_secu_deposit() {
        return avai_secu_deposit;
    }

    public void setAvai_secu_deposit(String avai_secu_deposit) {
        this.avai_secu_deposit = avai_secu_deposit;
    }

    public int getHas_card() {
        return has_card;
    }

    public void setHas_card(int has_card) {
        this.has_card = has_card;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
