/*
 * Sends the bank-card binding form as a POST to api/secu/bind_bank_card, tagged with the
 * DEPOSIT_BANK_CARD_BIND_CODE task code.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositBankCardBindPresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 绑定银行卡p
 */
public class DepositBankCardBindPresenter extends IDepositBankCardBindPresenter  {


    public DepositBankCardBindPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskBankCardBind(Map<String, String> params) {
        String urlLogistic = "api/secu/bind_bank_card";

        // The anonymous TypeToken subclass keeps BaseResponseVo<Object, Object> as a full generic
        // type at runtime, which a Class literal cannot express because of erasure; both type
        // arguments are left as Object, so no typed payload is named for this reply.
        TypeToken type = new TypeToken<BaseResponseVo<Object, Object>>() {
        };

        executePost(urlLogistic,
                C.taskCode.DEPOSIT_BANK_CARD_BIND_CODE,
                params, type);
    }

}
