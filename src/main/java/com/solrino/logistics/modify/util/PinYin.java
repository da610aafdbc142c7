/*
 * Turns Chinese text into pinyin from HanziToPinyin's tokens: getPinYin joins the converted text
 * of the whole string, getInitials returns one leading character.
 */
package com.solrino.logistics.modify.util;

import com.solrino.logistics.modify.util.HanziToPinyin.Token;

import java.util.ArrayList;

/**
 * 把汉字转化成拼音的工具类
 */
public class PinYin {

    /**
     * 得到汉字的拼音
     */
    public static String getPinYin(String character) {
        ArrayList<Token> tokens = HanziToPinyin.getInstance().get(character);
        StringBuilder sb = new StringBuilder();
        // PINYIN tokens contribute their converted target, any other token keeps its source text,
        // and the whole result is lowercased; with no tokens the result is an empty string.
        if (tokens != null && tokens.size() > 0) {
            for (Token token : tokens) {
                if (HanziToPinyin.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 得到汉字的拼音首字母
     */
    public static char getInitials(String character) {
        // '*' is returned when HanziToPinyin gives no tokens; otherwise the first character of the
        // first token is taken with its case unchanged, unlike getPinYin.
        char initials = '*';
        ArrayList<Token> tokens = HanziToPinyin.getInstance().get(character);
        if (tokens != null && tokens.size() > 0) {
            Token token = tokens.get(0);
            if (HanziToPinyin.PINYIN == token.type) {
                initials = token.target.charAt(0);
            } else {
                initials = token.source.charAt(0);
            }
        }
        return initials;
    }
}
