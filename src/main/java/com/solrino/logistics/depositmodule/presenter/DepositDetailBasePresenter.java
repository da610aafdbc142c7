/*
 * Builds a detail screen from repeated label and value rows: for each position it inflates a row
 * layout, fills its two text views from two parallel lists and appends the row to a parent.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.List;

public class DepositDetailBasePresenter extends BasePresenter {

    public DepositDetailBasePresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
    }

    /**生成副本项*/
    public void generateLayoutItems(ViewGroup parent,int RecordLayoutId, int typeLabelTvId, int typeContentTvId, List<String> types,List<String> contents)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // types sets the row count, so contents must hold at least as many items or
        // contents.get(i) throws; an empty types list adds nothing. Each row layout must contain
        // both view ids, or setText is called on null.
        int size = types.size();

        for (int i = 0; i < size; i++) {

            // Inflating with a null root drops the row root's own layout parameters, so the
            // parent's defaults apply when the row is added.
            View v = layoutInflater.inflate(RecordLayoutId, null);
            TextView typLabeleTv = v.findViewById(typeLabelTvId);
            TextView contentTv = v.findViewById(typeContentTvId);

            typLabeleTv.setText(types.get(i));
            contentTv.setText(contents.get(i));

            // Rows are only appended and never cleared, so a second call with the same lists adds
            // the same rows again.
            parent.addView(v);
        }
    }
}
