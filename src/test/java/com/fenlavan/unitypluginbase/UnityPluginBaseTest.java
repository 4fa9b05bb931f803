/*
 * Checks the plugin base's metadata lookups before and after the app gets a metadata bundle. A
 * missing int comes back as -1 and a missing text as null.
 */
package com.fenlavan.unitypluginbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.fenlavan.nearby.messageplugin.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginBaseTest {
    @Test
    public void metaDataOrMissingValues() {
        // Builds the activity whose package gets the metadata below.
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityPluginBase p = new UnityPluginBase();
        assertEquals(-1, p._getMetaInt("n"));
        assertNull(p._getMetaText("t"));
        Bundle b = new Bundle();
        b.putInt("n", 5);
        b.putString("t", "v");
        // Replaces the installed package's metaData in place, so the following lookups see it
        // without a reinstall.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData = b;
        assertEquals(5, p._getMetaInt("n"));
        assertEquals("v", p._getMetaText("t"));
        // Keys missing from an existing bundle still give the defaults.
        assertEquals(-1, p._getMetaInt("x"));
        assertNull(p._getMetaText("x"));
    }
}
