/*
 * Creates a payment order on the server. createOrder serializes the Order, plus the game and
 * channel versions from Constants, into JSON, posts it from an AsyncTask worker, and parses the
 * reply on the main thread. orderCallback.onSuccess receives the order number and notify URL only
 * when the reply parses, its statusCode equals Constants.STATUS_CODE_SUCCESS, and both values are
 * non-empty. Every other outcome, including a null order or a JSON build error, ends in onFail.
 */
package com.quaratia.gamesdk.model.pay.order;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quaratia.gamesdk.commons.ConfigSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.utils.DTHttpUtils;
import com.quaratia.gamesdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultOrderManagerImpl implements OrderManager {

	@Override
	public void createOrder(final Context context, final  Order order, final OrderCallback orderCallback) {

		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String jsonParam = "";
				if (order != null) {
					JSONObject json = new JSONObject();
					try {
						json.put("channelCode", order.getChannelCode());
						json.put("userId", order.getUserId());
						json.put("appkey",order.getAppkey());
						json.put("roleId",order.getRoleId());
						json.put("goodsName",order.getGoodsName());
						json.put("goodsPrice",order.getGoodsPrice());
						json.put("pushInfo",order.getPushInfo());
						json.put("goodsNumber",order.getGoodsNumber());
						json.put("groupId",order.getGroupId());
						json.put("goodsId",order.getGoodsCode());
						json.put("mediaChannelCode",order.getMediaChannelCode());
						json.put("expandNotify",order.getExpandNotify());
						json.put("gameVersion", Constants.GAME_VERSION);
						json.put("channelVersion", Constants.CHANNEL_VERSION);
						jsonParam = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A null result here makes onPostExecute skip parsing and go straight to onFail.
				if (TextUtils.isEmpty(jsonParam))
					return null;
				String baseurl=ConfigSDK.instance(context).get("gamebaseurl");
				// A non-empty gamebaseurl from ConfigSDK overrides Constants.BASE_URL before the
				// order path is appended.
				String url=(TextUtils.isEmpty(baseurl)?Constants.BASE_URL:baseurl) + Constants.CREATE_ORDER_URL;
				return DTHttpUtils.sendByPost(url, jsonParam);
			}

			@Override
			protected void onPostExecute(String result) {
				LogUtils.e("CreatOrder","***********"+result);
				if(result!=null){
					JSONObject jsonObject=null;
					try
					{
						jsonObject=new JSONObject(result);
					}catch (JSONException e){
						e.printStackTrace();
						orderCallback.onFail();
						return;
					}

					// optInt reads a missing or non-numeric statusCode as 0 instead of throwing.
					int statusCode=jsonObject.optInt("statusCode");
					if(statusCode==Constants.STATUS_CODE_SUCCESS){
						// optJSONObject returns null when data or obj is absent; the order then
						// has no number and fails below.
						jsonObject=jsonObject.optJSONObject("data");
						jsonObject=jsonObject==null?null:jsonObject.optJSONObject("obj");
						String orderNum=jsonObject==null?"":jsonObject.optString("orderNum");
						String notifyUrl=jsonObject==null?"":jsonObject.optString("notifyUrl");
						// Example:
						// {"statusCode":<success>,"data":{"obj":{"orderNum":"N1","notifyUrl":"U"}}}
						// reaches onSuccess("N1","U"), while an empty notifyUrl falls through to
						// onFail.
						if(!TextUtils.isEmpty(orderNum)&&!TextUtils.isEmpty(notifyUrl)){
							orderCallback.onSuccess(orderNum,notifyUrl);
							return;
						}
					}
				}
				orderCallback.onFail();
			}
		}.execute();
	}
}
