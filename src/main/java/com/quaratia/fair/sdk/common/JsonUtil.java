/*
 * Turns server response text into ResultDto objects, success flags or client messages, and saves
 * JSON text to files and reads it back. An empty response counts as a network failure (status
 * 404). A body that is not valid JSON, or that lacks a required field, counts as a server failure
 * (status 500). getResult and getResultMessage both fall back on the canned error builders above
 * them. Status checks use org.json, map conversion uses fastjson, and file access uses plain
 * java.io streams. Every method is static and no state is shared between calls.
 */
package com.quaratia.fair.sdk.common;

import android.text.TextUtils;

import com.quaratia.fair.sdk.constants.Keys;
import com.quaratia.fair.sdk.update.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quaratia.fair.sdk.api.dto.ResultDto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Canned result for a missing response, with status 404 and a network-error message; getResult
     * returns it for null or empty input.
     */
    public static ResultDto netErrorResult() {
        ResultDto resultDto = new ResultDto();
        resultDto.setStatusCode(404);
        resultDto.setMessage("网络异常");
        return resultDto;
    }

    /**
     * JSON-string form of netErrorResult. The message sits under "clientMessage", so
     * getResultMessage reads it the same way it reads a server failure body; the catch exists only
     * because put declares the checked JSONException.
     */
    public static String netErrorJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", 404);
            jsonObject.put("clientMessage", "网络异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Canned status-500 result that getResult returns when the text cannot be parsed or a required
     * field is missing.
     */
    public static ResultDto serverErrorResult() {
        ResultDto resultDto = new ResultDto();
        resultDto.setStatusCode(500);
        resultDto.setMessage("服务器异常");
        return resultDto;
    }

    /**
     * A missing or non-int statusCode throws and yields the 500 result. A success body must also
     * carry an object under "data", which is stored re-serialized as a string; without it the call
     * still falls back to 500. For other codes only "clientMessage" is kept, and optString gives
     * "" if it is absent. Example: {"statusCode":7,"clientMessage":"m"} becomes status 7, message
     * "m", data left unset, provided 7 is not Keys.KEY_SUCCESS.
     */
    public static ResultDto getResult(String resultJson) {
        if (TextUtils.isEmpty(resultJson)) {
            return netErrorResult();
        } else {
            ResultDto resultDto = new ResultDto();
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                int statusCode = jsonObject.getInt("statusCode");
                String message = "";
                if (statusCode == Keys.KEY_SUCCESS) {
                    message = jsonObject.optString("message");
                    resultDto.setStatusCode(statusCode);
                    resultDto.setMessage(message);
                    resultDto.setData(jsonObject.getJSONObject("data").toString());

                } else {
                    message = jsonObject.optString("clientMessage");
                    resultDto.setStatusCode(statusCode);
                    resultDto.setMessage(message);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                return serverErrorResult();
            }
            return resultDto;
        }
    }

    public static Map<String, Object> convertJsonStrToMap(String str) {
        // The anonymous TypeReference subclass keeps the generic type, so fastjson knows the
        // target is Map<String, Object>.
        return JSON.parseObject(str, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * 判断成功
     *
     * @param json
     * @return
     */
    public static boolean getJsonSuccess(String json) {
        LogUtil.d("JsonStr:" + json);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        // Overwritten once the JSON parses. optInt gives 0 for a missing or non-numeric
        // statusCode, and that 0 is then compared with Keys.KEY_SUCCESS like any other code.
        int code = -999;
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("statusCode");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return code == Keys.KEY_SUCCESS;

    }

    /**
     * Logged at error level because it is meant for failed responses. Empty input is swapped for
     * netErrorJson, so the caller gets the network-error message. Text that isn't JSON comes back
     * unchanged as msg. Valid JSON without "clientMessage" yields "".
     */
    public static String getResultMessage(String json) {
        LogUtil.e("FailResult:" + json);
        if (TextUtils.isEmpty(json)) {
            json = netErrorJson();
        }
        String msg = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.optString("clientMessage");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 将string写入到json文件
     *
     * @param jsonStr
     * @param filePath
     */
    public static boolean writeStrToJson(String jsonStr, String filePath) {
        // Creates the file if it is missing. FileWriter then truncates any existing content, and
        // println adds a line separator after jsonStr. The caller gets true after the flush and
        // false if opening or writing throws. If close throws, the return in finally replaces the
        // earlier true with false.
        File file = new File(filePath);
        FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileWriter = new FileWriter(file);

            PrintWriter out = new PrintWriter(fileWriter);
            out.println(jsonStr);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 从json文件读取字符串
     *
     * @param filePath
     */
    public static String getJsonToStr(String filePath) {
        // A missing file, a read error or a failure to close all yield "". Every line gets "\r\n"
        // appended whatever its original separator, so a file holding "a\nb" comes back as
        // "a\r\nb\r\n". Because the return in finally wins, a throwing close also discards data
        // that was already read.
        File file = new File(filePath);
        boolean fileExists = file.exists();
        if (fileExists) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(filePath));
                String tempString = null;
                StringBuffer strBuff = new StringBuffer();
                while ((tempString = reader.readLine()) != null) {
                    strBuff.append(tempString + "\r\n");
                }
                String jsonData = strBuff.toString();
                System.out.println("json文件里数据：" + jsonData);
                return jsonData;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
            return "";
        }
        return "";
    }

}
