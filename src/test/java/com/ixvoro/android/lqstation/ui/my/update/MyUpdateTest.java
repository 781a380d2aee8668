package com.ixvoro.android.lqstation.ui.my.update;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.app;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.row;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.text;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.appupdate.FileProviderUtil;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.my.MyScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.LibsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MyUpdateTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }

    /**
     * The server keeps the releases between tests, so the ones published here are removed
     * afterwards.
     */
    @After
    public void takeTheReleasesBack() {
        server.store.remove("update.releases." + app().getPackageName());
    }

    @Test
    public void theCheckFindsTheAppUpToDateThenDownloadsAndOffersTheNextRelease() throws Exception {
        Application app = app();
        String pkg = app.getPackageName();
        // The installed versionCode; a release with the same code reads as up to date.
        int revision = app.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        // The installed APK's own bytes are served as every release's file.
        byte[] installed = Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath());
        // the server stays up between tests: the releases that others published go
        server.store.remove("update.releases." + pkg);
        // The first release carries the installed revision, so the check finds nothing newer.
        LibsEndpoints.publishApk(server, pkg, revision, installed, "", false);
        // the system creates the provider at the app's start, and the provider starts the updater
        Robolectric.buildContentProvider(FileProviderUtil.class).create(app.getPackageManager()
                .getProviderInfo(new ComponentName(app, FileProviderUtil.class), PackageManager.GET_META_DATA));

        UpdateActivity update = open("/my/update/UpdateActivity");
        tap(update.findViewById(R.id.checkUpdateButton));
        // The dialog that opens on the tap reports the check's outcome.
        Dialog checking = ShadowDialog.getLatestDialog();
        waitFor(() -> "已经是最新版本".equals(text(checking.findViewById(R.id.messageView))));
        // Dismissing it leaves the newer-version dialog as the next latest one.
        checking.dismiss();

        // a release signed with the app's key: downloaded, then offered with what it brings
        Signature key = new Signature("0a0b0c");
        // The installed package and the downloaded archive get the same signature, so the download
        // matches the app's key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{key};
        // The archive info is registered at the path the download is expected to take: the files
        // dir, "<package>-<revision + 1>.apk", e.g. revision 3 gives "<package>-4.apk".
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(app.getFileStreamPath(pkg + "-" + (revision + 1) + ".apk").getAbsolutePath(), archive);
        // Revision + 1 is newer than the installed one, so this release is downloaded and offered.
        LibsEndpoints.publishApk(server, pkg, revision + 1, installed, "修复了已知问题", false);
        tap(update.findViewById(R.id.checkUpdateButton));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        assertEquals("修复了已知问题", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvDescription)));

        // the versions explained
        UpdateExplainActivity explain = open("/my/update/UpdateExplainActivity");
        RecyclerView versions = explain.findViewById(R.id.recyclerView);
        // The first row of the version list shows this version label.
        assertEquals("邻里驿站 v1.0.0-1", text(row(versions, 0).findViewById(R.id.versionView)));
    }
}
