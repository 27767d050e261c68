/*
 * Contract for registering device details, reporting completion through a DeviceCallback.
 */
package com.quaratia.gamesdk.model.init.device;

import android.content.Context;

/**
 * 设备信息注册
 */
public interface DeviceManager {
	
	void register(Context context, DeviceCallback callback);
}
