/*
 * Holds one work-list entry as plain mutable data: car name, picture URL and colour, two car
 * times, two city names, publish and create times, two order ids, a user id, an order type and
 * failure details. Each getter returns its field as stored and each setter overwrites it, with no
 * validation, copying or derived value, so unset strings read as null and unset ints as 0. Fields
 * are declared beside their accessors in scattered places, and that placement has no effect on
 * behaviour.
 */
package com.solrino.logistics.carmodule.car.resp;

public class RespWorkListItemBean {
    private String car_name;
    private String car_pic_url;
    /**
     * Every time here except order_fail_time is a String, so parsing and formatting fall to
     * whoever sets or reads it.
     */
    private String get_car_time;
    private String car_to_time;
    private String fail_type_name;
    private String in_city_name;
    private String out_city_name;
    private String publish_time;
    private String color;

    /**
     * fail_type holds an int code and fail_type_name a separate String; setting one never updates
     * the other.
     */
    public int getFail_type() {
        return fail_type;
    }

    public void setFail_type(int fail_type) {
        this.fail_type = fail_type;
    }

    private int fail_type;
    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    private int order_type;

    /**
     * order_id_zb is a String with no link in this class to the int order_id; each is set and read
     * on its own.
     */
    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    private String order_id_zb;

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;

    public int getOrder_fail_time() {
        return order_fail_time;
    }

    public void setOrder_fail_time(int order_fail_time) {
        this.order_fail_time = order_fail_time;
    }

    private int order_fail_time;
    private int order_id;
    private int user_id;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCar_pic_url() {
        return car_pic_url;
    }

    public void setCar_pic_url(String car_pic_url) {
        this.car_pic_url = car_pic_url;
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

    public String getCar_to_time() {
        return car_to_time;
    }

    public void setCar_to_time(String car_to_time) {
        this.car_to_time = car_to_time;
    }

    public String getFail_type_name() {
        return fail_type_name;
    }

    public void setFail_type_name(String fail_type_name) {
        this.fail_type_name = fail_type_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
