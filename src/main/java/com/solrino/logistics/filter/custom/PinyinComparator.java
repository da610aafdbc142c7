/*
 * Orders RespFilterSortModelBean items by their sort-letter string and puts every item whose
 * letter is "#" after all other items.
 */
package com.solrino.logistics.filter.custom;

import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import java.util.Comparator;

public class PinyinComparator  implements Comparator<RespFilterSortModelBean> {

    public int compare(RespFilterSortModelBean o1, RespFilterSortModelBean o2) {
        // Example: "#" against "B" returns 1, so "B" comes first, while "A" against "C" falls
        // through to compareTo and gives a negative value.
        if (o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 0 : -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
