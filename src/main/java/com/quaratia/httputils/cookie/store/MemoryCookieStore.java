/*
 * Keeps cookies in a HashMap keyed by request host, so they are lost with the process. Both
 * methods are synchronized, so saves and loads from different threads do not interleave.
 */
package com.quaratia.httputils.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中的 cookie，按主机保存，同名 cookie 以新的为准，过期的不再发送
 */
public class MemoryCookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> saved = cookies.get(url.host());
        if (saved == null) {
            saved = new ArrayList<>();
            cookies.put(url.host(), saved);
        }
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // Removal matches name and path only, so one name under two paths keeps two
                // entries; within a single batch, a later duplicate replaces an earlier one.
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            saved.add(cookie);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> saved = cookies.get(url.host());
        if (saved != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : saved) {
                // Expired cookies stay stored but are skipped. matches checks domain, path and the
                // secure flag, so a cookie for path /api is not sent to /home.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
