/*
 * Read-only holder pairing a server id, kept as a string, with a display name and its pinyin
 * spelling.
 */
package com.solrino.logistics.filter.resp;

/**
 * One city of get_city, or one brand of car_brand_with_spell (its name is in city). The location
 * screen of the modify module reads the same bean.
 */
public class RespFilterCityItemBean {
    private String id;
    private String city;
    private String pinyin;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getPinyin() {
        return pinyin;
    }
}
