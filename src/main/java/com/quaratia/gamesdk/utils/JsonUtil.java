/*
 * Builds and reads small JSON status objects with the fields statusCode and clientMessage, and
 * moves JSON text to and from files. netErrorJson and serverErrorJson give fixed fallback objects
 * with codes 400 and 500. getJsonSuccess compares a result's statusCode with
 * Constants.STATUS_CODE_SUCCESS. getResultMessage pulls clientMessage from a failed result and
 * falls back to the fixed objects when the input is empty or unreadable. writeStrToJson and
 * getJsonToStr write and read whole files by path, and they report failure through a false or
 * empty return rather than an exception.
 */
package com.quaratia.gamesdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;
import com.quaratia.gamesdk.commons.Constants;

public class JsonUtil {
    public static String netErrorJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // 400 marks a network failure; getResultMessage uses this object when it is given an
            // empty result.
            jsonObject.put("statusCode", 400);
            jsonObject.put("clientMessage", "网络异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String serverErrorJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", 500);
            jsonObject.put("clientMessage", "服务器异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    
    /**
     * Empty input, text that is not a JSON object, and a missing statusCode all give false; optInt
     * returns 0 for a missing or non-numeric field, so such a result matches only if the success
     * constant is 0.
     */
    public static  boolean getJsonSuccess(String JsonStr){
        Log.d("JsonUtil", "JsonStr:" + JsonStr);
        if(TextUtils.isEmpty(JsonStr)){
            return false;
        }
        int statusCode = 0;
        try {
            JSONObject json = new JSONObject(JsonStr);
            statusCode = json.optInt("statusCode");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return statusCode == Constants.STATUS_CODE_SUCCESS;
    }

    public static  String getResultMessage(String failResult){
        Log.e("JsonUtil", "FailResult:" + failResult);
        if(TextUtils.isEmpty(failResult)){
            // Null or empty input is treated as a network error, so the result is that object's
            // message.
            failResult = netErrorJson();
        }
        String resultstr = "";
        try {
            JSONObject jsonObject = new JSONObject(failResult);
            resultstr = jsonObject.getString("clientMessage");
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable input or a missing clientMessage falls back to the server-error message;
            // the recursion stops after one step because serverErrorJson sets clientMessage.
            resultstr = getResultMessage(serverErrorJson());
        }
        return resultstr;
    }

    /**
     * FileWriter creates or truncates the file, and println adds a line separator after jsonStr;
     * the result is true only if the write succeeded and the writer closed without error.
     */
    public static boolean writeStrToJson(String jsonStr,String jsonfile) {
        boolean isSuccess = false;
        File file = new File(jsonfile);
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            PrintWriter out = new PrintWriter(fw);
            out.println(jsonStr);
            out.flush();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(fw != null){
                try {
                    fw.close();
                    fw = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    // a failed close counts as a failed write
                    return false;
                }
            }
        }
        return isSuccess;
    }

    public static String getJsonToStr(String jsonfile) {
        File file = new File(jsonfile);
        if (file.exists()) {
            // 若文件存在，则进行文件字符读取
            BufferedReader reader = null;
            String laststr = "";
            try {
                reader = new BufferedReader(new FileReader(jsonfile));
                String tempString = null;
                StringBuffer buffer = new StringBuffer();
                // 按行读取字符串
                while ((tempString = reader.readLine()) != null) {
                    // readLine strips each line ending, and every line is rejoined with CRLF, so a
                    // file holding "{}" with no newline reads back as "{}\r\n".
                    buffer.append(tempString + "\r\n");
                }
                laststr = buffer.toString();
                System.out.println("json文件里数据：" + laststr);
            } catch (IOException e) {
                // laststr is assigned only after the loop completes, so a read error returns ""
                // rather than partial text.
                e.printStackTrace();
            } finally {
                // 关闭文件流
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return laststr;

        }
        // A missing file gives the same "" as a read error.
        return "";
    }
}
