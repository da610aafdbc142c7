/*
 * One message list row: its id, text and publish time.
 */
package com.solrino.logistics.personalcenter.personal.resp;

/**
 * 消息列表的一行 (api/info/get_info). Field names follow the response keys.
 */
public class RespMessageBean {
    private int id;
    private String comments;//消息内容
    /**
     * Seconds, not milliseconds: multiply by 1000 before handing it to java.util.Date, e.g.
     * 1,500,000,000 becomes 1,500,000,000,000.
     */
    private long publish_time;//发布时间 (秒)

    public int getId() {
        return id;
    }

    public String getComments() {
        return comments;
    }

    public long getPublish_time() {
        return publish_time;
    }
}
