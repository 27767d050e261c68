/*
 * Contract for fetching client parameters, reporting the outcome through ParamsCallback.
 */
package com.quaratia.gamesdk.model.init.params;

import android.content.Context;

/**
 * 全局系统参数
 */
public interface ParamsManager {

	void getParams(Context context,ParamsCallback paramsCallback);
}
