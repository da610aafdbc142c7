/*
 * Describes one saved bank card offered for selection: its numeric id, the card's tail digits and
 * the bank, readable through getters only.
 */
package com.solrino.logistics.depositmodule.resp;

//银行卡列表项
public class RespBankCardBean {

    /**
     * id stays a primitive int: the chooser returns it with putExtra("id", int) and callers read
     * it with getIntExtra.
     */
    private int id;
    private String bank_card;//银行卡尾号
    private String bank_name;//开户行

    public int getId() {
        return id;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getBank_name() {
        return bank_name;
    }
}
