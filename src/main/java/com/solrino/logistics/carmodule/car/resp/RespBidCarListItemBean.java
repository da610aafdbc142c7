/*
 * Holds one item of the list requested by BidCarListPresenter.doTaskBidCarList, whose TypeToken
 * names this class as the element type. Gson fills fields by their names, so each snake_case field
 * matches a JSON key, and renaming one stops it from being filled. Every field has a plain getter
 * and setter with no checks. toString prints all 18 fields.
 */
package com.solrino.logistics.carmodule.car.resp;

public class RespBidCarListItemBean {
    /**
     * An absent key leaves an int at 0 and a String at null, so a real 0 cannot be told from a
     * missing value.
     */
    private int order_id;
    private int car_id;
    private String in_city_name;
    private String order_id_zb;
    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_pic_url() {
        return car_pic_url;
    }

    public void setCar_pic_url(String car_pic_url) {
        this.car_pic_url = car_pic_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Fields are split into two blocks around the accessors. Their order of declaration has no
     * effect on Gson mapping or on toString, which lists fields explicitly.
     */
    private String out_city_name;
    private String car_name;
    private String car_no;
    private String car_pic_url;
    private String create_time;
    /**
     * The fee and money fields are int. A JSON value with a fraction, such as 12.5, fails to parse
     * into them, and values above 2,147,483,647 do not fit.
     */
    private int info_fee;
    private int transfer_fee;
    private int bid_status;
    /**
     * start_time and transfer_time are also int, while create_time keeps the raw String it arrives
     * as.
     */
    private int start_time;
    private int transfer_time;
    private int reward_money;
    private int all_fee;
    private int had_bid;
    private int order_type;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(int info_fee) {
        this.info_fee = info_fee;
    }

    public int getTransfer_fee() {
        return transfer_fee;
    }

    public void setTransfer_fee(int transfer_fee) {
        this.transfer_fee = transfer_fee;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getAll_fee() {
        return all_fee;
    }

    public void setAll_fee(int all_fee) {
        this.all_fee = all_fee;
    }

    public int getHad_bid() {
        return had_bid;
    }

    public void setHad_bid(int had_bid) {
        this.had_bid = had_bid;
    }

    public int getTransfer_time() {
        return transfer_time;
    }

    public void setTransfer_time(int transfer_time) {
        this.transfer_time = transfer_time;
    }

    public int getReward_money() {
        return reward_money;
    }

    public void setReward_money(int reward_money) {
        this.reward_money = reward_money;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * String fields are wrapped in single quotes and ints are not. A null string prints as 'null',
     * for example car_no='null', and an unset int prints as 0.
     */
    @Override
    public String toString() {
        return "RespBidCarListItemBean{" +
                "order_id=" + order_id +
                ", car_id=" + car_id +
                ", in_city_name='" + in_city_name + '\'' +
                ", order_id_zb='" + order_id_zb + '\'' +
                ", out_city_name='" + out_city_name + '\'' +
                ", car_name='" + car_name + '\'' +
                ", car_no='" + car_no + '\'' +
                ", car_pic_url='" + car_pic_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", info_fee=" + info_fee +
                ", transfer_fee=" + transfer_fee +
                ", bid_status=" + bid_status +
                ", start_time=" + start_time +
                ", transfer_time=" + transfer_time +
                ", reward_money=" + reward_money +
                ", all_fee=" + all_fee +
                ", had_bid=" + had_bid +
                ", order_type=" + order_type +
                '}';
    }
}
