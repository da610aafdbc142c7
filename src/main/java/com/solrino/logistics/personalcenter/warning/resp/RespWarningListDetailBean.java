/*
 * Holds the warning-detail payload that both requests of the detail presenter parse into: order
 * id, time strings, origin and destination place names, fee amounts, score data and car status.
 * Each field maps to the JSON key of the same name. A key missing from a response leaves the Java
 * default, 0 for ints and null for strings, so a response to either request fills only the keys it
 * contains.
 */
package com.solrino.logistics.personalcenter.warning.resp;

public class RespWarningListDetailBean {

    private int order_id;//订单id
    private String publish_time;
    private String end_time;
    private String in_province_name;

    /**
     * A missing key also reads as 0, so a status of 0 cannot be told apart from an absent one.
     */
    private int car_status;//车辆状态


    public String getIn_province_name() {
        return in_province_name;
    }

    public void setIn_province_name(String in_province_name) {
        this.in_province_name = in_province_name;
    }

    /**
     * These fields are declared after the first accessor pair. Gson reads declared fields wherever
     * they appear, so their order here has no effect on parsing.
     */
    private String add_score_get_time;//增分时间
    private String out_province_name;

    private String out_city_name;
    private String in_province;
    private String in_city_name;

    /**
     * The fees are strings, so amounts keep whatever formatting the JSON sends, such as "12.50",
     * and no arithmetic is done on them here.
     */
    private String transfer_fee;//费用
    private String total_fee;
    private String info_fee;

    /**
     * score and penalty are ints, so a JSON decimal such as 1.5 makes Gson fail the parse rather
     * than truncate the value.
     */
    private int score;
    private String the_last_get_time;
    private String add_score_to_time;

    private int penalty;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAdd_score_get_time() {
        return add_score_get_time;
    }

    public void setAdd_score_get_time(String add_score_get_time) {
        this.add_score_get_time = add_score_get_time;
    }

    public String getOut_province_name() {
        return out_province_name;
    }

    public void setOut_province_name(String out_province_name) {
        this.out_province_name = out_province_name;
    }

    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

    public String getIn_province() {
        return in_province;
    }

    public void setIn_province(String in_province) {
        this.in_province = in_province;
    }

    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getTransfer_fee() {
        return transfer_fee;
    }

    public void setTransfer_fee(String transfer_fee) {
        this.transfer_fee = transfer_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(String info_fee) {
        this.info_fee = info_fee;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getThe_last_get_time() {
        return the_last_get_time;
    }

    public void setThe_last_get_time(String the_last_get_time) {
        this.the_last_get_time = the_last_get_time;
    }

    public int getPenalty() {
        return penalty;
    }

    public void setPenalty(int penalty) {
        this.penalty = penalty;
    }

    public int getCar_status() {
        return car_status;
    }

    public void setCar_status(int car_status) {
        this.car_status = car_status;
    }

    public String getAdd_score_to_time() {
        return add_score_to_time;
    }

    public void setAdd_score_to_time(String add_score_to_time) {
        this.add_score_to_time = add_score_to_time;
    }
}
