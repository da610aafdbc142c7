/*
 * Describes one car whose deposit is frozen, as an item of the list DepositFrozenPresenter
 * requests: route cities, car name, bid status and the time and amount of the operation, all as
 * Strings with plain accessors.
 */
package com.solrino.logistics.depositmodule.resp;

//资金冻结列表
public class RespFrozenCarBean {


    private String out_city_name;//出发地
    private String in_city_name;//目的地
    private String car_name;//车名称
    /**
     * bid_status, oper_time and oper_money are text rather than numbers, so nothing in this class
     * parses, compares or formats them.
     */
    private String bid_status;//竞价状态
    private String oper_time;//操作时间
    private String oper_money;//操作金额


    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public String getOper_money() {
        return oper_money;
    }

    public void setOper_money(String oper_money) {
        this.oper_money = oper_money;
    }


}
