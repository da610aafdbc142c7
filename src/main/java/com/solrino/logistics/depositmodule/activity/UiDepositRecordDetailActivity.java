/*
 * Shows the detail of one fund record whose id comes from the :id route parameter. initView reads
 * the id, hides the detail block and creates DepositRecordDetailPresenter; initData then requests
 * the record. When onResult receives DEPOSIT_RECORD_DETAIL_CODE it stores the record and takes its
 * operation group name as the record type. setData then formats the amount, shows the block and
 * calls generateLayoutItems, which picks a label array and matching values for that type and has
 * the presenter inflate one key/value row per pair. The footer opens the password reset route or
 * dials the service number once the CALL_PHONE permission is granted.
 */
package com.solrino.logistics.depositmodule.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.logistics.depositmodule.IDepositRecordDetailView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositRecordDetailPresenter;
import com.solrino.logistics.depositmodule.resp.RespRecordDetailBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 资金记录详情
 */
@Router("deposit_record_detail/:id")
public class UiDepositRecordDetailActivity extends BaseActivity implements View.OnClickListener, IDepositRecordDetailView {


    private static final String TAG = UiDepositRecordDetailActivity.class.getSimpleName();
    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult dials only for this
     * code.
     */
    private static final int REQUEST_CALL = 0x01;
    private ImageView back_iv;
    private TextView deposit_record_detail_call_tv;
    private TextView deposit_record_detail_pwd_tv;
    private String mId;
    private TextView deposit_record_detail_money_tv;
    private TextView title_tv;


    private AutoRelativeLayout deposit_record_detail_rl;
    private AutoLinearLayout deposit_record_detail_ll;
    /**
     * Both stay null until onResult stores the record, and generateLayoutItems dereferences both,
     * so it runs only through setData after a result.
     */
    private RespRecordDetailBean respRecordDetailBean;
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_record_detail);
        initView();

        initListener();
        initData();
    }


    @Override
    public void initView() {
        // The id is read in initView because initData, which runs next, sends it in the request.
        mId = getIntent().getStringExtra("id");
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.deposit_record_detail_title));
        deposit_record_detail_money_tv = findViewById(R.id.deposit_record_detail_money_tv);

        deposit_record_detail_rl = findViewById(R.id.deposit_record_detail_rl);
        deposit_record_detail_ll = findViewById(R.id.deposit_record_detail_ll);
        // The detail block stays hidden until setData has a record to show.
        deposit_record_detail_rl.setVisibility(View.GONE);
        deposit_record_detail_pwd_tv = findViewById(R.id.deposit_footer_update_pwd_tv);
        deposit_record_detail_call_tv = findViewById(R.id.deposit_footer_call_tv);

        if (mBasePresenter == null) {
            mBasePresenter = new DepositRecordDetailPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        deposit_record_detail_pwd_tv.setOnClickListener(this);
        deposit_record_detail_call_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        doTaskRecordDetail();
    }

    private void setData() {
        if (respRecordDetailBean != null) {


            try {
                // len is one past the index of the appended 元, so the 12dp span covers only that
                // character; for "-50.00" (length 6) len is 7 and the span is [6,7).
                int len = (respRecordDetailBean.getOper_money().length() + 1);

                SpannableString ss = new SpannableString(respRecordDetailBean.getOper_money() + "元");
                ss.setSpan(new AbsoluteSizeSpan(12, true), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deposit_record_detail_money_tv.setText(ss);

                // An is_fushu value of 0 selects base_00bb41_color; any other value selects
                // base_ff5a37_color.
                if (respRecordDetailBean.getIs_fushu() == 0) {
                    deposit_record_detail_money_tv.setTextColor(getResources().getColor(R.color.base_00bb41_color));
                } else {
                    deposit_record_detail_money_tv.setTextColor(getResources().getColor(R.color.base_ff5a37_color));
                }
            } catch (Exception e) {
                // A failure here, such as a null oper_money, is only printed; the amount text
                // stays unset but the block below is still shown.
                e.printStackTrace();
            }

            // The block is made visible and its rows built even when the amount formatting above
            // failed.
            deposit_record_detail_rl.setVisibility(View.VISIBLE);
            generateLayoutItems();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            this.finish();
        } else if (id == R.id.deposit_footer_update_pwd_tv) {
            Routers.open(mContext, "common://resetpwd/reset");
        } else if (id == R.id.deposit_footer_call_tv) {
            // ACTION_CALL dials the service number directly and needs the CALL_PHONE permission at
            // runtime, so it is asked for first; onRequestPermissionsResult dials once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                return;
            }
            Intent in_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.deposit_tel_kefu)));
            startActivity(in_phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On a grant, onClick runs again with the call
        // view, so the same branch checks the permission again and dials; on a denial nothing
        // happens.
        if (requestCode == REQUEST_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(deposit_record_detail_call_tv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void generateLayoutItems() {
        List<String> keys;
        List<String> values = new ArrayList<>();

        // The record type is matched against five literal group names. Each branch adds values in
        // the order of its label array (3 for 充值, 6 for 提现, 3 for 冻结, 4 for 解冻, 4 for 支出), so the
        // array entries must keep that order.
        if (mType.equals("充值")) {
            keys = Arrays.asList(getResources().getStringArray(R.array.deposit_detail_recharge));

            values.add(respRecordDetailBean.getOper_group_name());
            values.add(respRecordDetailBean.getOper_name());
            values.add(respRecordDetailBean.getOper_time());

        } else if (mType.equals("提现")) {
            keys = Arrays.asList(getResources().getStringArray(R.array.deposit_detail_withdraw));
            if (respRecordDetailBean.getOper_code() == 2) {
                // Arrays.asList returns a fixed-size list that still allows set, so the last label
                // can be swapped in place. When oper_code is 2 it reads 失败时间, and it is paired
                // with other_oper_time, the last value added.
                keys.set(keys.size() - 1, "失败时间");
            }

            values.add(respRecordDetailBean.getOper_group_name());
            values.add(respRecordDetailBean.getOper_name());

            values.add("银行卡尾号(" + respRecordDetailBean.getBank_card() + ")");
            values.add(respRecordDetailBean.getOper_status());
            values.add(respRecordDetailBean.getOper_time());
            values.add(respRecordDetailBean.getOther_oper_time());
        } else if (mType.equals("冻结")) {
            keys = Arrays.asList(getResources().getStringArray(R.array.deposit_detail_freeze));

            values.add(respRecordDetailBean.getOper_group_name());
            values.add(respRecordDetailBean.getJz_order_long());
            values.add(respRecordDetailBean.getOper_time());
        } else if (mType.equals("解冻")) {
            keys = Arrays.asList(getResources().getStringArray(R.array.deposit_detail_unfreeze));

            values.add(respRecordDetailBean.getOper_group_name());
            values.add(respRecordDetailBean.getJz_order_long());
            values.add(respRecordDetailBean.getOther_oper_time());
            values.add(respRecordDetailBean.getOper_time());
        } else if (mType.equals("支出")) {
            keys = Arrays.asList(getResources().getStringArray(R.array.deposit_detail_expend));
            values.add(respRecordDetailBean.getOper_group_name());
            values.add(respRecordDetailBean.getOper_name());
            values.add(respRecordDetailBean.getJz_order_long());
            values.add(respRecordDetailBean.getOper_time());
        } else {
            // An unrecognized type gives empty key and value lists, so the presenter receives no
            // pairs.
            keys = new ArrayList<>();
        }

        ((DepositRecordDetailPresenter) mBasePresenter).generateLayoutItems(deposit_record_detail_ll, R.layout.deposit_record_detail_item,
                R.id.deposit_detail_key_tv, R.id.deposit_detail_value_tv, keys, values);
    }

    @Override
    public void doTaskRecordDetail() {
        final Map<String, String> map = new HashMap<>();
        // The id is passed both as an argument and as the "id" entry in the request parameters.
        map.put("id", mId);

        ((DepositRecordDetailPresenter) mBasePresenter).doTaskRecordDetail(mId, map);

    }


    @Override
    public void onResult(Object content, int taskCode) {
        // 资金记录详情
        if (taskCode == C.taskCode.DEPOSIT_RECORD_DETAIL_CODE) {
            BaseResponseVo<RespRecordDetailBean, Object> responseVo = (BaseResponseVo<RespRecordDetailBean, Object>) content;
            respRecordDetailBean = responseVo.getData();
            // The type is the record's operation group name, which is also the first value shown
            // by every branch of generateLayoutItems.
            mType = respRecordDetailBean.getOper_group_name();

            setData();
        }
    }

    @Override
    public void onError(String message, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + message);
        checkInvalid(message);
    }


    @Override
    public void onComplete() {

    }
}
