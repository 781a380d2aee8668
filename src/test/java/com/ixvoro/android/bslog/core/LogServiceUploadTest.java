package com.ixvoro.android.bslog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.bslog.core.credentials.HttpCredentialsRequester;
import com.ixvoro.android.bslog.core.db.BSLogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubserver.LibsEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogServiceUploadTest {
    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void storedLogsAreFlushedSignedAndDeleted() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        BSLogManager manager = BSLogManager.getInstance();
        manager.init(app);
        manager.initUploader("cn-hangzhou.log.aliyuncs.com", "station-log",
                new HttpCredentialsRequester("https://sts.log.example/sts/common/regist", "station-log", "site-8", "token-1"));
        manager.setFlushInterval(2000);

        List<LogEntry> entries = new ArrayList<>();
        for (String code : new String[]{"SF100", "YT200"}) {
            LogEntry entry = new LogEntry();
            entry.tag = "scanbillcodelogstore";
            entry.message = "user-1";
            entries.add(entry.addExtra("billCode", code));
        }
        // Until the log thread's handler is up, addLogs logs an error and drops the logs.
        do {
            ShadowLog.clear();
            manager.addLogs(entries);
            Thread.sleep(20);
        } while (!ShadowLog.getLogsForTag("BSLogManager").isEmpty());
        for (int i = 0; i < 50 && offMain(() -> manager.getDb().getBSLogItemDao().getAll()).size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, offMain(() -> manager.getDb().getBSLogItemDao().getAll()).size());

        // The flush timer runs out: credentials are fetched, the group is signed and posted, and the rows go.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        List<JsonNode> logs = LibsEndpoints.logs(server, "station-log", "scanbillcodelogstore");
        for (int i = 0; i < 100 && (logs.size() < 2 || !offMain(() -> manager.getDb().getBSLogItemDao().getAll()).isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, logs.size());
        assertEquals("SF100", logs.get(0).get("billCode").asText());
        assertEquals("user-1", logs.get(1).get("__source__").asText());
        List<BSLogItem> left = offMain(() -> manager.getDb().getBSLogItemDao().getAll());
        assertTrue(left.isEmpty());
    }
}
