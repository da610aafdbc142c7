/*
 * Exercises the car tab, where carriers grab single orders and batches, and the work tab, which
 * holds their pick-up, delivery, delivered and failed orders. Each test logs a carrier in through
 * host, reaches a list page with carPage or workPage, and waits with rows until the list reads the
 * expected texts at one view id, then taps row views and checks toasts, tab counts and the
 * server's stored orders. reloads wraps actions that refetch a list, such as the sort toggle.
 * Socket pushes and CarApi.skip, which moves the server's clock, drive the bidding windows. Row
 * views are rebuilt from the adapter on each read, because a built row does not follow later data
 * changes.
 */
package com.solrino.logistics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.UiCarListActivity;
import com.solrino.logistics.carmodule.car.fragment.UiBidCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiBidMultiCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiCarFragment;
import com.solrino.logistics.carmodule.car.fragment.UiGetCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiSendCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiWorkListFragment;
import com.solrino.logistics.carmodule.car.resp.RespGetCarListItemBean;

import demo.choose.image.yellow.com.basemodule.ui.activity.UiBigPicActivity;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CarApi;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;

import static com.solrino.logistics.AppHost.text;
import static com.solrino.logistics.AppHost.toast;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car and work tabs against the stand-in: lists, grabbing, sorting, pick-up codes, calls, delivery, socket events. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest extends ServerTest {

    private static WaterDropListView list(Fragment page) {
        // Every list page keeps its WaterDropListView under the same id.
        return page.getView().findViewById(R.id.car_wdlv);
    }

    /** The list's rows once the text at id reads, row by row, the given texts. */
    private static ListAdapter rows(Fragment page, int id, String... texts) {
        // Unlike the details helper, this returns the adapter, so later reads call row again and
        // see current data.
        return waitFor(() -> {
            ListAdapter a = list(page).getAdapter();
            a = a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
            // A null adapter or the wrong row count answers null and keeps the wait going; the
            // texts are compared only when the counts agree.
            if (a == null || a.getCount() != texts.length) return null;
            for (int i = 0; i < texts.length; i++) {
                // Each row is rebuilt for the comparison, so a text changed since the last poll is
                // seen.
                if (!texts[i].equals(text(row(a, i), id))) return null;
            }
            return a;
        });
    }

    private static View row(ListAdapter rows, int i) {
        // A null convert view makes the adapter inflate a new view bound to item i's current data.
        return rows.getView(i, null, null);
    }

    /** Runs the action, then waits until the list has loaded again. */
    private static void reloads(Fragment page, Runnable action) {
        // Holds the adapter and its first item from before the action; at least one row is needed,
        // since item 0 is read.
        ListAdapter before = ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
        Object first = before.getItem(0);
        action.run();
        // Waits until the same adapter holds a different object at position 0, which happens once
        // the reload has replaced the items. An adapter swapped for a new one, or a reload that
        // keeps the same item objects, would never end the wait.
        waitFor(() -> before.getItem(0) != first);
    }

    private static String tab(Fragment tabs, int i) {
        // Tab texts join the label and the count, as in 单车抢单4.
        return ((TextView) ((ViewGroup) tabs.getView().findViewById(R.id.car_carlist_indicator)).getChildAt(i)).getText().toString();
    }

    @Test
    public void singleListShowsOrdersOpenForBidsWithTabCountsAndPages() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment single = carPage(main, UiBidCarListFragment.class);
        ListAdapter rows = rows(single, R.id.car_bid_car_src_tv, "上海", "广州");
        // Row 0 shows the extra reward and its freight, 3200.
        assertEquals("额外奖励额度：300元", text(row(rows, 0), R.id.car_bid_car_reward_money_tv));
        assertEquals("¥  3200", text(row(rows, 0), R.id.car_bid_car_money_tv));
        Fragment car = single.getParentFragment();
        // The single tab's count of 4 covers both radio tabs: 2 special orders here and 2 normal
        // ones.
        assertEquals("单车抢单4", tab(car, 0));
        assertEquals("批量抢单2", tab(car, 1));
        assertEquals(View.VISIBLE, car.getView().findViewById(R.id.car_certification_rl).getVisibility());
        // carrier1 is uncertified, so the banner shows certification state 0.
        assertEquals(main.getString(R.string.car_certification_state_0), text(car.getView(), R.id.car_certification_desc_tv));

        // An order scheduled for later opens; pulling the list down shows it.
        CarApi.skip(server, Duration.ofSeconds(121));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState: the finger
            // goes down at y 0 and moves and lifts at y 400, a 400-pixel pull that triggers the
            // refresh.
            list(single).onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 400, 0));
        }
        // The reloaded list gains the newly opened Nanjing order at the end.
        rows(single, R.id.car_bid_car_src_tv, "上海", "广州", "南京");

        // The normal orders: one is being bid on by another carrier.
        RadioButton normal = single.getView().findViewById(R.id.car_tab2);
        // The normal radio tab carries its own count of 2.
        assertEquals("普通运单2", normal.getText().toString());
        normal.performClick();
        rows = rows(single, R.id.car_bid_car_src_tv, "北京", "杭州");
        assertEquals("车源发布时间: 2018-05-03 11:00:00", text(row(rows, 1), R.id.car_bid_car_time_tv));
        // Row 1 is being bid on by another carrier, so its state reads as taking part, while row 0
        // still offers grabbing.
        assertEquals("参与中", text(row(rows, 1), R.id.car_bid_car_state_tv));
        assertEquals("我要抢单", text(row(rows, 0), R.id.car_bid_car_grab_tv));

        // Loading more asks for the rows after these: there are none.
        ViewGroup footer = (ViewGroup) list(single).getAdapter().getView(list(single).getAdapter().getCount() - 1, null, null);
        footer.getChildAt(0).performClick();
        // Without more rows on the server, the footer switches to its no-more-data text.
        waitFor(() -> "没有更多数据了".equals(((TextView) footer.getChildAt(0)).getText().toString()));
        // The load-more request adds nothing and leaves the rows as they were.
        rows(single, R.id.car_bid_car_src_tv, "北京", "杭州");
    }

    @Test
    public void carScreenKeepsOneListWhenRecreated() {
        host.login("13800000001", "carrier1");
        // setup runs create, start and resume, which adds the car fragment.
        ActivityController<UiCarListActivity> screen = Robolectric.buildActivity(UiCarListActivity.class).setup();
        // The process is restored: a new screen is built from the saved state.
        Bundle state = new Bundle();
        // Saves the state on the way down, as the system does before killing the process.
        screen.pause().saveInstanceState(state).stop().destroy();
        // setup(state) restores the saved fragments and then runs the activity's own create code
        // again.
        UiCarListActivity restored = Robolectric.buildActivity(UiCarListActivity.class).setup(state).get();
        // Restored fragment transactions may still be pending; executing them first makes the
        // count below final.
        restored.getSupportFragmentManager().executePendingTransactions();
        // Exactly one car fragment is found: code that adds its fragment on every create, without
        // checking for a restored one, would leave two.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().stream().filter(UiCarFragment.class::isInstance).count());
    }

    @Test
    public void grabbingASingleOrderShowsItIsBidding() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment single = carPage(main, UiBidCarListFragment.class);
        ListAdapter rows = rows(single, R.id.car_bid_car_src_tv, "上海", "广州");
        // Row 0 is order 101, which no one is bidding on yet.
        row(rows, 0).findViewById(R.id.car_bid_car_grab_tv).performClick();
        confirm();
        assertEquals("抢单成功，请等待竞价结果", toast());
        View grab = waitFor(() -> {
            View v = row(rows, 0).findViewById(R.id.car_bid_car_grab_tv);
            // The lambda hands back the button only once it reads grabbing, so the enabled check
            // below sees the updated row.
            return "抢单中".equals(((TextView) v).getText().toString()) ? v : null;
        });
        // A pending grab cannot be repeated.
        assertFalse(grab.isEnabled());
        // Only the tapped row changes; row 1 still offers grabbing.
        assertEquals("我要抢单", text(row(rows, 1), R.id.car_bid_car_grab_tv));
        assertEquals("bidding", order(101).get("state").getAsString());
        // The first bid belongs to user 1, carrier1.
        assertEquals(1, order(101).getAsJsonArray("bids").get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    @Test
    public void certifiedCarrierGrabsABatch() {
        MainActivity main = host.login("13800000002", "carrier2");
        Fragment multi = carPage(main, UiBidMultiCarListFragment.class);
        ((ViewGroup) multi.getParentFragment().getView().findViewById(R.id.car_carlist_indicator)).getChildAt(1).performClick();
        ListAdapter rows = rows(multi, R.id.car_bid_multi_car_num_tv, "批次号: ZB1805010001", "批次号: ZB1805020002");
        // Row 0, batch ZB1805010001, holds 2 cars, with its transport and information fees shown
        // apart.
        assertEquals("2台", text(row(rows, 0), R.id.car_bid_multi_account_tv));
        assertEquals("运输费3800元 + 信息费100元", text(row(rows, 0), R.id.car_bid_multi_car_cost_tv));
        // The tap opens the confirmation dialog; nothing is sent until it is confirmed.
        row(rows, 0).findViewById(R.id.car_bid_multi_car_grab_tv).performClick();
        // The list is reversed while the dialog asks: the grab still marks the batch tapped.
        reloads(multi, multi.getParentFragment().getView().findViewById(R.id.base_sort_iv)::performClick);
        ListAdapter reversed = rows(multi, R.id.car_bid_multi_car_num_tv, "批次号: ZB1805020002", "批次号: ZB1805010001");
        confirm();
        assertEquals("抢单成功，请等待竞价结果", toast());
        // The tapped batch now sits in row 1, and only it shows grabbing: the grab follows the
        // tapped batch, not its old position.
        assertEquals("我要抢单 抢单中", text(row(reversed, 0), R.id.car_bid_multi_car_grab_tv) + " " + text(row(reversed, 1), R.id.car_bid_multi_car_grab_tv));
        JsonObject batch = server.store.find("car_batches", "order_id_zb", "ZB1805010001");
        assertEquals("bidding", batch.get("state").getAsString());
        assertEquals(2, batch.getAsJsonArray("bids").get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    @Test
    public void batchGrabWithoutCertificationIsRefused() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment multi = carPage(main, UiBidMultiCarListFragment.class);
        ListAdapter rows = rows(multi, R.id.car_bid_multi_car_num_tv, "批次号: ZB1805010001", "批次号: ZB1805020002");
        // Clears earlier toasts, so the one read next can only come from this tap.
        ShadowToast.reset();
        row(rows, 1).findViewById(R.id.car_bid_multi_car_grab_tv).performClick();
        assertEquals("资质认证未通过，暂不能抢单", toast());
        // Refused carriers get no confirmation dialog at all.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.isShowing()));
        // The server's batch stays open.
        assertEquals("open", server.store.find("car_batches", "order_id_zb", "ZB1805020002").get("state").getAsString());
    }

    @Test
    public void sortToggleReloadsTheListsInThatOrder() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment single = carPage(main, UiBidCarListFragment.class);
        // A fresh install sorts as its icon shows (ascending): the first tap reverses the list.
        rows(single, R.id.car_bid_car_src_tv, "上海", "广州");
        ImageView sort = single.getParentFragment().getView().findViewById(R.id.base_sort_iv);
        // The icon's source resource shows the current order; ascending is the default.
        assertEquals(R.drawable.ud_sort_up, shadowOf(sort.getDrawable()).getCreatedFromResId());
        reloads(single, sort::performClick);
        // The choice is saved in shared preferences under sp_car_order_by, so it outlives the
        // page.
        assertEquals("desc", SPUtils.getInstance().getString("sp_car_order_by"));
        assertEquals(R.drawable.ud_sort_down, shadowOf(sort.getDrawable()).getCreatedFromResId());
        // Two rows reversed: Guangzhou now comes first.
        rows(single, R.id.car_bid_car_src_tv, "广州", "上海");
        reloads(single, sort::performClick);
        // A second tap restores ascending order and the up icon.
        rows(single, R.id.car_bid_car_src_tv, "上海", "广州");
        assertEquals(R.drawable.ud_sort_up, shadowOf(sort.getDrawable()).getCreatedFromResId());

        Fragment pickUp = workPage(main, UiGetCarListFragment.class::isInstance);
        rows(pickUp, R.id.car_get_car_src_tv, "上海", "北京", "广州");
        // The work tab has its own sort icon, which reloads its own list.
        View workSort = pickUp.getParentFragment().getView().findViewById(R.id.base_sort_iv);
        reloads(pickUp, workSort::performClick);
        // Three pick-up rows reversed: Shanghai, Beijing, Guangzhou becomes Guangzhou, Beijing,
        // Shanghai.
        rows(pickUp, R.id.car_get_car_src_tv, "广州", "北京", "上海");
    }

    @Test
    public void pickUpListShowsEachOrdersCode() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment pickUp = workPage(main, UiGetCarListFragment.class::isInstance);
        ListAdapter rows = rows(pickUp, R.id.car_get_car_flag_tv, "抢单", "分配", "高质运单");
        Fragment work = pickUp.getParentFragment();
        // Work tab counts match the lists: 3 to pick up, 2 to deliver, 2 delivered, 1 failed.
        assertEquals(Arrays.asList("待提车3", "待运达2", "运达完成2", "运达失败1"),
                Arrays.asList(tab(work, 0), tab(work, 1), tab(work, 2), tab(work, 3)));
        assertEquals("最晚提车时间: 2018-04-23 10:00:00", text(row(rows, 0), R.id.car_get_car_worst_time_tv));
        // A row view reused after a high-quality row (which hides that line) shows it again.
        assertEquals(View.VISIBLE, rows.getView(0, row(rows, 2), null).findViewById(R.id.car_get_car_worst_time_tv).getVisibility());
        byte[][] codes = new byte[2][];
        // Rows 0 and 2 fill codes[0] and codes[1] through i / 2.
        for (int i : new int[] {0, 2}) {
            // The code button loads the row's pick-up code, and its label switches to offering the
            // car picture back.
            row(rows, i).findViewById(R.id.car_get_car_qrcode_tv).performClick();
            waitFor(() -> "切换车辆图片".equals(text(row(rows, i), R.id.car_get_car_qrcode_tv)));
            RespGetCarListItemBean bean = (RespGetCarListItemBean) rows.getItem(i);
            // The code arrives with the server's reply, so the wait covers an empty string.
            waitFor(() -> !bean.getQr_code_url().isEmpty());
            // The code URL field holds Base64 image data, not a link.
            codes[i / 2] = Base64.decode(bean.getQr_code_url(), Base64.DEFAULT);
            assertEquals("PNG", new String(codes[i / 2], 1, 3, "US-ASCII"));
            // A PNG's width is the big-endian int at byte 16, inside the IHDR chunk that follows
            // the 8-byte signature, so the code is 300 pixels wide.
            assertEquals(300, ByteBuffer.wrap(codes[i / 2], 16, 4).getInt());
            // The app shows the same code the server stores on that order.
            assertEquals(bean.getQr_code_url(), order(bean.getOrder_id()).get("code").getAsString());
        }
        // Each order gets its own code.
        assertFalse(Arrays.equals(codes[0], codes[1]));
        // The row picture opens the viewer: the code where the row shows it, else the car photo.
        for (int i : new int[] {0, 1}) {
            // Row 0 shows its code after the toggle above; row 1 was never toggled and shows the
            // car photo.
            row(rows, i).findViewById(R.id.car_get_car_pic_iv).performClick();
            Activity viewer = host.follow();
            assertTrue(viewer instanceof UiBigPicActivity);
            JsonObject order = order(((RespGetCarListItemBean) rows.getItem(i)).getOrder_id());
            assertEquals(order.get(i == 0 ? "code" : "car_pic_url").getAsString(), viewer.getIntent().getStringArrayListExtra("imgs").get(0));
        }
    }

    @Test
    public void callingTheShipperNeedsPermissionAndASim() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment pickUp = workPage(main, UiGetCarListFragment.class::isInstance);
        ListAdapter rows = rows(pickUp, R.id.car_get_car_flag_tv, "抢单", "分配", "高质运单");
        // Denied in advance, so the tap must request the permission at runtime.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        row(rows, 0).findViewById(R.id.car_get_car_tel_tv).performClick();
        // The request goes through the main activity that hosts the list.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        ShadowToast.reset();
        // Delivers a denial as the system would, which ends in the permission toast.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("请开启电话权限,否则无法拨打电话", toast());

        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty SIM operator stands for a phone without a SIM card: after the confirm, the call
        // is refused with a toast.
        shadowOf(phone).setSimOperator("");
        row(rows, 0).findViewById(R.id.car_get_car_tel_tv).performClick();
        confirm();
        assertEquals("未安装SIM卡", toast());
        // Any non-empty operator code is taken as a SIM being present.
        shadowOf(phone).setSimOperator("46000");
        row(rows, 0).findViewById(R.id.car_get_car_tel_tv).performClick();
        confirm();
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the shipper contact of order 121.
        assertEquals("tel:13900000121", call.getDataString());
    }

    @Test
    public void deliveringOrderSendsItsPositionAndFinishes() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment toDeliver = workPage(main, UiSendCarListFragment.class::isInstance);
        ListAdapter rows = rows(toDeliver, R.id.car_x_send_src_tv, "南京", "杭州");
        // Order 131 has 2 of its 3 position sends left.
        assertEquals("可发送位置: 2/3次", text(row(rows, 0), R.id.car_x_send_times_tv));

        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Without an enabled provider, the tap would get no fix.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        row(rows, 0).findViewById(R.id.car_x_send_position_tv).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Cleared just before the fix, so the toast read next can only be the send result.
        ShadowToast.reset();
        shadowOf(locations).simulateLocation(fix);
        assertEquals("位置发送成功", toast());
        // The counter drops to 1 of 3 after the server accepts the position.
        waitFor(() -> "可发送位置: 1/3次".equals(text(row(rows, 0), R.id.car_x_send_times_tv)));
        JsonObject site = order(131).getAsJsonArray("sites").get(0).getAsJsonObject();
        assertEquals(31.23, site.get("lat").getAsDouble(), 1e-9);
        // The server stores the exact fix as the order's first site.
        assertEquals(121.47, site.get("lng").getAsDouble(), 1e-9);

        row(rows, 0).findViewById(R.id.car_x_send_finish_tv).performClick();
        confirm();
        assertEquals("运达完成", toast());
        // The finished order leaves the delivery list.
        rows(toDeliver, R.id.car_x_send_src_tv, "杭州");
        Fragment delivered = page(toDeliver.getFragmentManager(), f -> f instanceof UiWorkListFragment && f.getArguments().getBoolean("is_success"));
        // The delivered list gains Nanjing as its third row.
        rows(delivered, R.id.car_work_item_src_tv, "北京", "上海", "南京");
        // The delivered tab count rises from 2 to 3.
        assertEquals("运达完成3", tab(toDeliver.getParentFragment(), 2));
        assertEquals("delivered", order(131).get("state").getAsString());
    }

    @Test
    public void deliveredAndFailedListsShowTheCarriersOrders() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment delivered = workPage(main, f -> f instanceof UiWorkListFragment && f.getArguments().getBoolean("is_success"));
        ListAdapter rows = rows(delivered, R.id.car_work_item_src_tv, "北京", "上海");
        // Row 1 is the high-quality Shanghai order, with both its arrival and publish times.
        assertEquals("运达完成时间: 2018-04-06 18:00:00", text(row(rows, 1), R.id.car_work_item_arrival_time_tv));
        assertEquals("车源发布时间: 2018-04-02 09:00:00", text(row(rows, 1), R.id.car_work_item_publish_time_tv));
        assertEquals("高质运单", text(row(rows, 1), R.id.car_work_item_flag_tv));
        Fragment failed = page(delivered.getFragmentManager(), f -> f instanceof UiWorkListFragment && !f.getArguments().getBoolean("is_success"));
        View fail = row(rows(failed, R.id.car_work_item_fail_state_tv, "● 超时未提车"), 0);
        // A failed row shows its state in the color resource base_ff5a37_color.
        assertEquals(main.getResources().getColor(R.color.base_ff5a37_color), ((TextView) fail.findViewById(R.id.car_work_item_fail_state_tv)).getCurrentTextColor());
        // Failed rows hide the arrival time, since the car was never delivered.
        assertEquals(View.GONE, fail.findViewById(R.id.car_work_item_arrival_time_tv).getVisibility());
    }

    @Test
    public void socketPushesFollowTheBiddingWindows() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment single = carPage(main, UiBidCarListFragment.class);
        ListAdapter rows = rows(single, R.id.car_bid_car_src_tv, "上海", "广州");
        // Waits for the app's socket connection before another carrier acts, so the push about
        // order 101 is not missed.
        waitFor(() -> server.sockets.getConnections().stream().anyMatch(c -> c.getAttachment() != null));
        // Another carrier grabs 101 on its phone: the window opens for everyone.
        String token = call("api/login", "telephone=13800000002&password=carrier2").getAsJsonObject("data").get("token").getAsString();
        assertEquals(1, call("api/bid_car", "order_id=101&token=" + token).get("status").getAsInt());
        // The push marks row 0 as being bid on without any reload.
        waitFor(() -> "参与中".equals(text(row(rows, 0), R.id.car_bid_car_state_tv)));
        // Another carrier's bid leaves this carrier's grab button available.
        assertEquals("我要抢单", text(row(rows, 0), R.id.car_bid_car_grab_tv));
        for (int i : new int[] {0, 1}) {
            row(rows, i).findViewById(R.id.car_bid_car_grab_tv).performClick();
            confirm();
            // The lambda captures i, which is effectively final inside each loop pass.
            waitFor(() -> "抢单中".equals(text(row(rows, i), R.id.car_bid_car_grab_tv)));
        }
        // The windows close: 101 goes to the better-rated carrier, 105 to this one; 104 opens.
        CarApi.skip(server, Duration.ofSeconds(301));
        waitFor(() -> "抢单成功".equals(text(row(rows, 1), R.id.car_bid_car_grab_tv)));
        waitFor(() -> "抢单失败".equals(text(row(rows, 0), R.id.car_bid_car_grab_tv)));
        // A result arriving while the list is shown lights the car tab's red point.
        waitFor(() -> single.getParentFragment().getView().findViewById(R.id.car_red_point_bid).getVisibility() == View.VISIBLE);
        Fragment pickUp = workPage(main, UiGetCarListFragment.class::isInstance);
        // Order 105, won here, joins the pick-up list, so Guangzhou appears twice.
        rows(pickUp, R.id.car_get_car_src_tv, "上海", "北京", "广州", "广州");
        assertEquals(1, order(105).get("carrier_id").getAsInt());
        // Order 101 went to carrier 2.
        assertEquals(2, order(101).get("carrier_id").getAsInt());
    }
}
