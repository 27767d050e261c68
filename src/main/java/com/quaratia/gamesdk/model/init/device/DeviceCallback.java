/*
 * Outcome callbacks for device registration, invoked by the register implementation.
 */
package com.quaratia.gamesdk.model.init.device;

/**
 * 
 * @Doc 设备信息注册回调
 */

public interface DeviceCallback {

	void onSuccess();

	void onFail();
}
