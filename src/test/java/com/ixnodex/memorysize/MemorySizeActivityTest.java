/*
 * Checks the six storage sizes against stats registered with ShadowStatFs for the data and
 * external directories. Sizes are block counts times a 4096-byte block, and "used" is total minus
 * available.
 */
package com.ixnodex.memorysize;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemorySizeActivityTest {
	@Test
	public void storageSizes() {
		// The arguments are the path, total blocks, free blocks and available blocks. Free size is
		// taken from the available count, 400, not from free blocks.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 400);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000, 0, 1000);
		MemorySizeActivity m = MemorySizeActivity.instance();
		assertEquals(400 * 4096L, m.getFreeInternalMemorySize());
		assertEquals(1000 * 4096L, m.getTotalInternalMemorySize());
		// Used internal is 1000 - 400 = 600 blocks, that is 2,457,600 bytes.
		assertEquals(600 * 4096L, m.getUsedInternalMemorySize());
		assertEquals(1000 * 4096L, m.getFreeExternalMemorySize());
		assertEquals(3000 * 4096L, m.getTotalExternalMemorySize());
		assertEquals(2000 * 4096L, m.getUsedExternalMemorySize());
		// Space used since then shows in the next call.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 300);
		assertEquals(300 * 4096L, m.getFreeInternalMemorySize());
	}
}
