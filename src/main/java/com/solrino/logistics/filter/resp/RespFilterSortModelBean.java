/*
 * Mutable row model: every field has a setter, so list code fills rows itself and hands them to
 * FilterSortAdapter rather than parsing them straight from a response.
 */
package com.solrino.logistics.filter.resp;

/**
 * One row of an A-Z sorted city or brand list: the shown name, its server id and the upper-case
 * letter it sorts under ("*" for rows without a pinyin). The modify module lists cities with it too.
 */
public class RespFilterSortModelBean {
    private String name;
    private String id;
    /**
     * FilterSortAdapter reads its first character, so this must be non-null and non-empty for
     * every row it shows.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
