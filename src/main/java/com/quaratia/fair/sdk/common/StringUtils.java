/*
 * Validates sign-in and registration input: ID-card numbers, password pairs, phone numbers, user
 * names and passwords. The check methods that take a Context show a long toast through ToastUtils
 * for the first rule that fails and return false. The is methods only return a boolean, and
 * isUserName and isPassword share checkInput for regex matching.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    public static boolean checkIdCardNo(String idCardNo) {
        // Accepts exactly 15 or 18 characters: 14 or 17 digits followed by one digit or letter.
        // matches() covers the whole string, so a 16-character value fails.
        String REGEX_ID_CARD = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";

        // 判断当前身份证号格式
        if (!Pattern.compile(REGEX_ID_CARD).matcher(idCardNo).matches()) {
            return false;
        }
        return true;
    }

    public static boolean checkPsw(Context context, String password1, String password2) {
        // Rules are checked in order, so only the first failure is toasted. equals compares
        // exactly, so case and surrounding spaces must agree.
        if (TextUtils.isEmpty(password1)) {
            ToastUtils.showLongToast(context, "请填写您的重置密码");
            return false;
        }

        if (TextUtils.isEmpty(password2)||!password1.equals(password2)) {
            ToastUtils.showLongToast(context, "请确认您的重置密码");
            return false;
        }
        return true;
    }

    /**
     * type 1 登录，其他为注册
     * @param context
     * @param phone
     * @param type
     * @return
     */
    public static boolean checkPhone(Context context, String phone, int type) {
        if (TextUtils.isEmpty(phone)) {
            if(type==1){
                ToastUtils.showLongToast(context, "请填写您的登录手机号码");
            }else{
                ToastUtils.showLongToast(context, "请填写您要注册的手机号码");
            }
            return false;
        }

        // Runs only after the emptiness check has passed, and it shows the same message for login
        // and registration.
        if (!isMobileNumber(phone)) {
            ToastUtils.showLongToast(context, "请填写正确的手机号码");
            return false;
        }
        return true;
    }


    /**
     * 去除首尾空格后长度为11位
     *
     * @param mobileNumber
     */
    public static boolean isMobileNumber(String mobileNumber) {
        if (!TextUtils.isEmpty(mobileNumber)) {
            // Only the trimmed length is checked, so " 13800000000 " passes because trimming
            // leaves 11 characters.
            mobileNumber = mobileNumber.trim();
            if (mobileNumber.length() == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1~32位（小写、大写、数字、下划线）
     *
     * @param userName
     */
    public static boolean isUserName(String userName) {
        String regex = "^[A-Za-z0-9_]{1,32}$";
        return checkInput(userName, regex);
    }

    public static boolean isPassword(String password) {
        // Same character set as isUserName but between 6 and 32 characters long.
        String regex = "^[A-Za-z0-9_]{6,32}$";
        return checkInput(password, regex);
    }

    public static boolean checkInput(String input, String regex) {
        boolean isValid = false;
        // Null input or a null regex gives false. Otherwise the whole input must match, and the
        // result is printed to stdout before it is returned.
        if (input == null || regex == null) {
            return isValid;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        System.out.println(matcher.matches() + "---");
        isValid = matcher.matches();
        return isValid;
    }
}
