/*
 * Read-only detail of a pushed vehicle-source order: route cities, prices, fees and the reward
 * terms for timely delivery. Money values are strings and the reward figures are ints.
 */
package com.solrino.logistics.personalcenter.personal.resp;

/**
 * 车源推送详情 (api/info/car_info). Field names follow the response keys.
 */
public class RespMessageDetailBean {
    private int order_type;//2 高质运单
    /**
     * Unlike the message list's seconds value, this arrives as text and is shown as sent.
     */
    private String publish_time;
    private String out_city;
    private String in_city;
    /**
     * Amounts stay as strings, so they keep the server's formatting and are never added up here.
     */
    private String price;
    private String transfer_fee;//物流价
    private String info_fee;//信息费
    private int transfer_time;//奖励运达时效 (天)
    private int reward_money;//额外奖励额度 (元)

    public int getOrder_type() {
        return order_type;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getOut_city() {
        return out_city;
    }

    public String getIn_city() {
        return in_city;
    }

    public String getPrice() {
        return price;
    }

    public String getTransfer_fee() {
        return transfer_fee;
    }

    public String getInfo_fee() {
        return info_fee;
    }

    public int getTransfer_time() {
        return transfer_time;
    }

    public int getReward_money() {
        return reward_money;
    }
}
