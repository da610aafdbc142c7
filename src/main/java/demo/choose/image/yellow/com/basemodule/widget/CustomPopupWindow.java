/*
 * A drop-down menu built on PopMenu that shows each item's toString text in the
 * base_custom_pop_window layout, with an optional icon per row. The adapter reads mList directly,
 * so setList swaps the list and refreshes the rows. The row at PopMenu's current position is drawn
 * in the highlight colour. Icons appear only when setImgsArray was given an array whose length
 * matches the list.
 */
package demo.choose.image.yellow.com.basemodule.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import demo.choose.image.yellow.com.basemodule.R;

import java.util.List;

/**
 *
 * 在此类中对数据进行判断
 */

public class CustomPopupWindow<T> extends PopMenu<T> {
    private int[]imgsArray=null;
    private boolean hasImgs=false;
    public CustomPopupWindow(Context context, List<T> list) {
        super(context, list);
    }


    @Override
    protected void setList(List<T> list) {
        mList=list;
        mAdapter.notifyDataSetChanged();

    }

    /**
     * hasImgs is checked against the list present at this call, and a later setList does not check
     * it again, so call this after the list is set. A null array or a size mismatch turns icons
     * off for every row.
     */
    public void setImgsArray(int[] imgsArray) {
        this.imgsArray = imgsArray;
        if(this.imgsArray!=null&&mList!=null&&this.imgsArray.length==mList.size()){
            hasImgs=true;
        }else{
            hasImgs=false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_custom_pop_window;
    }

    @Override
    protected ArrayAdapter<T> onCreateAdapter(Context context, List<T> itemList) {
        return new ArrayAdapter<T>(context, R.layout.base_pop_window_item, itemList) {
            @Override
            public int getCount() {
                // Counts the list that setList gave last, as getView reads it.
                return mList == null ? 0 : mList.size();
            }

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                View view= LayoutInflater.from(context).inflate(R.layout.base_pop_window_item,null);
                ImageView iv=view.findViewById(R.id.base_pop_item_iv);
                TextView tv=view.findViewById(R.id.base_pop_item_tv);
                if(hasImgs){
                    // imgsArray[position] holds a drawable resource id for the row at the same
                    // index.
                    iv.setImageResource(imgsArray[position]);
                    iv.setVisibility(View.VISIBLE);
                }else{
                    iv.setVisibility(View.GONE);
                }
                tv.setText(mList.get(position).toString());
                // The row equal to getCurrentPosition gets the blue colour and every other row
                // gets white; setCurrentPosition refreshes the adapter so this runs again.
                if(position==getCurrentPosition()){
                    tv.setTextColor(context.getResources().getColor(R.color.car_btn_blue_normal_color));
                }else{
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }
                return view;

            }
        };
    }
}
