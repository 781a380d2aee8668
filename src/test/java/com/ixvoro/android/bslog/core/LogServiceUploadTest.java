package com.ixvoro.android.bslog.core;

import static com.ixvoro.android.bslog.core.BSLogTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.bslog.core.credentials.HttpCredentialsRequester;
import com.ixvoro.android.bslog.core.db.BSLogItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.LibsEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogServiceUploadTest {
    /**
     * Resetting both before and after keeps each test's log thread and timer from reaching its
     * neighbours.
     */
    @Before
    @After
    public void reset() throws Exception {
        BSLogTestSupport.reset();
    }

    /** The server adds the logs on its own thread. */
    private static int size(List<JsonNode> logs) {
        // The count is read under the list's own monitor, because another thread writes to the
        // list.
        synchronized (logs) {
            return logs.size();
        }
    }

    @Test
    public void storedLogsAreFlushedSignedAndDeleted() throws Exception {
        StubServer server = StubServer.start();
        // The server's logs outlive the test: this logstore starts empty.
        List<JsonNode> logs = LibsEndpoints.logs(server, "station-log", "scanbillcodelogstore");
        synchronized (logs) {
            logs.clear();
        }
        Application app = RuntimeEnvironment.getApplication();
        BSLogManager manager = BSLogManager.getInstance();
        manager.init(app);
        manager.initUploader("cn-hangzhou.log.aliyuncs.com", "station-log",
                new HttpCredentialsRequester("https://sts.log.example/sts/common/regist", "station-log", "site-8", "token-1"));
        // With a 2000 ms interval, the 3 s clock advance below passes exactly one flush.
        manager.setFlushInterval(2000);

        List<LogEntry> entries = new ArrayList<>();
        for (String code : new String[]{"SF100", "YT200"}) {
            LogEntry entry = new LogEntry();
            entry.tag = "scanbillcodelogstore";
            entry.message = "user-1";
            entries.add(entry.addExtra("billCode", code));
        }
        // Logs added before the log thread is up are dropped, so add first waits for the thread.
        BSLogTestSupport.add(manager, () -> manager.addLogs(entries));
        // Room will not read on the main thread, so the table is read through offMain.
        assertEquals(2, offMain(() -> manager.getDb().getBSLogItemDao().getAll()).size());

        // The flush timer runs out: credentials are fetched, the group is signed and posted, and the rows go.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // This polls up to 200 x 50 ms = 10 s until both logs have reached the server and the
        // local table is empty.
        for (int i = 0; i < 200 && (size(logs) < 2 || !offMain(() -> manager.getDb().getBSLogItemDao().getAll()).isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, size(logs));
        // The posted group keeps the order in which the logs were added.
        assertEquals("SF100", logs.get(0).get("billCode").asText());
        // The entry's message is sent as the __source__ field.
        assertEquals("user-1", logs.get(1).get("__source__").asText());
        List<BSLogItem> left = offMain(() -> manager.getDb().getBSLogItemDao().getAll());
        assertTrue(left.isEmpty());
    }
}
