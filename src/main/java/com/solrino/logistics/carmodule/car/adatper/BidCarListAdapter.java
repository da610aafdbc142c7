/*
 * List adapter for bid-car rows that holds a generic list given through setData. It inflates
 * car_bid_list_item rows and caches their child views in a ViewHolder stored as each row's tag, so
 * recycled rows skip the view lookups.
 */
package com.solrino.logistics.carmodule.car.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.logistics.carmodule.R;

import java.util.ArrayList;
import java.util.List;

public class BidCarListAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData is called; setData may later set it to
     * null, which getCount and getItem check for.
     */
    private List<T> mList = new ArrayList<>();

    public BidCarListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        // The caller's list is stored by reference, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size minus 1 makes List.get throw an IndexOutOfBoundsException.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the row is inflated once and
        // its looked-up views are saved in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params of the item are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.car_bid_list_item, null);
            holder.ivPic = convertView.findViewById(R.id.car_bid_car_pic_iv);

            holder.tvState = convertView.findViewById(R.id.car_bid_car_state_tv);
            holder.tvSrc = convertView.findViewById(R.id.car_bid_car_src_tv);
            holder.tvDst = convertView.findViewById(R.id.car_bid_car_dst_tv);
            holder.tvCost = convertView.findViewById(R.id.car_bid_car_cost_tv);
            holder.tvModel = convertView.findViewById(R.id.car_bid_car_model_tv);
            holder.tvTransferTime = convertView.findViewById(R.id.car_bid_car_transfer_time_tv);

            holder.tvRewardMoney = convertView.findViewById(R.id.car_bid_car_reward_money_tv);
            holder.tvMoney = convertView.findViewById(R.id.car_bid_car_money_tv);
            holder.tvGrab = convertView.findViewById(R.id.car_bid_car_grab_tv);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates gets a ViewHolder tag and there is one view type, so
            // a recycled row always carries one.
            holder = (ViewHolder) convertView.getTag();
        }


        return convertView;
    }


    private static class ViewHolder {

        ImageView ivPic;

        TextView tvState;
        TextView tvSrc;
        TextView tvDst;
        TextView tvCost;
        TextView tvModel;
        TextView tvTransferTime;

        TextView tvTime;
        TextView tvRewardMoney;
        TextView tvMoney;
        TextView tvGrab;
    }

}
