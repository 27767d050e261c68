/*
 * Supplies game center entries built on the device instead of fetched. getLocalData returns a
 * fresh one-item list for feedback, and onClickBtn opens the feedback dialog when the tapped
 * entry's name equals FEEDBACK.
 */
package com.quaratia.fair.sdk.floatcenter.common;

import android.app.Activity;
import android.text.TextUtils;

import com.quaratia.fair.sdk.floatcenter.service.FloatReqDto;
import com.quaratia.fair.sdk.floatcenter.view.FeedbackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心的本地条目（不请求服务器）：意见反馈
 */
public class LocalDataUtils {
    public static final String FEEDBACK = "意见反馈";
    /** 占位图标：纯色方块 */
    private static final String FEEDBACK_ICON = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKUlEQVR42u3NsQkAAAgDsP6PH7v0CgchkD3ZyakIBAKBQCAQCASCL0EB5AEcW+iBupoAAAAASUVORK5CYII=";

    public static List<FloatReqDto> getLocalData() {
        List<FloatReqDto> list = new ArrayList<>();
        FloatReqDto feedback = new FloatReqDto();
        feedback.name = FEEDBACK;
        feedback.context = "提交您的意见与建议";
        feedback.icon = FEEDBACK_ICON;
        list.add(feedback);
        return list;
    }

    public static void onClickBtn(Activity activity, String name) {
        // Matching is by display name, so changing the FEEDBACK text changes both the entry and
        // what this handler accepts; any other name does nothing.
        if (TextUtils.equals(FEEDBACK, name)) {
            FeedbackView.creatDialog(activity).show();
        }
    }
}
