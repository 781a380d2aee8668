package com.android.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidTest {
    /** A new process: the id is read again from storage. */
    private static String uuidInNewProcess(Application app) {
        // Clearing the cached id makes the next call read the files, as a fresh process would.
        ReflectionHelpers.setStaticField(DeviceUuid.class, "cachedUuid", null);
        return DeviceUuid.getUuid(app);
    }

    private static String uKey(File file) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties.getProperty("uKey");
    }

    @Test
    public void idIsKeptInBothFilesAndSurvivesTheLossOrTamperingOfOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id files live on external storage, which must be mounted for them to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sdcard = Environment.getExternalStorageDirectory();
        File first = new File(sdcard, ".android/pro/.pro_file.properties");
        File backup = new File(sdcard, ".sys_config/pro/.pro_file.properties");

        String uuid = uuidInNewProcess(app);
        // A new id is 32 lowercase hex characters.
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, uKey(first));
        assertEquals(uuid, uKey(backup));
        // Within one process, the cached id is returned.
        assertEquals(uuid, DeviceUuid.getUuid(app));

        // The primary file lost: the backup restores it.
        assertTrue(first.delete());
        assertEquals(uuid, uuidInNewProcess(app));
        assertEquals(uuid, uKey(first));

        // A changed id fails its digest in both files: a new id is made.
        for (File file : new File[]{first, backup}) {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
            // Only the id changes and its digest is left as it was, so each file fails its check.
            properties.setProperty("uKey", "0123456789abcdef0123456789abcdef");
            try (FileOutputStream out = new FileOutputStream(file)) {
                properties.store(out, null);
            }
        }
        // Neither file holds a valid id, so a new one is generated and written back.
        String renewed = uuidInNewProcess(app);
        assertNotEquals(uuid, renewed);
        assertNotEquals("0123456789abcdef0123456789abcdef", renewed);
        assertEquals(renewed, uKey(backup));
    }
}
