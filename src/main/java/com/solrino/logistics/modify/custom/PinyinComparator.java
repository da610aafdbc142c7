/*
 * Orders location entries by sort letter with plain string comparison, placing "#" entries after
 * every letter.
 */
package com.solrino.logistics.modify.custom;

import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<RespFilterSortModelBean> {

    public int compare(RespFilterSortModelBean o1, RespFilterSortModelBean o2) {
        // Entries keyed "#" sort after all letters; two "#" entries compare as equal.
        if (o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 0 : -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            // Letters compare as String values, so "A" comes before "B".
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
