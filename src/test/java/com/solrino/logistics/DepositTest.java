/*
 * Tests the deposit module's screens under Robolectric against the server that ServerTest starts,
 * logging in as carrier 2 (certified, with an account and two bank cards) or carrier 1
 * (uncertified). deposit() is the entry point every test uses: it logs in, keeps the main activity
 * in main, opens the personal tab's deposit row and waits for the overview to load. rows, row and
 * rowText read list content through the adapter, so positions count data rows and skip header and
 * footer views. Effects on the server are checked in server.store. Some tests call the API
 * directly to play another device acting on the same account.
 */
package com.solrino.logistics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrino.logistics.depositmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CarApi;
import standin.DepositApi;
import standin.ScoreApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.text;
import static com.solrino.logistics.AppHost.toast;
import static com.solrino.logistics.AppHost.type;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deposit screens against the stand-in: overview, recharge and pay, bank cards, withdraw, records, frozen deposits. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest extends ServerTest {

    /**
     * Set by deposit() and read by later assertions on the personal tab; null before deposit()
     * runs.
     */
    private MainActivity main;

    /**
     * Gives -1 while no adapter is set, so a waitFor on a row count cannot match before loading;
     * for example, 6 adapter items with one footer and no header count as 5 rows.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A view of the list's row (built by its adapter, with the row's listeners). */
    private static View row(ListView lv, int position, int id) {
        // getView with a null convertView builds a fresh row, so clicking it runs the row's
        // listeners without the list being laid out.
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv).findViewById(id);
    }

    private static String rowText(ListView lv, int position, int id) {
        return ((TextView) row(lv, position, id)).getText().toString();
    }

    private String balance(int userId) {
        // The store keeps the total as secu_deposit, compared as a string such as "8000.00".
        return server.store.userById(userId).get("secu_deposit").getAsString();
    }

    /** Logs in, opens the personal tab and its deposit row; returns the loaded overview. */
    private Activity deposit(String tel, String password) {
        main = host.login(tel, password);
        main.findViewById(R.id.uirb_center).performClick();
        waitFor(() -> main.<View>findViewById(R.id.personal_bail_rl)).performClick();
        Activity deposit = host.follow();
        // The telephone field shows "--" until the account has arrived, so leaving it marks the
        // overview as loaded.
        waitFor(() -> !text(deposit, R.id.deposit_main_telephone_tv).equals("--"));
        return deposit;
    }

    private Activity withdrawScreen() {
        click(deposit("13800000002", "carrier2"), R.id.deposit_main_incash_btn);
        Activity withdraw = host.follow();
        // The withdraw screen counts as ready once it shows carrier 2's available balance of
        // 7000.00.
        waitFor(() -> text(withdraw, R.id.deposit_withdraw_money_tv).equals("¥7000.00"));
        return withdraw;
    }

    /** Picks a card on the chooser the screen opens and returns to the screen. */
    private void chooseCard(Activity screen, int cardRow, int position) {
        click(screen, cardRow);
        ListView lv = host.follow().findViewById(R.id.deposit_bank_card_lv);
        // Carrier 2 has two cards, so the chooser is ready at two rows.
        waitFor(() -> rows(lv) == 2);
        row(lv, position, R.id.deposit_bank_item_container).performClick();
        // Choosing a card closes the chooser and returns to the same screen instance.
        assertSame(screen, host.top());
    }

    private ListView bankCards() {
        click(deposit("13800000002", "carrier2"), R.id.deposit_main_bank_card_rl);
        ListView lv = host.follow().findViewById(R.id.deposit_bank_card_lv);
        waitFor(() -> rows(lv) == 2);
        return lv;
    }

    private static void fillBind(Activity bind, String... values) {
        // values must follow this order: name, ID card number, card number, bank, phone.
        int[] ids = {R.id.deposit_bank_bind_name_et, R.id.deposit_bank_bind_idcard_et, R.id.deposit_bank_bind_card_et,
                R.id.deposit_bank_bind_bank_et, R.id.deposit_bank_bind_phone_et};
        for (int i = 0; i < ids.length; i++) {
            type(bind, ids[i], values[i]);
        }
    }

    /** Taps the screen's call-service row: without the call permission it is asked for, and the number dialled once granted. */
    private static void callService(Activity screen) {
        // Denying the permission first forces the screen down its request path.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(screen, R.id.deposit_footer_call_tv);
        // Nothing is dialled while the permission is missing: only its request opens.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric only records the request, so the test delivers the grant itself with the
        // request code the screen used.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once granted, the screen dials the service number directly with ACTION_CALL.
        assertEquals("tel:4000000000", call.getDataString());
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream s = in) {
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void overviewShowsTheAccountThePersonalTabShows() {
        Activity deposit = deposit("13800000002", "carrier2");
        // The personal tab and the store agree on the total: 7000.00 available plus 1000.00 frozen
        // gives 8000.00.
        waitFor(() -> text(main, R.id.personal_bail_tv).equals("8000.00"));
        assertEquals("8000.00", balance(2));
        assertEquals("李师傅", text(deposit, R.id.deposit_main_company_tv));
        assertTrue(text(deposit, R.id.deposit_main_available_tv).startsWith("7000.00\n"));
        assertTrue(text(deposit, R.id.deposit_main_frozen_tv).startsWith("1000.00\n"));
        assertTrue(text(deposit, R.id.deposit_main_recharge_tv).startsWith("10000.00\n"));
        assertTrue(text(deposit, R.id.deposit_main_expenses_tv).startsWith("1000.00\n"));
        assertTrue(text(deposit, R.id.deposit_main_incash_tv).startsWith("1000.00\n"));
        // Carrier 2 has two frozen cars, the same two that the frozen list shows.
        assertEquals("2\n辆", text(deposit, R.id.deposit_main_num_tv));
    }

    @Test
    public void anUncertifiedCarrierCannotRechargeOrWithdraw() {
        Activity deposit = deposit("13800000001", "carrier1");
        assertEquals("未认证", text(deposit, R.id.deposit_main_company_tv));
        click(deposit, R.id.deposit_main_recharge_btn);
        assertEquals("您尚未通过资质认证，暂不能进行充值", toast());
        click(deposit, R.id.deposit_main_incash_btn);
        assertEquals("您尚未通过资质认证，暂不能进行提现", toast());
        // Both buttons only show a toast; no screen is started.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void rechargeOpensTheBillingPageAndOnlyItsPaymentRaisesTheBalance() throws Exception {
        click(deposit("13800000002", "carrier2"), R.id.deposit_main_recharge_btn);
        Activity recharge = host.follow();
        type(recharge, R.id.deposit_recharge_money_et, "500");
        click(recharge, R.id.deposit_recharge_pay_btn);
        Activity confirm = host.follow();
        click(confirm, R.id.deposit_recharge_confirm_next_btn);
        // Going on without a card is refused with a toast before any card has been chosen.
        assertEquals("请选择银行卡", toast());
        // Position 1 on the chooser is the card ending 5521.
        chooseCard(confirm, R.id.deposit_recharge_from_card_tv, 1);
        assertEquals("银行卡尾号(5521)", text(confirm, R.id.deposit_recharge_from_card_tv));
        click(confirm, R.id.deposit_recharge_confirm_next_btn);
        WebView page = host.follow().findViewById(R.id.personal_x_webview_wv);
        String url = waitFor(() -> shadowOf(page).getLastLoadedUrl());
        // Before payment the billing page reads unpaid and the balance is unchanged.
        assertTrue(read(new URL(url).openStream()).contains("未支付"));
        assertEquals("8000.00", balance(2));
        // Only marking the page's bill as paid on the server raises the balance: 8000.00 + 500 =
        // 8500.00.
        DepositApi.paid(server, url);
        assertEquals("8500.00", balance(2));
        assertTrue(read(new URL(url).openStream()).contains("支付成功"));
    }

    @Test
    public void bindingAddsACardAndUnbindingRemovesIt() {
        ListView lv = bankCards();
        Activity cards = host.top();
        click(cards, R.id.deposit_bank_new_rl);
        Activity bind = host.follow();
        fillBind(bind, "李师傅", "110101198001010011", "6217000010001234", "建设银行", "13800000002");
        click(bind, R.id.deposit_bank_card_bind_btn);
        assertEquals("绑定成功", toast());
        waitFor(bind::isFinishing);
        assertSame(cards, host.top());
        // The new card ending 1234 is appended as the third row once the card list reloads.
        waitFor(() -> rows(lv) == 3);
        assertEquals("(1234)", rowText(lv, 2, R.id.deposit_bank_item_card_tv));
        // Selecting row 0, the card ending 6789, makes it the target of the unbind button in the
        // title bar.
        row(lv, 0, R.id.deposit_bank_item_container).performClick();
        click(cards, R.id.base_right_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否要解绑尾号为6789的银行卡?", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // After unbinding, the 5521 card moves to the first row and the new 1234 card to the
        // second.
        waitFor(() -> rows(lv) == 2);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("(5521)", rowText(lv, 0, R.id.deposit_bank_item_card_tv));
        assertEquals("(1234)", rowText(lv, 1, R.id.deposit_bank_item_card_tv));
    }

    @Test
    public void aBindWithAnEmptyFieldIsRefused() {
        bankCards();
        click(host.top(), R.id.deposit_bank_new_rl);
        Activity bind = host.follow();
        fillBind(bind, "李师傅", "110101198001010011", "6217000010001234", "建设银行", "");
        // An empty phone keeps the bind button off.
        assertFalse(bind.findViewById(R.id.deposit_bank_card_bind_btn).isEnabled());
        // Spaces count as filled on the screen; the server finds the field empty.
        type(bind, R.id.deposit_bank_bind_phone_et, "  ");
        assertTrue(bind.findViewById(R.id.deposit_bank_card_bind_btn).isEnabled());
        click(bind, R.id.deposit_bank_card_bind_btn);
        assertEquals("请填写完整的银行卡信息", toast());
        assertFalse(bind.isFinishing());
        // The refused bind leaves the store with its two cards.
        assertEquals(2, server.store.list("deposit_cards").size());
    }

    @Test
    public void withdrawLowersTheBalanceAndShowsTheApplication() {
        Activity withdraw = withdrawScreen();
        // The first card, ending 6789, is preselected.
        assertEquals("银行卡尾号(6789)", text(withdraw, R.id.deposit_withdraw_to_card_tv));
        // The amount field starts at "0", which is no amount: the button stays off.
        assertFalse(withdraw.findViewById(R.id.deposit_withdraw_btn).isEnabled());
        chooseCard(withdraw, R.id.deposit_withdraw_to_card_tv, 1);
        assertEquals("银行卡尾号(5521)", text(withdraw, R.id.deposit_withdraw_to_card_tv));
        type(withdraw, R.id.deposit_withdraw_money_et, "99999");
        // An amount over the available balance is clamped to it: 99999 becomes 7000.
        assertEquals("7000", text(withdraw, R.id.deposit_withdraw_money_et));
        type(withdraw, R.id.deposit_withdraw_money_et, "3000");
        click(withdraw, R.id.deposit_withdraw_btn);
        Activity applied = host.follow();
        assertEquals("¥3000元", text(applied, R.id.deposit_withdraw_apply_money_tv));
        assertEquals("银行卡尾号(5521)", text(applied, R.id.deposit_withdraw_apply_card_tv));
        // The store lowers the balance as soon as the withdrawal is applied for: 8000.00 - 3000 =
        // 5000.00.
        assertEquals("5000.00", balance(2));
        click(applied, R.id.deposit_withdraw_apply_btn);
        Activity overview = host.top();
        // The overview reloads on return: 7000.00 available - 3000 = 4000.00.
        waitFor(() -> text(overview, R.id.deposit_main_available_tv).startsWith("4000.00\n"));
    }

    @Test
    public void anAmountTypedBeforeTheAccountArrivesWaitsForIt() {
        Activity deposit = deposit("13800000002", "carrier2");
        Activity withdraw;
        // The stand-in answers under its store's lock: while it is held, the account has not arrived.
        synchronized (server.store) {
            // Clicking, following and typing inside the lock runs while the account's request is
            // still unanswered.
            click(deposit, R.id.deposit_main_incash_btn);
            withdraw = host.follow();
            type(withdraw, R.id.deposit_withdraw_money_et, "3000");
            // Without the account the amount cannot be checked against a balance, so the button
            // stays off.
            assertFalse(withdraw.findViewById(R.id.deposit_withdraw_btn).isEnabled());
        }
        waitFor(() -> text(withdraw, R.id.deposit_withdraw_money_tv).equals("¥7000.00"));
        // The amount is typed again once the available balance is known, and with it the button
        // turns on.
        type(withdraw, R.id.deposit_withdraw_money_et, "3000");
        assertTrue(withdraw.findViewById(R.id.deposit_withdraw_btn).isEnabled());
    }

    @Test
    public void withdrawalPastTheAvailableBalanceIsRefused() throws Exception {
        Activity withdraw = withdrawScreen();
        type(withdraw, R.id.deposit_withdraw_money_et, "7000");
        // Meanwhile the carrier withdraws on another device: past the available balance is refused, 1000 is taken.
        String token = server.store.userById(2).get("token").getAsString();
        for (String amount : new String[] {"7000.01", "1000"}) {
            // A fresh connection for each amount; setDoOutput makes it a POST carrying the form
            // body.
            HttpURLConnection other = (HttpURLConnection) new URL(server.rootUrl() + "api/secu/secu_withdraw").openConnection();
            other.setDoOutput(true);
            other.getOutputStream().write(("card_id=1&withdraw_num=" + amount + "&token=" + token).getBytes("UTF-8"));
            String answer = read(other.getInputStream());
            // Only 1000 succeeds: 7000.01 is past the 7000 available, and after 1000 is taken 6000
            // remains.
            assertEquals(amount.equals("1000"), answer.contains("\"status\":1"));
            assertEquals(!amount.equals("1000"), answer.contains("可提现保证金余额不足"));
        }
        click(withdraw, R.id.deposit_withdraw_btn);
        // The app's 7000 is now past the 6000 available, so the screen reloads its balance and
        // shows the change dialog instead of applying.
        waitFor(() -> text(withdraw, R.id.deposit_withdraw_money_tv).equals("¥6000.00"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的可提现保证金余额有变动，请确认金额再提现", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // Only the direct 1000 was taken: 8000.00 - 1000 = 7000.00.
        assertEquals("7000.00", balance(2));
        // The two withdrawals the list screen shows, plus the one made directly.
        assertEquals(3, server.store.list("deposit_withdrawals").size());
    }

    @Test
    public void withdrawalListOpensEachResult() {
        click(withdrawScreen(), R.id.base_right_tv);
        ListView lv = host.follow().findViewById(R.id.deposit_withdraw_lv);
        waitFor(() -> rows(lv) == 2);
        // The newest row is the failed withdrawal; its result screen shows the failure reason.
        assertEquals("● 提现失败", rowText(lv, 0, R.id.deposit_withdraw_item_state_tv));
        row(lv, 0, R.id.deposit_withdraw_list_container).performClick();
        Activity failed = host.follow();
        waitFor(() -> text(failed, R.id.deposit_withdraw_result_tv2).equals("银行卡信息有误，请核对后重新提现"));
        assertEquals("提现失败", text(failed, R.id.deposit_withdraw_result_tv));
        click(failed, R.id.base_left_iv);
        host.top();
        row(lv, 1, R.id.deposit_withdraw_list_container).performClick();
        Activity done = host.follow();
        waitFor(() -> text(done, R.id.deposit_withdraw_result_tv).equals("提现成功"));
        ViewGroup items = done.findViewById(R.id.deposit_record_detail_ll);
        // The successful withdrawal's detail has three rows, the third holding its time.
        assertEquals(3, items.getChildCount());
        assertEquals("2018-04-02 15:00:00", ((TextView) items.getChildAt(2).findViewById(R.id.deposit_detail_value_tv)).getText().toString());
        callService(done);
    }

    @Test
    public void recordsPageByTypeAndOpenTheirDetail() {
        Activity deposit = deposit("13800000002", "carrier2");
        click(deposit, R.id.deposit_main_record_rl);
        ListView lv = host.follow().findViewById(R.id.deposit_record_wdlv);
        waitFor(() -> rows(lv) == 5);
        // The adapter's last item is the load-more footer; its first child takes the click and
        // shows the paging state.
        View footer = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        footer.performClick();
        // One more page takes the list from 5 to 9 rows; the next click finds nothing more and the
        // footer says so.
        waitFor(() -> rows(lv) == 9);
        footer.performClick();
        waitFor(() -> ((TextView) footer).getText().toString().equals("没有更多数据了"));
        assertEquals("提现", rowText(lv, 2, R.id.deposit_record_item_type_tv));
        row(lv, 2, R.id.deposit_record_container).performClick();
        Activity detail = host.follow();
        ViewGroup items = detail.findViewById(R.id.deposit_record_detail_ll);
        // A failed withdrawal's detail has six rows, the last being its failure time.
        waitFor(() -> items.getChildCount() == 6);
        assertEquals("失败时间", ((TextView) items.getChildAt(5).findViewById(R.id.deposit_detail_key_tv)).getText().toString());
        assertEquals("银行卡尾号(5521)", ((TextView) items.getChildAt(2).findViewById(R.id.deposit_detail_value_tv)).getText().toString());
        callService(detail);
        click(detail, R.id.base_left_iv);
        click(host.top(), R.id.base_left_iv);
        // Two back presses leave the record list and return to the same overview instance.
        assertSame(deposit, host.top());
        click(deposit, R.id.deposit_main_recharge_tv);
        ListView recharges = host.follow().findViewById(R.id.deposit_record_wdlv);
        // The recharge total opens the records filtered to recharges, of which carrier 2 has two.
        waitFor(() -> rows(recharges) == 2);
        assertEquals("充值", rowText(recharges, 1, R.id.deposit_record_item_type_tv));
    }

    @Test
    public void frozenDepositsListTheGrabbedCars() throws Exception {
        // On other devices this carrier grabs 105, freezing its fee of 200, then carrier 1, rated higher after a reward, grabs it too.
        ScoreApi.record(server.store, 1, "reward", 50, "");
        for (String tel : new String[] {"13800000002", "13800000001"}) {
            // Each password ends with the last digit of its 11-digit telephone, taken with
            // charAt(10).
            JsonObject login = call("api/login", "telephone=" + tel + "&password=carrier" + tel.charAt(10));
            call("api/bid_car", "order_id=105&token=" + login.getAsJsonObject("data").get("token").getAsString());
        }
        Activity deposit = deposit("13800000002", "carrier2");
        // Grabbing 105 freezes its 200 fee: 1000 + 200 = 1200.00 frozen, 7000 - 200 = 6800.00
        // available.
        assertTrue(text(deposit, R.id.deposit_main_frozen_tv).startsWith("1200.00\n"));
        assertTrue(text(deposit, R.id.deposit_main_available_tv).startsWith("6800.00\n"));
        click(deposit, R.id.deposit_main_num_tv);
        Activity frozen = host.follow();
        ListView lv = frozen.findViewById(R.id.deposit_frozen_lv);
        waitFor(() -> rows(lv) == 3);
        // The title carries the frozen count: the two earlier cars plus order 105's.
        assertEquals("冻结车辆(3)", text(frozen, R.id.base_title_tv));
        assertEquals("奔驰 C200", rowText(lv, 0, R.id.deposit_frozen_item_name_tv));
        assertEquals("200.00元", rowText(lv, 0, R.id.deposit_frozen_item_money_tv));
        assertEquals("丰田 凯美瑞", rowText(lv, 1, R.id.deposit_frozen_item_name_tv));
        assertEquals("400.00元", rowText(lv, 1, R.id.deposit_frozen_item_money_tv));
        assertEquals("大众 帕萨特", rowText(lv, 2, R.id.deposit_frozen_item_name_tv));

        // The window closes and carrier 1 wins: the lost bid releases the fee.
        CarApi.skip(server, Duration.ofSeconds(301));
        // Going back before the store shows the allocation could reload the frozen list with the
        // fee still frozen.
        waitFor(() -> "allocated".equals(order(105).get("state").getAsString()));
        click(frozen, R.id.base_left_iv);
        click(host.top(), R.id.deposit_main_num_tv);
        ListView again = host.follow().findViewById(R.id.deposit_frozen_lv);
        // The lost bid releases order 105's fee, so only the two earlier cars remain.
        waitFor(() -> rows(again) == 2);
        assertEquals("丰田 凯美瑞", rowText(again, 0, R.id.deposit_frozen_item_name_tv));
    }
}
