/*
 * Receives login success, login failure and logout events, each with a custom object.
 */
package com.quaratia.gamesdk.model.user;

public interface UserListener {

    void onLoginSuccess(User user, Object custom);

    void onLoginFailed(String message, Object custom);

    void onLogout(Object custom);

}
