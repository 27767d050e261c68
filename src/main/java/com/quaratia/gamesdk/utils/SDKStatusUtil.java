/*
 * Holds a process-wide singleton that gathers engine and game data into a parameter map, detects
 * the game engine by probing for known classes, and shows error dialogs in debug builds. sendData
 * does nothing but warn when called from the splash activity. sendDevEngine picks an engine label
 * and passes it to sendData as the type.
 */
package com.quaratia.gamesdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.model.splash.DTSplashActivity;

import java.util.HashMap;

public class SDKStatusUtil {

	private static SDKStatusUtil mInstance;
	
	private SDKStatusUtil(){}
	
	/**
	 * Double-checked creation builds the instance at most once, under the class lock.
	 */
	public static SDKStatusUtil getInstance(){
		if (mInstance == null) {
			synchronized (SDKStatusUtil.class) {
				if (mInstance == null) {
					mInstance = new SDKStatusUtil();
				}
			}
		}
		return mInstance;
	}
	

	
	/**
	 * 组装游戏数据参数
	 */
	public void sendData(final Activity activity, String type){
		// Passes "" as the extra data, so no ext entry is added.
		sendData(activity, type, "");	
	}	
	
	public boolean isMainThread(){
		// True only on the thread that runs the main looper; a thread without a looper gets null
		// and so false.
		boolean mainThread = Looper.myLooper() == Looper.getMainLooper(); 
		LogUtils.i("isMainThread = " + mainThread);
		return mainThread;
	}
		
	public static void showErrorDialog(final Activity context,final String message){
	
		// In debug builds a dialog is shown on the UI thread; otherwise the message goes only to
		// LogUtils.e, which prints nothing unless logging was enabled with isDebug(true).
		if (Constants.IS_DEBUG) {
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Notice").setMessage(message);
					// The button has an empty label and a listener that does nothing.
					builder.setNegativeButton("", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					});
					builder.show();
				}
			});
		}else {
			LogUtils.e(message);
		}
		
	}	
	
	public void sendData(final Activity context,final String type,final  String ext_data){

		// A call from the splash screen shows a warning toast on the UI thread and returns before
		// any data is built.
		if (context instanceof DTSplashActivity) {
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(context,"只需在游戏Activity中调用各个接口，请不要在Splash界面调用！", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		
		HashMap<String, Object> content = new HashMap<String, Object>(); 
		content.put("type", type);
		// Only these four types copy extra fields; for example, type "devEngine" with ext_data "x"
		// gives {type=devEngine, devEngine=x, ext=x}.
		if ("pkgCheck".equals(type)) {
			content.put("packageName", context.getPackageName());
		}else if ("devEngine".equals(type)) {
			content.put("devEngine", ext_data);
		}else if ("platform".equals(type)) {
			content.put("platform", ext_data);
		}else if("setExtData".equals(type)) {
			content.put("setExtData", ext_data);
		}

		
		//传入ext_data
		if ("".equals(ext_data) || ext_data == null) {
		}else {
			// Any non-empty ext_data is also stored under ext, whatever the type; null and "" are
			// both skipped.
			content.put("ext", ext_data);
		}
	}	
	
	public void sendDevEngine(final Activity activity) {
		try {
			// Class.forName throws ClassNotFoundException when a class is absent, so reaching the
			// null check means the engine is present; the probes run in the order Unity, Adobe
			// AIR, Cocos2d-x, and the first hit wins.
			Class<?> cls = Class.forName("com.unity3d.player.UnityPlayerActivity");	
			if (cls != null) {
				LogUtils.i("DevEngine is Unity3D");
				// The engine label is passed as the type, which matches none of sendData's special
				// cases, so the map holds only the type.
				getInstance().sendData(activity, "unity3d");
				return;
			}
		} catch (ClassNotFoundException e) {}
		try {
			Class<?> cls = Class.forName("com.adobe.fre.FREContext");
			if (cls != null) {
				LogUtils.i("DevEngine is AdobeAir");
				getInstance().sendData(activity, "adobeair");
				return;
			}
		} catch (ClassNotFoundException e) {}
		try {
			Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			if (cls != null) {
				LogUtils.i("DevEngine is Cocos2d-x");
				getInstance().sendData(activity, "cocos2dx");
				return;
			}
		} catch (ClassNotFoundException e) {}
		
		// No probe matched, so the game is treated as plain Java.
		LogUtils.i("DevEngine is Java");
		getInstance().sendData(activity, "java");
	}
	
}
