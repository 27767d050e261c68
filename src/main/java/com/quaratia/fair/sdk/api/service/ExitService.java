package com.quaratia.fair.sdk.api.service;

/**
 * <p>title : 退出管理类</p>
 *
 */
public interface ExitService {
}
