/*
 * AsyncTask that writes a JSON string to a file on a background thread, then logs success or
 * failure on the UI thread in onPostExecute.
 */
package com.quaratia.fair.sdk.common;

import android.os.AsyncTask;

import com.quaratia.fair.sdk.update.utils.LogUtil;

/**
 * 写入文件
 *
 */
public class DTWriteFileTask extends AsyncTask<Void, Void, Boolean> {
    private String jsonStr;
    private String filePath;

    public DTWriteFileTask(String jsonStr, String path) {
        this.jsonStr = jsonStr;
        this.filePath = path;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The result of createFile is ignored, so a file that already exists does not stop the
        // write.
        FileUtil.createFile(filePath);
        return JsonUtil.writeStrToJson(jsonStr,filePath);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        if (aBoolean) {
            LogUtil.d(filePath+"写入成功！");
        } else {
            LogUtil.d(filePath+"写入失败！");


        }
    }
}
