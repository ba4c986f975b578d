/*
 * Robolectric tests of what the main screen does besides calculating: its about menu and exit
 * paths, how it requests storage permission or explains why it needs it, and its background update
 * check against TestServer.
 */
package com.garvivio.htz.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import lib.common.app.core.VersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the main screen starts besides the calculator: about, permission, update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aboutScreenShowsVersionAndCloses() throws Exception {
        MainActivity main = MainActivityTest.start();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        Intent next = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The about screen's text is BuildConfig.VERSION_NAME with the 版本 prefix.
        assertEquals("版本 1.1.11", about.version.getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        // The home item on the main screen finishes it too, and so does the 退出 button.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertTrue(main.isFinishing());
        MainActivity other = MainActivityTest.start();
        MainActivityTest.click(other.bottomLayout, "退出");
        assertTrue(other.isFinishing());
    }

    @Test
    public void storagePermissionIsRequestedOrExplained() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(MainActivityTest.start()).getLastRequestedPermission();
        // When no rationale is needed, the first start requests STORAGE_PERMISSIONS directly with
        // request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(MainActivity.STORAGE_PERMISSIONS, request.requestedPermissions);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MainActivity.STORAGE_PERMISSIONS[0], true);
        MainActivity main = MainActivityTest.start();
        // Idling lets the rationale fragment be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // While the rationale is due, nothing is requested until the dialog's positive button is
        // pressed.
        assertNull(shadowOf(main).getLastRequestedPermission());
        DialogFragment rationale = (DialogFragment) main.getFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat");
        AlertDialog dialog = (AlertDialog) rationale.getDialog();
        assertEquals("请授予APP对文件的访问权限", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(MainActivity.STORAGE_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void updateCheckStoresServerVersion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.STORAGE_PERMISSIONS);
        try (TestServer server = new TestServer()) {
            MainActivityTest.start();
            // The version is stored by Downloader's own thread, so the test polls instead of
            // asserting at once.
            TestServer.waitFor(() -> LRAppApplication.getInt("app_server_version_key", 0) == 32);
            assertEquals(32, LRAppApplication.getInt("app_server_version_key", 0));
            // A second start finds the stored 32 and opens the APK address with ACTION_VIEW.
            Intent view = shadowOf(MainActivityTest.start()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(VersionChecker.APK_URL, view.getDataString());
        }
    }

    @Test
    public void failedUpdateCheckKeepsStoredVersion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.STORAGE_PERMISSIONS);
        LRAppApplication.putInt("app_server_version_key", 30);
        try (TestServer server = new TestServer()) {
            // With status 404, getInputStream throws inside Downloader, so nothing new is stored.
            server.status = 404;
            MainActivity main = MainActivityTest.start();
            TestServer.waitFor(() -> !server.requests.isEmpty());
            // The request is recorded before the response is written, so a short pause lets the
            // download thread finish before the check.
            Thread.sleep(300);
            assertEquals(30, LRAppApplication.getInt("app_server_version_key", 0));
            // With 30 stored, no update screen is opened.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
