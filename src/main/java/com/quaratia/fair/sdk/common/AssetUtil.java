/*
 * Reads the ttdj.properties asset into a java.util.Properties object and closes the stream. An
 * IOException, such as a missing asset, is caught and only printed, so callers never see the
 * failure.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 工具类
 */
public class AssetUtil {
    public static final String ASSET_FILE_CMEG = "ttdj.properties";
    public static final String WEIXIN_ID = "wx_id";

    public static void initConfig(Context context){
        Properties properties = null;
        try {
            // 初始化自定义的游戏属性！！
            InputStream inputStream = context.getAssets().open(ASSET_FILE_CMEG);
            properties = new Properties();
            properties.load(inputStream);
            inputStream.close();
            properties.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
