/*
 * Drives the app's activities in Robolectric tests by keeping its own back stack of
 * ActivityControllers. start builds the named activity after pausing the one below and stops that
 * one afterwards. follow waits for the app's next startActivity and starts it, and settle tears
 * down any finished activity and resumes the new top. The static helpers type text, read text and
 * click, and waitFor, which runs the main looper, underlies every step that depends on background
 * work.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part under Robolectric: it starts each activity the app asks for, pauses and
 * stops the one below, closes finished ones, and runs the main looper while the app's background
 * work (network, timers) goes on.
 */
public final class AppHost {

    /**
     * Ordered bottom to top; the last entry is the resumed activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppHost() {
        // Frames wait for the clock, as on a device; otherwise Robolectric moves its clock on by a
        // frame at each frame asked for, and a view redrawn on every timer tick runs time away.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the stand-in through its own settings, as ModifyUrlAddressActivity stores them. */
    public static void useServer(standin.StandInServer server) {
        com.solrino.chake.library.utils.SPUtils sp = com.solrino.chake.library.utils.SPUtils.getInstance();
        sp.put("sp_first_open_app", true);
        sp.put("sp_root_address", server.rootUrl());
        sp.put("sp_socket_address", server.socketUrl());
    }

    /** Types text into an EditText of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of a TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a TextView under the view. */
    public static String text(android.view.View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the activity (toasts shown before are forgotten). */
    public static void click(Activity activity, int id) {
        // Resetting here makes toast() report only what this click caused.
        org.robolectric.shadows.ShadowToast.reset();
        activity.findViewById(id).performClick();
    }

    /** The latest toast since the last click, once it shows (toasts may be posted to the looper). */
    public static String toast() {
        // getTextOfLatestToast is null until a toast shows, so waitFor keeps running the looper
        // until then.
        return waitFor(org.robolectric.shadows.ShadowToast::getTextOfLatestToast);
    }

    /** Starts the app, logs in on its login screen and returns the main screen it opens. */
    public MainActivity login(String telephone, String password) {
        // launch follows the launcher to the screen it opens, and the login fields are looked up
        // there.
        Activity login = launch();
        type(login, cn.solrino.modulea.R.id.login_tel_et, telephone);
        type(login, cn.solrino.modulea.R.id.login_pwd_et, password);
        click(login, cn.solrino.modulea.R.id.login_tv);
        // The cast fails if login opens anything other than MainActivity.
        return (MainActivity) follow();
    }

    /** Starts the app from its launcher and follows it to the screen it opens. */
    public Activity launch() {
        start(new Intent(app(), com.solrino.logistics.activity.LaunchActivity.class));
        return follow();
    }

    /** Starts the activity an intent names, as the system would. */
    public Activity start(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit intent has none, and
            // getClassName cannot be called on it.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                // The lower activity is paused before the new one is created and stopped only
                // after the new one is resumed, in the order the platform uses.
                below.pause();
            }
            // setup() drives the new activity through create, start and resume and makes it
            // visible.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            if (below != null) {
                below.stop();
            }
            // Activities that finished meanwhile, such as a screen that finishes while opening the
            // next, are closed before returning.
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the looper until the app asks for another activity, then starts it. */
    public Activity follow() {
        // getNextStartedActivity removes the intent it returns, so each started intent is followed
        // once.
        return start(waitFor(() -> shadowOf(app()).getNextStartedActivity()));
    }

    /** Starts the next activity the app has asked for, if any; returns the top one. */
    public Activity top() {
        settle();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Closes finished activities: the top one first, then the one below is resumed. */
    private void settle() {
        // Walking from the top down keeps the indexes of entries not yet visited valid after a
        // remove.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                // Only the top entry is resumed, so only it needs a pause before stop.
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    c.pause();
                }
                c.stop().destroy();
                stack.remove(i);
                // When there is an activity below, it gets the chance to receive the finished
                // one's result.
                if (i > 0) {
                    deliverResult(stack.get(i - 1).get(), c.get());
                }
                if (wasTop && !stack.isEmpty()) {
                    // restart runs onRestart and onStart on the stopped activity before resume.
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    /** Hands a finished activity's result to the one below, when that one started it for a result. */
    private static void deliverResult(Activity caller, Activity finished) {
        try {
            // receiveResult throws when the caller has no matching request; the catch below
            // handles that.
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result to hand on
        }
    }

    /** Runs the main looper (and its clock) until the value is there (non-null, not false). */
    public static <T> T waitFor(Supplier<T> value) {
        // A wall-clock limit of 15 seconds, so a value that never comes fails the test instead of
        // hanging it.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            T v = value.get();
            // Boolean.FALSE counts as not ready, so a supplier may also return a boolean
            // condition.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor moves the looper's clock on by 10 ms and runs what falls due; the sleep then
            // gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
