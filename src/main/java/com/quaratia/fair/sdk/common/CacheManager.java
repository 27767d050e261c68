/*
 * Builds and maintains a fixed set of cache directories under one root. getCacheDir derives every
 * path. When external storage is mounted, the base is the external storage directory plus
 * DIR_ROOT; otherwise it is the app's internal files directory, without DIR_ROOT. Each type
 * constant then appends its own subfolder. initCacheFolderByName may replace DIR_ROOT before it
 * calls initCacheFolder, so the name must be set before the folders are created. Because DIR_ROOT
 * is static, the change affects every later path. clearAllCache empties only the cache subfolder,
 * on a background thread.
 */
package com.quaratia.fair.sdk.common;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CacheManager {
	private CacheManager(){}
	
	public  final static CacheManager getInstance(){
		return Holer.sManager;
	}
	private static class Holer{
		/**
		 * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
		 * creation of the single instance.
		 */
		private final static CacheManager sManager = new CacheManager();
	}
	
	//根目录
	public final static int ROOT = -1;
	//缓存目录
	public final static int CACHE_FOLDER = 0;
	//更新包缓存
	public final static int CACHE_TYPE_APP = 1;
	//图片缓存
	public final static int CACHE_TYPE_PIC = 2;
	//文档缓存
	public final static int CACHE_TYPE_DOC = 3;
	//视频缓存
	public final static int CACHE_TYPE_VIDEO = 4;
	private static String DIR_ROOT = "/fair";
	private static final String DIR_CACHE = "/cache";
	
	private static final String DIR_UPDATA = "/updata";
	private static final String DIR_PIC = "/pic";
	private static final String DIR_DOC = "/doc";
	private static final String DIR_VIDEO = "/video";
	
	
	//确定缓存文件根目录名称，这里一般以app name 命名
	public void initCacheFolderByName(Context context,String cacheFolderName)
	{
		if(!TextUtils.isEmpty(cacheFolderName))
		{
			DIR_ROOT = "/" + cacheFolderName;
		}
		initCacheFolder(context);
	}
	
	/*
	 * 初始化cache里面所有目录
	 * @param context
	 */
	public void initCacheFolder(Context context)
	{
		Log.v(DIR_ROOT, "开始初始化缓存！");
		int[] arr = {CACHE_FOLDER,CACHE_TYPE_APP,CACHE_TYPE_PIC,CACHE_TYPE_DOC,CACHE_TYPE_VIDEO};
		for (int type : arr) 
		{
			String rootPath = getCacheDir(context,type);
			File root = new File(rootPath);
			if(!root.exists())
			{
				root.mkdirs();
			}
		}
		String rootPath = getCacheDir(context,ROOT);
		// A .nomedia file in the root tells the Android media scanner to skip everything under it.
		File root = new File(rootPath,".nomedia");
		if(!root.exists())
		{
			try {
				root.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/*
	 * 获取cache里面的文件夹路径
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getCacheDir(Context context,int type)
	{
		String dir;

		if (FileUtil.ExistSd()) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath() + DIR_ROOT;
        }else
        {
        	dir = context.getFilesDir().getAbsolutePath();
        }
		// Example: with DIR_ROOT "/fair" and CACHE_TYPE_PIC, the result is the external directory
		// plus /fair/pic. ROOT and any unknown type return the base path unchanged.
		switch(type)
		{
		case ROOT:
			break;
		case CACHE_FOLDER:
			dir += DIR_CACHE;
			break;
		case CACHE_TYPE_APP:
			dir += DIR_UPDATA;
			break;
		case CACHE_TYPE_PIC:
			dir += DIR_PIC;
			break;
		case CACHE_TYPE_DOC:
			dir += DIR_DOC;
			break;
		case CACHE_TYPE_VIDEO:
			dir += DIR_VIDEO;
			break;
		}
		Log.d(DIR_ROOT, "文件路径：" + dir);
		return dir;
	}


	/*
	 * 清理所有缓存内容
	 */
	public void clearAllCache(final Application application)
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				clearAllFiles(application, CACHE_FOLDER);
			}
		}).start();
	}
	
	/**
     * 清理缓存目录
     * @param application
     */
    public synchronized boolean clearAllFiles(Application application,int type) {

    	// The method is synchronized on the singleton, so overlapping clears, such as two
    	// clearAllCache threads, run one after another.
    	Long time = System.currentTimeMillis();
        
    	// 清理缓存目录：getCacheDir 有sd卡时指向sd卡，否则指向data内存
    	String dir = getCacheDir(application, type);
    	FileUtil.delAllFile(dir);
    	
    	time = System.currentTimeMillis() - time;
    	// Integer division: a clear that takes 999 ms logs 0 seconds.
    	time = time / 1000l;
    	Log.d(DIR_ROOT, "清除缓存完毕，用时" + time + "秒");
        return true;
    }
}
