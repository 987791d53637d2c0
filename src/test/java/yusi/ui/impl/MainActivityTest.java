/*
 * Drives MainActivity under Robolectric against ApiServer on a TV-sized screen. Each test starts a
 * fresh activity and waits for the 12 cells of the first home page. The click helper resets the
 * dialog record, clicks a view, runs the looper once and returns the newest alert dialog. The
 * tests cover category filtering and sorting, paging, search, play and history, about and more,
 * and the update and market install prompts.
 */
package yusi.ui.impl;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;
import yusi.R;
import yusi.TestServer;
import yusi.struct.impl.StructHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yusi.TestServer.await;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainActivityTest {
    private final ApiServer server = TestServer.server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.mainListModel.recyclerView.getChildCount() == 12);
    }

    private AlertDialog click(int id) throws Exception {
        // Resetting first makes a click that opens no dialog return null rather than an older
        // dialog.
        ShadowAlertDialog.reset();
        activity.findViewById(id).performClick();
        // Even with a condition that is already true, await still idles the looper once before
        // checking.
        await(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String firstVideo() {
        return ((StructHome.StructBean.DataBean.VideoBean) activity.homeStruct.getItem(0)).id;
    }

    @Test
    public void categoriesFilterAndSortTheGridWhichLoadsOneMorePageAtATime() throws Exception {
        assertEquals(5, activity.categoryListModel.recyclerView.getChildCount());
        View cell = activity.mainListModel.recyclerView.getChildAt(0);
        // The cell keeps its height at its width divided by 1.778, within 1 px, so a 320 px wide
        // cell is about 180 px high.
        assertEquals(cell.getWidth() / 1.778f, cell.getHeight(), 1);
        activity.categoryListModel.recyclerView.getChildAt(2).performClick();
        // Category 2 narrows the grid to 6 videos and shows the_hotest.
        await(() -> activity.homeStruct.getCount() == 6 && activity.the_hotest.getVisibility() == View.VISIBLE);
        assertEquals("v22", firstVideo());
        click(R.id.the_hotest);
        // Sorting by the_hotest changes the first video from v22 to v2 and marks the toggle
        // selected.
        await(() -> "v2".equals(firstVideo()));
        assertTrue(activity.the_hotest.isSelected());
        activity.categoryListModel.recyclerView.getChildAt(0).performClick();
        await(() -> activity.homeStruct.getCount() == 12 && activity.the_hotest.getVisibility() == View.INVISIBLE);
        activity.mainListModel.loadMore();
        activity.mainListModel.loadMore();
        // Two back-to-back loadMore calls still end at 24 items, the full list, once nothing is
        // pending.
        await(() -> activity.homeStruct.getPendingCount() == 0);
        assertEquals(24, activity.mainListModel.adapter.getItemCount());
        activity.categoryListModel.recyclerView.getAdapter().notifyDataSetChanged();
        // After the adapter rebinds its cells, clicking a category must still work without
        // throwing.
        activity.categoryListModel.recyclerView.getChildAt(2).performClick();
    }

    @Test
    public void searchRefusesNothingSavesTheKeywordAndRecentSearchesRunItAgain() throws Exception {
        AlertDialog dialog = click(R.id.search);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // Confirming an empty keyword shows the search_empty toast instead of searching.
        assertEquals(activity.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        dialog = click(R.id.search);
        ((EditText) shadowOf(dialog).getView()).setText("love");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.homeStruct.getCount() == 3);
        activity.homeStruct.selectType("", false);
        dialog = click(R.id.search2);
        // The saved keyword comes first in the recent-searches list, and choosing it reruns the
        // search, which again gives 3 results.
        assertEquals("love", shadowOf(dialog).getItems()[0]);
        shadowOf(dialog).clickOnItem(0);
        await(() -> activity.homeStruct.getCount() == 3);
    }

    @Test
    public void playOpensThePageAndHistoryPlaysItAgain() throws Exception {
        click(R.id.history);
        assertEquals(activity.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());
        activity.mainListModel.recyclerView.getChildAt(0).performClick();
        // Clicking the first cell starts a page whose url extra is the play URL of video v1.
        assertEquals(server.base() + "/play?id=v1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        AlertDialog dialog = click(R.id.history);
        assertEquals("夏夜晚风 - 林小雨", shadowOf(dialog).getItems()[0]);
        shadowOf(dialog).clickOnItem(0);
        assertEquals(Html5Activity.class.getName(), started());
    }

    @Test
    public void aboutShowsTheContactsAndMoreOpensTheAppsScreen() throws Exception {
        activity.findViewById(R.id.about).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("375920184"));
        click(R.id.more);
        assertEquals(MoremvActivity.class.getName(), started());
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
        // Raising the server's version above the default 1000000 makes a freshly started activity
        // offer the update; the finally block restores the value.
        server.data.getAsJsonObject("update").addProperty("version", 1000001);
        try {
            start();
        } finally {
            server.data.getAsJsonObject("update").addProperty("version", 1000000);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstallerStarted();
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
    }

    private void assertInstallerStarted() throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent must carry the APK MIME type that the installer step sets.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void marketEntryAsksToInstallTheMarketThenPromotesOnceItIsThere() throws Exception {
        activity.findViewById(R.id.market).performClick();
        // The install prompt is a dialog fragment added under the "install" tag, the tag that the
        // shared install request uses.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("install") instanceof DialogDangbeiUpdate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt shows the minimum market version, 102.
        assertEquals(activity.getString(R.string.market_prompt, 102), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstallerStarted();
        assertEquals(View.INVISIBLE, activity.dangbeiProgress.getVisibility());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.dangbeimarket";
        market.versionCode = 102;
        // Registering the market package at version 102 makes the same button open the promotion
        // screen instead of the install prompt.
        shadowOf(activity.getPackageManager()).installPackage(market);
        activity.findViewById(R.id.market).performClick();
        assertEquals(PromoteActivity.class.getName(), started());
    }
}
