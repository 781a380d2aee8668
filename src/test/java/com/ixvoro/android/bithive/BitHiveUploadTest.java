package com.ixvoro.android.bithive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.LibsEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BitHiveUploadTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * An array, so the anonymous listener can set the result from inside it.
     */
    private final UploadResult[] done = new UploadResult[1];
    private UploadListener listener;

    private static File file(Context context, String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void uploadsZippedFilesWithATokenAndCleansTheRecord() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BitHiveConfig config = new BitHiveConfig.Builder().setAppId("station-app").setMergePrefix("pic/20240101").setBatchSize(30).build();
        BitHive.getInstance().prepare(app, config);

        UploadOptions options = new UploadOptions.Builder()
                .addFile(file(app, "a.db", "first"))
                .addFile(file(app, "b.db", "second"))
                .setMultipart(true)
                .setObjectKey("dbFile/u1/2024-01-01/20240101093000.zip")
                .build();
        // BitHive holds the listener weakly: the test keeps it in a field.
        listener = new UploadListener() {
            @Override
            public void onStart(UploadOptions o) {
                heard.add("start");
            }

            @Override
            public void onProgress(UploadOptions o, long current, long total) {
            }

            @Override
            public void onSuccess(UploadOptions o, UploadResult result) {
                done[0] = result;
            }

            @Override
            public void onFailure(UploadOptions o, UploadResult result) {
                done[0] = result;
            }
        };
        BitHive.getInstance().upload(options, listener);
        // Waits up to 200 × 50 ms = 10 s, running the main looper so callbacks posted to it are
        // delivered.
        for (int i = 0; i < 200 && done[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(done[0]);
        assertTrue(done[0].getErrorMessage(), done[0].isSuccess());
        assertEquals("start", heard.get(0));

        // The stored key is the object key prefixed by the app id and "anonymous": "station-app" +
        // "/anonymous/" + "dbFile/…zip".
        String key = "station-app/anonymous/dbFile/u1/2024-01-01/20240101093000.zip";
        Map<String, byte[]> objects = LibsEndpoints.objects(server);
        assertEquals(key, done[0].getResultPath());
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(objects.get(key)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        // Both files go into one zip object, each entry named after its file.
        assertTrue(entries.contains("a.db") && entries.contains("b.db"));

        // The next start clears the uploaded record.
        BitHiveDatabase db = BitHiveDatabase.getInstance(app);
        // Preparing again acts as the next start; it is the call that clears finished records.
        BitHive.getInstance().prepare(app, config);
        // Starts as null, so the loop reads at least once.
        List<Long> left = null;
        ExecutorService reader = Executors.newSingleThreadExecutor();
        for (int i = 0; i < 200 && (left == null || !left.isEmpty()); i++) {
            Thread.sleep(50);
            // Queries on its own thread and polls for up to 10 s until no record in state 200 is
            // left.
            left = reader.submit(() -> db.jobRecordDao().findIdsByState(200)).get();
        }
        reader.shutdown();
        assertTrue(left.isEmpty());
    }
}
