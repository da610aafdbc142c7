/*
 * Requests one warning's detail or a car's status, and draws a detail screen as rows of title and
 * value. Both requests go through the inherited executeGet under different task codes, so the
 * shared response callback can tell them apart. Both parse into a BaseResponseVo holding a
 * RespWarningListDetailBean. drawDetailsCommon stands apart from the requests: the caller passes a
 * container and parallel title and value lists, and one inflated row is appended per title.
 */
package com.solrino.logistics.personalcenter.warning.presenter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.warning.IWarningDetailPresenter;
import com.solrino.logistics.personalcenter.warning.resp.RespWarningListDetailBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class WarningDetailPresenter extends IWarningDetailPresenter {

    private BaseView mBaseView;

    public WarningDetailPresenter(Context context, BaseView viewListener) {
        super(context, viewListener);
        this.mBaseView = viewListener;
    }

    public void setAddScoreInfo(int order_id) {
    }

    /**
     * Request code 10304 tags this response in the shared callback; id is appended to the
     * path.
     */
    @Override
    public void doTaskWarningDetail(int id) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // parse the data as a RespWarningListDetailBean and the second type argument as a list of
        // Integers.
        executeGet("api/get_warning_detail/" + id, C.taskCode.WARNING_LIST_DETAIL_CODE, null,
                new TypeToken<BaseResponseVo<RespWarningListDetailBean, ArrayList<Integer>>>() {
                });
    }

    @Override
    public void doTaskWarningGetStatus(int order_id) {
        // The response shape matches the detail request but carries a different task code, so the
        // callback must branch on the code, not the type. For example, order_id 12 requests
        // "api/get_car_status/12".
        executeGet("api/get_car_status/" + order_id, C.taskCode.WARNING_DETAILS_VIEW_CODE, null,
                new TypeToken<BaseResponseVo<RespWarningListDetailBean, ArrayList<Integer>>>() {
                });
    }

    // Each value is "text&color&htmlFlag": color is applied when present, text is rendered as HTML when the flag is set
    public void drawDetailsCommon(ViewGroup vGroup, int layoutId, List<String> orderInfoListTitle, List<String> orderInfoListValue, String[] arrVal,String[] arrValXY) {
        // Nothing is drawn if either list is empty. The loop runs over the title count, so the
        // value list must be at least as long or get(j) throws, which the catch below absorbs
        // after the earlier rows are already added.
        if (orderInfoListTitle.size() > 0 && orderInfoListValue.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(mContext);


            int len = 0;
            if (arrVal != null) {
                len = arrVal.length;
            }
            try {

                for (int j = 0, count = orderInfoListTitle.size(); j < count; j++) {

                    // Inflating with a null parent ignores the row root's own layout params;
                    // addView later gives it the container's default params.
                    View view = inflater.inflate(layoutId, null);
                    TextView car_info_title = view.findViewById(R.id.personal_info_title);
                    TextView car_info_value = view.findViewById(R.id.personal_info_value);

                    String str = orderInfoListValue.get(j);
                    // At least three parts are needed or arr[2] throws. The limit -1 keeps trailing
                    // empty fields, so "text&123&" gives three parts.
                    String[] arr = str.split("&", -1);

                    LogUtils.e("*******************" + arr.toString() + "================" + arr.length);


                    car_info_title.setText(orderInfoListTitle.get(j));

                    // A color is applied only when the second field has two or more characters,
                    // and it must be a decimal ARGB int. For example, "-65536" gives opaque red.
                    // Integer.valueOf rejects "#FF0000", and the resulting exception stops all
                    // remaining rows.
                    if (arr[1] != null && arr[1].length() > 1) {

                        int color = Integer.valueOf(arr[1]);
                        car_info_value.setTextColor(color);
                    }
                    // The flag field also needs at least two characters, so "1" alone leaves the
                    // text plain. "<b>5</b>&&on" renders bold text; its empty color field keeps
                    // the default color.
                    if (arr[2] != null && arr[2].length() > 1) {

                        car_info_value.setText(Html.fromHtml(arr[0]));
                    } else {

                        car_info_value.setText(arr[0]);
                    }


                    // Rows are appended after the container's existing children, so a second call
                    // adds a second set of rows.
                    vGroup.addView(view);
                }
            } catch (Exception e) {
                // Any failure ends the loop, and the rows drawn before it stay in place.
                e.printStackTrace();
            }

        }
    }


}
