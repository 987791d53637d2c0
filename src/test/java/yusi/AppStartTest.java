/*
 * Checks the startup work that Robolectric ran before the test: an install time is stored, and the
 * manifest channel becomes the environment. It also checks that a second onCreate keeps the first
 * install time.
 */
package yusi;

import com.e.a.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yusi.app.AppApplication;
import yusi.util.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startPassesTheManifestChannelOnAndKeepsTheFirstInstallTime() throws Exception {
        Long installTime = AppConfig.getInstance().getInstallTime();
        assertNotNull(installTime);
        assertEquals("common", AppConfig.getInstance().getEnv());
        assertEquals("livemv-key common", g.started.appKey + " " + g.started.channel);
        // The short sleep makes any newly taken time differ, so an overwritten install time would
        // fail the last assertion.
        Thread.sleep(5);
        ((AppApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(installTime, AppConfig.getInstance().getInstallTime());
    }
}
