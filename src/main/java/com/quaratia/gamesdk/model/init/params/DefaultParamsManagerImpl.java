/*
 * Fetches client parameters with a GET request and keeps the last good response on disk as
 * params.json. getParams sends the request from an AsyncTask. On success it passes the raw body to
 * a DTWriteFileTask, which parses it through setClientParamsEntity on the worker thread before
 * writing, and it calls onSuccess without waiting for the write. On failure it calls onFail, then
 * reads the cached file and parses that if it is present.
 */
package com.quaratia.gamesdk.model.init.params;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quaratia.gamesdk.commons.ConfigSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.utils.CacheUtil;
import com.quaratia.gamesdk.utils.DTHttpUtils;
import com.quaratia.gamesdk.utils.JsonUtil;
import com.quaratia.gamesdk.utils.LogUtils;
import com.quaratia.gamesdk.utils.ReadFileTask;
import com.quaratia.fair.sdk.common.DTWriteFileTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultParamsManagerImpl implements ParamsManager {

	@Override
	public void getParams(final Context context, final ParamsCallback paramsCallback) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				// A non-empty gamebaseurl from ConfigSDK overrides Constants.BASE_URL; no query
				// parameters are sent.
				String baseurl=ConfigSDK.instance(context).get("gamebaseurl");
				String url = (TextUtils.isEmpty(baseurl)?Constants.BASE_URL:baseurl) + Constants.INIT_PARAMS_URL;
				return DTHttpUtils.sendByGet(url, null);

			}

			@Override
			protected void onPostExecute(final String result) {
				if (JsonUtil.getJsonSuccess(result)) {
					LogUtils.d("获取 clientParams 接口访问成功！");
					// The document cache folder holds params.json; the write and read paths must stay
					// identical.
					new DTWriteFileTask(result, CacheUtil.getCacheDir(context, CacheUtil.CACHE_TYPE_DOC) + "/" + "params.json") {
						@Override
						protected Boolean doInBackground(Void... params) {
							setClientParamsEntity(result);
							return super.doInBackground(params);
						}

						@Override
						protected void onPostExecute(Boolean written) {
							super.onPostExecute(written);
							LogUtils.d(result);
						}
					}.execute();
					// Fires as soon as the write task is queued, so params.json may not exist yet
					// when the caller resumes.
					paramsCallback.onSuccess();
				} else {
					// onFail is reported before the cache is read, so the caller learns of the
					// failure even when a cached copy exists.
					paramsCallback.onFail();
					LogUtils.e("获取 clientParams 接口访问失败！读取本地缓存");
					new ReadFileTask(CacheUtil.getCacheDir(context, CacheUtil.CACHE_TYPE_DOC) + "/" + "params.json") {
						@Override
						protected void onPostExecute(String s) {
							super.onPostExecute(s);
							if (TextUtils.isEmpty(s)) {
								LogUtils.e("无 clientParams 本地缓存！");
								return;
							}
							setClientParamsEntity(s);
						}
					}.execute();
				}
			}
		}.execute();

	}

	/**
	 * Expects {"data":{"obj":[{"key":...,"value":...}]}}; a missing data, obj, key or value throws
	 * JSONException, which is caught and printed, ending the walk at that item.
	 */
	private void setClientParamsEntity(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("obj");

			if (jsonArray != null && jsonArray.length() > 0) {// 数据不为空
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					item.getString("key");
					item.getString("value");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
