package com.quaratia.gamesdk.model.init.params;

/**
 * 全局系统参数
 */
public class Params {
}
