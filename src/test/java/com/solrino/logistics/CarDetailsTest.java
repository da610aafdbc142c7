/*
 * Drives each order detail screen end to end against the test server. A test logs in a carrier
 * through host, waits with rows until a list page shows the expected row texts, opens one row's
 * details activity and checks its texts with values, then acts on the screen and checks the screen
 * and the server's stored order or batch. waitFor polls around the asynchronous network work, and
 * tests that follow socket pushes call waitForSocket before acting. CarApi.skip moves the server's
 * clock so that bidding windows close. Stored data is read back through order, server.store and
 * plain HTTP fetches.
 */
package com.solrino.logistics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.fragment.UiBidCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiBidMultiCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiGetCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiSendCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiWorkListFragment;
import com.solrino.logistics.carmodule.cardetails.ui.UiBatchWaitBidDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiCarToDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiOrderTransportDoneActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitBidDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitGetCarDetailsActivity;
import com.solrino.chake.library.widget.WaterDropListView;

import demo.choose.image.yellow.com.basemodule.ui.activity.UiBigPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CarApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.text;
import static com.solrino.logistics.AppHost.toast;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail screens against the stand-in, each opened from its list row; the picture viewer and the photo list. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsTest extends ServerTest {

    /** The row views of a list page once it shows these texts at id, in order. */
    private static List<View> rows(Fragment page, int id, String... texts) {
        // The lambda answers null until the rows match, which keeps the wait going; a match hands
        // back the row views built in that same poll.
        return waitFor(() -> {
            ListAdapter a = ((WaterDropListView) page.getView().findViewById(R.id.car_wdlv)).getAdapter();
            // ListView-style lists wrap an adapter in a HeaderViewListAdapter once headers or
            // footers are added; unwrapping leaves only the data rows, so the pull header and
            // load-more footer are never counted.
            a = a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
            List<View> rows = new ArrayList<>();
            // getView with a null convert view inflates a fresh view bound to the item's current
            // data, so each row is a snapshot and does not follow later changes.
            for (int i = 0; a != null && i < a.getCount(); i++) rows.add(a.getView(i, null, null));
            List<String> shown = new ArrayList<>();
            for (View row : rows) shown.add(text(row, id));
            // The whole list is compared: a missing, extra or reordered row keeps the wait going,
            // so a list that still holds its previous contents is never taken as loaded.
            return shown.equals(Arrays.asList(texts)) ? rows : null;
        });
    }

    /** The texts at id of a details table's rows (children without it, like a header, are skipped). */
    private static List<String> values(View table, int id) {
        // The caller must pass a ViewGroup, otherwise the cast throws.
        ViewGroup rows = (ViewGroup) table;
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // findViewById on a child also matches the child itself and any nested descendant;
            // values keep the children's order, so index 0 is the table's first row that has the
            // id.
            if (rows.getChildAt(i).findViewById(id) != null) values.add(text(rows.getChildAt(i), id));
        }
        return values;
    }

    private void waitForSocket() {
        // Waits for a server connection that carries an attachment, so pushes sent afterwards,
        // such as the end of a bidding window, have a client to reach; without it, a push could go
        // out before the app is listening.
        waitFor(() -> server.sockets.getConnections().stream().anyMatch(c -> c.getAttachment() != null));
    }

    private byte[] get(String url) throws Exception {
        // openStream issues a GET, and an HTTP error surfaces as an exception, which the upload
        // test treats as not stored yet; try-with-resources closes the stream even then.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void singleWaitBidDetailsGrabAndFollowTheSocket() {
        MainActivity main = host.login("13800000001", "carrier1");
        waitForSocket();
        // Row 0 is Shanghai and row 1 is Guangzhou, which is order 105, as the later state checks
        // show.
        List<View> rows = rows(carPage(main, UiBidCarListFragment.class), R.id.car_bid_car_src_tv, "上海", "广州");
        Activity details = open(rows.get(1), R.id.car_bid_container);
        assertTrue(details instanceof UiWaitBidDetailsActivity);
        // Detail values in table order; the total is worked out as transport 2800 + information
        // fee 200 = 3000.
        assertEquals(Arrays.asList("4天", "200元", "JZ180504105", "2018-05-06 09:00:00", "2018-05-04 08:00:00", "广东省  广州", "上海市  上海",
                "上海市浦东新区", "¥ 3000元（运输费2800元 + 信息费200元）"), values(details.findViewById(R.id.car_wait_bid_order_info_ll), R.id.car_info_value));
        assertEquals("¥ 3000元", text(details.getWindow().getDecorView(), R.id.car_details_bid_price));
        // The countdown shows 5 before any bid, the window's length in minutes.
        assertEquals("5", text(details.getWindow().getDecorView(), R.id.car_details_bid_time_ninute));

        click(details, R.id.car_details_bid_tv);
        // Grabbing asks for confirmation first; confirm accepts the dialog, and nothing is sent
        // before that.
        confirm();
        // A disabled grab button marks the request as answered, so the server state read next is
        // already written.
        waitFor(() -> !details.findViewById(R.id.car_details_bid_tv).isEnabled());
        // The server now marks order 105 as being bid on.
        assertEquals("bidding", order(105).get("state").getAsString());
        // The list below marks the order the details were opened for.
        rows(carPage(main, UiBidCarListFragment.class), R.id.car_bid_car_grab_tv, "我要抢单", "抢单中");
        // bid_start starts the countdown; the window's end, pushed as bid_succeed, shows the result.
        waitFor(() -> Arrays.asList("4", "5").contains(text(details.getWindow().getDecorView(), R.id.car_details_bid_time_ninute)));
        // Moves the server clock 301 seconds, just past the five minutes the countdown started
        // from, so the window closes and the result is pushed.
        CarApi.skip(server, Duration.ofSeconds(301));
        waitFor(() -> details.findViewById(R.id.car_bid_succ_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals("抢单成功", text(details.getWindow().getDecorView(), R.id.car_bid_succ_fail_tv));
        // Carrier id 1 is the logged-in carrier1, the only bidder on 105.
        assertEquals(1, order(105).get("carrier_id").getAsInt());
    }

    @Test
    public void batchDetailsShowTheCarsAndGrab() {
        // carrier2 is used because, as CarListTest shows, carrier1 is refused batch grabs for
        // lacking certification.
        MainActivity main = host.login("13800000002", "carrier2");
        waitForSocket();
        Fragment multi = carPage(main, UiBidMultiCarListFragment.class);
        ((ViewGroup) multi.getParentFragment().getView().findViewById(R.id.car_carlist_indicator)).getChildAt(1).performClick();
        List<View> rows = rows(multi, R.id.car_bid_multi_car_num_tv, "批次号: ZB1805010001", "批次号: ZB1805020002");
        Activity details = open(rows.get(0), R.id.car_bid_multi_container);
        assertTrue(details instanceof UiBatchWaitBidDetailsActivity);
        ViewGroup cards = details.findViewById(R.id.car_batch_wait_bid_source_info_ll);
        // One card per car of the batch; values skips children of the cards container that lack
        // the title id.
        assertEquals(Arrays.asList("大众 途观", "大众 朗逸"), values(cards, R.id.car_batch_info_title));
        assertEquals(Arrays.asList("JZ180501111", "JZ180501112"), values(cards, R.id.car_batch_order_id_value));
        // Batch values: number, car count 2, time, places and a total of 3800 + 100 = 3900.
        assertEquals(Arrays.asList("ZB1805010001", "2", "2018-05-01 12:00:00", "上海市  上海", "北京市  北京", "上海市松江区", "北京市丰台区",
                "¥ 3900元（运输费3800元 + 信息费100元）"), values(details.findViewById(R.id.car_batch_wait_bid_order_info_ll), R.id.car_info_value));

        click(details, R.id.car_details_bid_tv);
        confirm();
        waitFor(() -> !details.findViewById(R.id.car_details_bid_tv).isEnabled());
        // The countdown appears once the batch bid is accepted, showing 4 or 5 depending on how
        // much of the first minute has passed.
        waitFor(() -> Arrays.asList("4", "5").contains(text(details.getWindow().getDecorView(), R.id.car_batch_details_bid_time_ninute)));
        JsonObject batch = server.store.find("car_batches", "order_id_zb", "ZB1805010001");
        assertEquals("bidding", batch.get("state").getAsString());
        // The first bid on the batch belongs to user 2, the carrier logged in here.
        assertEquals(2, batch.getAsJsonArray("bids").get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    @Test
    public void pickUpDetailsFinishPickUpOrCancel() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment pickUp = workPage(main, UiGetCarListFragment.class::isInstance);
        // Rows are identified by their source flag; row 0 is order 121.
        List<View> rows = rows(pickUp, R.id.car_get_car_flag_tv, "抢单", "分配", "高质运单");
        Activity details = open(rows.get(0), R.id.car_get_container);
        assertTrue(details instanceof UiWaitGetCarDetailsActivity);
        View contact = details.findViewById(R.id.car_details_contact_info_car_ic);
        assertEquals("王经理 13900000121", text(contact, R.id.car_details_contact_name) + " " + text(contact, R.id.car_details_contact_tel));
        // The pick-up code image must already be set when the details open.
        assertTrue(((ImageView) details.findViewById(R.id.car_qr_code_iv)).getDrawable() != null);
        assertEquals("JZ180420121", values(details.findViewById(R.id.car_details_order_info_ic).findViewById(R.id.car_details_info_common_ll), R.id.car_info_value).get(0));
        // Finishing pick-up needs no confirmation dialog: the toast follows the click directly.
        click(details, R.id.car_get_done_tv);
        assertEquals("提车完成", toast());
        // Order 121 moves from waiting for pick-up to delivering.
        assertEquals("delivering", order(121).get("state").getAsString());
        host.top();
        // The finished order leaves the pick-up list, leaving two rows.
        rows = rows(pickUp, R.id.car_get_car_flag_tv, "分配", "高质运单");
        // Order 121, from Shanghai, now appears last on the delivery list, after the two orders it
        // already held.
        rows(page(pickUp.getFragmentManager(), UiSendCarListFragment.class::isInstance), R.id.car_x_send_src_tv, "南京", "杭州", "上海");

        // Row 1 of the new list is the high-quality order 123.
        details = open(rows.get(1), R.id.car_get_container);
        assertEquals("钱先生", text(details.findViewById(R.id.car_details_tocar_contact_info_car_ic), R.id.car_details_contact_name));
        click(details, R.id.car_cancel_order_iv);
        confirm();
        assertEquals("取消成功", toast());
        // Cancelling by the carrier records this failure reason on the order.
        assertEquals("承运方取消运输", order(123).get("fail_type_name").getAsString());
        rows(pickUp, R.id.car_get_car_flag_tv, "分配");
        Fragment failed = page(pickUp.getFragmentManager(), f -> f instanceof UiWorkListFragment && !f.getArguments().getBoolean("is_success"));
        // The cancelled order joins the failed list after the earlier timeout failure, so that
        // list grows from one row to two.
        rows(failed, R.id.car_work_item_fail_state_tv, "● 超时未提车", "● 承运方取消运输");
    }

    @Test
    public void deliveryDetailsSendPositionAndFinish() {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment toDeliver = workPage(main, UiSendCarListFragment.class::isInstance);
        Activity details = open(rows(toDeliver, R.id.car_x_send_src_tv, "南京", "杭州").get(0), R.id.car_x_send_container);
        assertTrue(details instanceof UiCarToDetailsActivity);
        assertEquals("孙先生", text(details.findViewById(R.id.car_details_tocar_contact_info_car_ic), R.id.car_details_contact_name));
        // The label starts with 2 of its sends left.
        assertEquals("发送位置（剩余2次）", text(details.getWindow().getDecorView(), R.id.car_x_car_to_position_tv));

        // Both location permissions and an enabled network provider are needed before the click,
        // or no position request is made.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) details.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(details, R.id.car_x_car_to_position_tv);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.1);
        fix.setLongitude(113.3);
        // The simulated fix is delivered to the listener the click registered, which then sends
        // the position to the server.
        shadowOf(locations).simulateLocation(fix);
        assertEquals("位置发送成功", toast());
        // A successful send uses one allowance, leaving 1.
        waitFor(() -> "发送位置（剩余1次）".equals(text(details.getWindow().getDecorView(), R.id.car_x_car_to_position_tv)));
        // The server stores the fix as the order's first site.
        assertEquals(23.1, order(131).getAsJsonArray("sites").get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-9);

        click(details, R.id.car_x_car_to_finish_tv);
        confirm();
        assertEquals("运达完成", toast());
        // Finishing delivery closes the details screen.
        assertTrue(details.isFinishing());
        assertEquals("delivered", order(131).get("state").getAsString());
        // Order 131 leaves the delivery list, leaving only Hangzhou.
        rows(toDeliver, R.id.car_x_send_src_tv, "杭州");
    }

    @Test
    public void deliveredAndFailedDetailsShowTheirTables() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        // The carrier finished 131 on another device, past its bonus time: its score record and the fee's release show on the details.
        assertEquals(1, call("api/finish_trans/131?token=" + server.store.userById(1).get("token").getAsString(), null).get("status").getAsInt());
        Fragment done = workPage(main, f -> f instanceof UiWorkListFragment && f.getArguments().getBoolean("is_success"));
        // Row 2, Nanjing, is order 131, just finished above.
        Activity details = open(rows(done, R.id.car_work_item_src_tv, "北京", "上海", "南京").get(2), R.id.car_work_container);
        assertTrue(details instanceof UiOrderTransportDoneActivity);
        assertEquals("运达完成详情页", text(details.getWindow().getDecorView(), R.id.base_title_tv));
        List<String> info = values(details.findViewById(R.id.car_done_order_info_ll), R.id.car_info_value);
        assertEquals("JZ180410131", info.get(0));
        assertTrue(info.contains("江苏省  南京"));
        assertEquals(Arrays.asList("大众 迈腾", "苏A13131"), values(details.findViewById(R.id.car_done_car_source_info_ll), R.id.car_info_value));
        ViewGroup scores = details.findViewById(R.id.car_done_details_ratingscore_ll), money = details.findViewById(R.id.car_done_details_deposit_ll);
        // Child 1 of the score table holds the late-delivery record and its -5.
        assertEquals(Arrays.asList("超时运达", "-5"), Arrays.asList(text(scores.getChildAt(1), R.id.car_type_title), text(scores.getChildAt(1), R.id.car_value)));
        // Entries 1 and 2 of the deposit table: the fee is frozen and then released.
        assertEquals(Arrays.asList("冻结", "解冻"), values(money, R.id.car_type_title).subList(1, 3));
        // The freeze time is read from the deposit table's child 1.
        assertEquals("2018-04-11 09:00:00", text(money.getChildAt(1), R.id.car_time));

        // The title bar's back button closes the delivered details.
        click(details, R.id.base_left_iv);
        // host.top is used here to get back to the screen that opened the details before reading
        // the failed list.
        host.top();
        Fragment failed = page(done.getFragmentManager(), f -> f instanceof UiWorkListFragment && !f.getArguments().getBoolean("is_success"));
        // The failed list holds only the Hangzhou order.
        details = open(rows(failed, R.id.car_work_item_src_tv, "杭州").get(0), R.id.car_work_container);
        assertEquals("运达失败详情页", text(details.getWindow().getDecorView(), R.id.base_title_tv));
        info = values(details.findViewById(R.id.car_done_order_info_ll), R.id.car_info_value);
        // The failure reason is the last value of the failed order's table.
        assertEquals("超时未提车", info.get(info.size() - 1));
        // For a failed order, the frozen fee is followed by a payout entry instead of a release.
        assertEquals(Arrays.asList("冻结", "支出"), values(details.findViewById(R.id.car_done_details_deposit_ll), R.id.car_type_title).subList(1, 3));
    }

    @Test
    public void pictureViewerShowsADetailPicture() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        Fragment single = carPage(main, UiBidCarListFragment.class);
        // The second radio tab shows normal orders, whose row 0 is order 102 with a shop picture.
        single.getView().findViewById(R.id.car_tab2).performClick();
        Activity details = open(rows(single, R.id.car_bid_car_src_tv, "北京", "杭州").get(0), R.id.car_bid_container);
        click(details, R.id.car_details_store_info_iv);
        // host.follow is used to pick up the activity the click started.
        Activity viewer = host.follow();
        assertTrue(viewer instanceof UiBigPicActivity);
        // The viewer gets its pictures as a string list extra named imgs.
        String url = viewer.getIntent().getStringArrayListExtra("imgs").get(0);
        assertEquals(order(102).get("shop_pic_url").getAsString(), url);
        // Bytes 1 to 3 of every PNG file spell PNG, so the served picture is a real PNG.
        assertEquals("PNG", new String(get(url), 1, 3, "US-ASCII"));
        // The title reads position over count, 1 of 1.
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.base_big_pic_title_tv));
        // The pager builds its page views asynchronously, so the wait covers the moment child 0
        // does not exist yet.
        ImageView picture = (ImageView) waitFor(() -> ((ViewPager) viewer.findViewById(R.id.base_carlist_vp)).getChildAt(0));
        waitFor(() -> picture.getDrawable());
        // Tapping the picture closes the viewer.
        picture.performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(details, host.top());
        // Opened at the third of three pictures, the viewer starts there.
        Intent three = new Intent(viewer.getIntent()).putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList(url, url, url))).putExtra("index", 2);
        // Built straight through Robolectric instead of by a click, so only the intent decides the
        // start page.
        Activity third = Robolectric.buildActivity(UiBigPicActivity.class, three).setup().get();
        assertEquals(2, ((ViewPager) third.findViewById(R.id.base_carlist_vp)).getCurrentItem());
        // The title counts from 1, so index 2 shows as 3/3.
        assertEquals("3/3", text(third.getWindow().getDecorView(), R.id.base_big_pic_title_tv));
    }

    @Test
    public void pickUpPhotoIsListedAndUploaded() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        List<View> rows = rows(workPage(main, UiGetCarListFragment.class::isInstance), R.id.car_get_car_flag_tv, "抢单", "分配", "高质运单");
        Activity details = open(rows.get(0), R.id.car_get_container);
        RecyclerView photos = details.findViewById(R.id.car_x_pic_rv);
        // Child 0 starts as the add cell, whose delete mark is hidden.
        View add = waitFor(() -> photos.getChildAt(0));
        assertEquals(View.GONE, add.findViewById(R.id.car_display_pic_del).getVisibility());

        File png = new File(AppHost.app().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40x30 bitmap is written as a PNG file in the app's cache, standing for a picked
            // gallery photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // newId is read before the upload, and the photo is expected under the id right after it.
        int uploads = server.store.newId();
        add.performClick();
        // The add cell opens a dialog; its pick-photo button starts a gallery pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.car_btn_pick_photo).performClick();
        Intent pick = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the pick result back to the details activity with the file's URI, as a gallery
        // would.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> photos.getChildCount() == 2);
        // After the pick, the photo cell comes first with its delete mark shown, and the add cell
        // moves to the end with its mark hidden.
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.car_display_pic_del).getVisibility());
        assertEquals(View.GONE, photos.getChildAt(1).findViewById(R.id.car_display_pic_del).getVisibility());
        // The stand-in stored the compressed photo under the next id and serves it.
        byte[] stored = waitFor(() -> {
            try {
                return get(server.rootUrl() + "uploads/" + (uploads + 1) + ".png");
            } catch (Exception notYet) {
                return null;
            }
        });
        // 0xFF 0xD8 is the JPEG start marker, so the app re-encodes the picked PNG as JPEG before
        // uploading.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);

        photos.getChildAt(0).findViewById(R.id.car_display_pic_del).performClick();
        // Deleting the photo leaves only the add cell, as the adapter count confirms.
        waitFor(() -> photos.getChildCount() == 1);
        assertEquals(1, photos.getAdapter().getItemCount());
    }
}
