/*
 * Builds and manages the SDK's on-disk cache tree. getCacheDir maps an area constant to a path
 * under a base directory. The base is external storage plus a root folder name when FileUtil
 * reports an SD card, otherwise the app's internal files directory. initCacheFolder creates every
 * area and a .nomedia marker, and clearAllCache and clearAllFiles empty an area. The root name is
 * static shared state, so initCacheFolderByName must run before other calls for a custom root to
 * apply.
 */
package com.quaratia.gamesdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 缓存目录管理
 */
public class CacheUtil {

    // 一级缓存
    private static final String DIR_CACHE = "/cache";                // 数据缓存文件
    private static final String DIR_UPDATA = "/updata";              //  apk 缓存
    // 二级缓存
    private static final String DIR_PIC = "/pic";                    // 应用自身引用图片
    private static final String DIR_DOC = "/doc";                    // 应用自身引用文字
    private static final String DIR_VIDEO = "/video";

    // 缓存区域值
    public static final int ROOT = -1;
    public static final int CACHE_FOLDER = 0;
    public static final int CACHE_TYPE_APP = 1;
    public static final int CACHE_TYPE_PIC = 2;
    public static final int CACHE_TYPE_DOC = 3;
    public static final int CACHE_TYPE_VIDEO = 4;

    /**
     * Mutable root folder name, also used as the log tag; changing it moves every external path
     * computed afterwards.
     */
    private static String DIR_ROOT = "/ecology";


    /**
     * Singleton through a holder class: the instance is created when getInstance first loads
     * Holer, which the JVM does only once.
     */
    public static final CacheUtil getInstance() {
        return Holer.sManager;
    }

    private static class Holer {
        private static final CacheUtil sManager = new CacheUtil();
    }

    private CacheUtil() {
    }

    public void initCacheFolderByName(Context context, String rootFloderStr) {
        // An empty or null name keeps the current root; for example "game" makes external paths
        // start at external storage plus /game.
        if (!TextUtils.isEmpty(rootFloderStr)) DIR_ROOT = "/" + rootFloderStr;
        initCacheFolder(context);
    }

    public void initCacheFolder(Context context) {
        // 初始化缓存
        Log.v(DIR_ROOT, "开始初始化缓存！");
        // Creates the cache, update, picture, document and video areas; the results of mkdirs are
        // not checked.
        int[] folder = {CACHE_FOLDER, CACHE_TYPE_APP, CACHE_TYPE_PIC, CACHE_TYPE_DOC, CACHE_TYPE_VIDEO};
        for (int it : folder) {
            String dir = getCacheDir(context, it);
            File pathBase = new File(dir);
            if (!pathBase.exists()) pathBase.mkdirs();
        }

        //创建.nomedia文件，使相册等不管理当前目录的文件
        String path = getCacheDir(context, ROOT);
        // The .nomedia marker goes in the base directory itself, so media scanners skip every area
        // below it; a creation failure is only printed.
        File nomedia = new File(path, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定分区的缓存目录
     *
     * @param context 上下文
     * @param type    缓存类型
     * @return 缓存目录地址
     */
    public static String getCacheDir(Context context, int type) {
        String baseDir;
        // With an SD card, root /ecology and type CACHE_TYPE_PIC give external storage plus
        // /ecology/pic; without one the root name is not used, and the same type gives filesDir
        // plus /pic.
        if (FileUtil.ExistSd()) {
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + CacheUtil.DIR_ROOT;
        } else {
            baseDir = context.getFilesDir().getAbsolutePath();
        }
        String cacheDir;
        switch (type) {
            case ROOT:
                cacheDir = baseDir;
                break;
            case CACHE_FOLDER:
                cacheDir = baseDir + DIR_CACHE;
                break;
            case CACHE_TYPE_APP:
                cacheDir = baseDir + DIR_UPDATA;
                break;
            case CACHE_TYPE_PIC:
                cacheDir = baseDir + DIR_PIC;
                break;
            case CACHE_TYPE_DOC:
                cacheDir = baseDir + DIR_DOC;
                break;
            case CACHE_TYPE_VIDEO:
                cacheDir = baseDir + DIR_VIDEO;
                break;
            // Unknown area values fall back to the base directory, the same as ROOT.
            default:
                cacheDir = baseDir;
                break;
        }
        Log.d(DIR_ROOT, "文件路径：" + cacheDir);
        return cacheDir;
    }

    public void clearAllCache(final Context context) {
        // Runs on a new thread so deletion does not block the caller, and clears only the
        // first-level cache area.
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearAllFiles(context, CACHE_FOLDER); // 一级缓存
            }
        }).start();
    }

    /**
     * synchronized on the singleton, so concurrent clears run one after another; it returns true
     * whatever delAllFile did.
     */
    public synchronized boolean clearAllFiles(Context context, int type) {
        Long start = System.currentTimeMillis();
        // getCacheDir puts the chosen type's folder on external storage, or under the internal
        // filesDir without it.
        String dir = getCacheDir(context, type);
        FileUtil.delAllFile(dir);
        // Integer division truncates: 1999 ms reports 1 second, and anything under 1000 ms reports
        // 0.
        Long spend = (System.currentTimeMillis() - start) / 1000;   // 转换成秒
        Log.d(DIR_ROOT, "清除缓存完毕，用时" + spend + "秒");
        return true;
    }
}
