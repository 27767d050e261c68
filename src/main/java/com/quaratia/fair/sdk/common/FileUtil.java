/*
 * Static helpers for storage and file-system work: creating files and directories, checking
 * existence and free space, recursive deletion and byte copying. Results are reported as booleans
 * and LogUtil debug messages rather than exceptions, and IOExceptions are caught inside.
 * delAllFile and delFolder call each other to empty a directory tree depth first.
 */
package com.quaratia.fair.sdk.common;

import android.os.Environment;
import android.os.StatFs;

import com.quaratia.fair.sdk.update.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	
	
	
	/**
     * 创建新的文件
     *
     * @param destFileName 文件目录+文件名字，如：/sdcard/dt4399/txt/c.txt
     * @return 布尔值，是否创建成功
     */
    public static boolean createFile(String destFileName) {
        File file = new File(destFileName);
        // An existing file counts as failure, so a caller that only needs the file to exist must
        // not treat false as an error.
        if (file.exists()) {
            LogUtil.d("目标文件已存在" + destFileName);
            return false;
        }
        if (destFileName.endsWith(File.separator)) {
            LogUtil.d("目标文件不能为目录！");
            return false;
        }
        //判断目标文件所在的目录是否存在
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            //如果目标文件所在的目录不存在， 则创建父目录
            LogUtil.d("目标文件所在目录不存在，准备创建它！");
            // mkdirs creates every missing ancestor; for /a/b/c.txt it creates both /a and /a/b
            // when neither exists.
            if (!file.getParentFile().mkdirs()) {
                LogUtil.d("创建目标文件所在的目录失败！");
                return false;
            }
        }
        try {
            if (file.createNewFile()) {
                LogUtil.d("创建文件成功:" + destFileName);
                return true;
            } else {
                LogUtil.d("创建文件失败！");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("创建文件失败！" + e.getMessage());
            return false;
        }
    }
	
	
	 /**
     * 创建目录
     *
     * @param destDirName 目标目录名
     * @return 目录创建成功返回true，否则返回false
     */
    public static boolean createDir(String destDirName) {
        File dir = new File(destDirName);
        if (dir.exists()) {
            LogUtil.d("创建目录失败，目标目录已存在！");
            return false;
        }
        // The appended separator only changes the success log message, because dir was already
        // built from the original name.
        if (!destDirName.endsWith(File.separator)) {
            destDirName = destDirName + File.separator;
        }
        //创建目录
        if (dir.mkdirs()) {
            LogUtil.d("创建目录成功！" + destDirName);
            return true;
        } else {
            LogUtil.d("创建目录失败！");
            return false;
        }
    }
	
	/**
     * 获取外部存储的空闲空间大小（KB），无sd卡时返回0
     *
     */
    @SuppressWarnings("deprecation")
    public final static long getFreeSpace() {
        if(ExistSd())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());

            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Shifting the byte count right by 10 gives KB: 4096-byte blocks times 1000 available
            // blocks is 4,096,000 bytes, which becomes 4000 KB.
            long freeSpace = (blockSize * availableBlocks) >> 10;
            return freeSpace;
        }
        return 0L;
    }
	
	 /**
     * 判断是否存在sd卡
     *
     * @return 是否存在
     */
    public static boolean ExistSd() {
        // 判断是否有SD卡:有
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // Only MEDIA_MOUNTED counts; read-only or removed storage is treated as absent.
            return false;
        } else {

            return true;
        }
    }
	
	 /**
     * 判断目标文件是否存在
     *
     * @param filePathAndName 文件名称
     * @return 文件是否存在
     */
    public static boolean exitFile(String filePathAndName) {
        File f = new File(filePathAndName);
        return f.exists();
    }
	
	
	
	  /**
     * 删除单个文件
     *
     * @param filePathAndName 文件路径名
     * @return 文件是否删除成功
     */
    public static boolean delOneFile(String filePathAndName) {
        boolean deleted = false;
        File file = new File(filePathAndName);
        // Directories and missing paths are left alone and return false.
        if (file.isFile() && file.exists()) {
            file.delete();
            deleted = true;
        }
        return deleted;
    }
	
    /**
     * Empties the directory at path but does not delete the directory itself.
     */
    public static boolean delAllFile(String path){

		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		// The result becomes true only when at least one subdirectory is found, so a directory
		// that holds only plain files returns false even after they are deleted.
		boolean result = false;
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// Subfolders are emptied depth first, because File.delete removes a directory only
				// when it is empty.
				delAllFile(path+"/"+ tempList[i]);// 先删除文件夹里面的文件
				delFolder(path+"/"+ tempList[i]);
				result = true;
			}
		}
		return result;
    }

	// 删除指定文件夹及其所有内容
	// param folderPath 文件夹完整绝对路径
	private static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			File myFilePath = new File(folderPath);
			// This delete can remove the folder only after the recursive call has emptied it,
			// since File.delete does not remove non-empty directories.
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static boolean copyFile(String oldPath,String newPath)
	{
		try { 
		    int byteSum=0; 
		    int byteread=0; 
		    File oldfile = new File(oldPath); 
		    // A missing source copies nothing and returns false.
		    if (oldfile.exists()) 
		    {
		        // 文件存在时 
		        try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件 
		             FileOutputStream fs = new FileOutputStream(newPath)) {
		            byte[] buffer = new byte[1444]; 
		            LogUtil.d("开始复制文件");
		            // read returns -1 at the end of the stream, and each chunk writes only the
		            // bytes actually read.
		            while ( (byteread = inStream.read(buffer)) != -1)
		            {
		                byteSum += byteread;// 字节数文件大小 
		                fs.write(buffer, 0, byteread); 
		            } 
		            LogUtil.d("复制文件完成：" + byteSum);
		            fs.flush();
		        }
		    }
		    else
		    {
		        return false;
		    }
		    return true;
		}
		catch (Exception e)
		{ 
			// Any I/O error, such as an unwritable destination, is caught and returns false, and
			// try-with-resources still closes both streams.
			LogUtil.d("复制下载文件操作出错"); 
		    e.printStackTrace(); 
		    return false;
		}
	}
}
