/*
 * Verifies a channel login with the game server and turns it into an SDK user. exchange starts an
 * AsyncTask: the GET request runs on a background thread, and onPostExecute parses the JSON reply
 * on the main thread. That step fills in the passed User, stores it through CommonUtils.saveUser,
 * then calls onSuccess or onFail.
 */
package com.quaratia.gamesdk.model.user;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quaratia.gamesdk.commons.ConfigSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.utils.CommonUtils;
import com.quaratia.gamesdk.utils.DTHttpUtils;
import com.quaratia.gamesdk.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultExchangeChannelManagerImpl implements ExchangeChannelManager {

    @Override
    public void exchange(final Context context, final User user, final ExchangeChannelCallback exchangeChannelCallback, final Object custom) {
        // 向服务器校验渠道用户并换取用户 id
        final AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("oid", user.getChannelUserId());
                param.put("token", user.getToken());
                String gameBaseUrl = ConfigSDK.instance(context).get("gamebaseurl");
                // Uses the configured gamebaseurl when it is non-empty, else Constants.BASE_URL,
                // with AUTH_USER_URL appended in both cases.
                String url = (TextUtils.isEmpty(gameBaseUrl) ? Constants.BASE_URL : gameBaseUrl) + Constants.AUTH_USER_URL;
                return DTHttpUtils.sendByGet(url, param);
            }

            @Override
            protected void onPostExecute(String result) {
                // A reply that JsonUtil does not judge successful leads to onFail with the
                // validation-failed message.
                if (JsonUtil.getJsonSuccess(result)) {
                    String uid = "";
                    String oid = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject json = jsonObject.getJSONObject("data");
                        // optString yields an empty string for a missing key, so a reply without
                        // uid leaves the user id empty and saveUser stores the user as the login
                        // user, not the authenticated one.
                        uid = json.optString("uid");
                        oid = json.optString("oid");
                        user.setUserId(uid);
                        user.setChannelUserId(oid);
                        // Channel fields come from Constants, so CommonUtils.init must have run
                        // first to fill them.
                        user.setChannelCode(Constants.CHANNEL_ID);
                        user.setMediaChannelCode(Constants.MEDIA_CHANNEL_CODE);
                        user.setAppKey(Constants.APPKEY);
                        user.setChannelName(Constants.CHANNEL_LABEL);
                        CommonUtils.saveUser(user, "");
                        exchangeChannelCallback.onSuccess(user, custom);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the reply cannot be parsed or has no data object.
                        exchangeChannelCallback.onFail("登录校验异常", custom);
                    }
                } else {
                    exchangeChannelCallback.onFail("登录校验失败", custom);
                }
            }
        };
        asyncTask.execute();
    }


}
