/*
 * Recompresses an image file to JPEG at a given quality before upload, writing the result into the
 * java.io.tmpdir directory.
 */
package com.quaratia.fair.sdk.floatcenter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片处理
 */
public class ApiUtils {

    /**
     * 按质量压缩为 JPEG，存到应用缓存目录，返回新文件的路径；失败时新文件不存在
     */
    public static String compressImage(String path, int quality) {
        // The output name is compress_ plus the source name plus .jpg, so a.png becomes
        // compress_a.png.jpg, and a second call for the same source overwrites the earlier output.
        File out = new File(System.getProperty("java.io.tmpdir"), "compress_" + new File(path).getName() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } catch (Exception e) {
                e.printStackTrace();
                out.delete();
            }
        }
        // Returned even when decoding failed or the partly written file was deleted, so the caller
        // must check that the file exists before using it.
        return out.getPath();
    }
}
