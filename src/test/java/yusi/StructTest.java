/*
 * Loads each data model from ApiServer and checks the parsed beans, the paging and the error
 * reporting. load attaches a listener that records each result as "result:msg", starts the load
 * and runs the main looper until a new result arrives. Tests that edit the server's shared JSON
 * restore it in a finally block.
 */
package yusi;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.ApiServer;
import yusi.struct.base.DataLoader;
import yusi.struct.base.DataModel;
import yusi.struct.impl.StructAbout;
import yusi.struct.impl.StructAutoIp;
import yusi.struct.impl.StructConfig;
import yusi.struct.impl.StructHome;
import yusi.struct.impl.StructMoremv;
import yusi.struct.impl.StructUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static yusi.TestServer.await;

@RunWith(RobolectricTestRunner.class)
public class StructTest {
    private final ApiServer server = TestServer.server;
    private final List<String> results = new ArrayList<>();

    private <T extends DataModel> T load(final T struct) throws Exception {
        // Counting from the current size lets load be called again on the same model and still
        // wait for the newer result.
        final int before = results.size();
        struct.addListener(new DataLoader.DataListener() {
            @Override
            public void onDataLoaded(DataLoader loader, DataLoader.LoadResult result, String msg) {
                results.add(result + ":" + msg);
            }
        });
        struct.load();
        await(() -> results.size() > before);
        return struct;
    }

    @Test
    public void homeLoadsPageAfterPageUntilTheLast() throws Exception {
        StructHome home = load(new StructHome());
        // The first page holds 12 videos across 5 types, and more remain.
        assertEquals(12, home.getCount());
        assertEquals(5, home.types.size());
        assertTrue(home.isUnsorted() && home.hasMore());
        load(home);
        assertEquals(24, home.getCount());
        assertFalse(home.hasMore());
        // After a second page of 12 the list is complete, and an index equal to the count gives
        // null.
        assertNull(home.getItem(24));
    }

    @Test
    public void eachStructLoadsItsBean() throws Exception {
        assertEquals("284716390", load(new StructAbout()).getData().qq1);
        assertEquals("127.0.0.1", load(new StructAutoIp()).getData().data.ip);
        assertEquals(11, load(new StructConfig()).getData().total_count);
        StructMoremv more = load(new StructMoremv());
        assertEquals(10, more.getCount());
        assertEquals(2, more.getData().total_pages);
        assertEquals(1000000, load(new StructUpdate()).getData().data.version);
    }

    @Test
    public void failuresReportTheServersMessageOrTheNetworkErrorAndAboutFallsBackToItsCache() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.error_network);
        // This successful load fills the about cache that the next load falls back on.
        load(new StructAbout());
        JsonElement about = server.data.remove("about"), config = server.data.getAsJsonObject("config").remove(BuildConfig.APPLICATION_ID);
        JsonElement videos = server.data.remove("videos");
        try {
            assertEquals("375920184", load(new StructAbout()).getData().qq2);
            load(new StructConfig());
            load(new StructHome());
            // In order: the first about load, the cached about, the server's message for the
            // config call, and the app's network-error text for the home failure.
            assertEquals("[Success:null, Success:null, Failure:unknown package, Failure:" + error + "]", results.toString());
        } finally {
            // Restores the shared server data so that other tests still see it.
            server.data.add("about", about);
            server.data.getAsJsonObject("config").add(BuildConfig.APPLICATION_ID, config);
            server.data.add("videos", videos);
        }
    }
}
