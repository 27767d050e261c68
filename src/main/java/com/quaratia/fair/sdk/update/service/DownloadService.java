/*
 * Bound service that downloads one update package. onBind reads the download_url extra, starts a
 * worker thread and returns a binder whose getService exposes this instance. The worker streams
 * the HTTP body into the file from FileUtil.getUpApkDir(), and report posts each value to the main
 * thread, which stores it in progress and calls the listener.
 */
package com.quaratia.fair.sdk.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.quaratia.fair.sdk.update.utils.FileUtil;
import com.quaratia.fair.sdk.update.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包：绑定时开始下载 download_url 到 FileUtil.getUpApkDir()，进度（0~1，1 为完成）在主线程回调
 */
public class DownloadService extends Service {
    /**
     * progress is assigned only inside runnables posted to this handler, so it changes only on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener listener;
    private float progress;

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getStringExtra("download_url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
        return new DownloadBinder();
    }

    /**
     * 已经下载完成时立即收到完成的进度
     */
    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
        // Values below 1 are not replayed here; the worker's next report delivers them instead.
        if (progress >= 1) {
            listener.onProgress(progress);
        }
    }

    private void download(String url) {
        File apk = new File(FileUtil.getUpApkDir().getPath());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // getContentLength returns -1 when the length is unknown, and then only the
                    // final 1 is sent. done == total is skipped so that 1 arrives only after the
                    // file is closed; for example, 8192 of 16384 bytes reports 0.5.
                    if (total > 0 && done < total) {
                        report((float) done / total);
                    }
                }
            }
            // Reached only when the copy ends without an exception; a failed download is only
            // logged and reports nothing.
            report(1);
        } catch (Exception e) {
            LogUtil.e("下载失败 " + url + " " + e);
        }
    }

    private void report(final float value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress = value;
                if (listener != null) {
                    listener.onProgress(value);
                }
            }
        });
    }
}
