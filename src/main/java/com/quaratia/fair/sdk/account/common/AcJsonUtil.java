/*
 * Turns server JSON replies of the form statusCode, message or clientMessage, and data into
 * ResultDto, LoginRespDto or plain strings, and builds fixed 404 network and 500 server error
 * results for failures. It also writes a string to a file and reads a file back as text.
 */
package com.quaratia.fair.sdk.account.common;

import android.text.TextUtils;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;
import com.quaratia.fair.sdk.constants.Keys;
import com.quaratia.fair.sdk.update.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcJsonUtil {
	// {"statusCode":404,"clientMessage":"网络异常"}
	public static ResultDto netErrorResult() {
		// 404 marks a network failure, used whenever no reply text exists.
		ResultDto result = new ResultDto();
		result.setStatusCode(404);
		result.setMessage("网络异常");
		return result;
	}

	public static String netErrorJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("statusCode", 404);
			object.put("clientMessage", "网络异常");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	// {"statusCode":500,"clientMessage":"服务器异常"}
	public static ResultDto serverErrorResult() {
		ResultDto result = new ResultDto();
		result.setStatusCode(500);
		result.setMessage("服务器异常");
		return result;
	}

	// 获取原始返回结果
	public static ResultDto getResult(String jsonStr) {
		// Null or empty text counts as a network error, not a server error.
		if (TextUtils.isEmpty(jsonStr)) {
			return netErrorResult();
		}

		ResultDto resultDto = new ResultDto();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			// A missing statusCode, or a success reply without a data object, throws JSONException
			// and yields the 500 server error result.
			int statusCode = obj.getInt("statusCode");

			if (statusCode == Keys.KEY_SUCCESS) {
				String message = obj.optString("message");
				resultDto.setStatusCode(statusCode);
				resultDto.setMessage(message);
				resultDto.setData(obj.getJSONObject("data").toString());
			} else {
				// Non-success replies carry their text in clientMessage and leave data unset.
				String clientMessage = obj.optString("clientMessage");
				resultDto.setStatusCode(statusCode);
				resultDto.setMessage(clientMessage);
			}
			return resultDto;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serverErrorResult();
	}

	/**
	 * token, uid and isCertified are required, so any missing one returns null; phone and
	 * createDate fall back to an empty string and 0.
	 */
	public static LoginRespDto getLoginResult(String jsonStr) {
		LoginRespDto loginDto = new LoginRespDto();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject data = obj.getJSONObject("data");
			loginDto.setToken(data.getString("token"));
			loginDto.setUid(data.getString("uid"));
			loginDto.setPhone(data.optString("phone"));
			loginDto.setCreateDate(data.optLong("createDate"));
			loginDto.setCertified(data.getBoolean("isCertified"));
			return loginDto;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the string under data.obj, or an empty string when it is absent or the text is not
	 * valid JSON.
	 */
	public static String getOderInfo(String jsonStr) {
		String oderInfo = "";
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject data = obj.getJSONObject("data");
			oderInfo = data.optString("obj");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oderInfo;

	}

	public static String mapToJsonStr(Map<String, Object> map) {

		return new JSONObject(map).toString();
	}

	public static boolean getJsonSuccess(String jsonStr) {
		LogUtil.d("JsonStr:" + jsonStr);

		if (TextUtils.isEmpty(jsonStr)) {
			return false;
		}

		try {
			JSONObject obj = new JSONObject(jsonStr);
			// optInt yields 0 when statusCode is missing, so the result then depends only on
			// comparing 0 with KEY_SUCCESS.
			int statusCode = obj.optInt("statusCode");
			if (statusCode == Keys.KEY_SUCCESS) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 服务器返回错误信息
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static String getResultMessage(String jsonStr) {
		LogUtil.e("FailResult:" + jsonStr);
		// Empty input is replaced by the network error JSON, so the network error message comes
		// back; text that is not JSON is returned unchanged.
		if (TextUtils.isEmpty(jsonStr)) {
			jsonStr = netErrorJson();
		}

		try {
			JSONObject obj = new JSONObject(jsonStr);
			return obj.optString("clientMessage");
		} catch (JSONException e) {
			e.printStackTrace();
			return jsonStr;
		}
	}

	/**
	 * 把字符串写入文件
	 * 
	 * @param jsonStr
	 * @param filename
	 */
	public static boolean writeStrToJson(String jsonStr, String filename) {
		// FileWriter without append replaces any existing content, and println adds a line
		// separator after the string.
		File file = new File(filename);

		FileWriter fw = null;
		try {
			fw = new FileWriter(file);
			PrintWriter out = new PrintWriter(fw);
			out.println(jsonStr);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// A return in finally overrides the earlier one, so a failed close makes the method
			// return false even after a successful write.
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * json文件读取 返回字符串数据
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getJsonToStr(String fileName) {

		// A missing file gives an empty string; every line read, including the last, gets "\r\n"
		// appended. If reading fails, the result stays empty because it is assigned only after the
		// loop.
		File file = new File(fileName);

		if (file.exists()) {
			BufferedReader reader = null;
			String laststr = "";
			try {
				reader = new BufferedReader(new FileReader(fileName));
				StringBuffer buffer = new StringBuffer();
				String tempString = null;
				while ((tempString = reader.readLine()) != null) {
					buffer.append(tempString + "\r\n");
				}
				laststr = buffer.toString();

				System.out.println("json文件里数据：" + laststr);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			return laststr;
		} else {
			return "";
		}

	}

}
