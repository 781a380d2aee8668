package com.ixvoro.android.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.LibsEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private final List<String> heard = new ArrayList<>();

    private final UpdateListener listener = new UpdateListener() {
        public void onCheckStart() { heard.add("checking"); }
        public void onCheckResult(boolean hasUpdate) { heard.add("result " + hasUpdate); }
        public void onCheckError(String data, Throwable e) { heard.add("check error"); }
        public void onDownloadStart() { heard.add("downloading"); }
        // Only 100% is recorded, so the list stays short and the checks can look for it.
        public void onProgress(long percent) { if (percent == 100) heard.add("100%"); }
        public void onDownloadComplete() { heard.add("complete"); }
        public void onDownloadError(String data, Throwable e) { heard.add("download error"); }
    };

    private void await(String event) throws Exception {
        for (int i = 0; i < 200 && !heard.contains(event); i++) {
            Thread.sleep(25);
            // Listener callbacks are posted to the main looper. This waits up to 200 × 25 ms = 5
            // s.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard + " lacks " + event, heard.contains(event));
    }

    @Test
    public void checksDownloadsAPatchAndHandsTheApkOn() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The installed APK is the one the app runs from; the next release differs in a few bytes.
        byte[] installed = java.nio.file.Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath());
        byte[] next = installed.clone();
        // "the next version" is exactly 16 bytes, so it overwrites 16 bytes in the middle and
        // leaves the length unchanged.
        System.arraycopy("the next version".getBytes(), 0, next, next.length / 2, 16);
        String pkg = app.getPackageName();
        int revision = app.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        // The installed revision is published too, giving the base that the patch is made from.
        LibsEndpoints.publishApk(server, pkg, revision, installed, "", false);
        LibsEndpoints.publishApk(server, pkg, revision + 1, next, "fixes", false);
        Signature key = new Signature("0a0b0c");
        // The installed package and the downloaded archive carry the same signature, so the
        // download is accepted.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{key};
        // Downloads are saved as "<package>-<versionCode>.apk" in the files directory. For
        // example, revision 5 gives "<package>-6.apk".
        String apkPath = app.getFileStreamPath(pkg + "-" + (revision + 1) + ".apk").getAbsolutePath();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkPath, archive);

        // The system creates the provider at the app's start, and the provider starts the updater.
        Robolectric.buildContentProvider(FileProviderUtil.class).create(app.getPackageManager()
                .getProviderInfo(new ComponentName(app, FileProviderUtil.class), PackageManager.GET_META_DATA));
        AppUpdater updater = AppUpdater.getInstance();
        updater.setBaseUrl(server.url() + "APP/").setSiteCode("330000").setListener(listener);
        updater.checkUpdate();
        await("result true");
        updater.startDownload();
        await("complete");
        assertTrue(updater.isApkDownloaded());
        Uri uri = updater.getApkUri();
        assertEquals("content", uri.getScheme());
        // The APK is handed on through the app's own file provider, not as a file path.
        assertEquals(pkg + ".fileprovider", uri.getAuthority());
        // The patch (ver=2) from the installed APK was applied: the result is the next release, byte for byte.
        assertEquals("2", server.received.get(server.received.size() - 1).param("ver"));
        assertTrue(java.util.Arrays.equals(next, java.nio.file.Files.readAllBytes(new File(apkPath).toPath())));

        // A release signed with another key is refused, patched or whole.
        LibsEndpoints.publishApk(server, pkg, revision + 2, installed, "other key", false);
        String otherPath = app.getFileStreamPath(pkg + "-" + (revision + 2) + ".apk").getAbsolutePath();
        // A signature different from the installed one.
        archive.signatures = new Signature[]{new Signature("0d0e0f")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(otherPath, archive);
        heard.clear();
        // Clears the previous download before checking again.
        updater.reset();
        updater.checkUpdate();
        await("result true");
        updater.startDownload();
        await("download error");
        assertFalse(updater.isApkDownloaded());
        // A refused download is deleted, not kept.
        assertFalse(new File(otherPath).exists());
    }
}
