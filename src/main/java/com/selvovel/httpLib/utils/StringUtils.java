/*
 * Null-tolerant helpers for arrays, lists and strings, plus simple URL handling. They split a URL
 * into its scheme-and-host part, its path and its query pairs, and build a key=value& query string
 * from a sorted map. Most methods turn null input into an empty result or -1 rather than throwing.
 * getItemIndex, setList and getParam do dereference their argument.
 */
package com.selvovel.httpLib.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StringUtils {
    /**
     * When the other input is null, one input comes back as the same array. Only two non-null
     * inputs build a new array, with first's elements before second's.
     */
    public static String[] join(String[] first, String[] second) {
        if (first == null) {
            if (second == null) {
                return new String[0];
            } else {
                return second;
            }
        } else {
            if (second == null) {
                return first;
            } else {
                String[] join = new String[first.length + second.length];
                System.arraycopy(first, 0, join, 0, first.length);
                System.arraycopy(second, 0, join, first.length, second.length);
                return join;
            }
        }
    }

    public static int listSize(List<? extends Object> list) {
        // -1 marks a null list, so callers can tell it from an empty one (0).
        return (list != null) ? list.size() : -1;
    }

    public static int arraySize(Object[] list) {
        return (list != null) ? list.length : -1;
    }

    /**
     * Null is matched by identity and anything else by equals, so a null object finds the first
     * null slot. The array itself must not be null.
     */
    public static int getItemIndex(Object[] array, Object object) {

        if (object == null) {
            for (int i = 0; i < array.length; i++)
                if (array[i] == null)
                    return i;
        } else {
            for (int i = 0; i < array.length; i++)
                if (object.equals(array[i]))
                    return i;
        }
        return -1;

    }

    /**
     * The second argument is what a null str yields, e.g. length(null, 0) gives 0.
     */
    public static int length(String str, int NULL) {
        return (str != null) ? str.length() : NULL;
    }

    /**
     * 缺省为null
     *
     * @param str
     * @return
     */
    public static int lengthTrim(String str, int NULL) {
        // Counts what is left after trim, so "  ab " gives 2 and a blank string gives 0.
        return (str != null) ? str.trim().length() : NULL;
    }


    public static ArrayList<String> split(String str, String split) {
        ArrayList<String> list = new ArrayList<String>();
        if (str != null) {
            // String.split takes a regular expression, so "." or "|" must be escaped. Empty pieces
            // are dropped, so "a,,b" split on "," gives [a, b].
            String[] tmpArray = str.split(split);
            for (String tmp : tmpArray) {
                if (!TextUtils.isEmpty(tmp)) {
                    list.add(tmp);
                }
            }
        }
        return list;
    }

    public static void setList(List list, int index, Object value) {
        if (index >= list.size()) {
            // Pads with nulls so set can reach index. A list of size 2 with index 4 gets 3 nulls
            // and grows to size 5.
            list.addAll(Arrays.asList(new Object[index - list.size() + 1]));
        }
        list.set(index, value);
    }

    /**
     * Same matching as getItemIndex, except a null array gives -1.
     */
    public static int search(String[] params, String value) {
        if (params == null) {
            return -1;
        } else {


            if (value == null) {
                for (int i = 0; i < params.length; i++)
                    if (params[i] == null)
                        return i;
            } else {
                for (int i = 0; i < params.length; i++)
                    if (value.equals(params[i]))
                        return i;
            }


            return -1;
        }
    }

    public static String splitColon(String[] array, String split) {
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(array.length * 16);
        for (int i = 0; i < array.length; i++) {
            builder.append(array[i]).append(split);
        }

        // Each element is followed by the separator, so the last one is cut off: ["a","b"] with
        // "," builds "a,b," and returns "a,b". A null separator gives an empty string.
        return (builder.length() > 1 && split != null) ? builder.substring(0, builder.length() - split.length()) : "";
    }

    public static String splitColon(ArrayList<String> array, String split) {
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(array.size() * 16);
        for (int i = 0; i < array.size(); i++) {
            builder.append(array.get(i)).append(split);
        }

        return (builder.length() > 1 && split != null) ? builder.substring(0, builder.length() - split.length()) : "";
    }


    public static String getHost(String host) {
        if (host != null) {
            int coml = host.indexOf("://");
            int point = host.indexOf(".");
            if (coml > 0 && point > coml) {
                int split = host.indexOf("/", point);
                int splitParam = host.indexOf("?", point);
                if (split > 0) {
                    return host.substring(0, split);
                } else {
                    if (splitParam > 0) {
                        return host.substring(0, splitParam);
                    } else {
                        return host;
                    }
                }
            }
        }
        return "";

    }

    public static String getUri(String host) {
        if (host != null) {
            int coml = host.indexOf("://");
            int point = host.indexOf(".");
            if (coml > 0 && point > coml) {
                int split = host.indexOf("/", point);
                int splitParam = host.indexOf("?", point);
                if (split > 0) {
                    if (splitParam > split) {
                        return host.substring(split, splitParam);
                    } else {
                        return host.substring(split);
                    }
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    public static LinkedHashMap<String, String> getParam(String host) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
        // Only text after a "?" past index 0 is read. Each &-piece must split into exactly two
        // parts on "=", so "a=1&b&c=2=3" keeps only a. A repeated key overwrites the value but
        // keeps its first position. host must not be null.
        int splitParam = host.indexOf("?");
        if (splitParam > 0) {
            ArrayList<String> splitList = split(host.substring(splitParam + 1), "&");//all param
            for (int i = 0; i < splitList.size(); i++) {
                String param = splitList.get(i);
                String[] singleKV = param.split("=");
                if (StringUtils.arraySize(singleKV) == 2)
                    paramMap.put(singleKV[0], singleKV[1]);
            }
        }
        return paramMap;
    }


    public static StringBuilder getParamEntity(TreeMap<String, Object> params) {
        StringBuilder paramEntity = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> inputParams : params.entrySet()) {
                Object value = inputParams.getValue();
                String key = inputParams.getKey();
                // Pairs follow the map's sorted key order and each one, the last included, ends in
                // "&". Null becomes empty, so {a=1, b=null} gives "a=1&b=&".
                paramEntity.append((key == null) ? "" : key).append("=").append((value == null) ? "" : value).append("&");
            }
        }
        return paramEntity;
    }


    /**
     * 只获取参数，无?
     *
     * @param params
     * @return
     */
    public static StringBuilder getUriParamString(TreeMap<String, String> params) {
        StringBuilder paramEntity;
        if (params != null && params.size() > 0) {
            paramEntity = new StringBuilder(params.size() * 20);
            for (String key : params.keySet()) {
                if (key != null) {
                    Object o = params.get(key);
                    if (o == null) {
                        o = "";
                    }
                    String value = o.toString();
                    paramEntity.append(key).append("=").append(value).append("&");
                }
            }
            // Removes the "&" left after the last pair, so {a=1, b=2} gives "a=1&b=2".
            paramEntity.replace(paramEntity.length() - 1, paramEntity.length(), "");
        } else {
            paramEntity = new StringBuilder();
        }
        return paramEntity;

    }

    public static boolean equals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }


    /**
     * 去除字符串中所有空格 、 换行 、制表符
     */
    public static String trimString(String str) {
        // "\\s*" removes every space, tab and line break, so "a b\n c" gives "abc". Null or empty
        // input comes back unchanged.
        return !TextUtils.isEmpty(str) ? str.replaceAll("\\s*", "") : str;
    }


}
