/*
 * Registers the device's hardware and OS details with the game server, and skips the request when
 * nothing has changed. register reads current values from DeviceUtil and compares them with the
 * copies cached in Sharedpreference. It calls saveDeviceInfo only when the cache is incomplete,
 * Constants.DEVICE_ID is empty or a field differs. saveDeviceInfo rewrites the cache, posts the
 * fields as JSON from an AsyncTask worker, and on the main thread stores the returned deviceId
 * through setDeviceId, in both Constants.DEVICE_ID and preferences. DeviceCallback.onSuccess is
 * invoked on both the cached path and the network path.
 */
package com.quaratia.gamesdk.model.init.device;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quaratia.gamesdk.commons.ConfigSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.commons.Sharedpreference;
import com.quaratia.gamesdk.utils.DTHttpUtils;
import com.quaratia.gamesdk.utils.DeviceUtil;
import com.quaratia.gamesdk.utils.JsonUtil;
import com.quaratia.gamesdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端设备信息注册
 */
public class DefaultDeviceManagerImpl implements DeviceManager {

	@Override
	public void register(final Context context, final DeviceCallback callback) {
		String windSize = DeviceUtil.getWindowSize(context);//窗口分辨率
		String deviceProduct = DeviceUtil.getProduction();//设备生产公司
		int deviceType =DeviceUtil.getDeviceType(context);//设备类型
		String imei = DeviceUtil.getIMEI(context);//设备序列号IMEI
		String osVersion = DeviceUtil.getSysVersion() + "";//安卓版本号
		String serialNumber = DeviceUtil.getSN(context);//手机唯一序列号
		String deviceModel = DeviceUtil.getModelName();//手机型号(设备名)
		
		//读取本地设备缓存
		String localWindSize = Sharedpreference.getInstance().getString(context,"windSize","");
		// A missing entry reads as 1, so it matches a current type of 1; the empty-string checks
		// on the other cached fields still force a save in that case.
		int localDeviceType = Sharedpreference.getInstance().getInt(context,"deviceType",1);
		String localIMEI = Sharedpreference.getInstance().getString(context,"imei","");
		String localOsVersion = Sharedpreference.getInstance().getString(context,"osVersion","");
		String localSerialNumber = Sharedpreference.getInstance().getString(context,"serialNumber","");
		String localDeviceModel = Sharedpreference.getInstance().getString(context,"deviceModel","");
		// 验证与缓存中是否一致

		if (TextUtils.isEmpty(Constants.DEVICE_ID) || TextUtils.isEmpty(localWindSize) || TextUtils.isEmpty(localIMEI)
				|| TextUtils.isEmpty(localOsVersion) || TextUtils.isEmpty(localSerialNumber)
				|| TextUtils.isEmpty(localDeviceModel)) {// 为空重新获取
			saveDeviceInfo(context,deviceProduct,windSize,deviceType,imei,osVersion,serialNumber,deviceModel,callback);
		} else {// 不为空
			// deviceProduct is not compared, so a change in manufacturer alone does not
			// re-register; an OS update that changes only osVersion from "12" to "13" does.
			if (windSize.equals(localWindSize) && deviceType == localDeviceType && imei.equals(localIMEI)
					&& osVersion.equals(localOsVersion) && serialNumber.equals(localSerialNumber)
					&& deviceModel.equals(localDeviceModel)) {// 一致
				LogUtils.d("设备信息未发生变化！");
				callback.onSuccess();
			} else {// 不一致
				saveDeviceInfo(context,deviceProduct,windSize,deviceType,imei,osVersion,serialNumber,deviceModel,callback);
			}
		}
	}

	private void saveDeviceInfo(final Context context,String deviceProduct,String windSize,int deviceType,String imei,String osVersion,String serialNumber,String deviceModel,final DeviceCallback callback) {
		// 保存本地设备信息
		Sharedpreference.getInstance().putString(context,"deviceProduct",deviceProduct);
		Sharedpreference.getInstance().putString(context,"windSize",windSize);
		Sharedpreference.getInstance().putInt(context,"deviceType",deviceType);
		Sharedpreference.getInstance().putString(context,"imei",imei);
		Sharedpreference.getInstance().putString(context,"osVersion",osVersion);
		Sharedpreference.getInstance().putString(context,"serialNumber",serialNumber);
		Sharedpreference.getInstance().putString(context,"deviceModel",deviceModel);
		
		final Device device = new Device();
		device.setDeviceProduct(deviceProduct);
		device.setWindSize(windSize);
		device.setDeviceType(deviceType);
		device.setImei(imei);
		device.setOsType(Constants.APP_OS_TYPE);
		device.setOsVersion(osVersion);
		device.setSerialNumber(serialNumber);
		device.setDeviceModel(deviceModel);

		// The request runs in doInBackground off the main thread; onPostExecute, and therefore the
		// callback, runs on the main thread.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String jsonParam = "";
				if (device != null) {
					JSONObject json = new JSONObject();
					try {
						json.put("deviceProduct", device.getDeviceProduct());
						json.put("windSize", device.getWindSize());
						json.put("deviceType", device.getDeviceType());
						json.put("imei", device.getImei());
						json.put("osVersion", device.getOsVersion());
						json.put("serialNumber", device.getSerialNumber());
						json.put("deviceModel", device.getDeviceModel());
						json.put("osType", Constants.APP_OS_TYPE);
						jsonParam = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A JSON build failure leaves jsonParam empty, and the task then returns null
				// without sending any request.
				if (TextUtils.isEmpty(jsonParam))
					return null;
				// A non-empty gamebaseurl from ConfigSDK replaces Constants.BASE_URL; the register
				// path is appended in either case.
				String baseurl=ConfigSDK.instance(context).get("gamebaseurl");
				String url = (TextUtils.isEmpty(baseurl)?Constants.BASE_URL:baseurl) + Constants.INIT_DEVICE_REGISTER_URL;
				return DTHttpUtils.sendByPost(url, jsonParam);
			}

			@Override
			protected void onPostExecute(String result) {
				if (JsonUtil.getJsonSuccess(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Expects {"data":{"deviceId":...}}; a missing field throws JSONException
						// and leaves the stored id unchanged.
						String deviceId = jsonObject.getJSONObject("data").getString("deviceId");
						DefaultDeviceManagerImpl.this.setDeviceId(context,deviceId);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.e("设备信息注册失败！");
					}
				} else {
					LogUtils.e("设备信息注册失败！");
				}
				// Reached after both success and failure, so the caller continues with whatever id
				// Constants.DEVICE_ID already holds.
				callback.onSuccess();
			}
		}.execute();
	}
	
	/**
	 * Loads the persisted id into Constants.DEVICE_ID, using the empty string when none was saved.
	 */
	private void getDeviceId(Context context){
		String deviceId = Sharedpreference.getInstance().getString(context,"deviceId","");
		LogUtils.d("read deviceId:"+deviceId);
		Constants.DEVICE_ID = deviceId;
	}

	/**
	 * Memory is set before preferences, so register calls later in this process see the id at
	 * once, and getDeviceId finds it when it reads preferences.
	 */
	private void setDeviceId(Context context,String deviceId) {
		Constants.DEVICE_ID = deviceId;
		Sharedpreference.getInstance().putString(context,"deviceId",deviceId);
	}

}
