/*
 * Sends each account request to its configured endpoint through HttpUtils, with the request data
 * taken from an AccountReqDto and serialized to JSON by fastjson. Every method returns null at
 * once. The server's reply reaches the caller only through the string callback carried by the same
 * dto. Some requests send the whole dto, some build a small map with endpoint-specific key names,
 * and two are bodiless GETs. Changing a key name here changes what the server receives.
 */
package com.quaratia.fair.sdk.account.service;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.AccountReqDto;
import com.quaratia.fair.sdk.api.service.AccountService;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountServiceImpl  implements AccountService {

    @Override
    public ResultDto checkPhone(AccountReqDto dto) {
        String url = Constants.ACCOUNT_CHECK_PHONE_URL;
        // The whole dto is serialized, so every property fastjson finds on it goes into the body,
        // not a hand-picked subset as in register.
        String param = JSON.toJSONString(dto);
        HttpUtils.sendByPost(url, param, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto register(AccountReqDto dto) {
        String url = Constants.ACCOUNT_REGISTER_URL;
        // Only phone, password and verification code are sent, and the code goes under the key
        // "num". The map capacity matches the three entries.
        Map<String, Object> maps = new HashMap<String, Object>(3);
        maps.put("phone", dto.getPhone());
        maps.put("password", dto.getPassword());
        maps.put("num", dto.getCode());
        String param = JSON.toJSONString(maps);
        HttpUtils.sendByPost(url, param, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto login(AccountReqDto dto) {
        String url = Constants.ACCOUNT_LOGIN_URL;
        String param = JSON.toJSONString(dto);
        HttpUtils.sendByPost(url, param, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto forgotPassword(AccountReqDto dto) {
        String url = Constants.ACCOUNT_FORGOT_PASSWORD_URL;
        Map<String, Object> maps = new HashMap<String, Object>(3);
        // This reads the same dto fields as register, but the endpoint takes the phone as
        // "account" and the new password as "newpassword".
        maps.put("account", dto.getPhone());
        maps.put("newpassword", dto.getPassword());
        maps.put("num", dto.getCode());
        String param = JSON.toJSONString(maps);
        HttpUtils.sendByPost(url, param, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto realNameAuth(AccountReqDto dto) {
        String url = Constants.ACCOUNT_AUTONYM_URL;
        Map<String, Object> maps = new HashMap<String, Object>(3);
        maps.put("phone", dto.getPhone());
        maps.put("realname", dto.getName());
        maps.put("idcard", dto.getCardId());
        String param = JSON.toJSONString(maps);
        HttpUtils.sendByPost(url, param, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto visitorLogin(AccountReqDto dto) {
        String url = Constants.ACCOUNT_LOGIN_VISITOR_URL;
        // No parameters are passed, so the request is only the configured URL.
        HttpUtils.sendByGet(url, null, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto checkToken(AccountReqDto dto) {
        String url = Constants.ACCOUNT_CHECK_TOKEN_URL;
        // As with visitor login, this GET carries no parameters of its own.
        HttpUtils.sendByGet(url, null, dto.getStringCallback());
        return null;
    }

    @Override
    public ResultDto bindPhone(AccountReqDto dto) {
        String url = Constants.ACCOUNT_BIND_PHONE_URL;
        // The register fields plus userId, so the phone, password and code are tied to the given
        // user id.
        Map<String, Object> maps = new HashMap<String, Object>(4);
        maps.put("phone", dto.getPhone());
        maps.put("password", dto.getPassword());
        maps.put("num", dto.getCode());
        maps.put("userId", dto.getUserId());
        String param = JSON.toJSONString(maps);
        HttpUtils.sendByPost(url, param, dto.getStringCallback());
        return null;
    }

}
