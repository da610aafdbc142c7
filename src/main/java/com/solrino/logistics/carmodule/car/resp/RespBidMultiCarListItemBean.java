/*
 * Holds one item of the list requested by BidMultiCarListPresenter.doTaskBidMultiCarList, whose
 * TypeToken names this class as the element type. Gson fills fields by name, so each field must
 * match its JSON key exactly. The accessors copy values in and out with no checks. There is no
 * toString override, so logging an item prints only the class name and hash.
 */
package com.solrino.logistics.carmodule.car.resp;

public class RespBidMultiCarListItemBean {
    private String order_id_zb;//批次号
    /**
     * create_time_zb is a long and can hold values past the int limit of 2,147,483,647.
     * create_time keeps its value as an unparsed String.
     */
    private long create_time_zb;//发布时间
    private int to_province;//所在省 搜索用
            private String create_time;
    private String in_city_name;
    private String out_city_name;
    /**
     * The money and count fields are int. An absent key leaves 0, and a value with a fraction
     * fails to parse.
     */
    private int info_fee;
    private int fee_all_car;
    private int fee_per_car;
    private int car_num;
    /**
     * bid_status and had_bid are kept as raw ints, and this class gives their values no meaning.
     */
    private int bid_status;
    private int had_bid;

    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    public long getCreate_time_zb() {
        return create_time_zb;
    }

    public void setCreate_time_zb(long create_time_zb) {
        this.create_time_zb = create_time_zb;
    }

    public int getTo_province() {
        return to_province;
    }

    public void setTo_province(int to_province) {
        this.to_province = to_province;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

    public int getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(int info_fee) {
        this.info_fee = info_fee;
    }

    public int getFee_all_car() {
        return fee_all_car;
    }

    public void setFee_all_car(int fee_all_car) {
        this.fee_all_car = fee_all_car;
    }

    public int getFee_per_car() {
        return fee_per_car;
    }

    public void setFee_per_car(int fee_per_car) {
        this.fee_per_car = fee_per_car;
    }

    public int getCar_num() {
        return car_num;
    }

    public void setCar_num(int car_num) {
        this.car_num = car_num;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public int getHad_bid() {
        return had_bid;
    }

    public void setHad_bid(int had_bid) {
        this.had_bid = had_bid;
    }
}
