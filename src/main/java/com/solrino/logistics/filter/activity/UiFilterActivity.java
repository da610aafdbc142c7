/*
 * A screen for editing the saved filter of one of two lists: type 0 works on the "_car" preference
 * keys, and any other type works on the "_work" keys. onCreate runs initView, which binds views
 * and reads the type, then initListener, then initData, which creates the presenter, restores the
 * saved filter through echo and requests the city list. The city and brand buttons set tag and ask
 * the presenter for a list. onResult builds a sorted list for sortListView, and tapping a row
 * fills the button that tag points to. Confirm writes every field through SPUtils, posts an
 * EventBus refresh event and closes the screen, while reset clears both the views and the stored
 * keys.
 */
package com.solrino.logistics.filter.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.EmptyUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.logistics.filter.IFilterView;
import com.solrino.logistics.filter.R;
import com.solrino.logistics.filter.adapter.FilterSortAdapter;
import com.solrino.logistics.filter.custom.PinyinComparator;
import com.solrino.logistics.filter.custom.SideBar;
import com.solrino.logistics.filter.presenter.FilterPresenter;
import com.solrino.logistics.filter.resp.RespFilterCityBean;
import com.solrino.logistics.filter.resp.RespFilterCityItemBean;
import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshCarListEvent;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * initView reads a string extra named "type", which matches the :type parameter of this route, and
 * parses it into mType.
 */
@Router("filter/:type")
public class UiFilterActivity extends BaseActivity implements IFilterView, View.OnClickListener {

    /**
     * These are the advanced and search panels. The two tab labels in onClick show one panel and
     * hide the other, and they swap the label colours and underline bars to match.
     */
    private View filter_advanced_include, filter_search_include;
    private ImageView filter_left_iv;
    private TextView filter_advanced_tv, filter_search_tv;
    private View filter_advanced_bar, filter_search_bar;

    /**
     * Each button shows either its placeholder ("起始地", "目的地" or "车辆品牌") or the chosen name.
     * doTaskSaveData decides whether a value was picked from this text, not from the ids.
     */
    private Button filter_start_city_btn, filter_end_city_btn, filter_brand_btn;
    private TextView filter_start_time_tv, filter_end_time_tv;
    private EditText filter_car_no_et, filter_order_id_et, filter_price_low_et, filter_price_high_et;
    private Button filter_reset_btn, filter_confirm_btn;
    /**
     * Ids of the chosen list entries. Picking "不限" sets them to "0". Reset does not clear them,
     * but they are only saved while the matching button shows a chosen name, so a stale id is
     * never written.
     */
    private String start_city_id, end_city_id, brand_id;

    /**
     * A single list view serves all three pickers. Each onResult swaps in a new adapter, and the
     * side bar and the row taps always act on whichever adapter is current.
     */
    private ListView sortListView;
    private SideBar sideBar;
    private PinyinComparator pinyinComparator;
    private FilterSortAdapter adapter;

    /**
     * The calendar and the millisecond timestamp are both taken once in initData. The date pickers
     * open on that day and cannot go past that instant.
     */
    private Calendar c;
    private long time;
    /**
     * Dates are shown as "year-month-day" without zero padding, for example a year followed by
     * "-3-5". This pattern still parses that text, because the letter count of a numeric field is
     * ignored when parsing.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Picker target shared by onClick, the row listener and onResult: 0 means start city, 1 means
     * end city, and any other value (onClick uses 2) means brand. It starts at 0, so the first
     * city list filled by initData feeds the start city.
     */
    private int tag = 0;
    /**
     * The "0" default is replaced in initView. Only 0 selects the car keys and refresh event, and
     * only 1 shows the car type row.
     */
    private int mType = 0; // 0是车源 1是货源 默认车源

    //车辆类型
    private TextView filter_car_type_tag;
    private RadioGroup filter_car_type_rg;
    private View filter_car_type_line;

    /**
     * The names of the last city response, in server order before sorting, rebuilt on each city
     * result.
     */
    private List<String> cityNames = new ArrayList<>();
    /**
     * Names of the chosen origin, destination and brand, with "" meaning none. onResult passes one
     * of them to a new adapter so that the selected row is marked.
     */
    private String currOriginName = "";
    private String currDestinationName = "";
    private String currBrandName = "";

    /**
     * "-1" is the value the listener gives the "all" button. It is only saved for the non-car
     * type, under sp_car_type_work.
     */
    private String mCarType = "-1";//车辆类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initListener must run after initView, which binds the views it attaches to. initData's
        // echo runs after the radio listener exists, so the car type it restores also reaches
        // mCarType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);

        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        // Orders list entries by their sort letters whenever a city or brand response is sorted in
        // onResult.
        pinyinComparator = new PinyinComparator();

        filter_advanced_include = findViewById(R.id.filter_advanced_include);
        filter_search_include = findViewById(R.id.filter_search_include);

        filter_left_iv = findViewById(R.id.filter_left_iv);

        filter_advanced_tv = findViewById(R.id.filter_advanced_tv);
        filter_search_tv = findViewById(R.id.filter_search_tv);

        filter_advanced_bar = findViewById(R.id.filter_advanced_bar);
        filter_search_bar = findViewById(R.id.filter_search_bar);

        filter_start_city_btn = findViewById(R.id.filter_start_city_btn);
        filter_end_city_btn = findViewById(R.id.filter_end_city_btn);
        filter_brand_btn = findViewById(R.id.filter_brand_btn);

        filter_start_time_tv = findViewById(R.id.filter_start_time_tv);
        filter_end_time_tv = findViewById(R.id.filter_end_time_tv);

        filter_car_no_et = findViewById(R.id.filter_car_no_et);
        filter_order_id_et = findViewById(R.id.filter_order_id_et);

        filter_price_low_et = findViewById(R.id.filter_price_low_et);
        filter_price_high_et = findViewById(R.id.filter_price_high_et);

        filter_reset_btn = findViewById(R.id.filter_reset_btn);
        filter_confirm_btn = findViewById(R.id.filter_confirm_btn);

        sortListView = findViewById(R.id.filter_country_lv);
        sideBar = findViewById(R.id.filter_sidrbar);

        filter_car_type_line = findViewById(R.id.filter_line5_v);
        filter_car_type_tag = findViewById(R.id.filter_car_type_tag);
        filter_car_type_rg = findViewById(R.id.filter_car_type_rg);

        // The extra must be a decimal integer string. If it is missing or not numeric,
        // Integer.valueOf throws NumberFormatException and onCreate fails.
        mType = Integer.valueOf(getIntent().getStringExtra("type"));
        // The car type row is left at its layout visibility unless the type is 1, and only type 1
        // makes it visible here.
        if (mType == 1) {
            filter_car_type_line.setVisibility(View.VISIBLE);
            filter_car_type_tag.setVisibility(View.VISIBLE);
            filter_car_type_rg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        filter_left_iv.setOnClickListener(this);
        filter_search_tv.setOnClickListener(this);
        filter_advanced_tv.setOnClickListener(this);
        filter_start_city_btn.setOnClickListener(this);
        filter_end_city_btn.setOnClickListener(this);
        filter_brand_btn.setOnClickListener(this);
        filter_start_time_tv.setOnClickListener(this);
        filter_end_time_tv.setOnClickListener(this);
        filter_reset_btn.setOnClickListener(this);
        filter_confirm_btn.setOnClickListener(this);


        // Maps each radio button to the value stored as sp_car_type_work. This listener also runs
        // when reset and setRadioGroupCheckState call check() and the checked button changes, so
        // mCarType follows a restored selection.
        filter_car_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.filter_car_type_all) {
                    mCarType = "-1";
                } else if (checkedId == R.id.filter_car_type_putong) {
                    mCarType = "0";
                } else if (checkedId == R.id.filter_car_type_gaozhi) {
                    mCarType = "2";
                } else if (checkedId == R.id.filter_car_type_fenpei) {
                    mCarType = "1";
                }
            }
        });

        // Applies a tapped row to the field that tag selects. It records the name for the
        // highlight, the id for saving, and the button's text and colour.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RespFilterSortModelBean bean = adapter.getItem(position);
                adapter.setCurrName(bean.getName());
                // tag was set by the button that asked for this list, so a row from the city list
                // never lands on the brand and the reverse.
                if (tag == 0) {
                    // The "不限" entry clears the name and puts the placeholder text back, so save
                    // treats the field as unset even though the id is now "0".
                    if (adapter.getItem(position).getName().equals("不限")) {
                        currOriginName = "";
                        start_city_id = adapter.getItem(position).getId();
                        filter_start_city_btn.setText("起始地");
                        filter_start_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_000000_color));
                    } else {
                        currOriginName = bean.getName();
                        start_city_id = adapter.getItem(position).getId();
                        filter_start_city_btn.setText(adapter.getItem(position).getName());
                        filter_start_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                    }
                } else if (tag == 1) {
                    if (adapter.getItem(position).getName().equals("不限")) {
                        currDestinationName = "";
                        end_city_id = adapter.getItem(position).getId();
                        filter_end_city_btn.setText("目的地");
                        filter_end_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_000000_color));
                    } else {
                        currDestinationName = bean.getName();
                        end_city_id = adapter.getItem(position).getId();
                        filter_end_city_btn.setText(adapter.getItem(position).getName());
                        filter_end_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                    }
                } else {
                    if (adapter.getItem(position).getName().equals("不限")) {
                        currBrandName = "";
                        brand_id = adapter.getItem(position).getId();
                        filter_brand_btn.setText("车辆品牌");
                        filter_brand_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_000000_color));
                    } else {
                        currBrandName = bean.getName();
                        brand_id = adapter.getItem(position).getId();
                        filter_brand_btn.setText(adapter.getItem(position).getName());
                        filter_brand_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                    }
                }
            }
        });

        // Jumps the list to the first row whose sort letter matches the letter touched on the side
        // bar, using only the first character of the letter string.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no item has that letter, as does a list not
                // yet loaded, and the list then stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One handler serves all clicks. It tells them apart by view id, and any id that is not
        // listed here does nothing.
        if (id == R.id.filter_left_iv) {
            finish();
        } else if (id == R.id.filter_advanced_tv) {
            // Shows the advanced panel and hides the search panel, then sets the colours so that
            // the active tab uses base_fffefe and the other uses base_a6ddfc.
            filter_advanced_include.setVisibility(View.VISIBLE);
            filter_search_include.setVisibility(View.GONE);

            filter_advanced_tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_fffefe_color));
            filter_search_tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_a6ddfc_color));
            filter_advanced_bar.setVisibility(View.VISIBLE);
            filter_search_bar.setVisibility(View.GONE);
        } else if (id == R.id.filter_start_city_btn) {
            // The chosen picker button turns white and the other two turn grey. The three branches
            // keep exactly one button marked at a time.
            filter_start_city_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_ffffff_color));
            filter_end_city_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_f2f2f2_color));
            filter_brand_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_f2f2f2_color));
            // tag must be set before the request, because onResult reads it to choose the
            // highlight name and the row listener reads it to choose the target button.
            tag = 0;
            doTaskFilterCity();
        } else if (id == R.id.filter_end_city_btn) {
            filter_start_city_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_f2f2f2_color));
            filter_end_city_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_ffffff_color));
            filter_brand_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_f2f2f2_color));
            tag = 1;
            doTaskFilterCity();
        } else if (id == R.id.filter_brand_btn) {
            filter_start_city_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_f2f2f2_color));
            filter_end_city_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_f2f2f2_color));
            filter_brand_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_ffffff_color));
            // The brand list is requested through the presenter's separate brand call, and its
            // reply comes back under the brand result code.
            tag = 2;
            doTaskFilterBrand();
        } else if (id == R.id.filter_reset_btn) {
            // Resets every view to its empty state without closing the screen. Nothing reaches the
            // list screen until confirm is pressed.
            filter_start_city_btn.setText("起始地");
            filter_end_city_btn.setText("目的地");
            filter_brand_btn.setText("车辆品牌");
            filter_start_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_000000_color));
            filter_end_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_000000_color));
            filter_brand_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_000000_color));

            filter_car_no_et.setText("");
            filter_order_id_et.setText("");
            filter_start_time_tv.setText("");
            filter_end_time_tv.setText("");
            filter_price_low_et.setText("");
            filter_price_high_et.setText("");

            // check() fires the radio listener, which already yields "-1"; the next line sets
            // mCarType directly as well.
            filter_car_type_rg.check(R.id.filter_car_type_all);
            mCarType = "-1";

            // Clears the stored filter for the current type right away. The list also clears
            // sp_batch_number and sp_list_last, which doTaskSaveData never writes on reset, and
            // for the work type it stores "-1" as the car type.
            if (mType == 0) {
                SPUtils.getInstance().put("sp_start_city_car", "");
                SPUtils.getInstance().put("sp_start_city_name_car", "");
                SPUtils.getInstance().put("sp_end_city_car", "");
                SPUtils.getInstance().put("sp_end_city_name_car", "");
                SPUtils.getInstance().put("sp_car_brand_car", "");
                SPUtils.getInstance().put("sp_car_brand_name_car", "");
                SPUtils.getInstance().put("sp_car_no_car", "");
                SPUtils.getInstance().put("sp_jz_order_long_car", "");
                SPUtils.getInstance().put("sp_release_start_time_car", "");
                SPUtils.getInstance().put("sp_release_end_time_car", "");
                SPUtils.getInstance().put("sp_price_low_car", "");
                SPUtils.getInstance().put("sp_price_high_car", "");
                SPUtils.getInstance().put("sp_batch_number_car", "");
                SPUtils.getInstance().put("sp_list_last_car", "");
            } else {
                SPUtils.getInstance().put("sp_start_city_work", "");
                SPUtils.getInstance().put("sp_start_city_name_work", "");
                SPUtils.getInstance().put("sp_end_city_work", "");
                SPUtils.getInstance().put("sp_end_city_name_work", "");
                SPUtils.getInstance().put("sp_car_brand_work", "");
                SPUtils.getInstance().put("sp_car_brand_name_work", "");
                SPUtils.getInstance().put("sp_car_no_work", "");
                SPUtils.getInstance().put("sp_jz_order_long_work", "");
                SPUtils.getInstance().put("sp_release_start_time_work", "");
                SPUtils.getInstance().put("sp_release_end_time_work", "");
                SPUtils.getInstance().put("sp_price_low_work", "");
                SPUtils.getInstance().put("sp_price_high_work", "");
                SPUtils.getInstance().put("sp_car_type_work", "-1");
                SPUtils.getInstance().put("sp_batch_number_work", "");
                SPUtils.getInstance().put("sp_list_last_work", "");
            }

            // With the names empty, the next list that is built has no highlighted row.
            currOriginName = "";
            currDestinationName = "";
            currBrandName = "";

            // Clearing the current name and refreshing removes the highlight from the shown list,
            // if one has loaded.
            if (adapter != null) {
                adapter.setCurrName("");
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.filter_confirm_btn) {
            doTaskSaveData();
        } else if (id == R.id.filter_search_tv) {
            filter_search_include.setVisibility(View.VISIBLE);
            filter_advanced_include.setVisibility(View.GONE);

            filter_search_tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_fffefe_color));
            filter_advanced_tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_a6ddfc_color));
            filter_advanced_bar.setVisibility(View.GONE);
            filter_search_bar.setVisibility(View.VISIBLE);
        } else if (id == R.id.filter_start_time_tv) {
            //最大可选日期为当前时间
            DatePickerDialog dialogStart = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Picker months start at 0, so index 2 becomes "3" in the text. The
                            // day is not padded either.
                            mStartTimeStr = year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth;// 月份需要+1，否则会出现当前月份-1
                            filter_start_time_tv.setText(mStartTimeStr);

                            // The same text is converted to seconds through formatDate, and the
                            // result is 0 if the text cannot be parsed.
                            mStartTimeLong = formatDate(mStartTimeStr);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                    .get(Calendar.DAY_OF_MONTH));
            // Dates after the moment initData ran cannot be chosen. The same limit applies to the
            // end date dialog.
            dialogStart.getDatePicker().setMaxDate(time);
            dialogStart.show();
        } else if (id == R.id.filter_end_time_tv) {
            //最大可选日期为当前时间
            DatePickerDialog dialogEnd = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            mEndTimeStr = year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth;// 月份需要+1，否则会出现当前月份-1
                            filter_end_time_tv.setText(mEndTimeStr);

                            mEndTimeLong = formatDate(mEndTimeStr);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                    .get(Calendar.DAY_OF_MONTH));
            dialogEnd.getDatePicker().setMaxDate(time);
            dialogEnd.show();
        }
    }

    @Override
    public void initData() {
        // The presenter reports back to this activity, which implements IFilterView. It must exist
        // before the first doTask call at the end of this method.
        mBasePresenter = new FilterPresenter(mContext, this);

        // Both values are taken once per screen, so a picker opened later still uses the day the
        // screen was created.
        c = Calendar.getInstance();
        time = new Date().getTime();

        // The saved filter is restored once, before the first list: it also sets currOriginName and
        // currDestinationName, the names that mark the selected rows.
        echo();
        // Runs with tag still 0, so the first list shown is the city list with the restored origin
        // marked.
        doTaskFilterCity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initData, after the base class has finished its own
        // teardown.
        mBasePresenter.doDestroy();
    }

    /**
     * Left empty; the progress indicator is shown through showProgressDialog in the doTask methods
     * and removed in onResult.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }


    @Override
    public void doTaskFilterCity() {
        // The progress dialog stays up until onResult dismisses it.
        showProgressDialog();
        ((FilterPresenter) mBasePresenter).doTaskFilterCity();
    }

    @Override
    public void doTaskFilterBrand() {
        // Same flow as the city request, except that the result arrives under the brand code and
        // is unwrapped differently in onResult.
        showProgressDialog();
        ((FilterPresenter) mBasePresenter).doTaskFilterBrand();
    }

    @Override
    public void doTaskSaveData() {
        //将信息持久化
        if (mType == 0) {//车源
            // A city or brand counts as picked by the button text, not by the stored id. Picking
            // "不限" sets the id to "0" but restores the placeholder text, so it is saved as "", and
            // so is its name key.
            if (filter_start_city_btn.getText().toString().equals("起始地")) {
                SPUtils.getInstance().put("sp_start_city_car", "");
                SPUtils.getInstance().put("sp_start_city_name_car", "");
            } else {
                SPUtils.getInstance().put("sp_start_city_car", start_city_id);
                SPUtils.getInstance().put("sp_start_city_name_car", filter_start_city_btn.getText().toString());
            }

            if (filter_end_city_btn.getText().toString().equals("目的地")) {
                SPUtils.getInstance().put("sp_end_city_car", "");
                SPUtils.getInstance().put("sp_end_city_name_car", "");
            } else {
                SPUtils.getInstance().put("sp_end_city_car", end_city_id);
                SPUtils.getInstance().put("sp_end_city_name_car", filter_end_city_btn.getText().toString());
            }

            if (filter_brand_btn.getText().toString().equals("车辆品牌")) {
                SPUtils.getInstance().put("sp_car_brand_car", "");
                SPUtils.getInstance().put("sp_car_brand_name_car", "");
            } else {
                SPUtils.getInstance().put("sp_car_brand_car", brand_id);
                SPUtils.getInstance().put("sp_car_brand_name_car", filter_brand_btn.getText().toString());
            }


            // The car number, order id and prices are saved trimmed, while the date texts are
            // saved as shown. An empty field stores "".
            SPUtils.getInstance().put("sp_car_no_car", filter_car_no_et.getText().toString().trim());
            SPUtils.getInstance().put("sp_jz_order_long_car", filter_order_id_et.getText().toString().trim());

            SPUtils.getInstance().put("sp_release_start_time_car", filter_start_time_tv.getText().toString());
            SPUtils.getInstance().put("sp_release_end_time_car", filter_end_time_tv.getText().toString());

            SPUtils.getInstance().put("sp_price_low_car", filter_price_low_et.getText().toString().trim());
            SPUtils.getInstance().put("sp_price_high_car", filter_price_high_et.getText().toString().trim());


            // Marks that the start city, end city, order id or car number is set, by writing "1".
            // The brand, dates and prices do not count. When none of the four is set, this key is
            // not written and keeps its earlier value.
            if (!filter_start_city_btn.getText().toString().equals("起始地") || !filter_end_city_btn.getText().toString().equals("目的地") || !filter_order_id_et.getText().toString().trim().equals("") || !filter_car_no_et.getText().toString().trim().equals("")) {
                SPUtils.getInstance().put("sp_list_last_car", "1");
            }
            // Each of the four checks below fires only when exactly one of the four fields is set,
            // and it replaces the "1" with a digit plus that value. For example, only a car number
            // "A1" gives "1A1", and only an end city "X" gives "4X".
            if (filter_start_city_btn.getText().toString().equals("起始地") && filter_end_city_btn.getText().toString().equals("目的地") && filter_order_id_et.getText().toString().trim().equals("") && !filter_car_no_et.getText().toString().trim().equals("")) {
                SPUtils.getInstance().put("sp_list_last_car", "1" + filter_car_no_et.getText().toString().trim());
            }

            if (filter_start_city_btn.getText().toString().equals("起始地") && filter_end_city_btn.getText().toString().equals("目的地") && filter_car_no_et.getText().toString().trim().equals("") && !filter_order_id_et.getText().toString().trim().equals("")) {
                SPUtils.getInstance().put("sp_list_last_car", "2" + filter_order_id_et.getText().toString().trim());
            }
            if (filter_end_city_btn.getText().toString().equals("目的地") && filter_car_no_et.getText().toString().trim().equals("") && filter_order_id_et.getText().toString().trim().equals("") && !filter_start_city_btn.getText().toString().equals("起始地")) {
                SPUtils.getInstance().put("sp_list_last_car", "3" + filter_start_city_btn.getText().toString().trim());
            }

            if (filter_start_city_btn.getText().toString().equals("起始地") && filter_car_no_et.getText().toString().trim().equals("") && filter_order_id_et.getText().toString().trim().equals("") && !filter_end_city_btn.getText().toString().equals("目的地")) {
                SPUtils.getInstance().put("sp_list_last_car", "4" + filter_end_city_btn.getText().toString().trim());
            }

            // Tells the car list to refresh. Receivers are expected to read the keys just written.
            EventBus.getDefault().post(new RefreshCarListEvent(3, null));

        } else {//货源
            // The non-car branch applies the same picked-or-placeholder rule to the _work keys.
            if (filter_start_city_btn.getText().toString().equals("起始地")) {
                SPUtils.getInstance().put("sp_start_city_work", "");
                SPUtils.getInstance().put("sp_start_city_name_work", "");
            } else {
                SPUtils.getInstance().put("sp_start_city_work", start_city_id);
                SPUtils.getInstance().put("sp_start_city_name_work", filter_start_city_btn.getText().toString());
            }

            if (filter_end_city_btn.getText().toString().equals("目的地")) {
                SPUtils.getInstance().put("sp_end_city_work", "");
                SPUtils.getInstance().put("sp_end_city_name_work", "");
            } else {
                SPUtils.getInstance().put("sp_end_city_work", end_city_id);
                SPUtils.getInstance().put("sp_end_city_name_work", filter_end_city_btn.getText().toString());
            }

            if (filter_brand_btn.getText().toString().equals("车辆品牌")) {
                SPUtils.getInstance().put("sp_car_brand_work", "");
                SPUtils.getInstance().put("sp_car_brand_name_work", "");
            } else {
                SPUtils.getInstance().put("sp_car_brand_work", brand_id);
                SPUtils.getInstance().put("sp_car_brand_name_work", filter_brand_btn.getText().toString());
            }


            // The int 1 concatenates to the string "1", so the marker is always written here: "1"
            // followed by the trimmed car number, or just "1" when the number is empty. This
            // differs from the car branch, which may leave the key untouched.
            SPUtils.getInstance().put("sp_list_last_work", 1 + filter_car_no_et.getText().toString().trim());
            SPUtils.getInstance().put("sp_car_no_work", filter_car_no_et.getText().toString().trim());
            SPUtils.getInstance().put("sp_jz_order_long_work", filter_order_id_et.getText().toString().trim());

            SPUtils.getInstance().put("sp_release_start_time_work", filter_start_time_tv.getText().toString());
            SPUtils.getInstance().put("sp_release_end_time_work", filter_end_time_tv.getText().toString());

            SPUtils.getInstance().put("sp_price_low_work", filter_price_low_et.getText().toString().trim());
            SPUtils.getInstance().put("sp_price_high_work", filter_price_high_et.getText().toString().trim());

            // Only this type saves a car type, either "-1" or the value the radio listener chose.
            SPUtils.getInstance().put("sp_car_type_work", mCarType);

            // Same exactly-one-field overrides as the car branch. The int prefixes produce the
            // same strings, for example 2 + "X" is "2X".
            if (filter_start_city_btn.getText().toString().equals("起始地") && filter_end_city_btn.getText().toString().equals("目的地") && filter_order_id_et.getText().toString().trim().equals("") && !filter_car_no_et.getText().toString().trim().equals("")) {
                SPUtils.getInstance().put("sp_list_last_work", 1 + filter_car_no_et.getText().toString().trim());
            }

            if (filter_start_city_btn.getText().toString().equals("起始地") && filter_end_city_btn.getText().toString().equals("目的地") && filter_car_no_et.getText().toString().trim().equals("") && !filter_order_id_et.getText().toString().trim().equals("")) {
                SPUtils.getInstance().put("sp_list_last_work", 2 + filter_order_id_et.getText().toString().trim());
            }
            if (filter_end_city_btn.getText().toString().equals("目的地") && filter_car_no_et.getText().toString().trim().equals("") && filter_order_id_et.getText().toString().trim().equals("") && !filter_start_city_btn.getText().toString().equals("起始地")) {
                SPUtils.getInstance().put("sp_list_last_work", 3 + filter_start_city_btn.getText().toString().trim());
            }

            if (filter_start_city_btn.getText().toString().equals("起始地") && filter_car_no_et.getText().toString().trim().equals("") && filter_order_id_et.getText().toString().trim().equals("") && !filter_end_city_btn.getText().toString().equals("目的地")) {
                SPUtils.getInstance().put("sp_list_last_work", 4 + filter_end_city_btn.getText().toString().trim());
            }
            // Tells the work list to refresh from the saved _work keys.
            EventBus.getDefault().post(new RefreshWorkListEvent(15, null));

        }

        // The screen closes after every save, for either type.
        finish();
    }


    /***以下为开始、结束时间***/

    private String mStartTimeStr;
    private String mEndTimeStr;
    private long mStartTimeLong;
    private long mEndTimeLong;

    /**
     * 将时间字符串转化为时间戳（秒），为空或解析失败时返回0
     */
    public long formatDate(String dateStr) {
        // The result is 0 for null or empty text and when parsing fails, so 0 means no date.
        long temp = 0;
        if (!EmptyUtils.isEmpty(dateStr)) {
            try {
                // The value is milliseconds of local midnight divided by 1000, truncated. For
                // example, a parse result of 1,000,999 ms returns 1000.
                temp = mFormat.parse(dateStr).getTime() / 1000;
            } catch (ParseException e) {
            }
        }
        return temp;
    }

    /***地址和品牌筛选***/
    @Override
    public void onResult(Object content, int code) {
        // The dialog is dismissed for every result code, including ones that are not handled
        // below.
        dismissProgressDialog();
        switch (code) {
            case C.taskCode.FILTER_CITY_CODE:
                // A city result arrives as the bean itself, not wrapped as the brand result is.
                RespFilterCityBean cityBean = (RespFilterCityBean) content;

                List<RespFilterSortModelBean> mSortList = new ArrayList<>();
                // An extra "不限" entry with id "0" and letter "*" is added first. After sorting,
                // the comparator decides where it ends up.
                RespFilterSortModelBean respFilterBean = new RespFilterSortModelBean();
                respFilterBean.setName("不限");
                respFilterBean.setId("0");
                respFilterBean.setSortLetters("*");
                mSortList.add(respFilterBean);

                // cityNames is cleared before the loop, so it only ever holds the latest response.
                cityNames.clear();
                //地址
                for (int i = 0; i < cityBean.getCitys().size(); i++) {
                    RespFilterSortModelBean respFilterSortModelBean = new RespFilterSortModelBean();
                    respFilterSortModelBean.setName(cityBean.getCitys().get(i).getCity());
                    //记录城市名
                    cityNames.add(i, cityBean.getCitys().get(i).getCity().toString());
                    respFilterSortModelBean.setId(cityBean.getCitys().get(i).getId());
                    //取拼音首字母作为排序字母，没有拼音时设置为*
                    if (TextUtils.isEmpty(cityBean.getCitys().get(i).getPinyin())) {
                        respFilterSortModelBean.setSortLetters("*");
                    } else {
                        // The sort letter is the first pinyin character in upper case, which is
                        // also the letter the side bar jumps by.
                        String sortString = cityBean.getCitys().get(i).getPinyin().substring(0, 1).toUpperCase();
                        respFilterSortModelBean.setSortLetters(sortString);
                    }
                    //添加到城市列表中
                    mSortList.add(respFilterSortModelBean);
                }

                //按拼音排序
                Collections.sort(mSortList, pinyinComparator);
                // A new adapter is built for each response instead of changing the old one, and
                // the reset handler later refreshes this adapter.
                adapter = new FilterSortAdapter(this, mSortList);
                // tag is 0 or 1 whenever a city list is requested, so this marks the origin or the
                // destination that is currently chosen.
                adapter.setCurrName(tag == 0 ? currOriginName : currDestinationName);
                sortListView.setAdapter(adapter);
                break;
            case C.taskCode.FILTER_BRAND_CODE:
                // A brand result arrives wrapped, and its entries use the same city-shaped bean:
                // getCity() carries the name.
                BaseResponseVo<RespFilterCityBean, Object> responseVo = (BaseResponseVo<RespFilterCityBean, Object>) content;
                RespFilterCityBean brandBean = responseVo.getData();

                List<RespFilterSortModelBean> mSortBrandList = new ArrayList<>();
                RespFilterSortModelBean respFilterBrandBean = new RespFilterSortModelBean();
                respFilterBrandBean.setName("不限");
                respFilterBrandBean.setId("0");
                respFilterBrandBean.setSortLetters("*");
                mSortBrandList.add(respFilterBrandBean);
                for (int i = 0; i < brandBean.getCitys().size(); i++) {
                    RespFilterSortModelBean respFilterSortModelBean = new RespFilterSortModelBean();
                    respFilterSortModelBean.setName(brandBean.getCitys().get(i).getCity());
                    respFilterSortModelBean.setId(brandBean.getCitys().get(i).getId());
                    // Here the pinyin is not checked for empty. Every brand entry needs at least
                    // one pinyin character, or substring throws.
                    String sortString = brandBean.getCitys().get(i).getPinyin().substring(0, 1).toUpperCase();
                    respFilterSortModelBean.setSortLetters(sortString.toUpperCase());
                    mSortBrandList.add(respFilterSortModelBean);
                }
                // 根据a-z进行排序源数据
                Collections.sort(mSortBrandList, pinyinComparator);
                adapter = new FilterSortAdapter(this, mSortBrandList);
                // Marks the brand chosen earlier, so reopening the brand picker shows it selected.
                adapter.setCurrName(currBrandName);
                sortListView.setAdapter(adapter);
                break;
            // Unknown codes are ignored, apart from the dialog already dismissed above.
            default:
        }
    }

    @Override
    public void onError(String content, int taskCode) {
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }


    /**
     * Copies the saved filter of the current source type back into the views. A city or brand
     * button and its id only change when its saved name is non-empty, and otherwise keep their
     * current values. Text and date fields are always set from preferences, and the stored second
     * values are recomputed from the restored dates.
     */
    private void echo() {
        // Type 0 restores from the _car keys. Any other type restores from the _work keys and also
        // restores the car type.
        if (mType == 0) {
            if (!SPUtils.getInstance().getString("sp_start_city_name_car").equals("")) {
                filter_start_city_btn.setText(SPUtils.getInstance().getString("sp_start_city_name_car"));
                filter_start_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                currOriginName = filter_start_city_btn.getText().toString();
                start_city_id = SPUtils.getInstance().getString("sp_start_city_car");
            }
            if (!SPUtils.getInstance().getString("sp_end_city_name_car").equals("")) {
                filter_end_city_btn.setText(SPUtils.getInstance().getString("sp_end_city_name_car"));
                filter_end_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                currDestinationName = filter_end_city_btn.getText().toString();
                end_city_id = SPUtils.getInstance().getString("sp_end_city_car");
            }
            if (!SPUtils.getInstance().getString("sp_car_brand_name_car").equals("")) {
                filter_brand_btn.setText(SPUtils.getInstance().getString("sp_car_brand_name_car"));
                filter_brand_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                currBrandName = filter_brand_btn.getText().toString();
                brand_id = SPUtils.getInstance().getString("sp_car_brand_car");
            }

            // These fields are set even when the stored value is empty, which clears any text the
            // layout provided.
            filter_car_no_et.setText(SPUtils.getInstance().getString("sp_car_no_car"));
            filter_order_id_et.setText(SPUtils.getInstance().getString("sp_jz_order_long_car"));

            filter_start_time_tv.setText(SPUtils.getInstance().getString("sp_release_start_time_car"));
            filter_end_time_tv.setText(SPUtils.getInstance().getString("sp_release_end_time_car"));

            filter_price_low_et.setText(SPUtils.getInstance().getString("sp_price_low_car"));
            filter_price_high_et.setText(SPUtils.getInstance().getString("sp_price_high_car"));

            mStartTimeLong = formatDate(filter_start_time_tv.getText().toString());
            mEndTimeLong = formatDate(filter_end_time_tv.getText().toString());
        } else {
            if (!SPUtils.getInstance().getString("sp_start_city_name_work").equals("")) {
                filter_start_city_btn.setText(SPUtils.getInstance().getString("sp_start_city_name_work"));
                filter_start_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                currOriginName = filter_start_city_btn.getText().toString();
                start_city_id = SPUtils.getInstance().getString("sp_start_city_work");
            }
            if (!SPUtils.getInstance().getString("sp_end_city_name_work").equals("")) {
                filter_end_city_btn.setText(SPUtils.getInstance().getString("sp_end_city_name_work"));
                filter_end_city_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                currDestinationName = filter_end_city_btn.getText().toString();
                end_city_id = SPUtils.getInstance().getString("sp_end_city_work");
            }
            if (!SPUtils.getInstance().getString("sp_car_brand_name_work").equals("")) {
                filter_brand_btn.setText(SPUtils.getInstance().getString("sp_car_brand_name_work"));
                filter_brand_btn.setTextColor(ContextCompat.getColor(mContext, R.color.base_30abff_color));
                currBrandName = filter_brand_btn.getText().toString();
                brand_id = SPUtils.getInstance().getString("sp_car_brand_work");
            }

            filter_car_no_et.setText(SPUtils.getInstance().getString("sp_car_no_work"));
            filter_order_id_et.setText(SPUtils.getInstance().getString("sp_jz_order_long_work"));

            filter_start_time_tv.setText(SPUtils.getInstance().getString("sp_release_start_time_work"));
            filter_end_time_tv.setText(SPUtils.getInstance().getString("sp_release_end_time_work"));

            filter_price_low_et.setText(SPUtils.getInstance().getString("sp_price_low_work"));
            filter_price_high_et.setText(SPUtils.getInstance().getString("sp_price_high_work"));

            String car_type = SPUtils.getInstance().getString("sp_car_type_work");

            // The restored car type also sets mCarType, either directly for empty input or through
            // the radio listener fired by check().
            setRadioGroupCheckState(filter_car_type_rg, car_type);

            mStartTimeLong = formatDate(filter_start_time_tv.getText().toString());
            mEndTimeLong = formatDate(filter_end_time_tv.getText().toString());
        }
    }

    /**
     * Selects the radio button that matches a stored car type, using the reverse of the mapping in
     * the radio listener.
     */
    private void setRadioGroupCheckState(RadioGroup radioGroup, String car_type) {
        // An empty stored value counts as "-1". mCarType is set here directly, because check() may
        // not fire the listener if "all" is already checked.
        if (StringUtils.isEmpty(car_type)) {
            mCarType = "-1";
            radioGroup.check(R.id.filter_car_type_all);
            return;
        }
        // A value other than "-1", "0", "1" or "2" leaves both the group and mCarType unchanged.
        switch (car_type) {
            case "-1":
                radioGroup.check(R.id.filter_car_type_all);
                break;
            case "0":
                radioGroup.check(R.id.filter_car_type_putong);
                break;
            case "2":
                radioGroup.check(R.id.filter_car_type_gaozhi);
                break;
            case "1":
                radioGroup.check(R.id.filter_car_type_fenpei);
                break;
        }
    }
}
