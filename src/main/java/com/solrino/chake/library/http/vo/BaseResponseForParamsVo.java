/*
 * Extends the response envelope with generic score and money fields. toJson serialises them
 * together with the base fields, so flatResponse's TypeToken path can read them.
 */
package com.solrino.chake.library.http.vo;

import com.google.gson.Gson;

public class BaseResponseForParamsVo<K, V, T, E> extends BaseResponseVo<K, V> {


    private T score;
    private E money;

    public T getScore() {
        return score;
    }

    public void setScore(T score) {
        this.score = score;
    }

    public E getMoney() {
        return money;
    }

    public void setMoney(E money) {
        this.money = money;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

}
