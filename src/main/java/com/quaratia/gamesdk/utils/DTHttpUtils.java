/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a String, or null
 * when a request fails, since every exception is printed and swallowed. The sendByGet and
 * sendByPost pair attach a fixed set of SDK headers, including a "sign" value computed through
 * ToothlessSign from either the query parameters or the raw JSON body. The requestByGet and
 * requestByPost pair go through request(), which adds only caller-supplied headers, applies a
 * connect timeout and returns null for any status outside 2xx. Both pairs read the body through
 * readContent.
 */
package com.quaratia.gamesdk.utils;

import android.util.Log;

import com.quaratia.gamesdk.commons.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DTHttpUtils {
	/**
	 * Applied as the connect timeout in request() only.
	 */
	private static int TIMEOUT_MILLIS = 60000;
	private static final String TAG = DTHttpUtils.class.getSimpleName();
	
	//http get
	public static String sendByGet(String url, Map<String, Object> params){
		// The same params map builds both the query string (genGetUrl) and the signed string
		// (getNeedSignStr), so a key order or value change affects both; result stays null on a
		// malformed URL or IO error.
		String result=null; 
		InputStream is=null;
		HttpURLConnection conn=null;
		
		String realUrl = genGetUrl(url, params);
		Log.e(TAG, "(sendByPost)url==>"+realUrl);
		
			try{
			
			URL urlForConn=new URL(realUrl);
			conn=(HttpURLConnection) urlForConn.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			
			Map<String, String> headers = getGlobalHeaders(params);
			setGlobalHeaders(conn, headers);
			
			conn.connect();
			// HttpURLConnection.getInputStream throws IOException for error statuses such as 404,
			// so those also end with a null result.
			is=conn.getInputStream();
			result=readContent(is);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}finally{
			// Runs on success and failure alike; errors while releasing the connection are only
			// printed.
			try{
				if(conn!=null){
					conn.disconnect();					
				}
				if(is!=null){
					is.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		Log.e(TAG, "(sendByGet)url==>"+realUrl+"\nResponse Data==>"+result);
		return result;
	}
	//http post
	public static String sendByPost(String url, String data_json){
		// The sign header is computed over the exact data_json string sent as the body, so the
		// string must not change between signing and writing.
		String result=null; 
		OutputStream os=null;
		InputStream is=null;
		HttpURLConnection conn=null;
		
		Log.e(TAG, "(sendByPost)url==>"+url+"\nRequest Data==>"+data_json);

			try{
			
			URL urlForConn=new URL(url);
			conn=(HttpURLConnection) urlForConn.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			
			Map<String, String> headers = getGlobalHeaders(data_json);
			setGlobalHeaders(conn, headers);
			
			conn.connect();
			os=conn.getOutputStream();
			// String.getBytes() encodes with the platform default charset; the body is written
			// before the response stream is requested, which is what sends it.
			os.write(data_json.getBytes());
			is=conn.getInputStream();
			result=readContent(is);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}finally{
			try{
				if(conn!=null){
					conn.disconnect();					
				}
				// The output stream is flushed and closed only after the response has been read.
				if(os!=null){
					os.flush();
					os.close();
				}
				if(is!=null){
					is.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		Log.e(TAG, "(sendByPost)url==>"+url+"\nResponse Data==>"+result);
		return result;
	}
	//生成get请求的url链接，如果url/sdfdf，参数是{p1:1,p2:2},则生成url/sdfdf?p1=1&p2=2
	private static String genGetUrl(String url, Map<String, Object> params){
		// Example: url "a/b" with {p1:1,p2:2} builds "a/b?p1=1&p2=2&", then the trailing '&' is
		// cut to give "a/b?p1=1&p2=2"; a null url or null/empty params returns url unchanged, and
		// values are appended as their toString() text.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(url);
		if (url != null && params != null && params.size() > 0) {
			urlBuffer.append("?");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				urlBuffer.append(entry.getKey());
				urlBuffer.append("=");
				urlBuffer.append(entry.getValue());
				urlBuffer.append("&");
			}
			if (urlBuffer.toString().endsWith("&")) {
				url = urlBuffer.toString().substring(0,urlBuffer.toString().length() - 1);
			} else {
				url = urlBuffer.toString();
			}
		}
		return url;
	}
	
	//设置http请求头信息
	private static void setGlobalHeaders(HttpURLConnection connection, Map<String, String> headers) {
		for (Map.Entry<String, String> entry : headers.entrySet()){
			// setRequestProperty replaces any earlier value under the same key.
			connection.setRequestProperty(entry.getKey(), entry.getValue());
		}
	}
	
	private static Map<String, String> getGlobalHeaders(String data_json){
		// Every header here is fixed except "sign"; Content-Type is JSON even when the map is used
		// for a GET.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("client_version", Constants.APP_VERSION);
		headers.put("debug", String.valueOf(Constants.IS_DEBUG));
		headers.put("appkey", Constants.APPKEY);
		headers.put("channel_code", Constants.CHANNEL_ID);
		headers.put("media_channel_code", Constants.MEDIA_CHANNEL_CODE);
		headers.put("sign", getSignData(data_json, Constants.APP_SECRET));
		headers.put("language", "zh");

		headers.put("Content-Type", "application/json; charset=UTF-8");
		
		return headers;
	}
	
	/**
	 * Same header set as the String overload; only the sign input differs, being the key=value&...
	 * string built from params.
	 */
	private static Map<String, String> getGlobalHeaders(Map<String, Object> params){
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("client_version", Constants.APP_VERSION);
		headers.put("debug", String.valueOf(Constants.IS_DEBUG));
		headers.put("appkey", Constants.APPKEY);
		headers.put("channel_code", Constants.CHANNEL_ID);
		headers.put("media_channel_code", Constants.MEDIA_CHANNEL_CODE);
		headers.put("sign", getSignData(params, Constants.APP_SECRET));
		headers.put("language", "zh");

		headers.put("Content-Type", "application/json; charset=UTF-8");
		
		return headers;
	}
	
	//发送get请求的http协议
	public static String reauestByGet(String url){
		// Passing null params leaves the URL unchanged.
		return requestByGet(url, null);
	}
	
	//发送get请求的http协议
	public static String requestByGet(String url, Map<String, String> params){
		String realUrl = url;
		
		//拼接链接地址,URL?a=1&b=2
		if(params != null){
			// Example: {a:1,b:2} gives "url?a=1&b=2"; the '?' check stops a '&' before the first
			// pair, and an empty non-null map yields "url?".
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(url);
			urlBuffer.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (urlBuffer.charAt(urlBuffer.length() - 1) != '?') {
					urlBuffer.append("&");
				}
				urlBuffer.append(entry.getKey());
				urlBuffer.append("=");
				urlBuffer.append(entry.getValue());
			}
			realUrl = urlBuffer.toString();
		}
		
		return request(realUrl, "GET", null, null);
	}
	
	//发送post请求的http协议
	public static String requestByPost(String url, Map<String, String> httpHeader, String data, Map<String, String> params){
		// Sends data as the body with the caller's headers through request().
		return request(url, "POST", httpHeader, data);
	}
	
	private static String request(String urlStr,String method,Map<String, String> messages,String jsondata){
		
		// Returns the body only for a 2xx status; any other status, malformed URL or IO error
		// returns null.
		String result=null;
		InputStream is=null; 
		try{
			HttpURLConnection conn=null;
			
			URL url=new URL(urlStr);
			conn=(HttpURLConnection) url.openConnection();
			// Only a request with a body sends output, so a GET stays a GET.
			conn.setDoOutput(jsondata != null);
			conn.setDoInput(true);
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setRequestMethod(method);
			// Headers and the body go out before the status is read.
			if(messages!=null){
				for(Map.Entry<String, String> entry : messages.entrySet()){
					// addRequestProperty adds a value rather than replacing one, so repeated keys
					// from the caller all reach the request.
					conn.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if(jsondata != null){
				try {
					// The parse is used only to test whether the body is JSON, e.g. "{\"a\":1}"
					// sets application/json while "a=1" throws JSONException and takes the catch
					// branch.
					new JSONObject(jsondata);
					conn.setRequestProperty("Content-Type", "application/json");
					conn.setRequestProperty("Accept", "application");
				} catch (JSONException e) {
					e.printStackTrace();
					conn.setRequestProperty("Content-Type", "text/plant");
				}
				OutputStream os=conn.getOutputStream();
				os.write(jsondata.getBytes());
			}
			
			int respCode = conn.getResponseCode();
			
			// Example: 204 reads the body, while 302 or 404 returns null at once; the finally
			// block still runs, with is still null.
			if(respCode<200 || respCode>=300){
				return null;
			}else{
				is=conn.getInputStream();
				result=readContent(is);
			}
			
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try{
				if(is!=null){
					is.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @param is
	 * @return 读取输入流的全部内容，读取完毕后关闭该流
	 */
	private static String readContent(InputStream is){
		// Copies the stream in 4096-byte chunks and decodes with the default charset; a null
		// stream or an IO error returns null.
		String result=null;
		if(is!=null){
			byte[] bytes=new byte[4096];
			int readLen=0;
			try{
				ByteArrayOutputStream sb=new ByteArrayOutputStream();
				while((readLen=is.read(bytes, 0, bytes.length))!=-1){
					sb.write(bytes, 0, readLen);
				}
				// Closes the caller's stream here; callers also close it in their finally blocks.
				is.close();
				result=sb.toString();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取请求参数的签名
	 * @param json_string
	 * @param secret
	 * @return
	 */
	public static String getSignData(String json_string,String secret){
		String signedData;
		String signParamIdentifier = "sign";
		
		// The string "sign" is passed to ToothlessSign along with the JSON text and the secret.
		signedData = ToothlessSign.getSign(json_string,signParamIdentifier,secret);
	
		Log.e(TAG, "getSignData==>signedData==>" + signedData);
	
		return signedData;
	}
	
	public static String getSignData(Map<String, Object> params,String secret){
		String signedData;
		
		// Signs the key=value&... form of params built by getNeedSignStr.
		signedData = ToothlessSign.getSign(getNeedSignStr(params),secret);

		Log.e(TAG, "getSignData==>signedData==>" + signedData);

		return signedData;
	}
	
	
	/**
	 * 获取待签名字符串
	 * 
	 * @param params 参数列表
	 * @return 待签名字符串
	 */
	private static String getNeedSignStr(Map<String, Object> params) {
		// Example: {p1:1,p2:2} gives "p1=1&p2=2" in the map's iteration order; null or empty
		// params give "".
		StringBuffer sb = new StringBuffer("");
		// 追加各参数
		if (null != params && params.size() > 0) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
			// 去除末尾的&
			if (sb.charAt(sb.length() - 1) == '&') {
				sb.deleteCharAt(sb.length() - 1);
			}
		}

		Log.e(TAG, "===>needSignStr:" + sb.toString());

		return sb.toString();
	}
}
