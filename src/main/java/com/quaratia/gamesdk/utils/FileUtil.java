/*
 * Provides file-system helpers that report success as a boolean and log through LogUtils rather
 * than throwing: creating a file or folder only when the path is new, reading free external
 * storage and its mount state, deleting files or folder trees, and copying a file. Folder deletion
 * recurses through delAllFile and delFolder, which call each other for every subfolder.
 */
package com.quaratia.gamesdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件的创建和删除等工具
 */
public class FileUtil {
	/**
	 * 创建新的文件路径，如果文件存在则创建失败
	 * 
	 * @param filePathAndName
	 * @return
	 */
	public static boolean createFile(String filePathAndName) {
		// Checks run in order: an existing path fails first, then a path ending in a separator,
		// then missing parent folders are created before createNewFile.
		String filePath = filePathAndName;
		File myFilePath = new File(filePath);
		if (myFilePath.exists()) {
			LogUtils.d("目标文件已存在" + filePath);
			return false;
		}
		if (filePathAndName.endsWith(File.separator)) {
			LogUtils.d("目标文件不能为目录！");
			return false;
		}

		// A bare file name has no parent folder to create.
		if (myFilePath.getParentFile() != null && !myFilePath.getParentFile().exists()) {
			LogUtils.d("目标文件所在目录不存在，准备创建它！");
			if (!myFilePath.getParentFile().mkdirs()) {
				LogUtils.d("创建目标文件所在的目录失败！");
				return false;
			}
		}

		try {
			if (myFilePath.createNewFile()) {
				LogUtils.d("创建文件成功:" + filePath);
			} else {
				LogUtils.d("创建文件失败！");
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.d("创建文件失败！" + e.getMessage());
			return false;
		}

		return true;
	}
	/**
	 * 创建新目录,如果存在则创建失败
	 * 
	 * @param folderPath
	 */
	public static boolean createDir(String folderPath) {
		// mkdirs also creates missing parents; the appended separator only changes the logged
		// path.
		String folderName = folderPath;
		File myFilePath = new File(folderName);
		if(myFilePath.exists()){
			LogUtils.d("创建目录失败，目标目录已存在！");
			
			return false;
		}
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}

		if (myFilePath.mkdirs()) {
			LogUtils.d(  "创建目录成功！" + folderPath);
		} else {
			LogUtils.d(  "创建目录失败！");
			return false;
		}
		return true;
	}
	/**
	 * SDCARD的剩余空间
	 * 
	 * @return Long 单位为k
	 */
	public static final long getFreeSpace() {
		// Example: 1000 available blocks of 4096 bytes is 4,096,000 bytes, shifted right by 10 to
		// give 4000 KB; returns 0 when storage is not mounted.
		if (ExistSd()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return (availableBlocks * blockSize) >> 10;
		} else
			return 0;
	}
	/**
	 * 判断SD卡是否存在
	 * 
	 * 
	 */
	public static boolean ExistSd() {
		// Only MEDIA_MOUNTED counts, so read-only mounted storage reports false.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		return true;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * 
	 **/
	public static boolean exitFile(String path) {
		File file = new File(path);
		// Also true for a folder, not only a file.
		return file.exists();
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePathAndName
	 *            String 文件路径及名称 如c:/**\/aoto.Z
	 * @return boolean
	 */
	public static boolean delOneFile(String filePathAndName) {
		// Returns true once a regular file is found, without reading delete()'s result; a folder
		// or missing path returns false.
		boolean bea = false;
		File myDelFile = new File(filePathAndName);
		if (myDelFile.isFile() && myDelFile.exists()) {
			myDelFile.delete();
			bea = true;
		}
		return bea;
	}
	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param path
	 *            如c:/fqf
	 */
	public static boolean delAllFile(String path) {
		// Empties the folder but keeps it; the result is true only when a subfolder was removed,
		// e.g. a folder holding just a.txt returns false while one holding sub/ returns true.
		boolean bea = false;
		String newPath = path;
		
		File file = new File(newPath);
		if (!file.exists()) {
			return bea;
		}
		if (!file.isDirectory()) {
			return bea;
		}
		String[] tempList = file.list();
		File file1 = null;
		for (int i = 0; i < tempList.length; i++) {
			if (newPath.endsWith(File.separator)) {
				file1 = new File(newPath + tempList[i]);
			} else {
				file1 = new File(newPath + File.separator + tempList[i]);
			}
			if (file1.isFile()) {
				file1.delete();
			}
			if (file1.isDirectory()) {
				// delFolder calls delAllFile on the same path again before deleting the folder
				// itself.
				delAllFile(newPath + "/" + tempList[i]);
				delFolder(newPath + "/" + tempList[i]);
				bea = true;
			}
		}
		return bea;
	}

	/**
	 * 删除文件夹
	 * 
	 * 
	 */
	private static void delFolder(String folderPath) {
		// Clears the folder's contents first because File.delete() removes only an empty folder.
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			File myFilePath = new File(folderPath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.Z
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.Z
	 * @return boolean
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		try {
			// Returns false when the source is missing or any exception occurs; an existing
			// newPath is overwritten, and both streams are closed by the try-with-resources block.
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
					 FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer = new byte[1444];

					LogUtils.d("开始复制文件");

					while ((byteread = inStream.read(buffer)) != -1) 
					{
					
						bytesum += byteread; // 字节数 文件大小
						fs.write(buffer, 0, byteread);
					}

					LogUtils.d("复制文件完成：" + bytesum);
				
					fs.flush();
				}

				return true;
			}
			else{
				return false;
			}
		} catch (Exception e) {

			LogUtils.d("复制下载文件操作出错");
			e.printStackTrace();
			return false;
		}
	}
	
}
