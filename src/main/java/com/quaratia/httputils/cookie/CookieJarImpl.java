/*
 * Adapts MemoryCookieStore to OkHttp's CookieJar. OkHttp calls the jar to store cookies from
 * responses and to fetch the cookies to attach to each request, so the jar only takes effect once
 * it is installed on the client.
 */
package com.quaratia.httputils.cookie;

import com.quaratia.httputils.cookie.store.MemoryCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 自动保存并带上 cookie（会话保持）
 */
public class CookieJarImpl implements CookieJar {
    private final MemoryCookieStore cookieStore;

    public CookieJarImpl(MemoryCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
