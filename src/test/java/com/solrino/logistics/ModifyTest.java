/*
 * Checks the personal-info editing screens through Robolectric against the test server: the
 * overview shown on entry, email editing, an avatar picked from the gallery and cropped, and a
 * city picked from a list. overview logs in, opens the personal tab and waits for it to load the
 * user before opening the modify screen, since the overview shows what that tab stored. edit and
 * saved step into a row's screen and back, and user() rereads user 1 from the server's store so
 * each check sees what was actually saved.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrino.chake.library.utils.TimeUtils;
import com.solrino.logistics.filter.resp.RespFilterSortModelBean;
import com.solrino.logistics.modify.R;
import com.solrino.logistics.modify.activity.UiAvatorActivity;
import com.solrino.logistics.modify.activity.UiModifyActivity;
import com.solrino.logistics.personalcenter.personal.fragment.UiPersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.text;
import static com.solrino.logistics.AppHost.toast;
import static com.solrino.logistics.AppHost.type;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Modify personal info against the stand-in: overview, email, avatar with crop, location. */
@RunWith(RobolectricTestRunner.class)
public class ModifyTest extends ServerTest {

    /**
     * Set by overview; the personal tab's views are looked up through this activity.
     */
    private MainActivity main;

    private JsonObject user() {
        // Reread on every call, so assertions after a save see the store's current state.
        return server.store.userById(1);
    }

    /** A view of the personal tab (null until it is there). */
    private View personal(int id) {
        // The personal fragment may exist before its view does; returning null until both are
        // there lets callers poll with waitFor.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UiPersonalFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Logs in as carrier 1, opens the personal tab and, once it has the user, its modify row. */
    private Activity overview() {
        main = host.login("13800000001", "carrier1");
        ((RadioButton) main.findViewById(R.id.uirb_center)).performClick();
        // A non-empty phone field means the personal tab has loaded the user, which the overview
        // screen depends on.
        waitFor(() -> personal(R.id.personal_tel_tv) != null && ((TextView) personal(R.id.personal_tel_tv)).length() > 0);
        personal(R.id.personal_modify_tv).performClick();
        Activity modify = host.follow();
        assertTrue(modify instanceof UiModifyActivity);
        return modify;
    }

    /** Opens a row of the overview and returns the screen it opens. */
    private Activity edit(Activity modify, int row) {
        click(modify, row);
        // follow returns the activity that the row click started.
        return host.follow();
    }

    /** Waits for the edit screen to finish and returns the overview below it. */
    private Activity saved(Activity screen) {
        // The edit screen finishes itself on a successful save; the overview is then back on top.
        waitFor(screen::isFinishing);
        Activity modify = host.top();
        assertTrue(modify instanceof UiModifyActivity);
        return modify;
    }

    /** Waits for an ImageView to show a square picture other than its 96 px placeholder. */
    private static void showsSquare(View view) {
        // The lambda returns null to keep waiting while no bitmap is shown or the 96 px wide
        // placeholder is still there; any other bitmap counts as the loaded picture.
        Bitmap b = waitFor(() -> {
            Object d = ((ImageView) view).getDrawable();
            Bitmap shown = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            return shown == null || shown.getWidth() == 96 ? null : shown;
        });
        // Checked only after loading, e.g. the 120 x 120 crop of a 160 x 120 photo.
        assertEquals(b.getWidth(), b.getHeight());
    }

    @Test
    public void overviewShowsWhatThePersonalTabStored() {
        Activity modify = overview();
        assertEquals("13800000001", text(modify, R.id.modify_phone));
        assertEquals("张师傅", text(modify, R.id.modify_user_name));
        assertEquals("zhang@example.com", text(modify, R.id.modify_email));
        assertEquals("上海", text(modify, R.id.modify_location));
        assertEquals("2018-01-01", text(modify, R.id.modify_sign_date));
        // lastlogtime is stored in seconds, so it is multiplied by 1000 before TimeUtils formats
        // it like the screen does.
        assertEquals(TimeUtils.millis2String(user().get("lastlogtime").getAsLong() * 1000), text(modify, R.id.modify_last_login_date));
    }

    @Test
    public void emailIsSaved() {
        Activity email = edit(overview(), R.id.modify_email_layout);
        type(email, R.id.modify_editText, "wang@example.com");
        click(email, R.id.base_right_tv);
        assertEquals("修改成功", toast());
        Activity modify = saved(email);
        assertEquals("wang@example.com", text(modify, R.id.modify_email));
        assertEquals("wang@example.com", user().get("mail").getAsString());
    }

    @Test
    public void emptyEmailIsRefused() {
        Activity email = edit(overview(), R.id.modify_email_layout);
        // A single space counts as no email: the save is refused and the stored mail is unchanged.
        type(email, R.id.modify_editText, " ");
        click(email, R.id.base_right_tv);
        assertEquals("请填写邮箱", toast());
        assertFalse(email.isFinishing());
        assertEquals("zhang@example.com", user().get("mail").getAsString());
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndShown() throws Exception {
        Activity avator = edit(overview(), R.id.modify_user_head_layout);
        assertTrue(avator instanceof UiAvatorActivity);
        click(avator, R.id.base_advanced_iv);
        // The photo dialog's pick-photo item must start a gallery pick intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.modify_pick_photo).performClick();
        Intent gallery = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery hands back a 160 x 120 photo by its content address.
        File photo = new File(avator.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the app's content resolver read the written PNG when it
        // opens this URI.
        shadowOf(avator.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        // Delivers the picked URI as the gallery's result to the avatar screen.
        shadowOf(avator).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        host.follow(); // the crop screen, which hands its square back
        Activity modify = saved(avator);
        String url = user().get("user_url").getAsString();
        // The uploaded image is read back from the URL saved on the user; cropping 160 x 120 to a
        // square keeps the shorter side, giving 120 x 120.
        BufferedImage uploaded = ImageIO.read(new URL(url));
        assertEquals(120, uploaded.getWidth());
        assertEquals(120, uploaded.getHeight());
        showsSquare(modify.findViewById(R.id.modify_head_image));
        // Going back to main must show the new picture on the personal tab as well.
        click(modify, R.id.base_left_iv);
        host.top();
        showsSquare(personal(R.id.personal_photo_iv));
    }

    @Test
    public void tappedCityIsSaved() {
        Activity location = edit(overview(), R.id.modify_location_layout);
        ListView list = location.findViewById(R.id.modify_country_lv);
        waitFor(list::getAdapter);
        // The picker shows every city in the store, one row each.
        assertEquals(server.store.list("cities").size(), list.getCount());
        int hangzhou = 0;
        // Linear scan for 杭州; if it were absent the scan would run past the end and throw.
        while (!((RespFilterSortModelBean) list.getItemAtPosition(hangzhou)).getName().equals("杭州")) {
            hangzhou++;
        }
        // A single tap saves the city at once, without a confirm button.
        list.performItemClick(null, hangzhou, hangzhou);
        assertEquals("修改成功", toast());
        assertEquals("杭州", text(saved(location), R.id.modify_location));
        assertEquals("杭州", user().get("address").getAsString());
    }
}
