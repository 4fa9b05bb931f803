/*
 * Tests FileUtils against a fake content provider and a real cache file. For content URIs, path
 * and size come from the _data and _size columns; for file URIs they come from the file itself;
 * otherwise they are null and 0. Extension and MIME type come from the file name.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
  // Concrete, so only two methods need overriding.
  public static class Provider extends SearchRecentSuggestionsProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Only the path /a gets a row with _data and _size; any other path gets a cursor that lacks
     * both columns.
     */
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      MatrixCursor m = new MatrixCursor(new String[] { "_data", "_size" });
      m.addRow(new Object[] { "/sdcard/a.png", 42L });
      return u.getPath().equals("/a") ? m : new MatrixCursor(new String[] { "x" });
    }
  }

  @Test
  public void pathAndSizeFromUris() throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    Robolectric.buildContentProvider(Provider.class).create("f");
    Uri uri = Uri.parse("content://f/a");
    assertEquals("/sdcard/a.png", FileUtils.getPathFromUri(c, uri));
    assertEquals(42L, FileUtils.getFileSize(c, uri));
    // The first URI's cursor lacks the columns and the second uses the ftp scheme; both give null
    // and 0.
    for (String bad : new String[] { "content://f/b", "ftp://f/a" }) {
      assertNull(FileUtils.getPathFromUri(c, Uri.parse(bad)));
      assertEquals(0L, FileUtils.getFileSize(c, Uri.parse(bad)));
    }
    File file = new File(c.getCacheDir(), "f");
    Files.write(file.toPath(), new byte[3]);
    uri = Uri.fromFile(file);
    assertEquals(file.getPath(), FileUtils.getPathFromUri(c, uri));
    assertEquals(3L, FileUtils.getFileSize(c, uri));
  }

  @Test
  public void extensionAndMimeType() {
    assertEquals("gz", FileUtils.getExtension(new File("a.tar.gz")));
    // A name with no dot, one whose only dot leads, one ending in a dot, and null all give an
    // empty extension.
    for (File f : new File[] { new File("a"), new File(".bashrc"), new File("a."), null }) {
      assertEquals("", FileUtils.getExtension(f));
    }
    assertEquals("image/png", FileUtils.getMimeType(new File("a.png")));
    assertEquals("application/octet-stream", FileUtils.getMimeType(new File("a.zzq")));
  }
}
