/*
 * One score-change record with getters only, and every field stays 0 or null until it is filled
 * from a reply. create_time stays text, so comparing or formatting times is left to the caller,
 * and score carries its own sign.
 */
package com.solrino.logistics.score.resp;

/**
 * One row of api/score/score_info. id is an int, because the last row's id is sent back as
 * start_id to load the next batch.
 */
public class RespScoreListBean {
    private int id;
    private String jz_order_long;//订单号
    private String type_name;//积分类型
    private String create_time;//时间，如 2017-01-01 12:00:00
    private int score;//分值，扣分为负

    public int getId() {
        return id;
    }

    public String getJz_order_long() {
        return jz_order_long;
    }

    public String getType_name() {
        return type_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getScore() {
        return score;
    }
}
