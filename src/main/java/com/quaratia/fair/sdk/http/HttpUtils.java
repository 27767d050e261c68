/*
 * Configures a shared HttpDo client once, then sends signed GET and POST requests to paths under
 * Constants.BASE_URL. initHttp stores the app key and secret in static fields and sets up common
 * headers, logging, timeouts, retries and an in-memory cookie jar. It must run before either send
 * method, because signing reads the stored secret. Each send builds a parameter map, signs it
 * through getSignData and adds the sign, device id and token headers to that request. The response
 * goes to the caller's StringCallback.
 */
package com.quaratia.fair.sdk.http;

import android.app.Application;

import com.quaratia.fair.sdk.common.JsonUtil;
import com.quaratia.fair.sdk.common.ToothlessSign;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.httputils.HttpDo;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.cookie.CookieJarImpl;
import com.quaratia.httputils.cookie.store.MemoryCookieStore;
import com.quaratia.httputils.interceptor.HttpLoggingInterceptor;
import com.quaratia.httputils.model.HttpHeaders;
import com.quaratia.httputils.request.GetRequest;
import com.quaratia.httputils.request.PostRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class HttpUtils {

    /**
     * Both keys stay null until initHttp stores them, so signing before initialization uses a null
     * secret.
     */
    private static String APPKEY;//appkey
    private static String APPSECRET;//秘钥
    /**
     * Timeouts are in milliseconds: 3 s for read and write and 4 s for connect. initHttp applies
     * them to the shared client.
     */
    private static int READ_TIME = 3 * 1000;
    private static int WRITE_TIME = 3 * 1000;
    private static int CONNECT_TIME = 4 * 1000;


    /**
     * 初始化网络请求
     *
     * @param application
     */
    public static void initHttp(Application application
            , String debug, String appKey, String appSecret, String channelCode, String mediaCode, String clientVersion) {

        APPKEY = appKey;
        APPSECRET = appSecret;
        // These headers go out with every request. The app key header reuses the value just
        // stored, and the language and JSON content type are fixed.
        HttpHeaders headers = new HttpHeaders();
        headers.put("client_version", clientVersion);
        headers.put("debug", debug);
        headers.put("header_appkey", APPKEY);
        headers.put("header_channel_code", channelCode);
        headers.put("header_media_code", mediaCode);
        headers.put("language", "zh");
        headers.put("Content-Type", "application/json; charset=UTF-8");


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("DTHTTP");         //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);                      //log颜色级别，决定了log在控制台显示的颜色
        // debug must be non-null. Only the exact string "true" selects INFO; any other value, such
        // as "TRUE", falls through to SEVERE.
        if (debug.equals("true")) {
            loggingInterceptor.setColorLevel(Level.INFO);
        } else {
            loggingInterceptor.setColorLevel(Level.SEVERE);
        }

        builder.addInterceptor(loggingInterceptor);
        //超时时间设置
        builder.readTimeout(READ_TIME, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(WRITE_TIME, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(CONNECT_TIME, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        // Cookies are kept in memory only, so a session ends with the process. The built client is
        // installed with two retries and the common headers.
        HttpDo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setRetryCount(2)
                .addCommonHeaders(headers);

    }


    public static void sendByPost(String url, String json, StringCallback callback) {
        // The JSON is parsed into a map only to compute the signature; the original string, not
        // the map, is sent as the body.
        Map<String, Object> param = JsonUtil.convertJsonStrToMap(json);
        String sign = getSignData(param);

        // Device id and token are read from Constants on every call, so a change to them takes
        // effect on the next request.
        HttpDo.post(Constants.BASE_URL + url).headers("sign", sign).headers("header_deviceId", Constants.HEADER_DEVICEID).headers("header_token", Constants.HEADER_TOKEN).upJson(json).execute(callback);
    }


    public static void sendByGet(String url, Map<String, Object> param, StringCallback callback) {
        // The same map both forms the query string and is signed. For example, {orderNum=42} gives
        // BASE_URL + url + "?orderNum=42".
        HttpDo.get(genGetUrl(Constants.BASE_URL + url, param)).headers("sign", getSignData(param)).headers("header_deviceId", Constants.HEADER_DEVICEID).headers("header_token", Constants.HEADER_TOKEN).execute(callback);
    }


    public static String getSignData(Map<String, Object> param) {
        // Delegates to ToothlessSign with the key name "sign" and the secret stored by initHttp.
        return ToothlessSign.getSign(param, "sign", APPSECRET);
    }


    /**
     * 生产get请求链接
     *
     * @param param
     * @return
     */
    private static String genGetUrl(String url, Map<String, Object> param) {
        // Entries follow the map's iteration order, and each value is appended in its string form
        // as it stands. A null or empty param, or a null url, returns url unchanged.
        StringBuffer strUrls = new StringBuffer();
        strUrls.append(url);
        if (url != null && param != null && param.size() > 0) {
            strUrls.append("?");
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                strUrls.append(entry.getKey());
                strUrls.append("=");
                strUrls.append(entry.getValue());
                strUrls.append("&");
            }
            // Drops the trailing "&" left by the loop, so "?a=1&b=2&" becomes "?a=1&b=2".
            if (strUrls.toString().endsWith("&")) {
                url = strUrls.toString().substring(0, strUrls.toString().length() - 1);
            } else {
                url = strUrls.toString();
            }
        }
        return url;
    }

}
