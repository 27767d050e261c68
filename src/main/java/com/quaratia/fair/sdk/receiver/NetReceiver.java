/*
 * Listens for connectivity changes, keeps the shared Constants.NET_IS_CONNECT flag in step with
 * them, and when the network is up makes sure a visitor-login broadcast is sent. If a device id is
 * already stored, the broadcast goes out at once. If not, device initialization runs on a
 * background task, and only its success callback sends the same broadcast; a failure is just
 * logged.
 */
package com.quaratia.fair.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quaratia.fair.sdk.api.impl.init.InitManagerImpl;
import com.quaratia.fair.sdk.api.manager.callback.InitCallback;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.common.NetUtil;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.constants.Keys;

//网络状态的广播，网络连通时如果设备没有注册，这里重新注册一次
public class NetReceiver extends BroadcastReceiver {
   
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        // Only connectivity broadcasts are handled; any other action is ignored.
        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetUtil.getNetWorkState(context);
            // 传递网络状态的类型
            netChange(context, netWorkState);
        }
    }
    
    private void netChange(Context context, int netType) {

        LogUtil.d("网络状态变化：" + netType);
        if(netType != NetUtil.NETWORK_NONE) {
            //有网络
        	Constants.NET_IS_CONNECT = true;
        	//是否已经注册设备
        	String deviceId = Sharedpreference.getInstance().getString(context, "header_deviceId", "");
        	// The stored id defaults to an empty string, so a missing key counts as an
        	// unregistered device.
        	if(TextUtils.isEmpty(deviceId)) {
        		// onReceive runs on the main thread, so the init call is started from an
        		// AsyncTask's background method instead.
        		new AsyncTask<Void, Void, Void>() {
        			@Override
					protected Void doInBackground(Void... voids) {
	
        				InitCallback callback = new InitCallback() {
	        				@Override
	        				public void onSuccess() {
	        					// The same broadcast and extra as the registered branch, so the
	        					// listener sees one message whichever path led here.
	        					Intent login = new Intent("ttdj.intent.action.LoginBroadcastReceiver");
	        					login.putExtra("msg", Keys.KEY_VISITOR_LOGIN);
	        					context.sendBroadcast(login);
	        				}
	        				
	        				@Override
	        				public void onError(String error) {
	        					LogUtil.e("设备注册失败");
	        				}
	        			};
        				
        				// Constants.IS_SINGLE chooses single or online init; both take
        				// Constants.ACTIVITY, which must already be set.
        				if(Constants.IS_SINGLE) {
        					InitManagerImpl.getInstance().singleInit(Constants.ACTIVITY, callback);
        				} else {
        					InitManagerImpl.getInstance().onlineInit(Constants.ACTIVITY, callback);
        				}
        				return null;
        			}
        		}.execute();
        			
        	} else {
        		Intent login = new Intent("ttdj.intent.action.LoginBroadcastReceiver");
				login.putExtra("msg", Keys.KEY_VISITOR_LOGIN);
				context.sendBroadcast(login);
        	}
        } else {
            // Cleared so other code reading the flag sees the device as offline.
            Constants.NET_IS_CONNECT = false;
        }

    }
   
}
