/*
 * Shows the detail of one withdrawal record: a status header, the amount, and key/value rows. The
 * record id comes from the "deposit_withdraw_detail/:id" route, is read in initView, and is sent
 * to the presenter by initData. onResult stores the response bean and calls setData. setData maps
 * oper_status to mType, then generateHeader and generateLayoutItems both branch on that value. The
 * footer offers a password-reset route and a support phone call that first obtains the CALL_PHONE
 * permission.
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
import com.solrino.logistics.depositmodule.presenter.DepositWithdrawResultPresenter;
import com.solrino.logistics.depositmodule.resp.RespWithdrawResultBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现申请结果3：
 *  我的钱包-提现记录-详情(成功）     ::: oper_status 2
 *  我的钱包-提现记录-详情（处理中） ::: oper_status 0，1,4
 *  我的钱包-提现记录-详情 （失败） ::: 其他 oper_status
 */

@Router(value = "deposit_withdraw_detail/:id")
public class UiDepositWithdrawResultActivity extends BaseActivity
		implements View.OnClickListener, IDepositRecordDetailView {
	private static final String TAG = UiDepositWithdrawResultActivity.class.getSimpleName();
	/**
	 * Request code that links the permission request in onClick to the check in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_CALL = 0x01;

	private String mId;
	private TextView title_tv;
	private ImageView back_iv;

	private AutoLinearLayout deposit_withdraw_result_header;
	private ImageView header_iv;
	private TextView header_tv;
	private TextView header_tv2;
	private TextView deposit_record_detail_money_tv;

	private AutoRelativeLayout deposit_record_detail_rl;
	private AutoLinearLayout deposit_record_detail_ll;

	/**
	 * Starts empty and becomes "success", "applying" or "fail" only in setData. While it is empty,
	 * neither the header nor the rows match any branch.
	 */
	private String mType="";
	private RespWithdrawResultBean respWithdrawResultBean;

	private TextView deposit_record_detail_pwd_tv;
	private TextView deposit_record_detail_call_tv;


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
		mId = getIntent().getStringExtra("id");
		back_iv = findViewById(R.id.base_left_iv);
		title_tv = findViewById(R.id.base_title_tv);
		title_tv.setText(getResources().getString(R.string.deposit_withdraw_detail_title));
		deposit_withdraw_result_header= findViewById(R.id.deposit_withdraw_result_ll);
		header_iv= findViewById(R.id.deposit_withdraw_result_iv);
		header_tv = findViewById(R.id.deposit_withdraw_result_tv);
		header_tv2 = findViewById(R.id.deposit_withdraw_result_tv2);
		deposit_record_detail_money_tv = findViewById(R.id.deposit_record_detail_money_tv);
		deposit_record_detail_rl = findViewById(R.id.deposit_record_detail_rl);
		deposit_record_detail_ll= findViewById(R.id.deposit_record_detail_ll);
		// The header and the amount block stay hidden until a response has been bound, so no
		// placeholder content is shown.
		deposit_withdraw_result_header.setVisibility(View.GONE);

		deposit_record_detail_rl.setVisibility(View.GONE);
		deposit_record_detail_pwd_tv= findViewById(R.id.deposit_footer_update_pwd_tv);
		deposit_record_detail_call_tv= findViewById(R.id.deposit_footer_call_tv);

		// The presenter is created with this activity as the IDepositRecordDetailView that
		// receives its results.
		if (mBasePresenter == null) {
			mBasePresenter = new DepositWithdrawResultPresenter(mContext, this);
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

	/**
	 * Does nothing when the response carried no data, so both hidden sections stay hidden.
	 */
	private void setData() {
		if (respWithdrawResultBean != null) {
			// Status 2 maps to success, and 0, 1 and 4 map to applying. Any other value, such as
			// 3, falls to fail and shows the server's fail_reason.
			if (respWithdrawResultBean.getOper_status() == 2) {
				mType = "success";
			} else if (respWithdrawResultBean.getOper_status() == 0 || respWithdrawResultBean.getOper_status() == 1||respWithdrawResultBean.getOper_status()==4) {
				mType = "applying";
			}else{
				mType = "fail";
			}
			// 金额数字 16sp，末尾单位 11sp
			String money = "¥"+respWithdrawResultBean.getOper_money() + "元";
			// The amount is prefixed with "¥" and suffixed with "元". For 100.00 the first span
			// covers "¥100.00" at 16dp and the last covers "元" at 11dp.
			SpannableString ss = new SpannableString(money);
			ss.setSpan(new AbsoluteSizeSpan(16, true), 0, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(11, true), money.length()-1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			deposit_record_detail_money_tv.setText(ss);
			// mType is set before generateHeader and generateLayoutItems run, because both of them
			// branch on it.
			deposit_record_detail_rl.setVisibility(View.VISIBLE);
			//初始化HEADER CONTAINER
			generateHeader();
			//初始化LAYOUT；
			generateLayoutItems();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.base_left_iv) {
			finish();
		} else if (id == R.id.deposit_footer_update_pwd_tv) {
			Routers.open(mContext,"common://resetpwd/reset");
		} else if (id == R.id.deposit_footer_call_tv) {
			// ACTION_CALL dials immediately and needs the CALL_PHONE permission granted, so it is
			// asked for first; onRequestPermissionsResult dials once it is granted.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
				return;
			}
			//用intent启动拨打电话
			Intent in_phone = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + getResources().getString(R.string.deposit_tel_kefu)));
			startActivity(in_phone);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant for this request code dials. Calling onClick again now passes the
		// permission check and starts the call; a denial leaves the screen unchanged.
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
		// Both lists start empty, so an unmatched mType sends empty lists to the presenter.
		List<String> keys=new ArrayList<>();
		List<String> values=new ArrayList<>();

		// Success pairs the success key array with three values: card, operation time and arrival
		// time. Fail and applying share one key array and supply only card and time.
		if (mType.equals("success")) {
			keys= Arrays.asList(getResources().getStringArray(R.array.deposit_result_success));
			// The value list is built in the same order as the entries in the chosen string-array
			// resource, so the two lists line up by index.
			values.add("银行卡尾号("+respWithdrawResultBean.getBank_card()+")");
			values.add(respWithdrawResultBean.getOper_time());
			values.add(respWithdrawResultBean.getArrival_time());
		} else if (mType.equals("fail")) {
			keys= Arrays.asList(getResources().getStringArray(R.array.deposit_result_apply_or_fail));
			values.add("银行卡尾号("+respWithdrawResultBean.getBank_card()+")");
			values.add(respWithdrawResultBean.getOper_time());
		} else if (mType.equals("applying")) {
			keys= Arrays.asList(getResources().getStringArray(R.array.deposit_result_apply_or_fail));
			values.add("银行卡尾号("+respWithdrawResultBean.getBank_card()+")");
			values.add(respWithdrawResultBean.getOper_time());
		}
		((DepositWithdrawResultPresenter)mBasePresenter).generateLayoutItems(deposit_record_detail_ll,
				R.layout.deposit_record_detail_item,
				R.id.deposit_detail_key_tv,
				R.id.deposit_detail_value_tv,
				keys,values
		);
	}

	/**
	 * 创建 HEADER
	 */
	private void generateHeader(){
		//更改图标
		if (mType.equals("success")) {
			// Each status sets its own icon and its two header texts. Only the fail branch also
			// recolours those texts with the red-orange resources.
			header_iv.setImageResource(R.drawable.deposit_withdraw_success_icon);
			header_tv.setText(getResources().getString(R.string.deposit_withdraw_success));
			header_tv2.setText(getResources().getString(R.string.deposit_withdraw_success_ex));
		} else if (mType.equals("fail")) {
			header_iv.setImageResource(R.drawable.deposit_withdraw_fail_icon);
			header_tv.setText(getResources().getString(R.string.deposit_withdraw_fail));
			header_tv2.setText(respWithdrawResultBean.getFail_reason());
			// Because these colours are set only here, the fail styling depends on each screen
			// instance binding just once.
			header_tv.setTextColor(getResources().getColor(R.color.base_ff5a37_color));
			header_tv2.setTextColor(getResources().getColor(R.color.base_99ff5a37_color));

		} else if (mType.equals("applying")) {
			header_iv.setImageResource(R.drawable.deposit_withdraw_applying_icon);
			header_tv.setText(getResources().getString(R.string.deposit_withdraw_applying));
			header_tv2.setText(getResources().getString(R.string.deposit_withdraw_applying_ex));
		}
		// The header is shown only after it has been filled in, which mirrors the GONE state it
		// was given in initView.
		deposit_withdraw_result_header.setVisibility(View.VISIBLE);
	}


	@Override
	public void doTaskRecordDetail() {
		Map<String, String> map = new HashMap<>();
		// The id is passed to the presenter twice, as its own argument and as the "id" entry of
		// the parameter map.
		map.put("id", mId);
		((DepositWithdrawResultPresenter)mBasePresenter).doTaskWithdrawResult(mId,map);
	}

	@Override
	public void onResult(Object content, int taskCode) {
		switch (taskCode) {
			case C.taskCode.DEPOSIT_WITHDRAW_RESULT_CODE:
				BaseResponseVo<RespWithdrawResultBean,Object> responseVo =
						(BaseResponseVo<RespWithdrawResultBean,Object>) content;
				// The bean is stored in a field because generateLayoutItems and generateHeader
				// read it after setData decides the status.
				respWithdrawResultBean = responseVo.getData();
				setData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onError(String message, int taskCode) {
		LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + message);
		// Unlike the success path, an error leaves the header and amount hidden; the message is
		// only logged and passed to checkInvalid.
		checkInvalid(message);
	}
}
