/*
 * One row of the paged deposit ledger that DepositRecordPresenter requests. id is an int, while
 * the amount, serial number and time are Strings. The operation type comes both as an int in
 * oper_type and as display text in oper_type_name.
 */
package com.solrino.logistics.depositmodule.resp;

//保证金流水列表
public class RespRecordBean {


    private int id;//流水ID
    /**
     * The amount is text, so any sign or formatting in the reply stays as received.
     */
    private String oper_money;//操作金额
    private String jz_order_long;//流水号
    private String oper_time;//发生时间
    private int oper_type;//流水类型

    private String oper_type_name;//流水类型描述
    /**
     * oper_status and is_fushu are plain ints whose values this class does not interpret.
     */
    private int oper_status;//订单状态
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

    public int getOper_type() {
        return oper_type;
    }

    public void setOper_type(int oper_type) {
        this.oper_type = oper_type;
    }

    public String getOper_type_name() {
        return oper_type_name;
    }

    public void setOper_type_name(String oper_type_name) {
        this.oper_type_name = oper_type_name;
    }

    public int getOper_status() {
        return oper_status;
    }

    public void setOper_status(int oper_status) {
        this.oper_status = oper_status;
    }

    public int getIs_fushu() {
        return is_fushu;
    }

    public void setIs_fushu(int is_fushu) {
        this.is_fushu = is_fushu;
    }
}
