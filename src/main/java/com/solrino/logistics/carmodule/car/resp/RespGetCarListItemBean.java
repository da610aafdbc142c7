/*
 * Holds one item of the list requested by GetCarListPresenter.doTaskGetCarList, whose TypeToken
 * names this class as the element type. Gson fills fields by name, so the snake_case names match
 * JSON keys. Besides plain accessors, the class decodes qr_code_url from Base64 into raw bytes on
 * request.
 */
package com.solrino.logistics.carmodule.car.resp;

import android.util.Base64;

public class RespGetCarListItemBean {
    /**
     * An absent key leaves an int at 0 and a String at null.
     */
    private int order_id;
    private String in_city_name;
    private String out_city_name;
    private String car_name;
    private String out_telphone;
    /**
     * The time strings are stored as received, and no parsing or formatting happens here.
     */
    private String the_last_get_time;
    private String add_score_get_time;
    private String car_pic_url;
    private String order_id_zb;
    /**
     * The initializer runs through the implicit no-arg constructor, which Gson uses, so the flag
     * stays false when the key is absent.
     */
    private boolean is_Qrcode = false;//是否显示二维码
    private String qr_code_url;//二维码信息
    private String task_get_time;//提车时间
    private String plan_get_car_time;//计划提车时间
    private int order_type;//货物类别
    /**
     * transfer_time and reward_money are ints, so a fraction in the JSON fails to parse, and an
     * absent key reads as 0.
     */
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

    public String getOut_telphone() {
        return out_telphone;
    }

    public void setOut_telphone(String out_telphone) {
        this.out_telphone = out_telphone;
    }

    public String getThe_last_get_time() {
        return the_last_get_time;
    }

    public void setThe_last_get_time(String the_last_get_time) {
        this.the_last_get_time = the_last_get_time;
    }

    public String getAdd_score_get_time() {
        return add_score_get_time;
    }

    public void setAdd_score_get_time(String add_score_get_time) {
        this.add_score_get_time = add_score_get_time;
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

    public boolean is_Qrcode() {
        return is_Qrcode;
    }

    public void setIs_Qrcode(boolean is_Qrcode) {
        this.is_Qrcode = is_Qrcode;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }

    /**
     * Decodes qr_code_url with Base64.DEFAULT on every call and returns a new array each time.
     * Each 4 input characters give up to 3 bytes, so a 4-character string without padding yields 3
     * bytes. A null field returns null rather than an empty array, and a malformed string makes
     * Base64.decode throw IllegalArgumentException.
     */
    public byte[] getQr_code_url_bytes() {
        return qr_code_url != null ? Base64.decode(qr_code_url, Base64.DEFAULT) : null;
    }

    public String getTask_get_time() {
        return task_get_time;
    }

    public void setTask_get_time(String task_get_time) {
        this.task_get_time = task_get_time;
    }

    public String getPlan_get_car_time() {
        return plan_get_car_time;
    }

    public void setPlan_get_car_time(String plan_get_car_time) {
        this.plan_get_car_time = plan_get_car_time;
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
