/*
 * Drives the credentials screen end to end under Robolectric against the server that ServerTest
 * starts, checking both what the screen shows and what the server's store records. Each test logs
 * in through host and reaches the screen either through the car tab's certification banner
 * (fromBanner) or through the personal tab's credentials row. It fills text fields with type and
 * photo slots with pick, then submits. pick hands back the PNG that makePhoto writes before every
 * test, so makePhoto must have run before any pick. Assertions then read the store's records and
 * reopen the screen to see the state it loads.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrino.logistics.credentials.R;
import com.solrino.logistics.credentials.activity.UiCredentialsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.toast;
import static com.solrino.logistics.AppHost.type;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal and company certification against the stand-in, from the car tab's banner. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest extends ServerTest {

    /**
     * Picture returned as the gallery result for every photo slot; rewritten into the app's cache
     * directory before each test.
     */
    private File png;

    /** Runs after ServerTest's startServer, as its second half did. */
    @Before
    public void makePhoto() throws Exception {
        png = new File(AppHost.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 bitmap keeps the file tiny but still a decodable PNG; PNG is lossless, so
            // Bitmap.compress ignores the quality of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Logs in and opens the credentials screen from the car tab's banner once the list shows it. */
    private Activity fromBanner(MainActivity main) {
        // Clicking before the banner is visible would hit a hidden view, so this waits until the
        // car list has made it visible.
        waitFor(() -> main.findViewById(R.id.car_certification_rl).getVisibility() == View.VISIBLE);
        click(main, R.id.car_certification_do_tv);
        Activity screen = host.follow();
        // Fails the test early if the banner opened anything other than the credentials activity.
        assertTrue(screen instanceof UiCredentialsActivity);
        return screen;
    }

    /** Taps a photo slot, picks a picture from the gallery and waits for its upload. */
    private void pick(Activity screen, int slot) {
        click(screen, slot);
        // The slot's click opens a dialog, and its pick-photo button must start an ACTION_PICK
        // intent, which is checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.car_btn_pick_photo).performClick();
        Intent pick = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning png's file URI as an OK result plays the user's choice in the gallery.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The latest dialog closing is taken as the upload being done; the next pick and the
        // submit button's state depend on it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // A missing view gives "" rather than a null error, so waitFor conditions keep polling
        // until the view exists.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void storedStateShowsReadOnly() {
        MainActivity main = host.login("13800000002", "carrier2");
        click(main, R.id.uirb_center);
        // For this user the personal status reads certified while the company tab reads
        // uncertified, so the screen must open read-only on the personal tab only.
        waitFor(() -> text(main, R.id.personal_credentials_state_tv).equals("已认证"));
        click(main, R.id.personal_credentials_tv);
        Activity screen = host.follow();
        waitFor(() -> text(screen, R.id.credentials_realname_et).equals("李师傅"));
        assertEquals("认证状态：已认证", text(screen, R.id.credentials_status_tv));
        assertFalse(screen.findViewById(R.id.credentials_idcode_et).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.credentials_submit_btn).getVisibility());
        // The status line and the submit button both change with the tab, which shows that
        // read-only state is kept per tab.
        click(screen, R.id.credentials_company_tab_tv);
        assertEquals("认证状态：未认证", text(screen, R.id.credentials_status_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.credentials_submit_btn).getVisibility());
    }

    @Test
    public void personalSubmissionIsPendingAfterwards() {
        MainActivity main = host.login("13800000001", "carrier1");
        Activity screen = fromBanner(main);
        type(screen, R.id.credentials_realname_et, "张三");
        type(screen, R.id.credentials_idcode_et, "310101199001010012");
        pick(screen, R.id.credentials_idcard_front_iv);
        pick(screen, R.id.credentials_idcard_back_iv);
        assertTrue(screen.findViewById(R.id.credentials_submit_btn).isEnabled());
        click(screen, R.id.credentials_submit_btn);
        assertEquals("提交成功，请等待审核", toast());
        // The store is only checked after the screen finishes, once the submission has been
        // answered.
        waitFor(screen::isFinishing);
        JsonObject record = server.store.find("renz_person", "user_id", "1");
        assertEquals("310101199001010012", record.get("idcode").getAsString());
        // The back photo's stored URL starts with the server root: the picked file was uploaded,
        // and its server URL, not the local file URI, was submitted.
        assertTrue(record.get("idcard_back_pic").getAsString().startsWith(server.rootUrl()));
        // After submission the store holds status 2; reopened, the screen shows it as under review
        // with submit hidden.
        assertEquals(2, server.store.userById(1).get("person_renz_status").getAsInt());
        // Finishing the credentials screen leaves MainActivity on top, so the banner is reachable
        // again from there.
        Activity again = fromBanner((MainActivity) host.top());
        waitFor(() -> text(again, R.id.credentials_realname_et).equals("张三"));
        assertEquals("认证状态：审核中", text(again, R.id.credentials_status_tv));
        assertEquals(View.GONE, again.findViewById(R.id.credentials_submit_btn).getVisibility());
    }

    @Test
    public void companySubmissionIsPendingAfterwards() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        Activity screen = fromBanner(main);
        click(screen, R.id.credentials_company_tab_tv);
        int[] fields = {R.id.credentials_comp_name_et, R.id.credentials_org_code_et, R.id.credentials_comp_addr_et,
                R.id.credentials_contact_people_et, R.id.credentials_contact_phone_et};
        String[] values = {"张氏运输", "91310000MA1", "上海市浦东新区", "张三", "13900000009"};
        // values pairs with fields by index; both arrays hold five entries.
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], values[i]);
        }
        pick(screen, R.id.credentials_org_pic_iv);
        pick(screen, R.id.credentials_com_pic_iv);
        pick(screen, R.id.credentials_allow_pic_iv);
        // Submit turns on only once all five text fields and all three photo slots are filled.
        assertTrue(screen.findViewById(R.id.credentials_submit_btn).isEnabled());
        click(screen, R.id.credentials_submit_btn);
        waitFor(screen::isFinishing);
        assertEquals("张氏运输", server.store.find("renz_company", "user_id", "1").get("comp_name").getAsString());
        // The personal certification is sent from another device: reopened, the screen shows both.
        call("api/renz/person_renz_act", "realname=Zhang&idcode=310101199001010012&idcard_front_pic=" + server.rootUrl() + "f.png&idcard_back_pic="
                + server.rootUrl() + "b.png&token=" + server.store.userById(1).get("token").getAsString());
        // Reopening the personal tab reloads the certification states, so the submission made
        // outside the app shows up as under review.
        click(host.top(), R.id.uirb_center);
        waitFor(() -> text(main, R.id.personal_credentials_state_tv).equals("审核中"));
        click(main, R.id.personal_credentials_tv);
        Activity again = host.follow();
        // Both conditions are waited on together: the personal data came from the direct API call
        // and the company data from the app's own submission.
        waitFor(() -> text(again, R.id.credentials_realname_et).equals("Zhang") && text(again, R.id.credentials_comp_name_et).equals("张氏运输"));
        assertEquals("310101199001010012", text(again, R.id.credentials_idcode_et));
    }

    @Test
    public void anEmptyFieldKeepsSubmitOff() {
        Activity screen = fromBanner(host.login("13800000001", "carrier1"));
        View submit = screen.findViewById(R.id.credentials_submit_btn);
        type(screen, R.id.credentials_realname_et, "张三");
        type(screen, R.id.credentials_idcode_et, "310101199001010012");
        pick(screen, R.id.credentials_idcard_front_iv);
        // With only one ID photo the button stays off, and the second turns it on.
        assertFalse(submit.isEnabled());
        pick(screen, R.id.credentials_idcard_back_iv);
        assertTrue(submit.isEnabled());
        type(screen, R.id.credentials_realname_et, "  ");
        // A name of only spaces turns the button off again, so on this screen whitespace counts as
        // empty.
        assertFalse(submit.isEnabled());
    }
}
