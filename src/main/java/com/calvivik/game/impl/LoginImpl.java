/*
 * Bridges login, logout, role data and exit from the game shell to the channel SDK class in
 * GAME_SDK, calling each method by name through LoadClass. init stores the Activity and the
 * SDKListener in the single instance and registers the user listener proxy. Every later call
 * passes that stored Activity, and exit builds its callback proxy from the stored listener, so
 * init must come first. setExtData flattens the role data into one JSON string before handing it
 * over.
 */
package com.calvivik.game.impl;

import android.app.Activity;

import com.calvivik.game.utils.CallbackHandler;
import com.calvivik.game.utils.LoadClass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注销、角色数据与退出，按类名反射调用渠道 GameSDK
 */
public class LoginImpl {
    private static final String GAME_SDK = "com.quaratia.channel.sdk.impl.GameSDK";

    private static volatile LoginImpl instance;
    private Activity activity;
    private SDKListener sdkListener;

    public static LoginImpl instance() {
        if (instance == null) {
            synchronized (LoginImpl.class) {
                if (instance == null) {
                    instance = new LoginImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 登录前先注册用户回调，渠道登录结果都经由它返回
     */
    public void init(Activity activity, SDKListener sdkListener) {
        this.activity = activity;
        // Kept for exit, which builds its exit callback proxy from this field rather than from an
        // argument.
        this.sdkListener = sdkListener;
        LoadClass.instance().setInstanceMethod(GAME_SDK, "setUserListener", new Object[]{activity,
                CallbackHandler.newProxy("com.quaratia.gamesdk.model.user.UserListener", sdkListener)});
    }

    public void login(String customParams) {
        LoadClass.instance().setInstanceMethod(GAME_SDK, "login", new Object[]{activity, customParams});
    }

    public void logout(String customParams) {
        LoadClass.instance().setInstanceMethod(GAME_SDK, "logout", new Object[]{activity, customParams});
    }

    /**
     * 角色信息以 json 传给渠道，服务器即分区
     */
    public void setExtData(String roleId, String roleName, String serverId, int roleLevel, int vipLevel, String serverName,
                           int zoneId, int zoneLevel, String balance, String partryName) {
        JSONObject json = new JSONObject();
        try {
            json.put("_id", "enterServer");
            json.put("roleId", roleId);
            json.put("roleName", roleName);
            // Levels are sent as strings, so roleLevel 12 becomes "12" and vipLevel 0 becomes "0".
            json.put("roleLevel", String.valueOf(roleLevel));
            json.put("vip", String.valueOf(vipLevel));
            // Key mapping: serverId goes under "zoneId" and serverName under "zoneName", while the
            // int zoneId and zoneLevel are kept apart inside "extra".
            json.put("zoneId", serverId);
            json.put("zoneName", serverName);
            json.put("balance", balance);
            json.put("partyName", partryName);
            // extra is a nested object serialised to a string, so zoneId 3 and zoneLevel 10 arrive
            // as a JSON string holding both numbers, not as a JSON object.
            json.put("extra", new JSONObject().put("zoneId", zoneId).put("zoneLevel", zoneLevel).toString());
        } catch (JSONException e) {
            // On a JSONException the fields put so far are kept, and the call below still runs
            // with that partial json.
            e.printStackTrace();
        }
        LoadClass.instance().setInstanceMethod(GAME_SDK, "setExtData", new Object[]{activity, json.toString()});
    }

    /**
     * 退出结果经 SDKListener 发往已注册的回调对象
     */
    public void exit(String gameObject, String callbackMethod) {
        LoadClass.instance().setInstanceMethod(GAME_SDK, "exit", new Object[]{activity,
                CallbackHandler.newProxy("com.quaratia.gamesdk.model.exit.ExitCallback", sdkListener)});
    }
}
