/*
 * Turns an image Uri from a picker into a file path in two ways. getAbsolutePathFromNoStandardUri
 * handles file Uris and bare storage paths, and getAbsoluteImagePath asks the media store for the
 * DATA column of a content Uri. Both return null rather than throwing when no path is found.
 */
package com.quaratia.fair.sdk.floatcenter.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 由选图返回的 Uri 得到图片文件路径
 */
public class ImageUtils {

    /**
     * file:// 或直接以存储路径表示的 Uri；其他 Uri 为 null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = uri.toString();
        // A Uri string such as /storage/a.jpg counts only if that file exists; anything else, such
        // as a content Uri, gives null.
        return path.startsWith(File.separator) && new File(path).exists() ? path : null;
    }

    /**
     * 从媒体库查询 content:// Uri 对应的文件路径，查不到为 null
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path, and a query that throws or finds no
        // row falls through to null.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
