/*
 * AsyncTask that reads the file at the path given to the constructor and returns its contents as a
 * string, using JsonUtil.getJsonToStr on a background thread.
 */
package com.quaratia.fair.sdk.common;

import android.os.AsyncTask;

/**
 * 读取文件
 *
 */
public class DTReadFileTask extends AsyncTask<Void, Void, String> {
    private String filePath;

    public DTReadFileTask(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected String doInBackground(Void... params) {
        return JsonUtil.getJsonToStr(filePath);
    }
}
