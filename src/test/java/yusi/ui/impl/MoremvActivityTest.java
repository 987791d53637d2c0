/*
 * Checks that the more-apps screen marks apps already in the package manager and downloads any
 * other app only after the user confirms. It installs one package through Robolectric's shadow,
 * builds the activity against the shared test server, and then drives the list rows and the
 * confirm dialog.
 */
package yusi.ui.impl;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.ApiServer;
import yusi.R;
import yusi.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static yusi.TestServer.await;

@RunWith(RobolectricTestRunner.class)
public class MoremvActivityTest {
    private final ApiServer server = TestServer.server;
    @Test
    public void installedAppsShowTheBadgeAndOthersDownloadForTheInstaller() throws Exception {
        // The progress map is keyed by download URL, so this matches the downurl form that the
        // stub server's /more endpoint builds from each app's package name.
        String apk = server.base() + "/apk?package=com.example.kidstoon";
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.tvcinema";
        // Registering the package before setup is needed so the activity sees it as installed when
        // it first loads its installed-app set.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MoremvActivity activity = Robolectric.buildActivity(MoremvActivity.class).setup().get();
        // The stub server pages /more in tens, so ten rows means the first page has been bound.
        await(() -> activity.installedApps != null && activity.moremvListModel.recyclerView.getChildCount() == 10);
        View first = activity.moremvListModel.recyclerView.getChildAt(0), second = activity.moremvListModel.recyclerView.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.indicator).getVisibility());
        second.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picking the negative button must cancel, so no progress entry may be recorded for the
        // URL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        assertNull(activity.downloadProgress.get(apk));
        second.performClick();
        await(() -> true);
        // Picking the positive button downloads the file; 100 means the whole body arrived before
        // the installer intent with the APK type was started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        assertEquals(100f, activity.downloadProgress.get(apk), 0);
    }
}
