/*
 * Plain frame holder whose fields are set by reflection. It has no setters, and id can be read
 * only through toString.
 */
package com.solrino.chake.library.http.vo;

/**
 * A socket frame {"method":..., "id":..., "data":...}. data stays an Object, so Gson gives a
 * LinkedTreeMap for a JSON object.
 */
public class BaseResponseSocketVo {

    private String method;
    private int id;
    private Object data;

    public String getMethod() {
        return method;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponseSocketVo{method='" + method + "', id=" + id + ", data=" + data + "}";
    }
}
