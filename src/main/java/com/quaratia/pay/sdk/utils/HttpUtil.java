/*
 * Sends a string body by HTTP POST and returns the response body as a string, or null if any step
 * fails. sendByPost opens the connection with 60-second connect and read timeouts and writes the
 * body. It then hands the response stream to readContent, which drains it in 4 KB chunks. The URL
 * and both request and response bodies are logged at error level.
 */
package com.quaratia.pay.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static int TIMEOUT_MILLIS = 60000;


    public static String sendByPost(String url, String requestData) {
        Log.e(TAG, "(sendByPost)url==>" + url + "\nRequest Data==>" + requestData);
        String response = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream os = null;
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.connect();
            os = conn.getOutputStream();
            // Body bytes use the platform default charset.
            os.write(requestData.getBytes());
            in = conn.getInputStream();
            // conn.getInputStream() above throws for HTTP error statuses (400 and up), which goes
            // to the catch and leaves response null.
            response = readContent(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Every failure is printed and swallowed, so callers see only a null result.
            e.printStackTrace();
        } finally {
            // Cleanup errors are printed and do not change the returned value.
            try {
                if (conn != null)
                    conn.disconnect();
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (in != null)
                    in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "(sendByPost)url==>" + url + "\nResponse Data==>" + response);
        return response;
    }

    /**
     * Drains the stream to its end, closes it and decodes the bytes with the platform default
     * charset. A null stream or a read error returns null.
     */
    private static String readContent(InputStream in) {
        if (in != null) {
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            try {
                while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                    sb.write(buffer, 0, len);
                }
                in.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
