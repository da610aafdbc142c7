/*
 * Shows the confirmation screen for a withdrawal that has just been submitted. The amount and card
 * text arrive as router path parameters and are read from the Intent extras in initView. onCreate
 * must run initView before initListener, because the listeners are attached to views that initView
 * looks up. The header is fixed to the "submitted" icon and texts, and both the back arrow and the
 * main button close the screen.
 */
package com.solrino.logistics.depositmodule.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.logistics.depositmodule.R;
import com.zhy.autolayout.AutoLinearLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

/**
 * 提现申请2 ：我的钱包-提现记录-详情(申请中)
 */

@Router(value = "deposit_withdraw_apply/:money/:card")
public class UiDepositWithdrawApplyActivity extends BaseActivity
		implements View.OnClickListener {
	private static final String TAG = UiDepositWithdrawApplyActivity.class.getSimpleName();

	private TextView title_tv;
	private ImageView back_iv;

	private ImageView header_iv;
	private TextView header_tv;
	private TextView header_tv2;

	private TextView deposit_withdraw_apply_money_tv;
	private TextView deposit_withdraw_apply_card_tv;

	private TextView deposit_withdraw_apply_btn;
	private AutoLinearLayout deposit_withdraw_result_header;

	/**
	 * Defaults to empty, but initView overwrites it with whatever the "money" extra holds, which
	 * may be null if the extra is absent.
	 */
	private String mMoney = "";
	private String mCard = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_withdraw_apply);
		initView();
		initListener();
	}

	@Override
	public void initView() {
		// The extra names "money" and "card" match the :money and :card placeholders in the
		// @Router path, so they are filled from the route URL.
		mMoney=getIntent().getStringExtra("money");
		mCard=getIntent().getStringExtra("card");
		back_iv = findViewById(R.id.base_left_iv);
		title_tv = findViewById(R.id.base_title_tv);
		title_tv.setText(getResources().getString(R.string.deposit_withdraw_apply_title));

		deposit_withdraw_result_header= findViewById(R.id.deposit_withdraw_result_ll);
		header_iv= findViewById(R.id.deposit_withdraw_result_iv);
		header_tv = findViewById(R.id.deposit_withdraw_result_tv);
		header_tv2 = findViewById(R.id.deposit_withdraw_result_tv2);
		header_iv.setImageResource(R.drawable.deposit_withdraw_submit_icon);
		header_tv.setText(getResources().getString(R.string.deposit_withdraw_apply_success));
		header_tv2.setText(getResources().getString(R.string.deposit_withdraw_applying_ex));

		deposit_withdraw_apply_money_tv= findViewById(R.id.deposit_withdraw_apply_money_tv);
		deposit_withdraw_apply_card_tv= findViewById(R.id.deposit_withdraw_apply_card_tv);

		// 金额数字 16sp，末尾单位 11sp
		SpannableString ss = new SpannableString(mMoney);
		// Every character except the last is drawn at 16 density-independent pixels; for "100元"
		// that covers "100". This assumes mMoney holds at least one character.
		ss.setSpan(new AbsoluteSizeSpan(16, true), 0, mMoney.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Only the final character, the unit, is drawn at 11dp, so for "100元" the span covers just
		// "元".
		ss.setSpan(new AbsoluteSizeSpan(11, true), mMoney.length()-1, mMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		deposit_withdraw_apply_money_tv.setText(ss);
		deposit_withdraw_apply_card_tv.setText(mCard);

		deposit_withdraw_apply_btn= findViewById(R.id.deposit_withdraw_apply_btn);
		// The shared result header layout is made visible here only after its icon and two texts
		// have been filled in.
		deposit_withdraw_result_header.setVisibility(View.VISIBLE);


	}

	@Override
	public void initListener() {
		back_iv.setOnClickListener(this);
		deposit_withdraw_apply_btn.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back arrow and the confirm button behave the same way: each one only finishes this
		// activity.
		if (id == R.id.base_left_iv || id == R.id.deposit_withdraw_apply_btn) {
			finish();
		}
	}

}
