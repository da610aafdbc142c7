/*
 * Loads the user's bank-card list and unbinds a card, each by a GET under api/secu with its own
 * task code. Both calls first cast the view to UiDepositBankCardsActivity and show its dialog
 * before the request goes out, so the constructor must be given that activity as its view.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositBankCardsPresenter;
import com.solrino.logistics.depositmodule.activity.UiDepositBankCardsActivity;
import com.solrino.logistics.depositmodule.resp.RespBankCardBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 银行卡管理p
 */
public class DepositBankCardsPresenter extends IDepositBankCardsPresenter {


    public DepositBankCardsPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskBankCards() {
        ((UiDepositBankCardsActivity) mBaseView).showDialog();

        String urlLogistic = "api/secu/band_cards_list";

        // The list arrives as ArrayList<RespBankCardBean>, and the TypeToken keeps that element
        // type, which a raw ArrayList class would lose to erasure.
        TypeToken type = new TypeToken<BaseResponseVo<ArrayList<RespBankCardBean>, Object>>() {
        };
        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_BANK_CARDS_CODE,
                null, type);
    }

    @Override
    public void doTaskUnbindBankCard(int card_id, Map<String, String> params) {
        ((UiDepositBankCardsActivity) mBaseView).showDialog();

        // The card id goes into the path, so card_id 7 gives api/secu/unbind_bank_card/7; the
        // params map is passed along as well.
        String urlLogistic = "api/secu/unbind_bank_card/" + card_id;
        TypeToken type = new TypeToken<BaseResponseVo<Object, Object>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_BANK_CARD_UNBIND_CODE,
                params, type);
    }

}
