/*
 * Lists the user's withdrawal records, which a presenter fetches in one request. onCreate runs
 * initView, which builds the empty-state view and the presenter, then initListener, then initData,
 * which builds the row adapter and starts the request. The presenter reports back through onResult
 * or onError using a task code. onResult fills the shared mList and binds it to the list view.
 * Tapping a row routes to the detail screen using that record's id.
 */
package com.solrino.logistics.depositmodule.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.depositmodule.IDepositWithdrawListView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositWithdrawListPresenter;
import com.solrino.logistics.depositmodule.resp.RespWithdrawItemBean;
import com.zhy.autolayout.utils.AutoUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录1 ：我的钱包-提现记录-列表
 */
@Router(value = "deposit_withdraw_list")
public class UiDepositWithdrawListActivity extends BaseActivity
		implements IDepositWithdrawListView, View.OnClickListener {
	private static final String TAG = UiDepositWithdrawListActivity.class.getSimpleName();  //打印log使用

	private TextView title_tv;
	private ImageView back_iv;
	private WaterDropListView wdlv;

	private View emptyView;
	private CommonAdapter adapter;
	/**
	 * Stays 0 in every shown path, so onResult always takes the branch that replaces the whole
	 * list.
	 */
	private int mPage = 0;
	private final int PAGE_SIZE = 20;

	/**
	 * Holds the rows shown by the adapter. On the first page it is reassigned to the list returned
	 * by the response instead of being filled in place.
	 */
	private List<RespWithdrawItemBean> mList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_withdraw_list);
		initView();
		initListener();
		initData();
	}

	@Override
	public void initView() {
		back_iv = findViewById(R.id.base_left_iv);
		title_tv = findViewById(R.id.base_title_tv);
		title_tv.setText(getResources().getString(R.string.deposit_withdraw_list_title));
		wdlv = findViewById(R.id.deposit_withdraw_lv);
		
		// The view is inflated with no parent, so its layout params are only set once it is added
		// to a container below.
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout, null);
		ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
		TextView tv = emptyView.findViewById(R.id.base_empty_tv);
		iv.setImageResource(R.drawable.base_empty_pig_icon);
		tv.setText(getResources().getString(R.string.deposit_withdraw_empty_text));
		((ViewGroup)wdlv.getParent()).addView(emptyView);
		// The empty view is added to the list's own parent before this call so it sits in the view
		// hierarchy for the list to toggle. It starts hidden so it does not flash before the first
		// response arrives.
		wdlv.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);

		// The presenter is created only once. It receives this activity as the view that its
		// results are delivered to.
		if (mBasePresenter == null) {
			mBasePresenter = new DepositWithdrawListPresenter(mContext, this);
		}
		
	}

	@Override
	public void initListener() {
		back_iv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (adapter == null) {
			// The adapter is created only on the first call, so calling initData again reuses it
			// and just re-requests the data.
			adapter = new CommonAdapter<RespWithdrawItemBean>(mContext, R.layout.deposit_withdraw_list_item) {
				@Override
				protected void convert(ViewHolder holder, final RespWithdrawItemBean bean, int position) {
					holder.setText(R.id.deposit_withdraw_item_date_tv, bean.getOper_time());
					holder.setText(R.id.deposit_withdraw_item_msg_tv, "提现到银行卡(" + bean.getBank_card() + ")");
					holder.setText(R.id.deposit_withdraw_item_state_tv, "● " + bean.getOper_status_name());
					// Status 2 colours both the amount and the state text with the green resource.
					// Every other status code uses the red-orange one.
					if(bean.getOper_status()==2){
						holder.setTextColor(R.id.deposit_withdraw_item_money_tv,getResources().getColor(R.color.base_00bb41_color));
						holder.setTextColor(R.id.deposit_withdraw_item_state_tv,getResources().getColor(R.color.base_00bb41_color));
					}else{
						holder.setTextColor(R.id.deposit_withdraw_item_money_tv,getResources().getColor(R.color.base_ff5a37_color));
						holder.setTextColor(R.id.deposit_withdraw_item_state_tv,getResources().getColor(R.color.base_ff5a37_color));
					}

					// 金额数字 16sp，末尾单位 11sp
					String numStr = bean.getOper_money() + "元";
					// The string always ends in "元", so the last-character span is the unit. For
					// example, an oper_money of 50.00 gives "50.00" at 16dp and "元" at 11dp.
					SpannableString ss = new SpannableString(numStr);
					ss.setSpan(new AbsoluteSizeSpan(16, true), 0, numStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new AbsoluteSizeSpan(11, true), numStr.length() - 1, numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.setText(R.id.deposit_withdraw_item_money_tv, ss);
					// Re-applies the auto-layout scaling to the recycled row view after its texts
					// have changed.
					AutoUtils.auto(holder.getConvertView());

					// A new listener is set on each bind, so a recycled row always opens the
					// record it currently shows.
					holder.setOnClickListener(R.id.deposit_withdraw_list_container, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the detail screen through its "deposit_withdraw_detail/:id"
							// route, which puts the record id into the "id" extra.
							Routers.open(mContext, "common://deposit_withdraw_detail/" + bean.getId());
						}
					});
				}
			};
		}
		// Pull-to-refresh and load-more are both turned off, so the whole list comes from this
		// single request.
		wdlv.setPullRefreshEnable(false);
		wdlv.setPullLoadEnable(false);
		doTaskWithdrawList();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.base_left_iv) {
			finish();
		}
	}

	@Override
	public void doTaskWithdrawList() {
		((DepositWithdrawListPresenter) mBasePresenter).doTaskWithdrawList();
	}

	@Override
	public void onResult(Object content, int taskCode) {
		switch (taskCode) {
			// Other task codes are ignored, so this screen reacts only to the withdrawal list
			// response.
			case C.taskCode.DEPOSIT_WITHDRAW_LIST_CODE: {
				BaseResponseVo<ArrayList<RespWithdrawItemBean>, Object> responseVo =
						(BaseResponseVo<ArrayList<RespWithdrawItemBean>, Object>) content;
				// The refresh and load-more indicators are stopped on both success and error, so
				// neither spinner is left running.
				wdlv.stopRefresh();
				wdlv.stopLoadMore();
				if (mPage == 0) {
					mList = responseVo.getData();
				} else {
					mList.addAll(responseVo.getData());
					// When a later page comes back empty, the list is told there is no more data.
					// This branch is reached only when mPage is non-zero.
					if(responseVo.getData()==null||responseVo.getData().size() == 0){
						wdlv.noneMoreData();
					}
				}
				adapter.setData(mList);
				// The adapter is attached on the first result. Later results only notify it,
				// because it already holds the updated list through setData.
				if (wdlv.getAdapter() == null) {
					wdlv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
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
		wdlv.stopRefresh();
		wdlv.stopLoadMore();
		// The error message goes to the base activity's checkInvalid after logging, and the list
		// is left as it was.
		checkInvalid(message);
	}
}
