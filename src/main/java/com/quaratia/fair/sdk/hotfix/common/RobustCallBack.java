/*
 * Receives Robust's patch events and writes each one to the log under the tag hotfix, at error
 * level for exceptions and info level for everything else.
 */
package com.quaratia.fair.sdk.hotfix.common;

import com.meituan.robust.Patch;
import com.quaratia.fair.sdk.update.utils.LogUtil;

import java.util.List;

/**
 * 热修复过程日志
 */
public class RobustCallBack implements com.meituan.robust.RobustCallBack {

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        // A null list is logged as size 0 instead of being dereferenced.
        LogUtil.i("hotfix", "补丁列表：" + result + " " + (patches == null ? 0 : patches.size()));
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        LogUtil.i("hotfix", "补丁获取：" + result + " " + patch.getName());
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        LogUtil.i("hotfix", "补丁应用：" + result + " " + patch.getName());
    }

    @Override
    public void logNotify(String log, String where) {
        LogUtil.i("hotfix", log + " @" + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // Concatenation uses the throwable's toString, which is its class and message; the stack
        // trace is not logged.
        LogUtil.e("hotfix", throwable + " @" + where);
    }
}
