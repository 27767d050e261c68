/*
 * Routes callbacks from SDK interfaces that are loaded by name at run time to a single
 * SDKListener. newProxy looks up the interface class and builds a dynamic proxy over it, backed by
 * a CallbackHandler. It returns null when the class cannot be found. invoke then matches the
 * simple name of the method's declaring interface and the method name, and forwards the arguments
 * to the listener. The listener sits in a static field, so each handler constructed replaces the
 * listener that every earlier proxy also calls.
 */
package com.calvivik.game.utils;

import com.calvivik.game.impl.SDKListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CallbackHandler implements InvocationHandler {
    private static SDKListener sdkListener;

    public CallbackHandler(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    /**
     * 按接口类名生成回调代理；SDK 中没有该接口时返回 null
     */
    public static Object newProxy(String interfaceName, SDKListener listener) {
        try {
            Class<?> clazz = Class.forName(interfaceName);
            // The proxy is defined in the interface's own class loader and implements just that
            // one interface.
            return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new CallbackHandler(listener));
        } catch (ClassNotFoundException e) {
            System.err.println(e);
            return null;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // 实现 payCallback 回调
        if (method.getDeclaringClass().getSimpleName().equals("PayCallBack")) {
            // Any method other than onFail and onSuccess is treated as a cancel. Each pay callback
            // reads its first argument as text, so a null argument arrives as the string "null".
            if (method.getName().equals("onFail")) {
                sdkListener.onFail(String.valueOf(args[0]));
            } else if (method.getName().equals("onSuccess")) {
                sdkListener.onSuccess(String.valueOf(args[0]));
            } else {
                sdkListener.onCancel(String.valueOf(args[0]));
            }
        }
        // These checks are separate ifs rather than else-ifs, but a method has only one declaring
        // class and the simple names all differ, so at most one block runs.
        if (method.getDeclaringClass().getSimpleName().equals("ExitCallback")) {
            if (method.getName().equals("onChannelExit")) {
                sdkListener.onChannelExit();
            } else if (method.getName().equals("onGameExit")) {
                sdkListener.onGameExit();
            }
        }
        if (method.getDeclaringClass().getSimpleName().equals("InitCallback")) {
            if (method.getName().equals("onInitSuccess")) {
                sdkListener.onInitSuccess();
            } else if (method.getName().equals("onInitFailure")) {
                sdkListener.onInitFailure(String.valueOf(args[0]));
            }
        }
        // onLoginFailed casts its first argument to String, so that argument must be a String or
        // null. Any method name other than the two login ones is forwarded as a logout with the
        // first argument.
        if (method.getDeclaringClass().getSimpleName().equals("UserListener")) {
            if (method.getName().equals("onLoginSuccess")) {
                sdkListener.onLoginSuccess(args[0],String.valueOf(args[1]));
            } else if (method.getName().equals("onLoginFailed")) {
                sdkListener.onLoginFailed((String) args[0],String.valueOf(args[1]));
            } else {
                sdkListener.onLogout(args[0]);
            }
        }
        if (method.getDeclaringClass().getSimpleName().equals("AdsListener")) {
            if (method.getName().equals("onAdShow")) {
                sdkListener.onAdShow(args[0]);
            } else if (method.getName().equals("onAdReady")) {
                sdkListener.onAdReady(args[0]);
            } else if (method.getName().equals("onAdClose")) {
                sdkListener.onAdClose(args[0]);
            } else if (method.getName().equals("onError")) {
                sdkListener.onError(args[0],args[1]);
            } else if (method.getName().equals("onAdClicked")) {
                sdkListener.onAdClicked(args[0]);
            } else if (method.getName().equals("onInterstitialDisplayed")) {
                sdkListener.onInterstitialDisplayed(args[0]);
            } else if (method.getName().equals("onInterstitialDismissed")) {
                sdkListener.onInterstitialDismissed(args[0]);
            } else if (method.getName().equals("onRewardedVideoCompleted")) {
                sdkListener.onRewardedVideoCompleted();
            } else if (method.getName().equals("onRewardedVideoClosed")) {
                sdkListener.onRewardedVideoClosed();
            } else if (method.getName().equals("onRewardServerFailed")) {
                sdkListener.onRewardServerFailed();
            } else {
                sdkListener.onRewardServerSuccess();
            }

        }
        // Returns null for every call, including calls that match no branch.
        return null;

    }
}
