/*
 * Gson-mapped response envelope with status, message, generic data and num, and four int status
 * fields. HttpClient.flatResponse uses isSuccess to choose between emitting data and raising an
 * APIException built from status and message. With a TypeToken, it parses the output of toJson
 * instead of data alone.
 */
package com.solrino.chake.library.http.vo;

import com.google.gson.Gson;

public class BaseResponseVo<K, V> {


    private int status;
    private String message;
    private K data;
    private V num;

    public int getStatus() {
        return status;

    }

    public void setStatus(int status) {
        this.status = status;
    }



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public K getData() {
        return data;
    }

    public void setData(K data) {
        this.data = data;
    }

    public V getNum() {
        return num;
    }

    public void setNum(V num) {
        this.num = num;
    }

    /**
     * These are read from the top level of the reply and stay 0 when the field is absent.
     */
    private int renz_status;
    private int renz_notice;
    private int person_renz_status;
    private int comp_renz_status;

    public int getRenz_status() {
        return renz_status;
    }

    public void setRenz_status(int renz_status) {
        this.renz_status = renz_status;
    }

    public int getRenz_notice() {
        return renz_notice;
    }

    public void setRenz_notice(int renz_notice) {
        this.renz_notice = renz_notice;
    }

    public int getPerson_renz_status() {
        return person_renz_status;
    }

    public void setPerson_renz_status(int person_renz_status) {
        this.person_renz_status = person_renz_status;
    }

    public int getComp_renz_status() {
        return comp_renz_status;
    }

    public void setComp_renz_status(int comp_renz_status) {
        this.comp_renz_status = comp_renz_status;
    }

    /**
     * Only status 1 counts as success. A missing status field leaves the default 0, so such a
     * reply fails.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    /**
     * Serialises the whole object, not just data, with a new Gson each call; flatResponse parses
     * this text back into the TypeToken's type.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
