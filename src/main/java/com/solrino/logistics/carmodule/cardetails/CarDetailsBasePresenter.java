/*
 * Base class for the car-detail presenters. It inflates one layout per row and fills it from
 * comma-packed strings, opens a single picture in a full-screen viewer, and runs one countdown
 * whose ticks go to the view's onResult. Row values are usually built with groupString, split on
 * commas and read back by fixed position, so the field order of each value string must match what
 * the draw method indexes. startCommonCountDown, its onFinish and destoryCountTime share the one
 * timer field.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.chake.library.utils.LogUtils;
import com.solrino.logistics.carmodule.R;

import demo.choose.image.yellow.com.basemodule.ui.activity.UiBigPicActivity;
import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public abstract class CarDetailsBasePresenter extends BasePresenter {
    private CountDownTimer auctionCountDownTimer;
    public CarDetailsBasePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * 绘制订单信息子视图，每项值格式为 "文本,颜色,是否HTML"
     */
    public void drawDetailsCommon(ViewGroup vGroup, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, final String[] flagMap, String[] signXYAndAddr) {
        // Nothing is drawn unless both lists are non-empty. Rows follow the title list, so a
        // shorter value list throws at get(i). Any such failure, or a bad colour, is caught below
        // and only printed, which keeps the rows already added and drops the rest.
        if (orderInfoListTitle.size() > 0 && orderInfoListValue.size() > 0) {
            int tempFlagMapLength = 0;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            try {
                if (flagMap != null) {
                    tempFlagMapLength = flagMap.length;
                }
                for (int i = 0, size = orderInfoListTitle.size(); i < size; i++) {
                    View itemView = inflater.inflate(resId, null);
                    TextView car_info_title = itemView.findViewById(R.id.car_info_title);
                    TextView car_info_value = itemView.findViewById(R.id.car_info_value);
                    String[] infos = orderInfoListValue.get(i).split(",");
                    LogUtils.e("*******************" + infos.toString() + "================" + infos.length);
                    // flagMap holds 1-based row numbers as strings: with flagMap {"2"}, only the
                    // second row (i = 1) shows its map and spacer views.
                    if (flagMap != null && tempFlagMapLength > 0) {
                        for (int j = 0; j < tempFlagMapLength; j++) {
                            if (Integer.valueOf(flagMap[j]) == i + 1) {
                                TextView car_view_map = itemView.findViewById(R.id.car_view_map);
                                TextView car_info_spc = itemView.findViewById(R.id.car_info_spc);
                                car_view_map.setVisibility(View.VISIBLE);
                                car_info_spc.setVisibility(View.VISIBLE);
                                car_view_map.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        }
                    }
                    car_info_title.setText(orderInfoListTitle.get(i));
                    // A field counts only when it is longer than one character, so the single
                    // space that groupString puts in empty slots leaves the default colour; a
                    // longer second field is parsed as a decimal int colour.
                    if (infos[1] != null && infos[1].length() > 1) {
                        car_info_value.setTextColor(Integer.valueOf(infos[1]));
                    }
                    // For example, groupString("abc", "", "") gives "abc, , ", which splits into
                    // three parts, so "abc" shows as plain text in the default colour.
                    car_info_value.setText(infos[2] != null && infos[2].length() > 1 ? Html.fromHtml(infos[0]) : infos[0]);
                    vGroup.addView(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins its arguments with commas and replaces each empty one with a single space. That way
     * split(",") in the draw methods, which drops trailing empty strings, still yields one part
     * per argument. Arguments must not contain commas, a null argument throws
     * NullPointerException, and no arguments give "".
     */
    public String groupString(String... groupStr) {
        StringBuilder sb = new StringBuilder();
        int i = 0, length = groupStr.length;
        for (String str : groupStr) {
            if (str.length() <= 0) {
                str = " ";
            }
            if (i == length - 1) {
                sb.append(str);
                break;
            }
            sb.append(str + ",");
            ++i;
        }
        return sb.toString();
    }

    /**
     * 批量订单详情多子项显示订单编号
     *
     * @param vGroup
     * @param resId
     * @param orderInfoListTitle
     * @param orderInfoListValue
     */
    public void drawDetailsCardCommon(ViewGroup vGroup, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, final List<String> imgsList) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0, size = orderInfoListValue.size(); i < size; i++) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without attaching; the row is added explicitly below.
            View itemView = inflater.inflate(resId, vGroup, false);
            String[] carInfos = orderInfoListValue.get(i).split(",");
            // Each value is "heading,order id,car number", and titles 0 and 1 label every row.
            // Only a value made of nothing but commas splits to zero parts and stops the loop.
            // Fewer than three parts throws, and nothing here catches it.
            if (carInfos != null && carInfos.length > 0) {
                TextView car_batch_info_title = itemView.findViewById(R.id.car_batch_info_title);
                TextView car_batch_view_pic = itemView.findViewById(R.id.car_batch_view_pic);

                TextView car_batch_order_id_title = itemView.findViewById(R.id.car_batch_order_id_title);
                TextView car_batch_order_id_value = itemView.findViewById(R.id.car_batch_order_id_value);

                TextView car_batch_car_no_title = itemView.findViewById(R.id.car_batch_car_no_title);
                TextView car_batch_car_no_value = itemView.findViewById(R.id.car_batch_car_no_value);

                car_batch_info_title.setText(carInfos[0]);
                car_batch_order_id_title.setText(orderInfoListTitle.get(0));
                car_batch_order_id_value.setText(carInfos[1]);
                car_batch_car_no_title.setText(orderInfoListTitle.get(1));
                car_batch_car_no_value.setText(carInfos[2]);
                final int index = i;
                car_batch_view_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is a final copy of i, so the click opens the picture at this row's
                        // position.
                        if (imgsList != null) toBigShow(imgsList.get(index));
                    }
                });

                vGroup.addView(itemView);
            } else break;
        }
    }

    /**
     * 三列布局
     *
     * @param vGroup
     * @param resId
     * @param orderInfoListValue
     */
    public void drawThreeColumnCommon(ViewGroup vGroup, int resId, List<String> orderInfoListValue) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0, size = orderInfoListValue.size(); i < size; i++) {
            View itemView = inflater.inflate(resId, vGroup, false);
            // Each value needs seven fields: title text, title colour, value text, value colour,
            // time text, time colour and background, with colours as decimal ints. Missing fields
            // or non-numeric colours throw out of this method, and only the first row's value text
            // is read as HTML.
            String[] infos = orderInfoListValue.get(i).split(",");
            if (infos != null && infos.length > 0) {
                TextView car_type_title = itemView.findViewById(R.id.car_type_title);
                car_type_title.setTextColor(Integer.valueOf(infos[1]));
                TextView car_value = itemView.findViewById(R.id.car_value);
                car_value.setTextColor(Integer.valueOf(infos[3]));
                TextView car_time = itemView.findViewById(R.id.car_time);
                car_time.setTextColor(Integer.valueOf(infos[5]));
                car_type_title.setText(infos[0]);
                if (i == 0) {
                    car_value.setText(Html.fromHtml(infos[2]));
                } else {
                    car_value.setText(infos[2]);
                }
                car_time.setText(infos[4]);
                itemView.setBackgroundColor(Integer.parseInt(infos[6]));
                vGroup.addView(itemView);
            } else {
                break;
            }
        }
    }

    /**
     * 点击查看大图
     */
    protected void toBigShow(String path) {
        // The viewer gets a one-item list with index 1 and scale false; the slide-in transition is
        // applied only when mContext is an Activity, the type that provides
        // overridePendingTransition.
        Intent intent = new Intent(mContext, UiBigPicActivity.class);
        ArrayList<String> list = new ArrayList<String>(1);
        list.add(path);
        intent.putStringArrayListExtra("imgs", list);
        intent.putExtra("index", 1);
        intent.putExtra("scale", false);
        mContext.startActivity(intent);
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(R.anim.base_slide_in_right, 0);
        }
    }

    /**
     * 通用倒计时
     * @param time
     */
    public void startCommonCountDown(Integer time, long countDownInterval, final int code) {
        // While a timer exists, further calls are ignored, even with different arguments. time is
        // in seconds and is multiplied as an int, so it must stay at or below 2147483. With time
        // 60 and interval 1000, onResult receives roughly 60000, 59000 and so on, each with code.
        if (auctionCountDownTimer == null) {
            auctionCountDownTimer = new CountDownTimer( time * 1000, countDownInterval ) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBaseView.onResult(millisUntilFinished, code);
                }

                @Override
                public void onFinish() {
                    // Clearing the field when the timer ends lets the next startCommonCountDown
                    // create a new one.
                    if (auctionCountDownTimer != null) {
                        auctionCountDownTimer.cancel();
                        auctionCountDownTimer = null;
                    }
                }
            };
            auctionCountDownTimer.start();
        }
    }

    /**
     * Cancels any running countdown so no further onResult calls reach the view, and resets the
     * field so a later start works.
     */
    public void destoryCountTime() {
        if (auctionCountDownTimer != null) {
            auctionCountDownTimer.cancel();
            auctionCountDownTimer = null;
        }
    }

    public enum BidOrderEnum {
        ONE(1), TWO(2), THREE(3), FOUR(4);

        private int status;

        private BidOrderEnum(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
