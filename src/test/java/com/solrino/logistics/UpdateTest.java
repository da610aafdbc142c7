/*
 * Checks the update check that launching the app starts. It asks UpdateHost for the served
 * version; when that is newer than the app's 1, it shows UpdateDialog, downloads the package with
 * a progress dialog and starts an install intent for it. Each test starts UpdateHost with a
 * version and the package bytes, and the host is always stopped afterwards. Storage is fixed to
 * one folder first, so downloads land in the same place in every test. When the check ends without
 * a dialog, its outcome is read from its error-level log under the tag TAG.
 */
package com.solrino.logistics;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import demo.choose.image.yellow.com.basemodule.R;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;
import demo.choose.image.yellow.com.basemodule.widget.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.UpdateHost;

import java.net.ConnectException;
import java.nio.file.Paths;

import static com.solrino.logistics.AppHost.app;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check on the login screen against the update host stand-in (the app is version 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ServerTest {

    /** Runs after ServerTest's startServer, as its last step did. */
    @Before
    public void useOneStorage() {
        // One storage place for every test, as on a device (PathController and FileProvider keep it in statics).
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "storage").toAbsolutePath());
    }

    /** Runs before ServerTest's stopServer, as its first step did. */
    @After
    public void stopUpdateHost() {
        UpdateHost.stop();
    }

    /** Opens the login screen and waits for the update dialog; stops the host first when asked. */
    private Dialog updateDialog(boolean stopHost) throws Exception {
        // Version 2 against the app's 1 makes the dialog appear; the 300000 zero bytes are the
        // package whose size is checked after the download.
        UpdateHost.start(2, new byte[300000]);
        host.launch();
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null);
        // Stopping the host after the dialog but before the tap makes the download fail, though
        // the version check itself succeeded.
        if (stopHost) {
            UpdateHost.stop();
        }
        // Tapping upgrade starts the download and closes this dialog, as the next test asserts.
        dialog.findViewById(R.id.update_upgrade_now).performClick();
        return dialog;
    }

    /** Waits until the check has logged (tag "TAG") the reply it read, or its failure to connect. */
    private void checkDone(boolean failed) {
        // Only ERROR entries are matched. A successful check logs the reply, which contains
        // verCode; a failed one logs a ConnectException as its throwable.
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.type == Log.ERROR
                && (failed ? l.throwable instanceof ConnectException : l.msg.contains("verCode"))));
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        Dialog dialog = updateDialog(false);
        assertFalse(dialog.isShowing());
        // The dialog names the version the host serves.
        assertEquals("版本号：2.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        String info = ((TextView) ((ViewGroup) dialog.findViewById(R.id.update_container)).getChildAt(0)).getText().toString();
        assertTrue(info, info.contains("发现新版本：2.0"));
        // The install intent is the activity the app starts next, so waiting for it also waits for
        // the download to end.
        Intent install = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress and max are both 300000, so the bar reached the full package size.
        assertEquals(300000, bar.getProgress());
        assertEquals(300000, bar.getMax());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the intent's content URI has 300000 bytes, the whole package served.
        assertEquals(300000, app().getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // Version 1 equals the app's own, so the check ends without any dialog.
        UpdateHost.start(1, new byte[1]);
        host.launch();
        checkDone(false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void stoppedHostFailsQuietly() {
        // No UpdateHost was started, so the check cannot connect.
        host.launch();
        checkDone(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        updateDialog(true);
        // After the failed download the latest dialog is a CustomDialog rather than UpdateDialog.
        Dialog fail = waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(fail.isShowing());
        // Its confirm button reads 重新下载, offering to download again.
        assertEquals("重新下载", ((TextView) fail.findViewById(R.id.btn_confirm)).getText().toString());
    }
}
