/*
 * Lists the user's bound bank cards in one of two modes, chosen by the routed type. Type 0 lets
 * the user select one card and unbind it. Any other type returns the tapped card to the caller and
 * closes. The presenter reloads the cards on every resume and reports back through onResult, which
 * fills the adapter and shows the type-specific hint and the add-card row. An unbind result clears
 * the selection and reloads. mDefaultCardId and mChoosedBankCard hold the selection that row
 * drawing, the unbind button and the unbind request all read, and chooseBankCard changes both of
 * them together with the button's visibility.
 */
package com.solrino.logistics.depositmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.depositmodule.IDepositBankCardsView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositBankCardsPresenter;
import com.solrino.logistics.depositmodule.resp.RespBankCardBean;
import com.zhy.autolayout.utils.AutoUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;
import demo.choose.image.yellow.com.basemodule.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both path segments arrive as string extras named type and id, and initView parses them into
 * integers.
 */
@Router("deposit_bank_cards/:type/:id")
public class UiDepositBankCardsActivity extends BaseActivity implements IDepositBankCardsView, View.OnClickListener {

    private static final String TAG = UiDepositBankCardsActivity.class.getSimpleName();

    private ImageView back_iv;

    private TextView title_tv;
    private TextView right_tv;

    private CustomListView listview;

    private CommonAdapter adapter;

    private RelativeLayout deposit_bank_new_rl;
    private TextView deposit_bank_new_tv;
    private TextView deposit_bank_card_tag;

    private int mPage = 0;
    private final int PAGE_SIZE = 20;
    /**
     * 0 means manage mode. 1 and 2 pick the recharge or withdraw hint text. Any non-zero value
     * makes a row tap return that card to the caller.
     */
    private int mType = 0;

    private List<RespBankCardBean> mList = new ArrayList<RespBankCardBean>();

    /**
     * Id of the highlighted card, where 0 means none. In manage mode it starts from the routed id,
     * so that card is drawn highlighted before anything is tapped, while mChoosedBankCard stays
     * null and the unbind button stays hidden.
     */
    private int mDefaultCardId = 0;
    private RespBankCardBean mChoosedBankCard;

    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_bank_card_list);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        try {
            // A missing or non-numeric extra makes parseInt throw NumberFormatException, so the
            // mode falls back to 0, which is manage mode.
            mType = Integer.parseInt(getIntent().getStringExtra("type"));
        } catch (NumberFormatException e) {
            mType = 0;
        }

        try {
            mDefaultCardId = Integer.parseInt(getIntent().getStringExtra("id"));
        } catch (NumberFormatException e) {
            mDefaultCardId = 0;
        }

        back_iv = findViewById(R.id.base_left_iv);

        title_tv = findViewById(R.id.base_title_tv);
        right_tv = findViewById(R.id.base_right_tv);

        listview = findViewById(R.id.deposit_bank_card_lv);

        deposit_bank_new_rl = findViewById(R.id.deposit_bank_new_rl);
        deposit_bank_new_tv = findViewById(R.id.deposit_bank_new_tv);

        deposit_bank_card_tag = findViewById(R.id.deposit_bank_card_tag);

        right_tv.setText("解绑");
        title_tv.setText(getResources().getString(mType == 0 ? R.string.deposit_bank_cards_manager : R.string.deposit_bank_cards_choose));

        // The unbind button stays hidden until a card is selected. The hint and the add-card row
        // stay hidden until the first list result arrives.
        right_tv.setVisibility(View.GONE);

        deposit_bank_card_tag.setVisibility(View.GONE);

        deposit_bank_new_rl.setVisibility(View.GONE);

        // The presenter is created once and kept in the base-class field. The doTask methods cast
        // it back to its concrete type.
        if (mBasePresenter == null) {
            mBasePresenter = new DepositBankCardsPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);

        right_tv.setOnClickListener(this);

        deposit_bank_new_rl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter is built here, but it is only attached to the list when the first card list
        // arrives in onResult.
        if (adapter == null) {
            adapter = new CommonAdapter<RespBankCardBean>(mContext, R.layout.deposit_bank_card_list_item) {

                @Override
                protected void convert(ViewHolder holder, final RespBankCardBean bean, final int position) {
                    holder.setText(R.id.deposit_bank_item_name_tv, "银行卡尾号");
                    holder.setText(R.id.deposit_bank_item_card_tv, "(" + bean.getBank_card() + ")");

                    holder.setOnClickListener(R.id.deposit_bank_item_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClick(bean);
                        }
                    });

                    // Rows are redrawn on every notifyDataSetChanged, so changing mDefaultCardId
                    // and then notifying moves the highlight. For example, with mDefaultCardId 7,
                    // only the card whose id is 7 gets the highlight colour.
                    if (mDefaultCardId == bean.getId()) {
                        holder.setTextColor(R.id.deposit_bank_item_name_tv, getResources().getColor(R.color.base_39adfc_color));
                        holder.setTextColor(R.id.deposit_bank_item_card_tv, getResources().getColor(R.color.base_39adfc_color));
                    } else {
                        holder.setTextColor(R.id.deposit_bank_item_name_tv, getResources().getColor(R.color.base_333333_color));
                        holder.setTextColor(R.id.deposit_bank_item_card_tv, getResources().getColor(R.color.base_666666_color));
                    }

                    // init autolayout
                    AutoUtils.auto(holder.getConvertView());
                }
            };
        }
    }

    private void doClick(RespBankCardBean bean) {
        if (mType == 0) {
            // Tapping the highlighted card clears the selection, and tapping any other card
            // selects it, so the unbind button shows or hides along with the selection.
            if (mDefaultCardId == bean.getId()) {
                chooseBankCard(null);
            } else {
                chooseBankCard(bean);
            }
            // This repaints the highlight, because convert reads mDefaultCardId only when a row is
            // drawn.
            adapter.notifyDataSetChanged();
        } else {
            // In choose mode, the card's id, bank name and number go back to the caller as the
            // activity result.
            Intent data = new Intent();

            data.putExtra("id", bean.getId());
            data.putExtra("name", bean.getBank_name());
            data.putExtra("card", bean.getBank_card());

            setResult(Activity.RESULT_OK, data);

            this.finish();
        }
    }

    private void chooseBankCard(RespBankCardBean bean) {
        if (bean == null) {
            mDefaultCardId = 0;
            mChoosedBankCard = null;
            right_tv.setVisibility(View.GONE);
        } else {
            mDefaultCardId = bean.getId();
            mChoosedBankCard = bean;
            right_tv.setVisibility(View.VISIBLE);
        }
    }

    private void showUnbindBankCardDialog(RespBankCardBean bean) {
        if (bean == null) {
            ToastUtils.showShortSafe("请选择要解绑的银行卡");
            return;
        }

        // An earlier dialog that is still open is closed before the field is replaced, because
        // both buttons dismiss whatever the field holds when they are tapped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CustomDialog.Builder()
                .createDialog(mContext)
                .setMsg("是否要解绑尾号为" + bean.getBank_card() + "的银行卡?")
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The request takes its id from mDefaultCardId at this moment. That
                        // matches the card named in the message, because the dialog is opened from
                        // mChoosedBankCard, which chooseBankCard sets together with the id.
                        doTaskUnbindBankCard();
                        dialog.dismiss();
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).build();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the list after the user returns from the bind-card
        // screen that the add-card row opens.
        doTaskBankCards();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.base_left_iv) {
            this.finish();
        } else if (id == R.id.deposit_bank_new_rl) {
            Routers.open(mContext, "common://deposit_bank_bind");
        } else if (id == R.id.base_right_tv) {
            showUnbindBankCardDialog(mChoosedBankCard);
        }
    }

    @Override
    public void showDialog() {
        this.showProgressDialog();
    }

    @Override
    public void hideDialog() {
        this.dismissProgressDialog();
    }

    @Override
    public void doTaskBankCards() {
        ((DepositBankCardsPresenter) mBasePresenter).doTaskBankCards();
    }

    @Override
    public void doTaskUnbindBankCard() {
        Map<String, String> map = new HashMap<>();
        // The selected id is sent twice: once as a decimal string in the parameter map and once as
        // a separate int argument.
        map.put("id", mDefaultCardId + "");

        ((DepositBankCardsPresenter) mBasePresenter).doTaskUnbindBankCard(mDefaultCardId, map);
    }

    @Override
    public void onResult(Object content, int taskCode) {
        if (taskCode == C.taskCode.DEPOSIT_BANK_CARDS_CODE) {
            BaseResponseVo<ArrayList<RespBankCardBean>, Object> vo = (BaseResponseVo<ArrayList<RespBankCardBean>, Object>) content;
            // mPage never changes in this class, so each response replaces the list instead of
            // appending to it.
            if (mPage == 0) {
                mList = vo.getData();
            } else {
                mList.addAll(vo.getData());
            }

            adapter.setData(mList);
            // The first result attaches the adapter, and later results only notify it.
            if (listview.getAdapter() == null) {
                listview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // The hint shows only in a choose mode and only when at least one card came back. For
            // example, type 2 with three cards shows the withdraw hint, while type 0 never shows
            // it.
            deposit_bank_card_tag.setVisibility((mType != 0 && !(mList == null || mList.size() == 0)) ? View.VISIBLE : View.GONE);
            if (mType == 1) {
                deposit_bank_card_tag.setText(getResources().getString(R.string.deposit_cards_recharge_tag));
            } else if (mType == 2) {
                deposit_bank_card_tag.setText(getResources().getString(R.string.deposit_cards_withdraw_tag));
            }

            // The add-card row appears after any successful load, including one that returned no
            // cards.
            deposit_bank_new_rl.setVisibility(View.VISIBLE);
        } else if (taskCode == C.taskCode.DEPOSIT_BANK_CARD_UNBIND_CODE) {
            BaseResponseVo<Object, Object> vo = (BaseResponseVo<Object, Object>) content;
            ToastUtils.showShortSafe(vo.getMessage());

            // The unbound card can no longer be selected, so the selection and the unbind button
            // are cleared before the list is fetched again.
            chooseBankCard(null);
            doTaskBankCards();
        }
    }

    @Override
    public void onError(String message, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\n" + "message=" + message);

        this.dismissProgressDialog();

        checkInvalid(message);
    }

    @Override
    public void onComplete() {
        this.dismissProgressDialog();
    }

}
