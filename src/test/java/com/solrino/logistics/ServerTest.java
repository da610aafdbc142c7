/*
 * Serves as a base for Robolectric tests that need a server: JUnit runs startServer before each
 * test, so server is live and AppHost points the app at it, and stopServer runs afterwards.
 * Subclasses drive screens through host and use the static helpers, all built on waitFor, to reach
 * shown fragments and to confirm dialogs. call and order let a test act on the server or read its
 * store directly, without going through the app.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.fragment.UiCarFragment;
import com.solrino.logistics.carmodule.car.fragment.UiWorkFragment;

import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Predicate;

import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.waitFor;

/**
 * A test against the server stand-in: each test gets a fresh stand-in, the app is pointed at it,
 * and it is stopped afterwards. Also the helpers several such tests share.
 */
public abstract class ServerTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own AppHost.
     */
    protected final AppHost host = new AppHost();
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The server has to be started before it is handed to useServer.
        AppHost.useServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The shown fragment of the manager that passes the test. */
    protected static Fragment page(FragmentManager fm, Predicate<Fragment> which) {
        // A fragment counts only once its view exists; until then null keeps waitFor polling. When
        // several match, the first in the manager's list wins.
        return waitFor(() -> fm.getFragments().stream().filter(f -> which.test(f) && f.getView() != null).findFirst().orElse(null));
    }

    /** A page of the car tab, shown. */
    protected static Fragment carPage(MainActivity main, Class<?> cls) {
        // The search runs on two levels: UiCarFragment is found in the activity's manager, and the
        // wanted page in that fragment's child manager.
        return page(page(main.getSupportFragmentManager(), UiCarFragment.class::isInstance).getChildFragmentManager(), cls::isInstance);
    }

    /** Opens the work tab and returns its page that passes the test, shown. */
    protected static Fragment workPage(MainActivity main, Predicate<Fragment> which) {
        click(main, R.id.uirb_work);
        return page(page(main.getSupportFragmentManager(), UiWorkFragment.class::isInstance).getChildFragmentManager(), which);
    }

    /** Taps the view at id under root (a list row's container, a tab's row) and follows to the screen it opens. */
    protected Activity open(View root, int id) {
        root.findViewById(id).performClick();
        return host.follow();
    }

    /** Confirms the app's question dialog. */
    protected static void confirm() {
        // reduce keeps the last showing CustomDialog, so the newest one is confirmed when dialogs
        // are stacked.
        Dialog dialog = waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CustomDialog && d.isShowing()).reduce((a, b) -> b).orElse(null));
        // Toasts are cleared first, so a later check sees only those shown after the confirmation.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** A request of another device of a carrier, as the app makes it: the form posted, or a GET where it is null. */
    protected JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.rootUrl() + path).openConnection();
        // With a non-null form, setDoOutput makes HttpURLConnection send a POST; with null the
        // request stays a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // An error status makes getInputStream throw, which fails the calling test.
        return JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    /** The stand-in's stored car order. */
    protected JsonObject order(int id) {
        // Looks up the row in the store's car_orders table by order_id, with the id given as a
        // string.
        return server.store.find("car_orders", "order_id", String.valueOf(id));
    }
}
