/*
 * Holds one item of the list requested by SendCarListPresenter.doTaskSendCarList, whose TypeToken
 * names this class as the element type. Gson fills fields by name, so each snake_case name is its
 * JSON key, and the accessors copy values with no checks. getOrder_id returns an int, the same
 * type that doTaskSendPosition and doTaskFinishTrans take to build their paths. There is no
 * toString override.
 */
package com.solrino.logistics.carmodule.car.resp;

public class RespSendCarListItemBean {
    /**
     * An absent int key leaves 0, which cannot be told from a real zero, and an absent String key
     * leaves null.
     */
    private int order_id;//订单号
    private String in_city_name;//到城市
    private String out_city_name;//出城市
    private String car_name;//车名
    private String car_no;//车牌号
    /**
     * The time fields are kept as the strings received, and this class does no parsing or
     * formatting.
     */
    private String get_car_time;//提车时间
    private String add_score_to_time;//到车得积分
    private String car_pic_url;//车图标
    private String order_id_zb;//订单批次号
    /**
     * No bound is enforced on these counts here. A fraction in the JSON fails to parse into an
     * int.
     */
    private int site_times;//当前可提供车位置次数
    private int times;//运单次数
    private String plan_to_time;//计划到车时间
    private int order_type;//货物类别
    private int transfer_time;//转运倒计时
    private int reward_money;//转运红包

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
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

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getGet_car_time() {
        return get_car_time;
    }

    public void setGet_car_time(String get_car_time) {
        this.get_car_time = get_car_time;
    }

    public String getAdd_score_to_time() {
        return add_score_to_time;
    }

    public void setAdd_score_to_time(String add_score_to_time) {
        this.add_score_to_time = add_score_to_time;
    }

    public String getCar_pic_url() {
        return car_pic_url;
    }

    public void setCar_pic_url(String car_pic_url) {
        this.car_pic_url = car_pic_url;
    }

    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    public int getSite_times() {
        return site_times;
    }

    public void setSite_times(int site_times) {
        this.site_times = site_times;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getPlan_to_time() {
        return plan_to_time;
    }

    public void setPlan_to_time(String plan_to_time) {
        this.plan_to_time = plan_to_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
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
}
