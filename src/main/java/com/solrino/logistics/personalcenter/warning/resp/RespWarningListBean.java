/*
 * Holds one warning-list entry parsed from the list response. No field has a name annotation, so
 * each field maps to the JSON key of the same name, and renaming a field breaks parsing of that
 * key.
 */
package com.solrino.logistics.personalcenter.warning.resp;

public class RespWarningListBean {
    private int id;  //警告列表id
    private int order_id;//订单id
    private String jz_order_long;//订单号
    /**
     * An int, not a boolean, so Gson expects a numeric JSON value such as 0 or 1 here, and a JSON
     * true or false fails to parse.
     */
    private int is_read;//是否已读
    private String w_type_name;//类型名称
    private int w_type;//警告类型

    /**
     * Kept as the raw string from the response; no date parsing is done here.
     */
    private String create_time;//创建时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getJz_order_long() {
        return jz_order_long;
    }

    public void setJz_order_long(String jz_order_long) {
        this.jz_order_long = jz_order_long;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getW_type_name() {
        return w_type_name;
    }

    public void setW_type_name(String w_type_name) {
        this.w_type_name = w_type_name;
    }

    public int getW_type() {
        return w_type;
    }

    public void setW_type(int w_type) {
        this.w_type = w_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
