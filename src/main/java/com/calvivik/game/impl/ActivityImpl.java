/*
 * Unity player activity that puts the Unity view inside a layout holding a hidden ad container. It
 * forwards each lifecycle event, by class name through LoadClass, to the channel SDK. It also
 * implements SDKListener, turning each SDK, login, pay and ad result into a JSON string of the
 * form {resultCode, data}. That string is sent with UnitySendMessage to the static gameObject and
 * callback pair stored by initx or setUserCallback. The init outcome is kept in fields so a later
 * initx call can replay it instead of waiting.
 */
package com.calvivik.game.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvivik.game.utils.CallbackHandler;
import com.calvivik.game.utils.LoadClass;
import com.calvivik.game.utils.ResourcesUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityImpl extends UnityPlayerActivity implements SDKListener {

    /**
     * 初始化成功
     */
    public final static int SUCCESS = 10001;

    /**
     * 初始化失败
     */
    public final static int FAILURE = 10002;

    /**
     * 注销用户成功
     */
    public final static int LOGOUT = 10003;

    /**
     * 用户退出游戏
     */
    public final static int GAME_EXIT = 10004;

    /**
     * 渠道SDK退出
     */
    public final static int CHANNEL_EXIT = 10005;
    /**
     * Instance field returned by MainActivity.getPluginVersion.
     */
    public String VERSION = "1.0";

	/**
	 * Set by onInitSuccess and onInitFailure. INIT_RESULT stays -1 and INIT_MSG stays empty until
	 * one of them runs; initx replays these values.
	 */
	public boolean isInited = false;
	public int INIT_RESULT = -1;
	public String INIT_MSG = "";

    /**
     * Static, so shared by every instance. Both stay null until a pair is stored, and until then
     * loginx and logoutx refuse to run.
     */
    public static String mUserGameObject;
    public static String mUserCallback;
	
	/**
	 * A subclass sets this (MainActivity does so before super.onCreate). Toasts, releaseResource
	 * and ExitCallback use it rather than this.
	 */
	public Activity activity;
	
	//ad
	public RelativeLayout mRl;
	private LinearLayout uView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by resource name, so "ad_activity", "rl" and
        // "unity_view" must exist in the app's resources.
        setContentView(ResourcesUtils.getLayoutId(this, "ad_activity"));
		mRl = findViewById(ResourcesUtils.getId(this, "rl"));
		uView = findViewById(ResourcesUtils.getId(this,"unity_view"));
		mRl.setVisibility(View.GONE);
		
		// The Unity view is placed inside unity_view and given focus so it receives input.
		View view = mUnityPlayer.getView();
		uView.addView(view);
		uView.setFocusable(true);
		mUnityPlayer.requestFocus();

        // Starts channel SDK init only while no result is recorded. The callback is this listener
        // wrapped by CallbackHandler.newProxy for the named InitCallback type.
        if(!isInited){
        	LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "init", new Object[] {this, CallbackHandler.newProxy("com.quaratia.gamesdk.model.stub.InitCallback", this)});
        }
		// Forwarded on every create, whether or not init ran.
		LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onCreate", new Object[]{this});
		
		// Login and ad helpers get this activity as both context and listener, so their results
		// come back through the callbacks below.
		LoginImpl.instance().init(this, this);
		AdImpl.instance().init(this, this);
		
		LoadClass.instance().setInstanceMethod("com.zenlemex.recordsdk.RecordSDK", "initx", new Object[]{this});
    }

    /**
     * Example: after onInitFailure("net"), a later initx sends resultCode 10002 with data
     * {"detail":"net"}. Before any result is recorded, it starts SDK init again and sends nothing
     * itself.
     */
    public void initx(final String gameObject, final String callbackMethod) {
		JSONObject object = new JSONObject();
		if(isInited){
			try {
				object.put("detail", INIT_MSG);
				isInited = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.sendMsg2Unity(gameObject, callbackMethod, createJSONResult(INIT_RESULT, object));
		}else{
			LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "init", new Object[] {this, CallbackHandler.newProxy("com.quaratia.gamesdk.model.stub.InitCallback", this)});
		}
		// Done in both branches, so the callbacks for a fresh init go to this pair.
		this.setUserCallback(gameObject, callbackMethod);

		// Posted to the UI thread because this view change must happen there, whatever thread
		// called initx.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRl.setVisibility(View.GONE);
			}
		});
    }
    
    public void setUserCallback(String gameObject, String callbackMethod) {
        mUserGameObject = gameObject;
        mUserCallback = callbackMethod;
    }
    
    /**
     * If either name is null or empty, the message is dropped without notice.
     */
    public void sendMsg2Unity(String gameObject, String callbackMethod, String json) {
        if (!TextUtils.isEmpty(gameObject) && !TextUtils.isEmpty(callbackMethod)) {
            UnityPlayer.UnitySendMessage(gameObject, callbackMethod, json);
        }
    }

    /**
     * Example: code 10001 with {"detail":"init"} yields
     * {"resultCode":10001,"data":{"detail":"init"}}. A put failure is only printed, and whatever
     * was built so far is still returned.
     */
    public String createJSONResult(int resultCode, Object obj) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("resultCode", resultCode);
            jb.put("data", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jb.toString();
    }

    @Override
    public void onStart() {
    	super.onStart();
    	// Each lifecycle override calls super first and then the GameSDK method of the same name,
    	// passing this activity.
    	LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onStart", new Object[]{this});
    }

    @Override
    public void onRestart() {
    	super.onRestart();
        LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onRestart", new Object[]{this});
    }

    @Override
    public void onResume() {
    	super.onResume();
    	LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onResume", new Object[]{this});
    }

    @Override
    public void onPause() {
        super.onPause();
        LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onPause", new Object[]{this});
    }

    @Override
    public void onStop() {
        super.onStop();
        LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onStop", new Object[]{this});
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onDestroy", new Object[]{this});
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onActivityResult", new Object[]{this, requestCode, resultCode, data});
    }
    
    @Override  
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        // Unlike the other forwards, this one passes only the intent, not the activity.
        LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onNewIntent", new Object[]{intent});
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to LoginImpl.exit with the stored pair, so the activity is not
        // finished by the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		exitx();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Runs the SDK's onStop, onDestroy and applicationDestroy in that order on the UI thread,
     * passing the activity field.
     */
    public void releaseResource() {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onStop", new Object[]{activity});
				LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "onDestroy", new Object[]{activity});
				LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "applicationDestroy", new Object[]{activity});
			}
		});
    }

    protected void exitx(){
    	LoginImpl.instance().exit(mUserGameObject, mUserCallback);
    }

    /**
     * Protected here; MainActivity re-exposes it as public. customParams goes to the record SDK
     * unchanged.
     */
    protected void record(String customParams) {
    	LoadClass.instance().setInstanceMethod("com.zenlemex.recordsdk.RecordSDK", "toRecordActionByJson", new Object[]{customParams});
	}
    
    public void showToast(final String info) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
			}
		});
    }

	@Override
	@TargetApi(19)
	public void onLoginSuccess(Object userObject, String uid) {
		// The user object's field map, built by LoadClass, becomes the data. It is sent with code
		// 112501, the same code onSuccess uses.
		JSONObject object = new JSONObject(LoadClass.instance().getFieldValueMap(userObject));
        this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(112501, object));

        this.showToast("账号登陆成功回调..");
	}

	@Override
	public void onLoginFailed(String detail, String uid) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", detail);
			// The uid argument is sent under the key "customParams".
			object.put("customParams", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(112500, object));
	}

	@Override
	public void onLogout(Object uId) {
		String uid = "logout";
		// A null or non-String id falls back to "logout".
		if(uId != null && uId instanceof String) {
			uid = (String) uId;
		}
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "logout");
			object.put("customParams", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The explicit null check is stricter than needed, since sendMsg2Unity also drops the
		// message on null or empty names.
		if(mUserCallback != null && mUserGameObject != null){
			this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(LOGOUT, object));
		}
	}

	@Override
	public void onInitFailure(String detail) {
		JSONObject object = new JSONObject();
		// State is recorded before sending, so a later initx replays FAILURE with this detail.
		isInited = true;
		INIT_RESULT = FAILURE;
		INIT_MSG = detail;
		try {
			object.put("detail", detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(FAILURE, object));
	}

	@Override
	public void onInitSuccess() {
		JSONObject object = new JSONObject();
		isInited = true;
		INIT_RESULT = SUCCESS;
		// The replayed message is "init success", while the live callback sends the detail "init".
		INIT_MSG = "init success";
		try {
			object.put("detail", "init");
			isInited = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(SUCCESS, object));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onSuccess(String detail) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", detail);
			// Before replying, it logs a record-SDK event with id 200111 and the detail as
			// game_order_id. If building the event throws, the reply still goes out with whatever
			// detail was put.
			Map<String,Object> eventParams=new HashMap();
			eventParams.put("event_id","200111");
			eventParams.put("event_name","充值完成");
			eventParams.put("game_order_id",detail);
			String text = new JSONObject(eventParams).toString();
			LoadClass.instance().setInstanceMethod("com.zenlemex.recordsdk.RecordSDK", "toRecordActionByJson", new Object[]{text});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(112501, object));
	}

	@Override
	public void onFail(String detail) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// onFail and onCancel both send 112500 with the detail, so the receiver can tell them
		// apart only by that detail.
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(112500, object));
	}

	@Override
	public void onCancel(String detail) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(112500, object));
	}

	@Override
	public void onChannelExit() {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "onChannelExit");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(CHANNEL_EXIT, object));
		// It sends CHANNEL_EXIT first, then finishes, calls onDestroy and kills this process.
		finish();
		onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onGameExit() {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "onGameExit");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(GAME_EXIT, object));
	}

	@Override
	public void ExitCallback() {
		// Unlike onChannelExit, no message is sent to Unity before the process is killed.
		LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "applicationDestroy", new Object[]{activity});
		this.finish();
		this.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onAdShow(Object obj) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "show");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Ad callbacks reuse the init and exit constants: show sends 10001, click 10002, close
		// 10003, rewarded completed 10004, rewarded closed 10005, and error sends 10000. The
		// receiver has to read them by code and detail together.
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(SUCCESS, object));
	}
	
	@Override
	public void onAdReady(Object obj) {
		JSONObject object = new JSONObject();
	}
	
	@Override
	public void onAdClose(Object obj) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "close");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(LOGOUT, object));
	}
	
	@Override
	public void onError(Object obj, Object error) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "error");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(10000, object));
	}

	@Override
	public void onAdClicked(Object obj) {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(FAILURE, object));
	}

    /**
     * 插屏广告显示
     */
	@Override
	public void onInterstitialDisplayed(Object obj) {
		JSONObject object = new JSONObject();
	}

    /**
     * 插屏广告关闭状态
     */
	@Override
	public void onInterstitialDismissed(Object obj) {
		JSONObject object = new JSONObject();
	}

	@Override
	public void onRewardedVideoCompleted() {
		JSONObject object = new JSONObject();
		try {
			object.put("detail", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(GAME_EXIT, object));
	}

	@Override
	public void onRewardedVideoClosed() {
		JSONObject object = new JSONObject();
		try {
			// Both rewarded callbacks send the detail "click", so only the codes 10004 and 10005
			// tell them apart.
			object.put("detail", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendMsg2Unity(mUserGameObject, mUserCallback, createJSONResult(CHANNEL_EXIT, object));
	}

	@Override
	public void onRewardServerFailed() {
		JSONObject object = new JSONObject();
	}
	
	@Override
	public void onRewardServerSuccess() {
		JSONObject object = new JSONObject();
	}
	
	public String getOtherValuex(String gameObject){
	    // The SDK result is cast to String. A null result returns null, and a non-String result
	    // throws ClassCastException.
	    Object text = LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "getOtherValue", new Object[]{this, gameObject});
        return (String) text;
	}

	public void loginx(String customParams) {
		// Login needs a stored callback pair, so results have a target. Without one it shows a
		// toast and returns.
		if(mUserCallback == null || mUserGameObject == null) {
    		showToast("Call setUserCallback please");
    		return;
    	}
    	if(customParams != null) {
    		LoginImpl.instance().login(customParams);
    	} else {
    		showToast("customParams cannot be null.");
    	}
	}

    public void setExtDatax(String roleId, String roleName, String serverId, int roleLevel, int vipLevel, String serverName,  int zoneId, int zoneLevel, String balance, String partryName) {
    	LoginImpl.instance().setExtData(roleId, roleName, serverId, roleLevel, vipLevel, serverName, zoneId, zoneLevel, balance, partryName);
    }

    public void payx(String productId, String productName, String productDesc, double productPrice, String serverId, String cpOrderId, int count, String extrInfo, String notifyUrl, String orderNo) {
    	// Payment goes through PayImpl, which gets this activity both when the instance is
    	// obtained and on the call.
    	PayImpl.instance(this).pay(this, productId, productName, productDesc, productPrice, serverId, cpOrderId, count, extrInfo, notifyUrl, orderNo);
    }
    
    public void logoutx(String customParams) {
    	if(mUserCallback == null || mUserGameObject == null) {
    		showToast("Call setUserCallback please");
    		return;
    	}
    	if(customParams != null) {
    		LoginImpl.instance().logout(customParams);
    	} else {
    		showToast("customParams cannot be null.");
    	}
    }
    
    /**
     * The container is made visible before AdImpl puts the banner into it.
     */
    public void showBannerAdsx(final String adid) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRl.setVisibility(View.VISIBLE);
				AdImpl.instance().showBannerAds(adid, mRl);
			}
		});
    }
    
    public void showInterstitialAdx(final String adid) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRl.setVisibility(View.VISIBLE);
				AdImpl.instance().showInterstitialAd(adid, mRl);
			}
		});
    }
    
    /**
     * Rewarded ads do not use or reveal the ad container.
     */
    public void showRewardedAdx(final String adid) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdImpl.instance().showRewardedAd(adid);
			}
		});
	}
    
    /**
     * Runs on the caller's thread, unlike the show methods, which post to the UI thread.
     */
    public void closeAdx() {
    	AdImpl.instance().closeAd();
    }
    
    public void runOnAndroidUIThreadx(final String gameObject, final String callbackMethod) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// Sends an empty message from the UI thread. Unlike sendMsg2Unity, it does not
					// check the names first, and any exception is only printed.
					UnityPlayer.UnitySendMessage(gameObject, callbackMethod, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    	});
    }
	
	/**
	 * The ids string goes to AdImpl together with the container, on the UI thread.
	 */
	public void initAdsx(final String ids){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdImpl.instance().initAds(ids, mRl);
			}
		});
	}

	public void showBannerx(final String index){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdImpl.instance().showBanner(index, mRl);
			}
		});
	}

	public void hideBannerx(final String index){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdImpl.instance().hideBanner(index, mRl);
			}
		});
	}
	
	public void showInterstitialx(final String index){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdImpl.instance().showInterstitial(index, mRl);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread, and any exception from AdImpl turns into false.
	 */
	public boolean isInterstitialReadyx(String index){
		try {
			return AdImpl.instance().isInterstitialReady(index);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void showRewardedVideox(final String index){
		 runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	AdImpl.instance().showRewardedVideo(index);
	            }
	        });
	}
	
	/**
	 * Same as the interstitial check: it runs on the caller's thread and any exception becomes
	 * false.
	 */
	public boolean isRewardedVideoReadyx(String index){
		try {
			return AdImpl.instance().isRewardedVideoReady(index);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
