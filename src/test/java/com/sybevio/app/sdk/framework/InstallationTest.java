/*
 * Checks that the device id survives in any one of its three stores: the INSTALLATION preferences
 * under install_info, and two files on external storage. Each test clears stores between calls to
 * reportDeviceId, expects the same id back, and expects the missing stores to be written again.
 * External storage is marked as mounted first so that the file stores can be used.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.*;

/** The device id's stores: SharedPreferences INSTALLATION and two files on the external storage. */
@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
    private static final String FILE1 = ".sys_public_config/INSTALLATION";
    private static final String FILE2 = ".appsdk_public_sdk/INSTALLATION.ini";
    /**
     * An id not generated in this run; reportDeviceId must return it as stored instead of
     * replacing it.
     */
    private static final String FOREIGN = "0123456789abcdef0123456789abcdef*qwert1600000000000";

    private Context context;
    private SharedPreferences prefs;
    private FileUtils files;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE);
        files = new FileUtils();
    }

    @Test
    public void anyOneStoreGivesTheSameIdBackAndRefillsTheOthers() {
        // The first call creates the id and writes it to all three stores, which the next two
        // assertions confirm for the files.
        String id = Installation.reportDeviceId(context);
        assertEquals(id, files.readSDFile(FILE1));
        assertEquals(id, files.readSDFile(FILE2));

        prefs.edit().clear().commit();                        // files only
        assertEquals(id, Installation.reportDeviceId(context));
        assertEquals(id, prefs.getString("install_info", ""));

        files.removeSDFile(FILE1);                            // prefs only
        files.removeSDFile(FILE2);
        assertEquals(id, Installation.reportDeviceId(context));
        assertEquals(id, files.readSDFile(FILE1));
        assertEquals(id, files.readSDFile(FILE2));

        // Clearing prefs and the first file leaves the second file as the only source, and it must
        // refill both of the others.
        prefs.edit().clear().commit();
        files.removeSDFile(FILE1);                            // the second file only
        assertEquals(id, Installation.reportDeviceId(context));
        assertEquals(id, prefs.getString("install_info", ""));
        assertEquals(id, files.readSDFile(FILE1));
    }

    @Test
    public void anIdOfAnotherDevicePrefixWins() {
        files.creatSDDir(".sys_public_config");
        files.write2SDFromString(FILE1, FOREIGN);             // left on the card by another install
        // One stored copy of the foreign id, first in a file and then in prefs alone, is enough
        // for it to be returned as is.
        assertEquals(FOREIGN, Installation.reportDeviceId(context));

        files.removeSDFile(FILE1);
        prefs.edit().putString("install_info", FOREIGN).commit();
        assertEquals(FOREIGN, Installation.reportDeviceId(context));
    }
}
