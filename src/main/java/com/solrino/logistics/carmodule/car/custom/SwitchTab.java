/*
 * A two-option tab switcher: it inflates a layout holding a RadioGroup with two buttons and adds
 * it to this LinearLayout at a fixed size. It reports selection changes to one registered listener
 * as position 0 or 1. Callers set the listener and the two counts, and the counts only change the
 * button labels.
 */
package com.solrino.logistics.carmodule.car.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.logistics.carmodule.R;

/**
 * 自定义控件，用于高质运单车源和普通运单车源切换
 */

public class SwitchTab extends LinearLayout {

    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private int count1;
    private int count2;

    private OnCheckedChangedListener onCheckedChangedListener;

    public SwitchTab(Context context) {
        super(context);
        init(context);
    }

    public SwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so each instance holds exactly one inflated child. Inflating
     * with a null parent leaves no layout params from the parent, so explicit params are passed to
     * addView.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_single_tab, null);
        radioGroup = view.findViewById(R.id.car_tab_rg);
        radioButton1 = view.findViewById(R.id.car_tab1);
        radioButton2 = view.findViewById(R.id.car_tab2);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Selections made before a listener is set are dropped, not replayed later, and
                // checked ids other than the two buttons are ignored.
                if (null != onCheckedChangedListener) {
                    if (checkedId == R.id.car_tab1) {
                        onCheckedChangedListener.onCheckedChanged(0);
                    } else if (checkedId == R.id.car_tab2) {
                        onCheckedChangedListener.onCheckedChanged(1);
                    }
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 210),
                DensityUtil.dip2px(context, 52));
        addView(view, layoutParams);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    /**
     * The count is shown after a fixed prefix: 1000 gives "999+", 0 or a negative value gives the
     * prefix alone, and 42 appends 42. The stored count is not read elsewhere in this class.
     */
    public void setCount1(int count1) {
        this.count1 = count1;
        if (count1 > 999) {
            radioButton1.setText("高质运单999+");
        } else if (count1 <= 0) {
            radioButton1.setText("高质运单");
        } else {
            radioButton1.setText("高质运单" + count1);
        }
    }

    /**
     * Applies the same labelling rule as setCount1 to the second button.
     */
    public void setCount2(int count2) {
        this.count2 = count2;
        if (count2 > 999) {
            radioButton2.setText("普通运单999+");
        } else if (count2 <= 0) {
            radioButton2.setText("普通运单");
        } else {
            radioButton2.setText("普通运单" + count2);
        }
    }

    /**
     * Position is 0 for the first button and 1 for the second.
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(int position);
    }
}
