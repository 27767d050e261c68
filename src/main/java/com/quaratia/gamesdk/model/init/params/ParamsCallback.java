/*
 * Reports whether fetching client parameters from the server succeeded or failed.
 */
package com.quaratia.gamesdk.model.init.params;

public interface ParamsCallback {

	 void onSuccess();
	 void onFail();
}
