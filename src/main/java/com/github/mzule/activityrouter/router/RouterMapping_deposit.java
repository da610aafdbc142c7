/*
 * Registers the twelve deposit routes with Routers from one static map(), each pattern bound to
 * its own activity class. The steps repeat one shape: transfer is set to null, a new ExtraTypes
 * receives it, then Routers.map records the pattern, the class and that ExtraTypes. Nothing is
 * returned and no state is kept in this class.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.depositmodule.activity.UiDepositActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositBankBindActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositBankCardsActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositFrozenListActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositRechargeActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositRechargeConfirmActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositRecordDetailActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositRecordListActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositWithDrawActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositWithdrawApplyActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositWithdrawListActivity;
import com.solrino.logistics.depositmodule.activity.UiDepositWithdrawResultActivity;

import java.util.Map;

public final class RouterMapping_deposit {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("deposit", UiDepositActivity.class, null, extraTypes);
        // Resetting transfer to null leaves it null as before, so each ExtraTypes in this method
        // is given a null transfer map.
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("deposit_bank_bind", UiDepositBankBindActivity.class, null, extraTypes1);
        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        // Segments written with a leading colon, as :id here, mark the variable parts of a
        // pattern; this route and deposit_record_detail both take one id after a fixed prefix.
        Routers.map("deposit_withdraw_detail/:id", UiDepositWithdrawResultActivity.class, null, extraTypes2);
        transfer = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer);
        // The confirm route carries the amount as :money, while deposit_recharge further down has
        // no variable segment.
        Routers.map("deposit_recharge_confirm/:money", UiDepositRechargeConfirmActivity.class, null, extraTypes3);
        transfer = null;
        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(transfer);
        Routers.map("deposit_withdraw", UiDepositWithDrawActivity.class, null, extraTypes4);
        transfer = null;
        ExtraTypes extraTypes5 = new ExtraTypes();
        extraTypes5.setTransfer(transfer);
        Routers.map("deposit_record/:type", UiDepositRecordListActivity.class, null, extraTypes5);
        transfer = null;
        ExtraTypes extraTypes6 = new ExtraTypes();
        extraTypes6.setTransfer(transfer);
        Routers.map("deposit_frozen", UiDepositFrozenListActivity.class, null, extraTypes6);
        transfer = null;
        ExtraTypes extraTypes7 = new ExtraTypes();
        extraTypes7.setTransfer(transfer);
        // Two variable segments, money then card, in that fixed order; this is the only deposit
        // route that names card.
        Routers.map("deposit_withdraw_apply/:money/:card", UiDepositWithdrawApplyActivity.class, null, extraTypes7);
        transfer = null;
        ExtraTypes extraTypes8 = new ExtraTypes();
        extraTypes8.setTransfer(transfer);
        Routers.map("deposit_withdraw_list", UiDepositWithdrawListActivity.class, null, extraTypes8);
        transfer = null;
        ExtraTypes extraTypes9 = new ExtraTypes();
        extraTypes9.setTransfer(transfer);
        Routers.map("deposit_record_detail/:id", UiDepositRecordDetailActivity.class, null, extraTypes9);
        transfer = null;
        ExtraTypes extraTypes10 = new ExtraTypes();
        extraTypes10.setTransfer(transfer);
        // Also two segments, but type comes before id, the reverse of the id-first order the car
        // routes use.
        Routers.map("deposit_bank_cards/:type/:id", UiDepositBankCardsActivity.class, null, extraTypes10);
        transfer = null;
        ExtraTypes extraTypes11 = new ExtraTypes();
        extraTypes11.setTransfer(transfer);
        // Last registration; extraTypes11 makes twelve ExtraTypes in all, one per deposit route.
        Routers.map("deposit_recharge", UiDepositRechargeActivity.class, null, extraTypes11);
    }
}
