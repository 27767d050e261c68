/*
 * Builds cache directory paths under external storage or the app's internal files folder, creates
 * the folder tree plus a .nomedia marker, and deletes cache contents. Every path comes from
 * getCacheDir, which joins a base path with the subfolder for a type code; the base includes
 * DIR_ROOT only on external storage. initCacheFolderByName can change DIR_ROOT, so paths built
 * before that call use the old root.
 */
package com.quaratia.ad.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.quaratia.gamesdk.utils.FileUtil;

import java.io.File;
import java.io.IOException;

public class CacheUtil {
    private static final String DIR_CACHE = "/cache";
    private static final String DIR_UPDATA = "/updata";
    private static final String DIR_PIC = "/pic";
    private static final String DIR_DOC = "/doc";
    private static final String DIR_VIDEO = "/video";
    /**
     * Mutable root folder name, also used as the log tag; changed only by initCacheFolderByName.
     */
    private static String DIR_ROOT = "/ecology";
    public static final int ROOT = -1;

    public static final int CACHE_FOLDER = 0;

    public static final int CACHE_TYPE_APP = 1;

    public static final int CACHE_TYPE_PIC = 2;

    public static final int CACHE_TYPE_DOC = 3;

    public static final int CACHE_TYPE_VIDEO = 4;

    private CacheUtil() {

    }

    /**
     * Holder-class singleton: the instance is created when Holer is first loaded, on the first
     * call here.
     */
    public static final CacheUtil getInstance() {
        return Holer.sManager;
    }

    public static String getCacheDir(Context context, int type) {
        String path = "";

        if (FileUtil.ExistSd()) {
            // Example: with storage present and the default root, CACHE_TYPE_PIC gives
            // <external>/ecology/pic; without storage it gives <filesDir>/pic.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + DIR_ROOT;
        } else
            path = context.getFilesDir().getAbsolutePath();

        switch (type) {
            case CACHE_FOLDER:
                path += DIR_CACHE;
                break;
            case CACHE_TYPE_APP:
                path += DIR_UPDATA;
                break;
            case CACHE_TYPE_PIC:
                path += DIR_PIC;
                break;

            case CACHE_TYPE_DOC:
                path += DIR_DOC;
                break;
            case CACHE_TYPE_VIDEO:
                path += DIR_VIDEO;
                break;

            case ROOT:// 根目录
            // ROOT and any unknown code return the base path unchanged.
            default:
                break;
        }
        Log.d(DIR_ROOT, "文件路径：" + path);
        return path;
    }

    public void initCacheFolderByName(Context context, String rootName) {
        if (!TextUtils.isEmpty(rootName)) {
            // Null or empty names keep the current root.
            DIR_ROOT = "/" + rootName;
        }
        initCacheFolder(context);
    }

    public void initCacheFolder(Context context) {

        Log.v(DIR_ROOT, "开始初始化缓存！");

        int[] iTypes = new int[]{CACHE_FOLDER, CACHE_TYPE_APP,
                CACHE_TYPE_PIC, CACHE_TYPE_DOC, CACHE_TYPE_VIDEO};
        for (int iType : iTypes) {
            String rootPath = getCacheDir(context, iType);
            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                // The mkdirs result is ignored, so a folder that cannot be created goes unreported
                // here.
                rootFile.mkdirs();
            }
        }

        // 在根目录放置 .nomedia，避免媒体扫描
        String cacheDir = getCacheDir(context, ROOT);
        File nomedia = new File(cacheDir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void clearAllCache(final Context context) {
        // Runs off the calling thread and clears only the CACHE_FOLDER subfolder.
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearAllFiles(context, CacheUtil.CACHE_FOLDER);
            }
        }).start();
    }


    /**
     * Synchronized on the singleton, so overlapping clears run one after another; always returns
     * true.
     */
    public synchronized boolean clearAllFiles(Context context, int type) {
        Long dstart = System.currentTimeMillis();
        // 删除缓存：有SD卡时在SD卡上，否则在应用内部
        FileUtil.delAllFile(getCacheDir(context, type));
        // 结束时间
        Long dend = System.currentTimeMillis();
        // Whole seconds by integer division: 2500 ms logs as 2.
        Long duration = (dend - dstart) / 1000;
        Log.d(DIR_ROOT, "清除缓存完毕，用时" + duration + "秒");
        return true;
    }

    private static class Holer {
        private final static CacheUtil sManager = new CacheUtil();
    }
}
