/*
 * Drives the car and pick-up order lists through Robolectric, logged in as a carrier against the
 * test server, and checks that the advanced filter and the quick search narrow the rows. Each test
 * reaches a list page with tab, which waits until the page shows exactly the expected start
 * cities. It then opens a screen from the tab's header with filter or search, and uses closes to
 * run the confirming action and wait until the list has reloaded to its new rows. Filter choices
 * and search history persist in SPUtils, so some checks read those keys directly. Holding
 * server.store's monitor stops the server from answering, which lets a test act on a screen whose
 * data has not arrived.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.carmodule.car.fragment.UiBidCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiCarFragment;
import com.solrino.logistics.carmodule.car.fragment.UiGetCarListFragment;
import com.solrino.logistics.carmodule.car.fragment.UiWorkFragment;
import com.solrino.logistics.filter.R;
import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.text;
import static com.solrino.logistics.AppHost.type;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The car and work lists' advanced filter and quick search against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest extends ServerTest {

    /**
     * Set anew before every test by login; every tab and list lookup goes through this activity's
     * fragment manager.
     */
    private MainActivity main;

    /** Runs after ServerTest's startServer, as its last step did. */
    @Before
    public void login() {
        // host.login hands back the main screen once logged in, so each test starts on the tabs
        // with a valid token.
        main = host.login("13800000001", "carrier1");
    }

    /** The list page of a tab, once it shows the rows (their start cities). */
    private Fragment tab(int button, Class<?> tabs, Class<?> list, String... rows) {
        // The tab button switches the visible tab; the tab fragment is then found among main's
        // fragments and the list page among that fragment's children.
        click(main, button);
        Fragment page = page(page(main.getSupportFragmentManager(), tabs::isInstance).getChildFragmentManager(), list::isInstance);
        // Waiting here means no test acts on a page before its first load shows exactly the
        // expected rows.
        rows(page, rows);
        return page;
    }

    /**
     * Returns the list's data adapter, or null before the page has set one; a ListView with header
     * or footer views wraps its adapter in a HeaderViewListAdapter, which is why the cast and
     * unwrap are needed.
     */
    private static ListAdapter adapter(Fragment page) {
        ListAdapter a = ((ListView) page.getView().findViewById(R.id.car_wdlv)).getAdapter();
        return a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
    }

    private static void rows(Fragment page, String... texts) {
        // Bid-car rows and pick-up rows show their start city in TextViews with different ids, so
        // the id is chosen by page type.
        int id = page instanceof UiBidCarListFragment ? R.id.car_bid_car_src_tv : R.id.car_get_car_src_tv;
        // Polls until the start cities equal texts exactly and in order; a missing adapter counts
        // as no rows, so calling with no texts waits for an empty list.
        waitFor(() -> {
            ListAdapter a = adapter(page);
            List<String> shown = new ArrayList<>();
            // getView with no convertView and no parent inflates a fresh row for each position, so
            // the texts read are current.
            for (int i = 0; a != null && i < a.getCount(); i++) shown.add(text(a.getView(i, null, null), id));
            return shown.equals(Arrays.asList(texts));
        });
    }

    /** Clicks a header icon of the page's tab and returns the screen it opens. */
    private Activity open(Fragment page, int icon) {
        // The search and filter icons sit in the parent tab fragment's header, not in the list
        // page, so the click goes to the parent's view.
        return open(page.getParentFragment().getView(), icon);
    }

    /** Opens the advanced filter and waits for its city list. */
    private Activity filter(Fragment page) {
        Activity filter = open(page, R.id.base_advanced_iv);
        // The filter screen fills its city list asynchronously; picking a city before the adapter
        // is set would find no rows.
        waitFor(() -> ((ListView) filter.findViewById(R.id.filter_country_lv)).getAdapter());
        return filter;
    }

    /** Runs the action on the screen (which closes it), then waits for the list to reload to the rows. */
    private void closes(Activity screen, Runnable action, Fragment page, String... rows) {
        // The first item is taken before acting so the wait below can tell a reloaded list from
        // the old one by object identity; the list must be non-empty here or this throws.
        Object first = adapter(page).getItem(0);
        action.run();
        // The action must close the screen itself, leaving main on top.
        assertEquals(main, host.top());
        // Without this wait, rows could match the old contents when they already equal the
        // expected cities; an emptied list or a different first object marks the reload.
        waitFor(() -> adapter(page).getCount() == 0 || adapter(page).getItem(0) != first);
        rows(page, rows);
    }

    /** Picks the named row of the filter's A-Z list once it shows. */
    private static void pick(Activity filter, String name) {
        ListView list = filter.findViewById(R.id.filter_country_lv);
        // The lambda returns the matching position, or null to keep waiting while the list is
        // loading or lacks the name.
        int row = waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (((RespFilterSortModelBean) list.getAdapter().getItem(i)).getName().equals(name)) return i;
            }
            return null;
        });
        // A null view is enough: the click listener gets the position and looks the row up in the
        // adapter.
        list.performItemClick(null, row, 0);
    }

    private void search(Fragment page, String term, String... rows) {
        Activity search = open(page, R.id.base_search_iv);
        type(search, R.id.filter_search_content_et, term);
        // Sending the IME action submits the typed term, which closes the search screen and
        // reloads the list.
        closes(search, () -> ((EditText) search.findViewById(R.id.filter_search_content_et)).onEditorAction(EditorInfo.IME_ACTION_SEND), page, rows);
    }

    private static View historyRow(Activity search, int i) {
        ListView list = search.findViewById(R.id.filter_search_history_lv);
        // Builds a fresh row view for position i, so clicks on it run the adapter's listeners for
        // that term.
        return list.getAdapter().getView(i, null, list);
    }

    /** The terms of the quick search screen's history rows. */
    private static List<String> history(Activity search) {
        // A null adapter yields an empty list, which the clean-all check relies on.
        ListAdapter rows = ((ListView) search.findViewById(R.id.filter_search_history_lv)).getAdapter();
        List<String> terms = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.getCount(); i++) terms.add(text(historyRow(search, i), R.id.filter_search_history_tv));
        return terms;
    }

    @Test
    public void filterByCityAndBrandLeavesOnlyMatchingOrders() {
        // The bid list starts with two orders, from 上海 and 广州.
        Fragment single = tab(R.id.uirb_car, UiCarFragment.class, UiBidCarListFragment.class, "上海", "广州");
        // Start city 广州, released from 2018-5-1 (the picker's unpadded date).
        Activity filter = filter(single);
        pick(filter, "广州");
        click(filter, R.id.filter_search_tv);
        click(filter, R.id.filter_start_time_tv);
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 selects the fifth month; the start-time label
        // then shows the month without a leading zero.
        from.updateDate(2018, 4, 1);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(filter.getWindow().getDecorView(), R.id.filter_start_time_tv).equals("2018-5-1"));
        // City and start time together leave only the order from 广州.
        closes(filter, () -> click(filter, R.id.filter_confirm_btn), single, "广州");

        // Start city back to 不限, brand 宝马 (the order from 上海).
        Activity again = filter(single);
        // Reopening restores the last confirmed start city on its button.
        assertEquals("广州", text(again.getWindow().getDecorView(), R.id.filter_start_city_btn));
        pick(again, "不限");
        // What was entered stays when a city button reloads the city list.
        type(again, R.id.filter_car_no_et, "沪A10101");
        ListView cities = again.findViewById(R.id.filter_country_lv);
        ListAdapter before = cities.getAdapter();
        // The end-city button swaps in a new city adapter; waiting for a different adapter object
        // shows the reload has finished before the fields are read.
        click(again, R.id.filter_end_city_btn);
        waitFor(() -> cities.getAdapter() != before);
        // After the reload the start button shows its default label 起始地 and the typed car number
        // is still in its field.
        assertEquals("起始地 沪A10101", text(again.getWindow().getDecorView(), R.id.filter_start_city_btn) + " "
                + text(again.getWindow().getDecorView(), R.id.filter_car_no_et));
        click(again, R.id.filter_brand_btn);
        pick(again, "宝马");
        // Brand 宝马 with no city leaves only the order from 上海.
        closes(again, () -> click(again, R.id.filter_confirm_btn), single, "上海");

        // Reopened with only the car number cleared, the restored brand still filters; reset clears it.
        Activity restored = filter(single);
        type(restored, R.id.filter_car_no_et, "");
        // Only the car number is emptied; the brand restored on reopening still keeps the list to
        // 上海.
        closes(restored, () -> click(restored, R.id.filter_confirm_btn), single, "上海");
        Activity reset = filter(single);
        click(reset, R.id.filter_reset_btn);
        closes(reset, () -> click(reset, R.id.filter_confirm_btn), single, "上海", "广州");
        // Reset also clears the brand stored for the car tab.
        assertEquals("", SPUtils.getInstance().getString("sp_car_brand_name_car"));
    }

    @Test
    public void resetWorksBeforeTheCityListHasLoaded() {
        Fragment single = tab(R.id.uirb_car, UiCarFragment.class, UiBidCarListFragment.class, "上海", "广州");
        Activity filter = filter(single);
        pick(filter, "广州");
        closes(filter, () -> click(filter, R.id.filter_confirm_btn), single, "广州");

        Activity again;
        // The stand-in answers nothing while its store is held: the screen's city list is not there yet.
        synchronized (server.store) {
            again = open(single, R.id.base_advanced_iv);
            // The start city confirmed just before is restored from local state even while the
            // server is held.
            assertEquals("广州", text(again, R.id.filter_start_city_btn));
            click(again, R.id.filter_reset_btn);
            // A touch on the side index bar with no city list set; the test only goes on if the
            // screen handles it without an adapter.
            again.findViewById(R.id.filter_sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Still null shows the reset neither waited for nor built a city list.
            assertNull(((ListView) again.findViewById(R.id.filter_country_lv)).getAdapter());
        }
        // Once the server answers, the start button keeps the default label set by the reset.
        assertEquals("起始地", text(again, R.id.filter_start_city_btn));
        closes(again, () -> click(again, R.id.filter_confirm_btn), single, "上海", "广州");
    }

    @Test
    public void quickSearchByCarNumberLeavesOnlyThatOrderAndABlankOneChangesNothing() {
        // The pick-up list on the work tab starts with three orders.
        Fragment pickUp = tab(R.id.uirb_work, UiWorkFragment.class, UiGetCarListFragment.class, "上海", "北京", "广州");
        // A term of only spaces leaves every row, and stores neither a history entry nor a last
        // term under the work-tab keys.
        search(pickUp, "  ", "上海", "北京", "广州");
        assertEquals(Collections.emptyList(), SPUtils.getInstance().getStringList("sp_easy_history_list_work"));
        assertEquals("", SPUtils.getInstance().getString("sp_list_last_work"));
        search(pickUp, "京B12222", "北京");
    }

    @Test
    public void searchHistoryKeepsTermsOnceAndDeletesOneOrAll() {
        Fragment single = tab(R.id.uirb_car, UiCarFragment.class, UiBidCarListFragment.class, "上海", "广州");
        // 沪A10101 is searched twice; the history must keep it once.
        search(single, "沪A10101", "上海");
        search(single, "粤A", "广州");
        search(single, "沪A10101", "上海");
        Activity search = open(single, R.id.base_search_iv);
        // The search screen opens with the last term already filled in.
        assertEquals("沪A10101", text(search.getWindow().getDecorView(), R.id.filter_search_content_et));
        assertEquals(2, history(search).size());
        // Order of the history rows is not fixed by these checks, so they are compared as sets of
        // two.
        assertEquals(new HashSet<>(Arrays.asList("沪A10101", "粤A")), new HashSet<>(history(search)));

        // A history row searches again.
        closes(search, () -> historyRow(search, history(search).indexOf("粤A")).findViewById(R.id.filter_search_history_tv).performClick(), single, "广州");

        Activity edit = open(single, R.id.base_search_iv);
        // The delete icon on the first row removes one entry from the view and from the stored
        // car-tab list alike.
        historyRow(edit, 0).findViewById(R.id.filter_search_history_delete_iv).performClick();
        assertEquals(1, history(edit).size());
        assertEquals(history(edit), SPUtils.getInstance().getStringList("sp_easy_history_list_car"));
        // Clean-all empties both the shown list and the stored one, then hides its own button.
        click(edit, R.id.filter_clean_search_history_tv);
        assertEquals(Collections.emptyList(), history(edit));
        assertEquals(Collections.emptyList(), SPUtils.getInstance().getStringList("sp_easy_history_list_car"));
        assertEquals(View.GONE, edit.findViewById(R.id.filter_clean_search_history_tv).getVisibility());
    }
}
