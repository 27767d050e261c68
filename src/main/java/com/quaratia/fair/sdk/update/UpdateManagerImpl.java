/*
 * Runs an in-app APK update using static state shared by the singleton and its static methods;
 * init must set the activity before update is called. update parses the server response and shows
 * a non-cancelable dialog. Confirming checks storage permission, deletes any old APK and shows a
 * progress dialog, then binds DownloadService with the APK URL. Progress callbacks drive the bar
 * and text. On completion the service is unbound, the path is saved and installation launched, and
 * all of the app's processes are killed. Cancelling a forced update also kills the app.
 */
package com.quaratia.fair.sdk.update;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.fair.sdk.update.service.DownloadService;
import com.quaratia.fair.sdk.update.service.UpdateDataDto;
import com.quaratia.fair.sdk.update.utils.APPUtil;
import com.quaratia.fair.sdk.update.utils.Constant;
import com.quaratia.fair.sdk.update.utils.FileUtil;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.update.utils.SPUtil;
import com.quaratia.fair.sdk.update.view.UpdateDialog;
import com.quaratia.httputils.model.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateManagerImpl{
    private static UpdateDataDto updateDataDto;
    private static int progress;
    private static Dialog mUpgradeDialog;
    private static Dialog mUpgradeLongingDialog;
    private static boolean isForce;
    private static DownloadManager manager;
    public static long downId;
    private static Activity activity;
    private static volatile UpdateManagerImpl mInstance = null;
    /**
     * Set true when a download starts and false once installation is launched, so install runs at
     * most once per download.
     */
    public static boolean IS_INSTALL_APK = true;
    public static boolean isDowning = false;
    private static DownloadManager.Query query;
    private static Cursor cursor;
    /**
     * Holds bindService's result; completion handling requires it and clears it after unbinding,
     * so later completion callbacks skip unbinding and install.
     */
    private static boolean isBindService;
    private static Intent updataService;
    
    public void init(Activity activity) {
    	// Writes the static field, so every static method uses the activity from the latest init
    	// call.
    	this.activity = activity;
    	removeOldApk();
    }
    
    /**
     * Lazily creates the single instance; the method is synchronized as well as using the inner
     * double check.
     */
    public static synchronized UpdateManagerImpl getInstance() {
        if (mInstance == null) {
            synchronized (UpdateManagerImpl.class) {
                if (mInstance == null) {
                    mInstance = new UpdateManagerImpl();
                }
            }
        }
        return mInstance;
    }
    /**
     * 检查更新
     * @param response 服务器返回的数据
     */
    public static void update(Response<String> response) {
        // An empty body returns silently, with no dialog and no "latest version" toast.
        if (TextUtils.isEmpty(response.body())) {

            return;
        }
        //bean类
        updateDataDto = JSON.parseObject(response.body(), UpdateDataDto.class);
        // The update dialog is shown only when data and an APK path are present; any other parsed
        // result shows the "already latest" toast.
        if (updateDataDto != null && updateDataDto.getData() != null && updateDataDto.getData().getApkPath() != null) {
            String detail = updateDataDto.getData().getDetail();//更新提示描述
            mUpgradeDialog = UpdateDialog.getUpdateDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	//检查是否有存储权限
					if (ContextCompat.checkSelfPermission(activity,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Request code 110; the dialog stays open and the download does not start
						// on grant, so the user must tap confirm again.
						ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
						ToastUtils.showLongToast(activity, "请允许权限进行下载安装");
					}
					else{
						startUpData();//开始更新

						mUpgradeDialog.dismiss();
					}
					
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a forced update, cancelling exits the app instead of just closing the
                    // dialog.
                    if (updateDataDto.getData().isForced()) {//true强制更新
                    	exitGameProcess(activity);
                    }
                    mUpgradeDialog.dismiss();
                }
            }, detail, updateDataDto);
            // Neither outside touches nor back can close it, so one of the two buttons must be
            // used.
            mUpgradeDialog.setCanceledOnTouchOutside(false);
            mUpgradeDialog.setCancelable(false);
            mUpgradeDialog.show();
        } else {
            ToastUtils.showLongToast(activity, "已经是最新版本");
        }
    }

    /**
     * 开始下载
     */
    private static void startUpData() {
    	
        // Removes any earlier package so the path written by this download holds only the new APK.
        removeOldApk();
        ToastUtils.showLongToast(activity, "开始下载,下载完成后自动安装...");
        // Builds the dialog and also assigns the static progressBar and tv_process that the
        // progress listener writes to, so this must run before binding.
        mUpgradeLongingDialog = getUpdateLoading(activity);
        mUpgradeLongingDialog.show();
        //开启下载服务
        Intent it = new Intent(activity, DownloadService.class);
        it.putExtra("download_url", updateDataDto.getData().getApkPath());
        IS_INSTALL_APK = true;
        // BIND_AUTO_CREATE creates the service if needed; progress arrives only after
        // onServiceConnected registers the listener.
        isBindService = activity.bindService(it, conn, Service.BIND_AUTO_CREATE);
    }


    private static ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService downloadService = ((DownloadService.DownloadBinder) service).getService();
            DownloadService.OnProgressListener listener = new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float precent) {
                    try{
                        LogUtil.i("ContentValues", "下载进度：" + precent);
                        // The value is a fraction: 0.4567 gives bar progress 45 and text
                        // "(45.67%)".
                        progressBar.setProgress((int) (precent * 100));//更新滚动条
                        tv_process.setText("(" + new DecimalFormat("0.00").format(precent * 100) + "%)");
                        // Either 1 or 2f counts as complete, and only while still bound.
                        if ((precent == 2f || precent == 1) && isBindService) {
                            ToastUtils.showLongToast(activity, "下载完成，游戏将关闭并重新安装，请点击“安装”按钮进行安装！");
                            if(mUpgradeLongingDialog != null && mUpgradeLongingDialog.isShowing()){
                                mUpgradeLongingDialog.dismiss();
                            } 
                            activity.unbindService(conn);
                            isBindService = false;
                            Uri upApkDir = FileUtil.getUpApkDir();
                            // Installs only if the APK path resolved and no install was launched
                            // yet for this download; the app is exited in either case.
                            if(upApkDir != null && IS_INSTALL_APK){
                                LogUtil.i("ContentValues", "广播监听下载完成，APK存储路径为 ：" + upApkDir.getPath());
                                //保存升级信息
                                SPUtil.put(activity, Constant.SP_DOWNLOAD_PATH, upApkDir.getPath());
                                //安装apk
                                APPUtil.installApk(activity,upApkDir);
                                IS_INSTALL_APK = false;

                            }
                            //杀死进程退出游戏
                            exitGameProcess(activity);
                        }
                    }catch(Exception e){
                        // Exceptions from view updates or install are caught here, so they never
                        // reach the service's callback.
                        e.printStackTrace();
                    }

                }
            };
            downloadService.setOnProgressListener(listener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the dialog is closed; isBindService is left unchanged.
            if(mUpgradeLongingDialog!=null&&mUpgradeLongingDialog.isShowing()){
                mUpgradeLongingDialog.dismiss();
            }
        }
    };
    
 // 开启更新之前如果存在旧的升级包，把旧包进行删除操作
    private static void removeOldApk() {

        try {
            // If getUpApkDir returns null, the resulting exception is caught below and only
            // printed.
            File file = new File(FileUtil.getUpApkDir().getPath());
            LogUtil.i("ContentValues", "老APK的存储路径 =" + FileUtil.getUpApkDir().getPath());
            // Deletes only a regular file; a directory at that path is left alone.
            if(file.exists()&&file.isFile()){//存在老APK
                file.delete();
                LogUtil.i("ContentValues", "存储器内存在老APK，进行删除操作");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    
	/**
	 * 彻底杀死进程退出游戏
	 * @param activity
	 */
	private static void exitGameProcess(final Activity activity) {
		try {
			String packageName = activity.getPackageName();
			ArrayList<Integer> pids = new ArrayList<Integer>();
			Iterator<RunningAppProcessInfo> iterator = getActivities(activity);

			if (iterator != null) {
				while (iterator.hasNext()) {
					RunningAppProcessInfo next = iterator.next();
					// Only processes whose name equals the package name exactly are collected.
					if (next.processName.equals(packageName)) {
						pids.add(next.pid);
					}
				}
			}

			// The activity is finished before processes are killed.
			if (!activity.isFinishing()) {
				activity.finish();
			}

			for (int pid : pids) {
				// pid 0 is skipped.
				if (pid != 0) {
					Process.killProcess(pid);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the app's own process is killed and the VM exits even if the steps
			// above threw.
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}

	private static Iterator<RunningAppProcessInfo> getActivities(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

	
			List<RunningAppProcessInfo> recentTasks = activityManager
					.getRunningAppProcesses();
			// Returns null for a null or empty list; exitGameProcess checks for null before
			// iterating.
			if (recentTasks != null && !recentTasks.isEmpty()) {
				return recentTasks.iterator();
			}
			return null;
		
	}
    
    /**
     * 获取Dialog
     * @param context 上下文
     * @return Dialog
     */
    public static Dialog getUpdateLoading(Context context) {
        //填充布局
        View dialogView = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "dt_dialog_update_loading"), null);
        // Layout, style and view ids are looked up by name at runtime through ResourcesUtils.
        Dialog noticeDialog = new Dialog(context,
        		ResourcesUtils.getStyle(context, "Dialog_Transparent_bg"));
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setContentView(dialogView);
        UpdateDialog.setDialogLp(noticeDialog);
        RelativeLayout rl_process = dialogView.findViewById(ResourcesUtils.getId(context,"rl_process"));
        // Each call replaces the static views, so progress updates go to the most recently built
        // dialog.
        progressBar =dialogView.findViewById(ResourcesUtils.getId(context,"progressBar"));
        tv_process =dialogView.findViewById(ResourcesUtils.getId(context,"tv_process"));
        RelativeLayout rldialog_make_sure = dialogView.findViewById(ResourcesUtils.getId(context,"rl_dialog"));
        // Every key is consumed, back included, so keys cannot close the dialog; any key except
        // search also shows a wait toast.
        noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                ToastUtils.showLongToast(activity, "更新完成就可以玩了，请耐心等待！");
                return true;
            }
        });
        return noticeDialog;
    }
    
    /**
     * Null until getUpdateLoading runs.
     */
    static ProgressBar progressBar;
	static TextView tv_process;
}
