/*
 * Checks which screen the launcher leads to, judged from the flags in SPUtils. With
 * sp_first_open_app unset it shows the welcome guide; with the flag set but no sp_token it shows
 * login; with both set it shows the main screen. No server is started, so only the routing and the
 * switching between main tabs are checked, through host.launch and host.follow.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.activity.WelcomeGuideActivity;
import com.solrino.logistics.carmodule.car.fragment.UiCarFragment;
import com.solrino.logistics.carmodule.car.fragment.UiWorkFragment;
import com.solrino.logistics.personalcenter.personal.fragment.UiPersonalFragment;

import cn.solrino.modulea.login.ui.UiLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.waitFor;

/** The start: launcher → welcome guide, login or main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppHost host = new AppHost();

    @Test
    public void firstOpenShowsTheGuideWhoseEnterOpensLogin() {
        Activity guide = host.launch();
        assertTrue(guide instanceof WelcomeGuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // The enter button is on the last of the three pages; the waitFor that follows holds until
        // that page has created it.
        pager.setCurrentItem(2);
        waitFor(() -> guide.findViewById(R.id.btn_enter));
        click(guide, R.id.btn_enter);
        assertTrue(host.follow() instanceof UiLoginActivity);
        // Passing through the guide stores the first-open flag, so the next launch skips the
        // guide, as the next test shows.
        assertTrue(SPUtils.getInstance().getBoolean("sp_first_open_app", false));
    }

    @Test
    public void guideSeenWithoutTokenOpensLogin() {
        SPUtils.getInstance().put("sp_first_open_app", true);
        assertTrue(host.launch() instanceof UiLoginActivity);
    }

    @Test
    public void storedTokenOpensMainWhoseTabsSwitch() {
        SPUtils.getInstance().put("sp_first_open_app", true);
        // Any non-empty value, here "t", is enough to route to the main screen.
        SPUtils.getInstance().put("sp_token", "t");
        MainActivity main = (MainActivity) host.launch();
        assertShown(main, UiCarFragment.class);
        ((RadioButton) main.findViewById(R.id.uirb_work)).performClick();
        assertShown(main, UiWorkFragment.class);
        ((RadioButton) main.findViewById(R.id.uirb_center)).performClick();
        assertShown(main, UiPersonalFragment.class);
        ((RadioButton) main.findViewById(R.id.uirb_car)).performClick();
        assertShown(main, UiCarFragment.class);
    }

    private static void assertShown(MainActivity main, Class<?> fragment) {
        // Added but hidden fragments are skipped, so only the fragment on screen is compared with
        // the expected class.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isAdded() && !f.isHidden()).map(Object::getClass).findFirst().orElse(null) == fragment);
    }
}
