/*
 * Carries the app key, version code and media channel code for a version check; the inherited
 * string callback set by the caller receives the server reply.
 */
package com.quaratia.fair.sdk.update.service;

import com.quaratia.fair.sdk.api.dto.BaseReqDto;

public class UpdateReqDto extends BaseReqDto {

	String appkey;
	String mediaChannelCode;
	String appVersionCode;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getMediaChannelCode() {
		return mediaChannelCode;
	}

	public void setMediaChannelCode(String mediaChannelCode) {
		this.mediaChannelCode = mediaChannelCode;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}
}
