/*
 * Drives SDK start-up. init copies manifest settings and the stored device id and token into
 * static Constants fields, then prepares the cache folder and the HTTP layer. When a network is
 * present, it requests client parameters on a background task and then checks whether the stored
 * device details still match the current device. If any stored detail is missing or differs, the
 * details are saved to shared preferences and posted for registration, and the returned deviceId
 * becomes the header device id. The InitCallback given to init reports onError for unreadable
 * manifest values or an empty key or secret, and onSuccess on the other paths shown here.
 */
package com.quaratia.fair.sdk.api.impl.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quaratia.fair.sdk.api.dto.BaseReqDto;
import com.quaratia.fair.sdk.api.dto.ClientDto;
import com.quaratia.fair.sdk.api.dto.req.DeviceReqDto;
import com.quaratia.fair.sdk.api.dto.resp.ClientParamRespDto;
import com.quaratia.fair.sdk.api.manager.InitManager;
import com.quaratia.fair.sdk.api.manager.callback.InitCallback;
import com.quaratia.fair.sdk.api.service.InitService;
import com.quaratia.fair.sdk.common.CacheManager;
import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.gamesdk.utils.DeviceUtil;
import com.quaratia.fair.sdk.common.JsonUtil;
import com.quaratia.fair.sdk.common.NetUtil;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.http.HttpUtils;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitManagerImpl implements InitManager {

	/**
	 * Created lazily by getInstance; the method is synchronized so two threads cannot each build
	 * an instance.
	 */
	private  static InitManagerImpl mInstance;
	/**
	 * Shared by all instances; sends both the client-params and the device-registration requests.
	 */
	private static InitService initServiceApi = new InitServiceImpl();
	/**
	 * Replaced by each parsed client-params response; starts as an empty object.
	 */
	private static ClientDto clientDto = new ClientDto();
	/**
	 * Set to true by a webpay entry with value "1" and reset to false when parsing a response
	 * throws. A later response without that entry leaves it unchanged.
	 */
	public boolean isToPay = false;
	/**
	 * Kept so the asynchronous device-check and registration steps, which take no callback
	 * argument, can report the outcome of init.
	 */
	private InitCallback initCallback;
	private ClientParamRespDto clientParamRespDto;
	/**
	 * Base URL last given to setHost; starts empty.
	 */
	private String mHost = "";

	public static synchronized InitManagerImpl getInstance() {
		if (mInstance == null) {
			mInstance = new InitManagerImpl();
		}
		return mInstance;
	}

	@Override
	public void onlineInit(Activity app, InitCallback initCallback) {
		init(app,false,initCallback);
	}

	@Override
	public void singleInit(Activity app, InitCallback initCallback) {
		init(app,true,initCallback);
	}

	/**
	 * Common path for online and single init; isSingle only sets Constants.IS_SINGLE here.
	 */
	private void init(Activity app,boolean isSingle,InitCallback initCallback) {
		Constants.ACTIVITY = app;
		Constants.IS_SINGLE = isSingle;
		this.initCallback = initCallback;
		String debugMode = "";
		try {
			// Every manifest read shares one try, so a failed lookup ends init with onError before
			// any network work. Boolean.valueOf gives true only for "true" in any case, so any
			// other text means not debug.
			debugMode = CommonUtils.getDebugMode(app);
			Constants.IS_DEBUG = Boolean.valueOf(debugMode);
			Constants.APP_KEY = CommonUtils.getAppKey(app);
			Constants.APP_SECRET = CommonUtils.getAppSecret(app);
			Constants.MEDIA_CHANNEL_CODE = CommonUtils.getMediaChannelCode(app);
			String versionName = CommonUtils.getAppVersionName(app);
			// Loads the saved header device id before the device check, which treats an empty id
			// as a reason to register.
			getDeviceId(app);
			CacheManager.getInstance().initCacheFolder(app);
			HttpUtils.initHttp(app.getApplication(), debugMode, Constants.APP_KEY, Constants.APP_SECRET, Constants.CHANNEL_CODE,
					Constants.MEDIA_CHANNEL_CODE, versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("获取初始化参数异常:" + e.getMessage());
			initCallback.onError("获取初始化参数异常");
			return;
		}
		LogUtil.d("当前调试模式:" + debugMode);
		LogUtil.d("APP_KEY:" + Constants.APP_KEY);
		// Masks only a present secret; an empty one logs as an empty string.
		LogUtil.d("APP_SECRET:" + (TextUtils.isEmpty(Constants.APP_SECRET) ? "" : "******"));
		LogUtil.d("CHANNEL_CODE:" + Constants.CHANNEL_CODE);
		LogUtil.d("MEDIA_CHANNEL_CODE:" + Constants.MEDIA_CHANNEL_CODE);

		// 判断网络环境是否畅通
		if (NetUtil.getNetWorkState(app) != NetUtil.NETWORK_NONE) {
			// Any network state other than NETWORK_NONE counts as connected.
			Constants.NET_IS_CONNECT = true;
			// 异步获取 clientParams 接口
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... voids) {
					// Runs on a worker thread; parsed values reach isToPay and Constants through
					// the callback built in getClientParams.
					getClientParams(app);
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					super.onPostExecute(aVoid);
					// Key and secret are checked here, after the request, and an empty value in
					// either ends init with onError and skips the device check.
					if (TextUtils.isEmpty(Constants.APP_KEY) || TextUtils.isEmpty(Constants.APP_SECRET)) {
						initCallback.onError("请先务必配置好渠道参数");
						return;
					}
					// The device check finishes a connected init, either directly or after
					// registration.
					checkDeviceInfo(app);
				}
			}.execute();

		} else {
			// Offline start reports success at once, with no client params and no device check.
			Constants.NET_IS_CONNECT = false;
			initCallback.onSuccess();
		}
	}

	/**
	 * @param hostMap
	 */
	public void setHost(Map<String,String> hostMap) {

		// A null map only logs, leaving earlier host values in place.
		if(hostMap == null){
			LogUtil.e("请设置域名地址！");
			return;
		}

		// Missing keys give null values; base_url feeds both the instance host and
		// Constants.BASE_URL.
		mHost=hostMap.get("base_url");
		Constants.BASE_URL=mHost;
		Constants.ACCOUNT_AGREE_WEB_URL=hostMap.get("account_agree");
		Constants.PAY_WEIXIN_H5_REFERER=hostMap.get("pay_weixin");
		// The redirect is the pay_weixin value with "/wap/payment.html?url=" appended, so a value
		// H yields H/wap/payment.html?url=.
		Constants.PAY_WEIXIN_H5_REDIRECT = Constants.PAY_WEIXIN_H5_REFERER+"/wap/payment.html?url=";
	}

	/**
	 * Registers the device again only when a header device id or any stored detail is missing, or
	 * a compared detail has changed.
	 */
	private void checkDeviceInfo(Context context){
		String windSize = DeviceUtil.getWindowSize(context);
		String devProduct = DeviceUtil.getProduction();
		String imei = DeviceUtil.getIMEI(context);
		String osVersion = DeviceUtil.getSysVersion()+"";
		String serialNum = DeviceUtil.getSN(context);
		String deviceModel = DeviceUtil.getModelName();
		int deviceType = DeviceUtil.getDeviceType(context);

		// Defaults are empty strings, so the first run takes the save branch below.
		String savedImei = Sharedpreference.getInstance().getString(context,"imei","");
		String savedOsVersion = Sharedpreference.getInstance().getString(context,"osVersion","");
		String savedSerialNum = Sharedpreference.getInstance().getString(context,"serialNumber","");
		String savedDeviceModel = Sharedpreference.getInstance().getString(context,"deviceModel","");

		// An empty header device id also forces registration, so a registration that never
		// returned an id is retried on the next init even if nothing else changed.
		if(TextUtils.isEmpty(Constants.HEADER_DEVICEID)
				|| TextUtils.isEmpty(savedImei)
				|| TextUtils.isEmpty(savedOsVersion)
				|| TextUtils.isEmpty(savedSerialNum)
				|| TextUtils.isEmpty(savedDeviceModel)){
			saveDeviceInfo(context,devProduct,windSize,deviceType,imei,osVersion,serialNum,deviceModel);
		}else{

			// Product, window size and device type are not compared, so a change in only those
			// does not trigger registration.
			if(!imei.equals(savedImei)
					|| !osVersion.equals(savedOsVersion)
					|| !serialNum.equals(savedSerialNum)
					|| !deviceModel.equals(savedDeviceModel)){
				saveDeviceInfo(context,devProduct,windSize,deviceType,imei,osVersion,serialNum,deviceModel);
			}else{
				LogUtil.d("设备信息未发生变化！");
				// Unchanged device: init ends here without a request.
				initCallback.onSuccess();
			}
		}
	}

	/**
	 * 注册设备相关信息
	 * @param context
	 */
	private void saveDeviceInfo(Context context,String deviceProduct,String windSize,int deviceType,String imei,String osVersion,String serialNumber,String deviceModel){
		// Preferences are written before the request, so they hold the sent values even if
		// registration then fails.
		Sharedpreference.getInstance().putString(context,"deviceProduct",deviceProduct);
		Sharedpreference.getInstance().putString(context,"windSize",windSize);
		Sharedpreference.getInstance().putInt(context,"deviceType",deviceType);
		Sharedpreference.getInstance().putString(context,"imei",imei);
		Sharedpreference.getInstance().putString(context,"osVersion",osVersion);
		Sharedpreference.getInstance().putString(context,"serialNumber",serialNumber);
		Sharedpreference.getInstance().putString(context,"deviceModel",deviceModel);

		DeviceReqDto reqDto = new DeviceReqDto();
		reqDto.setDeviceProduct(deviceProduct);
		reqDto.setWindSize(windSize);
		reqDto.setDeviceType(deviceType);
		reqDto.setImei(imei);
		reqDto.setOsType(Constants.APP_OS_TYPE);
		reqDto.setOsVersion(osVersion);
		reqDto.setSerialNumber(serialNumber);
		reqDto.setDeviceModel(deviceModel);

		commitDeviceInfo(context,reqDto);
	}

	/**
	 * Attaches a handler to the request and posts it; each outcome handled here calls onSuccess,
	 * so a failed registration does not fail init.
	 */
	private void commitDeviceInfo(final Context context,DeviceReqDto reqDto){
		StringCallback stringCallback = new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String jsonStr = response.body();
				// Only a body that JsonUtil reports as successful is parsed, and the id is read
				// from data.deviceId.
				if (JsonUtil.getJsonSuccess(jsonStr)) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						String deviceId = jsonObj.getJSONObject("data").getString("deviceId");
						// Updates both Constants and preferences, so the next init reads it back
						// through getDeviceId.
						setDeviceId(context,deviceId);
					} catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e("设备信息注册失败！");
					}
				} else {
					LogUtil.e("设备信息注册失败！");
				}
				// Reached after both the parsed and the unsuccessful branch.
				initCallback.onSuccess();
			}

			@Override
			public void onError(Response<String> response) {
				// onSuccess is called before the base handler and the log, so init still completes
				// when the request errors.
				initCallback.onSuccess();
				super.onError(response);
				LogUtil.e("设备信息注册失败！");
			}
		};
		// The callback travels on the DTO; InitServiceImpl takes it back out, and BaseReqDto keeps
		// it out of the JSON body.
		reqDto.setStringCallback(stringCallback);
		initServiceApi.registerDevice(reqDto);
	}

	/**
	 * An empty string stands for a value that was never stored.
	 */
	private void getDeviceId(Context context){
		String headerDeviceId = Sharedpreference.getInstance().getString(context,"header_deviceId","");
		String token = Sharedpreference.getInstance().getString(context,"token","");
		LogUtil.d("read header_deviceId:"+headerDeviceId);
		Constants.HEADER_DEVICEID = headerDeviceId;
		Constants.HEADER_TOKEN = token;
	}

	/**
	 * Stores the server-issued id under header_deviceId, the key getDeviceId reads.
	 */
	private void setDeviceId(Context context,String deviceId){
		Constants.HEADER_DEVICEID = deviceId;
		Sharedpreference.getInstance().putString(context,"header_deviceId",deviceId);
	}

	/**
	 * 获取远程接口中 client params 参数
	 */
	private void getClientParams(final Activity app) {
		// isCertified and toBingDingPhone are each set by their own entry only.
		StringCallback stringCallback = new StringCallback() {
			@SuppressLint("StaticFieldLeak")
			@Override
			public void onSuccess(final Response<String> response) {
				String result = response.body();

				try {
					// Replaces the shared clientDto. Any exception, such as a null key or value in
					// an entry, resets isToPay and skips the remaining entries, while flags set by
					// earlier entries keep their values.
					clientDto = JSON.parseObject(result, ClientDto.class);
					if ( clientDto.getData() != null){
						for (ClientDto.DataBean dataBean : clientDto.getData()){
							// Keys and values match exactly; for example webpay with "1" sets
							// isToPay, while "true" leaves it unchanged.
							if (dataBean.getKey().equals("webpay") && dataBean.getValue().equals("1")){
								isToPay = true;
							}

							// For example, needCertified "1" gives true, and "0" or "yes" gives
							// false.
							if (dataBean.getKey().equals("needCertified") && dataBean.getValue().equals("1")){
								Constants.isCertified = true;
							} else if (dataBean.getKey().equals("needCertified")) {
								Constants.isCertified = false;
							}

							// True unless the toBingDingPhone entry holds exactly "0".
							if (dataBean.getKey().equals("toBingDingPhone") && dataBean.getValue().equals("0")){
								Constants.toBingDingPhone = false;
							} else if (dataBean.getKey().equals("toBingDingPhone")) {
								Constants.toBingDingPhone = true;
							}

							if (dataBean.getKey().equals("LoginTactits")){
								// Copied as is; a later LoginTactits entry in the same response
								// overwrites an earlier one.
								Constants.LOGIN_TACTICS = dataBean.getValue();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					isToPay = false;
				}
			}

			@Override
			public void onError(Response<String> response) {
				// Failure only logs: flags keep their earlier values, and init still moves on to
				// the device check.
				super.onError(response);
				LogUtil.e("获取 clientParams 接口访问异常！读取本地缓存");
			}
		};

		// A plain BaseReqDto suffices, since the GET sends no parameters and only the callback is
		// needed.
		initServiceApi.getClientParams(new BaseReqDto(stringCallback));
	}

	/**
	 * 获取参数
	 * @param result
	 */
	private void setClientParamsEntity(String result) {
		// Expects a top-level data object holding an obj list; the parsed DTO is built from that
		// inner object.
		com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
		String data = jsonObject.getJSONObject("data").toJSONString();

		ClientParamRespDto respDto = JSON.parseObject(data, new TypeReference<ClientParamRespDto>() {
		});
		List<ClientParamRespDto.ObjBean> list = respDto.getObj();
		for (ClientParamRespDto.ObjBean item : list) {
			if (item.getKey().equals("host")) {
				if(TextUtils.isEmpty(item.getValue()))
					continue;
			}
		}

		// Only this method sets clientParamRespDto.
		clientParamRespDto = respDto;
	}
}
