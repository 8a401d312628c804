/*
 * Resolves a URI to a filesystem path: file URIs give their path directly, content URIs are looked
 * up in the resolver's DATA column, and any other scheme yields null.
 */
package com.example.talk99sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ContentUtil {

    /**
     * file:// 或 content:// 转成文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read, and an empty cursor gives null. The finally
                    // block closes the cursor on both paths.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
