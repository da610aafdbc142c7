/*
 * get walks the input once, cutting it wherever a character switches between Han script and any
 * other script. Each finished run becomes a Token, and Han runs are converted whole by one shared
 * transliterator so neighbouring characters can affect each other's reading. The single instance
 * is created lazily.
 */
package com.solrino.logistics.modify.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into runs of Chinese characters and runs of anything else, giving each Chinese run
 * its pinyin through the platform's ICU transliterator (contextual readings included, so 重庆 reads
 * chongqing). Used by PinYin.
 */
public class HanziToPinyin {

    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    private static HanziToPinyin sInstance;
    /**
     * Converts Han to Latin and then strips accents to plain ASCII, so tone marks never reach the
     * target.
     */
    private final Transliterator mHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * Synchronized, so concurrent first calls still build just one transliterator.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * A Chinese run gives a PINYIN token whose target is its pinyin without spaces; any other run an
     * UNKNOWN token whose target is the run itself. Null or empty input gives an empty list.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        int start = 0;
        // Trace for "北京ab": at i = 2, 'a' is not Han while 北 is, so "北京" becomes a PINYIN token
        // with target "beijing" after spaces are removed. Then i = 4 reaches the end and closes
        // "ab" as UNKNOWN. With empty input the loop never runs.
        for (int i = 1; input != null && i <= input.length(); i++) {
            if (i == input.length() || isHan(input.charAt(i)) != isHan(input.charAt(start))) {
                String run = input.substring(start, i);
                tokens.add(isHan(run.charAt(0)) ? new Token(PINYIN, run, mHanLatin.transliterate(run).replace(" ", ""))
                        : new Token(UNKNOWN, run, run));
                start = i;
            }
        }
        return tokens;
    }

    private static boolean isHan(char c) {
        // Tests one UTF-16 char, so characters outside the BMP arrive as surrogate halves, are not
        // HAN and end up in UNKNOWN runs.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static class Token {
        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
