/*
 * Implements every LoginCallback method with an empty body, so a subclass can override only the
 * events it needs and ignore the rest.
 */
package com.quaratia.fair.sdk.callback;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;
import com.quaratia.fair.sdk.api.manager.callback.LoginCallback;

public class LoginDataCallback implements LoginCallback {
    @Override
    public void onSuccess(LoginRespDto info) {

    }

    @Override
    public void onFailed(ResultDto resp) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onChangeLogin() {

    }
}
