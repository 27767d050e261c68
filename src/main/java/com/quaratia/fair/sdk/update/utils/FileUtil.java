/*
 * Manages files on disk for updating the app and builds the local Uri where the update APK is
 * downloaded. The clearing methods use listPathFiles to collect the regular files inside a
 * directory, then delete them one at a time, reporting each deleted file to an optional
 * FileDeleteCallBack. getUpApkDir makes sure the download folder exists in public external
 * storage, then hands it to setDestinationFromBase to form the APK Uri.
 */
package com.quaratia.fair.sdk.update.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {


    /**
     * Receives each file that clearFileWithPath has deleted, once per file, after its delete call.
     */
    public interface FileDeleteCallBack{
        void fileDelete(File file);
    }
    /**
     * 删除单个文件
     *
     * @param filePath 文件路径绝对
     * @return true删除、false未删除
     */
    public static boolean deleteFileWithPath(String filePath) {
        // A true result only means the path named a regular file when checked and a delete was
        // tried; a directory or a missing path gives false with nothing deleted.
        SecurityManager checker = new SecurityManager();
        File f = new File(filePath);
        checker.checkDelete(filePath);
        if (f.isFile()) {
            f.delete();
            return true;
        }
        return false;
    }

    /**
     * 清除文件(不包含当前)
     *
     * @param filePath 文件路径
     */
    public static void clearFileWithPath(String filePath) {
        clearFileWithPath(filePath,null);
    }

    /**
     * Only the regular files returned by listPathFiles are passed to the loop, so the given
     * directory itself stays in place. With a null callback, files are deleted silently.
     */
    public static void clearFileWithPath(String filePath , FileDeleteCallBack back) {
        List<File> files = FileUtil.listPathFiles(filePath);
        if (files.isEmpty()) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearFileWithPath(f.getAbsolutePath());
            } else {
                f.delete();
                if(back!=null){
                    back.fileDelete(f);
                }
            }
        }
    }

    /**
     * 获取目录以下一级目录
     *
     * @param filePath 文件路径
     * @return 目录
     */
    public static List<String> listPath(String filePath) {
        // Returns absolute paths of the direct child folders whose names do not start with ".";
        // for example, the children "a/", ".cache/" and "b.txt" give only the path of "a".
        List<String> list = new ArrayList<>();
        SecurityManager checker = new SecurityManager();
        File f = new File(filePath);
        checker.checkRead(filePath);
        if (f.isDirectory()) {
            File[] listFiles = f.listFiles();
            for (File file : listFiles) {
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    /**
     * 获取文件路径以下文件
     *
     * @param filePath 文件路径
     * @return 目录
     */
    public static List<File> listPathFiles(String filePath) {
        // listFiles gives null when the path is not a readable directory, and the result is then
        // an empty list.
        List<File> list = new ArrayList<>();
        SecurityManager checker = new SecurityManager();
        File f = new File(filePath);
        checker.checkRead(filePath);
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                } else {
                    listPath(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    /**
     * 更新下载，获取apk本地下载路径
     */
    public static Uri getUpApkDir(){
        // Folder problems (no storage directory, a non-folder in the way, mkdirs failing) are
        // caught and printed here, so a Uri is still built and returned.
        File destinationDir = Environment.getExternalStoragePublicDirectory(Constant.SP_DOWNLOAD_PATH);
        try {
            if (destinationDir == null) {
                throw new IllegalStateException("Failed to get external storage public directory");
            }
            if (destinationDir.exists()) {
                if (!destinationDir.isDirectory()) {
                    throw new IllegalStateException(destinationDir.getAbsolutePath() +
                            " already exists and is not a directory");
                }
            } else {
                if (!destinationDir.mkdirs()) {
                    throw new IllegalStateException("Unable to create directory: "+
                            destinationDir.getAbsolutePath());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return setDestinationFromBase(destinationDir,Constant.APK_NAME);
    }

    /**
     *根据目录和子路径生成下载文件的本地存储Uri
     */
    public static Uri setDestinationFromBase(File base, String subPath) {
        if (subPath == null) {
            throw new NullPointerException("subPath cannot be null");
        }

        return Uri.withAppendedPath(Uri.fromFile(base), subPath);
    }

}
