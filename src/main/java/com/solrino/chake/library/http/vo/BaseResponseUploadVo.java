/*
 * Holds one url field, which can only be set by deserialisation because there is no setter.
 */
package com.solrino.chake.library.http.vo;

/**
 * data of an upload response: the stored image's url.
 */
public class BaseResponseUploadVo {

    private String url;

    public String getUrl() {
        return url;
    }
}
