/*
 * Shows one car-source message, opened by the route with an id. initView reads the "id" extra and
 * creates the presenter only when none is set. initData requests the detail with that id and null
 * params. A MESSAGE_LIST_CAR_INFO_CODE result stores the bean, and generateLayoutItems builds
 * parallel label and value lists for the presenter to turn into rows. Orders of type 2 get two
 * extra rows and a tip view appended at the end.
 */
package com.solrino.logistics.personalcenter.personal.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.personal.IPersonalMessageDetailView;
import com.solrino.logistics.personalcenter.personal.presenter.PersonalMessageDetailPresenter;
import com.solrino.logistics.personalcenter.personal.resp.RespMessageDetailBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Router("message_detail/:id")
public class UiMessageCarInfoActivity extends BaseActivity implements IPersonalMessageDetailView {

    private static final String TAG = UiMessageCarInfoActivity.class.getSimpleName();
    private ImageView back_iv;
    private TextView title_tv;
    private AutoLinearLayout personal_message_detail_ll;
    /**
     * Filled from the intent extra "id", the name of the route's placeholder.
     */
    private String mId;
    /**
     * Null until onResult sets it; generateLayoutItems dereferences it, so rows can only be built
     * after a result.
     */
    private RespMessageDetailBean respMessageDetailBean;
    private AutoRelativeLayout personal_message_detail_tip_rl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message_detail);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.personal_message_detail_title));
        personal_message_detail_ll = findViewById(R.id.personal_message_detail_ll);
        // Inflated once without a parent, so it stays detached until a type-2 order adds it.
        personal_message_detail_tip_rl = (AutoRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.personal_message_details_high_tip, null);
        if(mBasePresenter == null) {
            mBasePresenter = new PersonalMessageDetailPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        doTaskMessageDetail();
    }

    private void setData() {
        generateLayoutItems();
    }

    /**
     * 生成行项，一种固定的内容
     */
    @Override
    public void generateLayoutItems() {
        List<String> keys = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        // keys comes from the string array and values is appended to match it in order: type,
        // publish time, departure city, arrival city, price.
        keys.addAll(Arrays.asList(getResources().getStringArray(R.array.personal_message_detail)));
        values.add((respMessageDetailBean.getOrder_type() == 2 ? "高质运单车源" : "普通运单车源"));
        values.add(respMessageDetailBean.getPublish_time());
        values.add(respMessageDetailBean.getOut_city());
        values.add(respMessageDetailBean.getIn_city());
        StringBuffer sb = new StringBuffer();
        // With price "1200", transfer fee 1000 and info fee 200, the text is "¥1200\n物流价1000 +
        // 信息费200".
        sb.append("¥").append(respMessageDetailBean.getPrice()).append("\n").append("物流价").append(respMessageDetailBean.getTransfer_fee()).append(" + 信息费").append(respMessageDetailBean.getInfo_fee());
        // Adds one for "¥"; for "1200" this gives 5, so the red span covers "¥1200". getPrice must
        // be non-null.
        int red_len = (respMessageDetailBean.getPrice().length() + 1);
        SpannableString ss = new SpannableString(sb.toString());
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_ff5a37_color)), 0, red_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        values.add(ss);
        // The extra keys and values are appended after the price entry so both lists stay aligned.
        if (respMessageDetailBean.getOrder_type() == 2) {
            keys.add("奖励运达时效");
            keys.add("额外奖励额度");
            // For example, 3 and 500 are shown as "3天" and "500元".
            values.add(respMessageDetailBean.getTransfer_time() + "天");
            values.add(respMessageDetailBean.getReward_money() + "元");
        }
        ((PersonalMessageDetailPresenter) mBasePresenter).generateLayoutItems(personal_message_detail_ll, R.layout.personal_message_detail_item, R.id.message_detail_key_tv, R.id.message_detail_value_tv, keys, values);
        // Added after the presenter call so the tip follows any rows that call adds. It is a
        // single instance, and addView rejects a view that already has a parent.
        if (respMessageDetailBean.getOrder_type() == 2) {
            personal_message_detail_ll.addView(personal_message_detail_tip_rl);
        }
    }

    @Override
    public void doTaskMessageDetail() {
        ((PersonalMessageDetailPresenter) mBasePresenter).doTaskMessageDetail(mId, null);
    }

    @Override
    public void onResult(Object content, int taskCode) {
        // Results with other task codes are ignored.
        if (taskCode == C.taskCode.MESSAGE_LIST_CAR_INFO_CODE) {
            BaseResponseVo<RespMessageDetailBean, Object> vo = (BaseResponseVo) content;
            respMessageDetailBean = vo.getData();
            setData();
        }
    }

    @Override
    public void onError(String content, int taskCode) {
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }
}
