/*
 * Drives the score screens through Robolectric against the server that ServerTest starts for each
 * test. Each test logs in through host, opens UiScoreActivity from the personal tab and then
 * UiScoreListActivity from its details link. The overview and rows helpers poll with waitFor
 * because every screen fills in after an asynchronous request. rows answers only once the list
 * holds exactly the expected number of records, so each read reflects the request the test just
 * triggered. The expected values rest on the records kept in server.store for carriers 13800000001
 * and 13800000002.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.logistics.score.R;
import com.solrino.logistics.score.activity.UiScoreActivity;
import com.solrino.logistics.score.activity.UiScoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ScoreApi;

import java.util.ArrayList;
import java.util.List;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit score against the stand-in: the overview and the record list (sort, type filter, paging). */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends ServerTest {

    /**
     * Returns null instead of throwing when the view is absent, so waitFor predicates built on it
     * keep polling until the screen has inflated the view.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Logs in, opens the personal tab, waits for its score and opens the overview. */
    private Activity overview(String tel, String password, String score) {
        MainActivity main = host.login(tel, password);
        click(main, R.id.uirb_center);
        // Waits until the personal tab shows the score before tapping it; the overview later waits
        // for the same value in its own field.
        waitFor(() -> score.equals(text(main, R.id.personal_ntegral_tv)));
        click(main, R.id.personal_ntegral_rl);
        // follow gives the screen that the tap started, which must be the overview.
        Activity overview = host.follow();
        assertTrue(overview instanceof UiScoreActivity);
        waitFor(() -> score.equals(text(overview, R.id.score_count_tv)));
        return overview;
    }

    /** The list's rows once the latest request has been answered: "type time score" each. */
    private static List<String> rows(Activity list, int count) {
        ListView lv = list.findViewById(R.id.score_record_wdlv);
        return waitFor(() -> {
            ListAdapter adapter = lv.getAdapter();
            // When no adapter is set yet, n is -1, which never equals a count, so polling goes on.
            // Header and footer views are subtracted so that n counts records only;
            // loadMoreGoesOnFromTheLastRecord relies on the load-more footer being left out.
            int n = adapter == null ? -1 : adapter.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
            // Returning null keeps waitFor polling, so a list still showing 10 rows when 12 are
            // expected counts as not yet refreshed rather than as a failure.
            if (n != count) {
                return null;
            }
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Adapter positions include the headers, so record i sits at position i plus the
                // header count.
                View row = adapter.getView(i + lv.getHeaderViewsCount(), null, lv);
                rows.add(((TextView) row.findViewById(R.id.score_item_type_tv)).getText() + " "
                        + ((TextView) row.findViewById(R.id.score_item_time_tv)).getText() + " "
                        + ((TextView) row.findViewById(R.id.score_item_account_tv)).getText());
            }
            return rows;
        });
    }

    @Test
    public void overviewShowsTheRecordsSummaryAndOpensTheRules() throws Exception {
        // On another device the carrier picks up 122 (it gives no bonus time: on time, +5) and delivers 131
        // past its bonus time (late, -5): the score, the personal tab, the counts and the list follow.
        String token = call("api/login", "telephone=13800000001&password=carrier1").getAsJsonObject("data").get("token").getAsString();
        call("api/get_car_finish/122?token=" + token, null);
        call("api/finish_trans/131?token=" + token, null);
        Activity overview = overview("13800000001", "carrier1", "100");
        // The six counters are joined with spaces in the order they are read, so one assert checks
        // them all and shows all six on failure.
        assertEquals("3 1 3 1 1 1", text(overview, R.id.score_order_valid_tv) + " " + text(overview, R.id.score_order_invalid_tv)
                + " " + text(overview, R.id.score_pick_car_tv) + " " + text(overview, R.id.score_arrived_tv)
                + " " + text(overview, R.id.score_mass_loss_tv) + " " + text(overview, R.id.score_complaint_tv));
        click(overview, R.id.score_detailed_tv);
        Activity list = host.follow();
        // 12 rows are the 10 records the list shows for this carrier in the next test plus the two
        // made above. Newest comes first, so the late delivery (-5) is row 0 and the pickup (+5)
        // is row 1.
        List<String> rows = rows(list, 12);
        // Only the type and the score are matched; the time in the middle is left unchecked.
        assertTrue(rows.get(0), rows.get(0).startsWith("超时运达 ") && rows.get(0).endsWith(" -5"));
        assertTrue(rows.get(1), rows.get(1).startsWith("准时提车 ") && rows.get(1).endsWith(" +5"));
        // The back arrow closes the list so that the overview is on top again before its rules
        // link is tapped.
        click(list, R.id.base_left_iv);
        host.top();
        click(overview, R.id.score_rule_tv);
        Activity web = host.follow();
        assertEquals(overview.getString(R.string.score_rule), text(web, R.id.base_title_tv));
        // The rules screen titles itself with the score_rule string and loads this page in its
        // WebView.
        assertEquals("https://h5.logistics.example/app/integral_rules",
                shadowOf((WebView) web.findViewById(R.id.personal_x_webview_wv)).getLastLoadedUrl());
    }

    @Test
    public void recordListSortsAndFiltersByType() {
        click(overview("13800000001", "carrier1", "100"), R.id.score_detailed_tv);
        Activity list = host.follow();
        assertTrue(list instanceof UiScoreListActivity);
        // The title carries the current score in brackets, here 100.
        assertEquals("积分明细(100)", text(list, R.id.base_title_tv));
        List<String> rows = rows(list, 10);
        // The default order is newest first: the 2018-01-25 record comes before the 2018-01-20
        // one.
        assertEquals("邀请注册 2018-01-25 12:00:00 +5", rows.get(0));
        assertEquals("取消订单 2018-01-20 16:45:00 -10", rows.get(1));
        click(list, R.id.base_search_iv);
        // After the search icon the order is reversed: the oldest record, the 2018-01-01
        // registration at +90, leads, and the count stays 10.
        waitFor(() -> rows(list, 10).get(0).equals("注册 2018-01-01 09:00:00 +90"));
        click(list, R.id.base_advanced_iv);
        // The type menu is a popup, so its list view is taken from the latest popup window the
        // application showed.
        ListView menu = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.poplv);
        // Position 3 picks the on-time pickup type, which this carrier has two records of.
        menu.performItemClick(null, 3, 3);
        // The outer waitFor returns null until both rows are of the chosen type, so the earlier
        // two-row state cannot pass the assert.
        assertEquals("[准时提车 2018-01-05 08:30:00 +5, 准时提车 2018-01-10 09:15:00 +5]", waitFor(() -> {
            List<String> r = rows(list, 2);
            return r.get(0).startsWith("准时提车") ? r.toString() : null;
        }));
    }

    @Test
    public void recordListOpensBeforeTheScoreHasCome() {
        MainActivity main = host.login("13800000001", "carrier1");
        click(main, R.id.uirb_center);
        waitFor(() -> "100".equals(text(main, R.id.personal_ntegral_tv)));
        Activity list;
        // The records are opened while the overview's score is still on its way (the stand-in held).
        synchronized (server.store) {
            // Both taps happen while server.store is locked, so the list is created while the
            // overview's score request is still unanswered.
            click(main, R.id.personal_ntegral_rl);
            click(host.follow(), R.id.score_detailed_tv);
            list = host.follow();
        }
        assertTrue(list instanceof UiScoreListActivity);
        // Once the lock is released, the list still loads its records in the usual newest-first
        // order.
        assertEquals("邀请注册 2018-01-25 12:00:00 +5", rows(list, 10).get(0));
    }

    @Test
    public void loadMoreGoesOnFromTheLastRecord() {
        for (int i = 0; i < 15; i++) {
            // Fifteen extra reward records for carrier 2 give it more records than one page. The
            // first read shows 20 rows and load more adds one, so the carrier has 21 in all.
            ScoreApi.record(server.store, 2, "reward", 1, "");
        }
        click(overview("13800000002", "carrier2", "135"), R.id.score_detailed_tv);
        Activity list = host.follow();
        List<String> first = rows(list, 20);
        // Newest first: a new reward leads the page, and the 20th row is an older qualification
        // record.
        assertTrue(first.get(0).startsWith("奖励") && first.get(19).startsWith("资质通过"));
        ListView lv = list.findViewById(R.id.score_record_wdlv);
        // The footer is the adapter's last position, and its first child is the load-more control.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        ((android.view.ViewGroup) footer).getChildAt(0).performClick();
        // The oldest record, the registration on 2018-03-01 at +90, arrives as the 21st row after
        // the 20 already shown, so the next page went on from the last record.
        assertEquals("注册 2018-03-01 09:00:00 +90", rows(list, 21).get(20));
    }
}
