/*
 * Finds a file path, size or MIME type from a Uri or File. Content Uris are queried through the
 * content resolver for the media DATA or SIZE column. File Uris are read from their path. Any
 * other scheme gives null or 0. getMimeType reuses getExtension, so both follow the same rules for
 * names without a usable extension.
 */
package com.naver.glink.android.sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
  private static final String TAG = "FileUtils";

  public static String getPathFromUri(Context context, Uri uri) {
    String path = null;
    if ("content".equalsIgnoreCase(uri.getScheme())) {
      String[] projection = { MediaStore.Images.Media.DATA };
      Cursor cursor = null;
      try {
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
          // getColumnIndexOrThrow throws when the provider lacks the column. The catch turns that
          // into a null path, and the finally block closes the cursor either way.
          int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          if (cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
          }
        }
      } catch (Exception e) {
        Log.d(TAG, "exception: ", e);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
      path = uri.getPath();
    }
    return path;
  }

  public static String getExtension(File file) {
    String name = "";
    if (file == null) {
      return name;
    }
    name = file.getName();
    if (name == null) {
      return "";
    }
    int lastDotPosition = name.lastIndexOf(".");
    // A leading dot (index 0, as in ".nomedia"), no dot at all, or a trailing dot each give an
    // empty extension, while "a.tar.gz" gives "gz".
    if (!(lastDotPosition > 0) || name.endsWith(".")) {
      return "";
    }
    return name.substring(lastDotPosition + 1);

  }

  public static long getFileSize(Context context, Uri uri) {
    long filesize = 0;
    if ("content".equalsIgnoreCase(uri.getScheme())) {
      String[] projection = { MediaStore.Images.Media.SIZE };
      Cursor cursor = null;
      try {
        // Any failure, including a missing SIZE column, is swallowed and leaves filesize at 0, the
        // same result as an empty cursor.
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
          int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
          if (cursor.moveToFirst()) {
            filesize = cursor.getLong(columnIndex);
          }
        }
      } catch (Exception e) {
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
      File file = new File(uri.getPath());
      filesize = file.length();
    }

    return filesize;
  }

  public static String getMimeType(File file) {
    MimeTypeMap map = MimeTypeMap.getSingleton();
    String extension = getExtension(file);
    String res = map.getMimeTypeFromExtension(extension);
    // An empty or unknown extension falls back to the generic binary type, so the result is never
    // null.
    return TextUtils.isEmpty(res) ? "application/octet-stream" : res;
  }
}
