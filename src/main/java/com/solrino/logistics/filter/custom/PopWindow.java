/*
 * Builds a drop-down popup from the filter_search_dialog layout, which holds five tappable text
 * options, and colours one of them as the current choice. A tap on any option sends that view's id
 * to the SearchClickLister. The popup is a third of the screen width, closes on an outside touch,
 * and showPopupWindow toggles it open or shut. A listener must be set through setSearchClickLister
 * before any option is tapped, because onClick calls it directly.
 */
package com.solrino.logistics.filter.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.logistics.filter.R;

public class PopWindow extends PopupWindow implements View.OnClickListener{


    private View filterConentView;
    private TextView filter_car_no_tv;
    private TextView filter_order_id_tv;
    private TextView filter_start_city_tv;
    private TextView filter_end_city_tv;
    private TextView filter_batch_number_tv;
    SearchClickLister searchClickLister;

    /**
     * value picks the option drawn in base_30abff_color: 1 car number, 2 order id, 3 start city, 4
     * end city, 5 batch number; any other value leaves all five in their layout colour.
     */
    public PopWindow(Activity context,int value) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterConentView = inflater.inflate(R.layout.filter_search_dialog, null);

        context.getWindowManager().getDefaultDisplay().getHeight();
        // Display width in pixels, used below to size the popup.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(filterConentView);

        filter_car_no_tv = filterConentView.findViewById(R.id.filter_car_no_tv);
        filter_order_id_tv = filterConentView.findViewById(R.id.filter_order_id_tv);
        filter_start_city_tv = filterConentView.findViewById(R.id.filter_start_city_tv);
        filter_end_city_tv = filterConentView.findViewById(R.id.filter_end_city_tv);
        filter_batch_number_tv = filterConentView.findViewById(R.id.filter_batch_number_tv);

        // All five options share this object as their click listener, so a single onClick handles
        // every tap.
        filterConentView.findViewById(R.id.filter_car_no_tv).setOnClickListener(this);
        filterConentView.findViewById(R.id.filter_order_id_tv).setOnClickListener(this);
        filterConentView.findViewById(R.id.filter_start_city_tv).setOnClickListener(this);
        filterConentView.findViewById(R.id.filter_end_city_tv).setOnClickListener(this);
        filterConentView.findViewById(R.id.filter_batch_number_tv).setOnClickListener(this);
        if (value == 1){
            filter_car_no_tv.setTextColor(ContextCompat.getColor(context,R.color.base_30abff_color));
        }else if(value == 2){
            filter_order_id_tv.setTextColor(ContextCompat.getColor(context,R.color.base_30abff_color));
        }else if(value == 3){
            filter_start_city_tv.setTextColor(ContextCompat.getColor(context,R.color.base_30abff_color));
        }else if(value == 4){
            filter_end_city_tv.setTextColor(ContextCompat.getColor(context,R.color.base_30abff_color));
        }else if(value == 5){
            filter_batch_number_tv.setTextColor(ContextCompat.getColor(context,R.color.base_30abff_color));
        }


        // Integer division, so a 1080-pixel-wide screen gives a 360-pixel popup; the height
        // follows the content.
        this.setWidth(w / 3);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input such as back, and outside-touchable lets a
        // tap beyond its bounds dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Older platform versions only dismiss on an outside touch when a background drawable is
        // set. A fully transparent one changes nothing on screen.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Custom enter and exit animation for the drop-down.
        this.setAnimationStyle(R.style.filter_AnimationPreview);
    }

    public void showPopupWindow(View parent) {
        // Toggle: a second call while the popup is showing dismisses it. The x offset is half the
        // anchor's declared layout width, not its measured width, so a declared 200 gives 100; y
        // is a fixed 23 pixels.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, 23);
        } else {
            this.dismiss();
        }
    }

    public void setSearchClickLister(SearchClickLister searchClickLister){
        this.searchClickLister = searchClickLister;
    }


    @Override
    public void onClick(View v) {
        // Only the tapped view's id is passed on; the listener compares it with the R.id values of
        // the options.
        searchClickLister.onClick(v.getId());
    }

    /**
     * Callback that receives the resource id of the tapped option.
     */
    public interface SearchClickLister{
        void onClick(int id);
    }
}
