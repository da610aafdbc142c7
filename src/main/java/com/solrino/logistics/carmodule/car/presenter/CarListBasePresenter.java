/*
 * Builds the query map of list filters from values saved through SPUtils, reading one of two key
 * sets chosen by isWork. Each call reads the store afresh, so values saved between calls appear in
 * the next map.
 */
package com.solrino.logistics.carmodule.car.presenter;

import android.content.Context;

import com.solrino.chake.library.utils.SPUtils;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.Map;

public class CarListBasePresenter extends BasePresenter {
    public CarListBasePresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * isWork picks the "_work" key family, and false picks "_car". For isWork=true, car_no comes
     * from "sp_car_no_work" and out_place from "sp_start_city_name_work". The map has 15 entries,
     * or 16 when isWork adds order_type. A new HashMap is returned each time, so callers may add
     * or overwrite keys without touching stored values.
     */
    public Map<String, String> generatedFilterParams(boolean isZb, boolean isWork) {
        Map<String, String> params = new HashMap<>();
        params.put("car_no", SPUtils.getInstance().getString(isWork ? "sp_car_no_work" : "sp_car_no_car"));
        // publish_sid is always sent empty, whatever is stored.
        params.put("publish_sid", "");
        params.put("jz_order_long", SPUtils.getInstance().getString(isWork ? "sp_jz_order_long_work" : "sp_jz_order_long_car"));
        params.put("order_id_zb", SPUtils.getInstance().getString(isWork ? "sp_batch_number_work" : "sp_batch_number_car"));
        // With no saved sort order, "asc" is sent, as the sort icons count it.
        params.put("order_by", SPUtils.getInstance().getString(isWork ? "sp_work_order_by" : "sp_car_order_by", "asc"));
        params.put("out_city", SPUtils.getInstance().getString(isWork ? "sp_start_city_work" : "sp_start_city_car"));
        params.put("in_city", SPUtils.getInstance().getString(isWork ? "sp_end_city_work" : "sp_end_city_car"));
        params.put("brand_id", SPUtils.getInstance().getString(isWork ? "sp_car_brand_work" : "sp_car_brand_car"));
        params.put("create_time_start", SPUtils.getInstance().getString(isWork ? "sp_release_start_time_work" : "sp_release_start_time_car"));
        params.put("create_time_end", SPUtils.getInstance().getString(isWork ? "sp_release_end_time_work" : "sp_release_end_time_car"));
        params.put("fee_start", SPUtils.getInstance().getString(isWork ? "sp_price_low_work" : "sp_price_low_car"));
        params.put("fee_end", SPUtils.getInstance().getString(isWork ? "sp_price_high_work" : "sp_price_high_car"));
        if(isWork) {
            // When no car type was saved, "-1" is sent.
            params.put("order_type", SPUtils.getInstance().getString("sp_car_type_work", "-1"));
        }
        params.put("out_place", SPUtils.getInstance().getString(isWork ? "sp_start_city_name_work" : "sp_start_city_name_car"));
        params.put("in_place", SPUtils.getInstance().getString(isWork ? "sp_end_city_name_work" : "sp_end_city_name_car"));
        // version is a fixed value written here and is not read from storage.
        params.put("version", "3.5");
        return params;
    }
}
