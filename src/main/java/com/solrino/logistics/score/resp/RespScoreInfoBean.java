/*
 * Holds one user's score summary: the score, plus counts of valid and cancelled orders, on-time
 * pickups, on-time deliveries, damage cases and complaints. It has getters only and no constructor
 * arguments, so nothing in this code sets its fields, and each value stays 0 until it is filled
 * from a reply.
 */
package com.solrino.logistics.score.resp;

/**
 * Data of api/score/score. score is an int, because its text is stored under sp_user_score and
 * read back with Integer.valueOf.
 */
public class RespScoreInfoBean {
    private int score;//信誉积分
    private int valid_order;//有效订单
    private int cancel_order;//无效订单
    private int on_time_get_car;//准时提车
    private int on_time_trans;//准时运达
    private int mass_loss;//质损
    private int complain;//投诉

    public int getScore() {
        return score;
    }

    public int getValid_order() {
        return valid_order;
    }

    public int getCancel_order() {
        return cancel_order;
    }

    public int getOn_time_get_car() {
        return on_time_get_car;
    }

    public int getOn_time_trans() {
        return on_time_trans;
    }

    public int getMass_loss() {
        return mass_loss;
    }

    public int getComplain() {
        return complain;
    }
}
