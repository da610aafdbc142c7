/*
 * Covers the personal tab and the screens it opens, through Robolectric against the test server:
 * the user summary, the message center, the QR code, warnings, settings with push and logout, the
 * about screen and rule web pages. personalTab logs in as carrier 1 and waits until the tab shows
 * the loaded user, keeping its view in tab, which open then uses to tap a row and follow the
 * started activity. rows waits for a list to hold an exact number of entries so checks never read
 * a partial answer. Some tests hold server.store's monitor to act before the server answers, and
 * others read SPUtils, the store or a raw HTTP response to confirm what changed.
 */
package com.solrino.logistics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrino.chake.library.utils.SDCardUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.activity.WelcomeGuideActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitGetCarDetailsActivity;
import com.solrino.logistics.personalcenter.about.activity.UiAboutActivity;
import com.solrino.logistics.personalcenter.about.activity.UiCommonWebView;
import com.solrino.logistics.personalcenter.personal.activity.UiCodeActivity;
import com.solrino.logistics.personalcenter.personal.activity.UiMessageCarInfoActivity;
import com.solrino.logistics.personalcenter.personal.fragment.UiPersonalFragment;
import com.solrino.logistics.personalcenter.setting.activity.UiSettingActivity;
import com.solrino.logistics.personalcenter.warning.activity.UiWarningActivity;
import com.solrino.logistics.personalcenter.warning.activity.UiWarningDetailActivity;

import cn.jpush.android.api.JPushInterface;
import cn.solrino.modulea.login.ui.UiLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static com.solrino.logistics.AppHost.text;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab and its screens against the stand-in: messages, QR code, warnings, settings, about, web pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends ServerTest {

    /**
     * Set by personalTab; used to reach fragments and to check the JPush state.
     */
    private MainActivity main;
    /**
     * The personal tab's root view, kept so later checks can see it update after returning from
     * other screens.
     */
    private View tab;

    /** Logs in as carrier 1 and opens the personal tab once its answer is shown. */
    private View personalTab() {
        main = host.login("13800000001", "carrier1");
        main.findViewById(R.id.uirb_center).performClick();
        // The lambda returns null until a personal fragment has a view whose phone text is
        // non-empty, meaning the user has been loaded.
        tab = waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof UiPersonalFragment && f.getView() != null
                        && text(f.getView(), R.id.personal_tel_tv).length() > 0) {
                    return f.getView();
                }
            }
            return null;
        });
        return tab;
    }

    /** Taps a row of the personal tab and returns the screen it opens. */
    private Activity open(int id) {
        return open(tab, id);
    }

    /** The list's rows once its first answer is in. */
    private static Adapter rows(ListView list, int count) {
        // Waits for an exact row count, not just an adapter, so a check never reads an earlier or
        // partial load; the wrapped adapter is returned without the header wrapper.
        return waitFor(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : null);
    }

    private static View row(ListView list, int count, int i) {
        // Inflates a fresh row view for position i so its texts and click listeners are current.
        return rows(list, count).getView(i, null, list);
    }

    private static String get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token, so next returns the full body;
            // try-with-resources closes the stream.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void personalTabShowsTheUserAndStoresIt() {
        personalTab();
        // Bail, points, phone and certification state come from the user's answer.
        assertEquals("5000.00", text(tab, R.id.personal_bail_tv));
        assertEquals("100", text(tab, R.id.personal_ntegral_tv));
        assertEquals("13800000001", text(tab, R.id.personal_tel_tv));
        assertEquals("未认证", text(tab, R.id.personal_credentials_state_tv));
        // The unread message dot is shown and the warning badge counts two.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_message_red_tv).getVisibility());
        assertEquals("2", text(tab, R.id.personal_warning_red_tv));
        // The tab also stores the user's name, creation date and company in SPUtils.
        assertEquals("张师傅", SPUtils.getInstance().getString("sp_user_realname"));
        assertEquals("2018-01-01", SPUtils.getInstance().getString("sp_user_created_at"));
        assertEquals("0", SPUtils.getInstance().getString("sp_user_company"));
    }

    @Test
    public void messagesListBothKindsAndACarPushOpensItsDetail() {
        personalTab();
        Activity center = open(R.id.personal_message_iv);
        ListView car = null;
        ListView sys = null;
        // The message center holds two fragments; the lambda waits until both exist and have
        // views.
        List<Fragment> pages = waitFor(() -> {
            List<Fragment> fs = ((android.support.v4.app.FragmentActivity) center).getSupportFragmentManager().getFragments();
            return fs.size() == 2 && fs.stream().allMatch(f -> f.getView() != null) ? fs : null;
        });
        for (Fragment f : pages) {
            ListView list = f.getView().findViewById(R.id.message_wdlv);
            // The message_type argument tells the lists apart: 1 marks car pushes, anything else
            // system notices.
            if (f.getArguments().getInt("message_type") == 1) {
                car = list;
            } else {
                sys = list;
            }
        }
        assertEquals("平台将于5月5日凌晨维护两小时", text(row(sys, 2, 0), R.id.personal_message_item_content));
        View push = row(car, 2, 0);
        assertEquals("上海→北京 有新的高质车源", text(push, R.id.personal_message_item_content));
        // Tapping a car push opens its detail screen.
        push.findViewById(R.id.personal_message_item_container).performClick();
        Activity detail = host.follow();
        assertTrue(detail instanceof UiMessageCarInfoActivity);
        android.view.ViewGroup rowsLl = detail.findViewById(R.id.personal_message_detail_ll);
        // The detail builds its rows from the answer; eight children mean it is complete.
        waitFor(() -> rowsLl.getChildCount() == 8);
        assertEquals("高质运单车源", text(rowsLl.getChildAt(0), R.id.message_detail_value_tv));
        // The total is the logistics price plus the information fee, 3000.00 + 200.00 = 3200.00.
        assertEquals("¥3200.00\n物流价3000.00 + 信息费200.00", text(rowsLl.getChildAt(4), R.id.message_detail_value_tv));
        assertEquals("300元", text(rowsLl.getChildAt(6), R.id.message_detail_value_tv));
        // Back on the tab the listed messages count as read: the dot goes.
        detail.finish();
        center.finish();
        host.top();
        // The tab reloads on return, and the listed messages now count as read.
        waitFor(() -> tab.findViewById(R.id.personal_message_red_tv).getVisibility() == View.GONE);
    }

    @Test
    public void qrCodeShowsTheUsersPictureAndSavesIt() {
        personalTab();
        File saved = new File(SDCardUtils.getDataPath(), "code.jpg");
        // Any earlier file is removed so the existence checks here prove what this test wrote.
        saved.delete();
        Activity code;
        // Save picked while the picture is still on its way (the stand-in held): nothing is written.
        synchronized (server.store) {
            code = open(R.id.personal_code_iv);
            code.findViewById(R.id.base_advanced_iv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.personal_code_save_photo).performClick();
            assertFalse(saved.exists());
        }
        // Checked after the server is released, since the screen's data loads only then.
        assertTrue(code instanceof UiCodeActivity);
        assertEquals("13800000001", text(code, R.id.personal_code_tel_tv));
        // A drawable on the code ImageView means the picture has arrived, so saving can now write
        // it.
        waitFor(() -> ((android.widget.ImageView) code.findViewById(R.id.personal_code_iv)).getDrawable() != null);
        code.findViewById(R.id.base_advanced_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.personal_code_save_photo).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Decoding the written file proves it is a readable image and checks its width.
        assertEquals(29 * 8, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void warningsListFilterAndOpenTheirDetail() {
        personalTab();
        Activity list = open(R.id.personal_warning_iv);
        assertTrue(list instanceof UiWarningActivity);
        ListView lv = list.findViewById(R.id.warning_record_wdlv);
        // Three warnings; the newest is listed first and is unread.
        View newest = row(lv, 3, 0);
        assertEquals("JZ180422123", text(newest, R.id.warning_item_order_tv));
        assertEquals("最晚提车", text(newest, R.id.warning_item_type_tv));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.warning_item_point_v).getVisibility());
        newest.findViewById(R.id.warning_record_container).performClick();
        Activity detail = host.follow();
        assertTrue(detail instanceof UiWarningDetailActivity);
        android.view.ViewGroup rowsLl = detail.findViewById(R.id.personal_wran_order_ll);
        // The detail builds its rows from the answer; nine children mean it is complete.
        waitFor(() -> rowsLl.getChildCount() == 9);
        assertEquals(detail.getString(R.string.personal_warn_last_get_car), text(detail, R.id.personal_wran_title_tv));
        assertEquals("-10分", text(rowsLl.getChildAt(0), R.id.personal_info_value));
        assertEquals("-50元", text(rowsLl.getChildAt(1), R.id.personal_info_value));
        assertEquals("广东、广州", text(rowsLl.getChildAt(6), R.id.personal_info_value));
        // The order still waits for pick-up: its detail screen opens.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.personal_wran_view_details).getVisibility());
        detail.findViewById(R.id.personal_wran_view_details).performClick();
        Activity order = host.follow();
        assertTrue(order instanceof UiWaitGetCarDetailsActivity);
        // The order detail receives the warning's order id as a string extra.
        assertEquals("123", order.getIntent().getStringExtra("id"));
        order.finish();
        // Back on the list (reloaded on resume) the opened warning is read; the filter keeps one type.
        detail.finish();
        host.top();
        // After the reload a freshly built first row no longer shows the unread point.
        waitFor(() -> row(lv, 3, 0).findViewById(R.id.warning_item_point_v).getVisibility() != View.VISIBLE);
        list.findViewById(R.id.base_advanced_iv).performClick();
        PopupWindow pop = shadowOf(AppHost.app()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.poplv)).performItemClick(null, 3, 3);
        assertEquals("JZ180410131", text(row(lv, 1, 0), R.id.warning_item_order_tv));
    }

    @Test
    public void pushSwitchAndLogoutDropTheToken() throws Exception {
        personalTab();
        // Taken before logout so the old token can be tried against the server afterwards.
        String token = SPUtils.getInstance().getString("sp_token");
        Activity setting = open(R.id.personal_setup_tv);
        assertTrue(setting instanceof UiSettingActivity);
        CheckBox push = setting.findViewById(R.id.personal_push_checkbox);
        assertTrue(push.isChecked());
        // Turning push off stores the switch as false and stops JPush; the second click resumes
        // it.
        setting.findViewById(R.id.personal_setting_push_rl).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("sp_jpush_switch", true));
        assertTrue(JPushInterface.isPushStopped(main));
        setting.findViewById(R.id.personal_setting_push_rl).performClick();
        assertFalse(JPushInterface.isPushStopped(main));

        setting.findViewById(R.id.personal_logout_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the logout dialog returns to the login screen and closes main.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(host.follow() instanceof UiLoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("sp_token"));
        // The server drops the token from user 1 asynchronously, so the check polls.
        waitFor(() -> !server.store.userById(1).has("token"));
        // A request with the old token now gets status 0 from the server.
        assertTrue(get(server.rootUrl() + "api/user/center?token=" + token).contains("\"status\":0"));
    }

    @Test
    public void aboutShowsVersionCompanyAndTheWelcomePagesAgain() {
        personalTab();
        Activity about = open(R.id.personal_about_tv);
        assertTrue(about instanceof UiAboutActivity);
        assertTrue(text(about, R.id.personal_about_version_tv).startsWith("快运助手 V"));
        assertEquals(about.getString(R.string.personal_about_company_name_default), text(about, R.id.person_about_item_company_name));
        // The company phone asks for the call permission first, then dials the number shown.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.person_about_item_company_phone_text).performClick();
        assertNotEquals(Intent.ACTION_CALL, shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Feeding back a granted result makes the screen dial, starting an intent whose data is a
        // tel: number.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:555-0100", shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
        // The product description row opens a web screen titled after it and loading its page.
        about.findViewById(R.id.person_about_item_product_description).performClick();
        Activity web = host.follow();
        assertEquals("产品说明", text(web, R.id.base_title_tv));
        assertEquals("https://h5.logistics.example/wuliuapp/product_illustrate",
                shadowOf((WebView) web.findViewById(R.id.personal_x_webview_wv)).getLastLoadedUrl());
        web.findViewById(R.id.base_left_iv).performClick();
        // The web screen's back button returns to the same about screen instance.
        assertSame(about, host.top());
        about.findViewById(R.id.person_about_item_welcome_page).performClick();
        Activity guide = host.follow();
        assertTrue(guide instanceof WelcomeGuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // On the guide's third page the enter button exists but stays hidden when opened from
        // about.
        pager.setCurrentItem(2);
        waitFor(() -> guide.findViewById(R.id.btn_enter) != null);
        assertEquals(View.GONE, guide.findViewById(R.id.btn_enter).getVisibility());
    }

    @Test
    public void ruleRowOpensItsWebPage() {
        personalTab();
        // The rule row opens the common web view with its own title and page.
        Activity web = open(R.id.personal_rule_tv);
        assertTrue(web instanceof UiCommonWebView);
        assertEquals("抢单规则", text(web, R.id.base_title_tv));
        WebView view = web.findViewById(R.id.personal_x_webview_wv);
        assertEquals("https://h5.logistics-app.example/wuliuapp/graborder_rules", shadowOf(view).getLastLoadedUrl());
    }
}
