/*
 * Loads config.json from the app assets once, when the singleton is created, into a string map,
 * and answers key lookups from that map. The payKey and paySecret lookups fall back to manifest
 * meta-data when the map value is missing or empty. Both instance and init create the singleton
 * lazily with double-checked locking. The meta-data readers use the static context that one of
 * them stored, so one of them must be called before those readers are used.
 */
package com.quaratia.ad.commons;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigSDK {

    /**
     * volatile makes a fully built instance visible to threads that skip the synchronized block in
     * double-checked locking.
     */
    private static volatile ConfigSDK mConfig = null;

    private static String CONFIG_FILENAME = "config.json";

    /**
     * Each JSON value is stored as its toString form: for {"port": 80} the map holds "80", and a
     * nested object holds its JSON text.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * Context used by the meta-data readers; init replaces it on every call, while instance sets
     * it only when it creates the singleton.
     */
    private static Context context;

    private static String BUILD_TYPE = "";

    /**
     * Any failure, such as a missing asset or malformed JSON, is only printed; the map then stays
     * empty or keeps the keys read before the error, so lookups fall back to their defaults or "".
     */
    private ConfigSDK(Context context) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open(CONFIG_FILENAME);
            InputStreamReader reader = new InputStreamReader(is);
            char[] buffer = new char[1024];
            int length = 0;
            StringBuffer sb = new StringBuffer();
            // read returns -1 at end of stream, which ends the loop; the reader uses the platform
            // default charset.
            while ((length = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, length);
            }
            is.close();

            JSONObject json = new JSONObject(sb.toString());
            Iterator<String> keys = json.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                Log.d("DT", key);
                map.put(key, json.get(key).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance unchanged.
     */
    public static ConfigSDK instance(Context context) {
        if (mConfig == null) {
            synchronized (ConfigSDK.class) {
                if (mConfig == null) {
                    ConfigSDK.context = context;
                    mConfig = new ConfigSDK(context);
                }
            }
        }

        return mConfig;
    }

    public static void init(Context context) {
        ConfigSDK.context = context;
        if (mConfig == null) {
            synchronized (ConfigSDK.class) {
                if (mConfig == null) {
                    mConfig = new ConfigSDK(context);
                }
            }
        }
    }

    /**
     * Uses the "host" key when present, even if its value is empty; otherwise it returns a
     * built-in default address.
     */
    public String getBaseUrl() {
        String baseUrl = "";
        if (map.containsKey("host")) {
            baseUrl = map.get("host");
        }else {
            baseUrl = "http://pay.vendor.example";
        }
        Log.d("Acme Config", "baseUrl:" + baseUrl);
        return baseUrl;
    }

    /**
     * There is no fallback here: a missing key yields "".
     */
    public String getWeiXinPayUrl() {
        String weixinPayUrl = "";
        if (map.containsKey("weixinPayUrl")) {
            weixinPayUrl = map.get("weixinPayUrl");
        }
        Log.d("Acme Config", "weixinPayUrl:" + weixinPayUrl);
        return weixinPayUrl;
    }

    /**
     * Trace for payKey: if config.json lacks it, getX returns "", so the accesskeyID manifest
     * meta-data is used; if the map value is non-empty, the manifest is not consulted. A
     * NameNotFoundException leaves "". field must be non-null, because field.equals is called
     * first.
     */
    public String get(String field){
        String ret = "";
        if (field.equals("payKey")) {
            try{
                ret = TextUtils.isEmpty(getX("payKey")) ? gePayKey() : getX("payKey");
            } catch(NameNotFoundException ne){
                ne.printStackTrace();
            }

        }else if (field.equals("paySecret")){
            try{
                ret = TextUtils.isEmpty(getX("paySecret")) ? getPaySecret() : getX("paySecret");
            } catch(NameNotFoundException ne){
                ne.printStackTrace();
            }
        }else {
            try{
                ret = getX(field);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // the secret value is never written to the log
        Log.d("Acme Config", field + ":" + ("paySecret".equals(field) ? "***" : ret));
        return ret;
    }

    /**
     * Reads only the map, returning "" for a missing key; like get, it masks paySecret in the log.
     */
    public String getX(String field) {
        String value = "";
        if (map.containsKey(field)) {
            value = map.get(field);
        }
        Log.d("Acme Config", field + ":" + ("paySecret".equals(field) ? "***" : value));
        return value;
    }

    /**
     * Requires the static context to be set by init or instance first.
     */
    public String gePayKey() throws NameNotFoundException{
        return readApplicationMetaData(context, "accesskeyID");
    }

    public String getPaySecret() throws NameNotFoundException{
        return readApplicationMetaData(context, "accessKeySecret");
    }

    /**
     * Returns "" when the app has no meta-data bundle, when the key is absent, or when the value
     * is a type other than String, Integer or Boolean, for example a Float.
     */
    private String readApplicationMetaData(Context context, String key) throws NameNotFoundException{
        String value = "";
        PackageManager pm = context.getPackageManager();
        // The GET_META_DATA flag is needed for applicationInfo.metaData to be filled in.
        ApplicationInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
        Bundle metaData = appInfo.metaData;
        if (metaData != null) {
            Object obj = metaData.get(key);
            if(obj instanceof String){
                value = (String)obj;
            }else if(obj instanceof Integer){
                value = obj + "";
            }else if(obj instanceof Boolean){
                value = obj + "";
            }
        }
        return value;
    }

    /**
     * Unlike the private overload, this returns null rather than "" when there is no bundle, when
     * the key is absent, or when the value has an unsupported type.
     */
    public String readApplicationMetaData(String key) throws NameNotFoundException{
        String value = null;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
        Bundle metaData = appInfo.metaData;
        if (metaData != null) {
            Object obj = metaData.get(key);
            if(obj instanceof String){
                value = (String)obj;
            }else if(obj instanceof Integer){
                value = obj + "";
            }else if(obj instanceof Boolean){
                value = obj + "";
            }
        }else{
            return null;
        }
        return value;
    }

}
