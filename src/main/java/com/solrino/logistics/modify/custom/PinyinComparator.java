package com.solrino.logistics.modify.custom;

import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<RespFilterSortModelBean> {

    public int compare(RespFilterSortModelBean o1, RespFilterSortModelBean o2) {
        // Entries keyed "#" sort after all letters. Because o2 is checked first, two "#" entries
        // each compare as -1.
        if (o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
