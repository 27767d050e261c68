/*
 * Runs JsonUtil.getJsonToStr on a background thread; the task result is the file text, or "" when
 * the file is missing or unreadable.
 */
package com.quaratia.gamesdk.utils;

import android.os.AsyncTask;

public class ReadFileTask extends AsyncTask<Void,Void,String> {
    private String filePath;
    public ReadFileTask(String filePath) {
        this.filePath = filePath;
    }
    @Override
    protected String doInBackground(Void... voids) {
        return JsonUtil.getJsonToStr(filePath);
    }
}
