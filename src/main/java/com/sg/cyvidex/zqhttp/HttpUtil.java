/*
 * Reports a channel, device ID and signature to a stats URL by an HTTP GET on a background thread,
 * then tells the caller the outcome through the Handler given to the constructor. SendDataToServer
 * builds the parameter map and starts the thread, and sendGetRequest builds the query string,
 * connects and judges the status code.
 */
package com.sg.cyvidex.zqhttp;

import android.os.Handler;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {
	
	private Handler handler;
	
	//指定请求地址
	private static String url = System.getProperty("cyvidex.stats.url", "http://stats.example/login.php");
	
	public static final int SEND_SUCCESS =291;
	public static final int SEND_FAIL = 292;
	
	public HttpUtil(Handler handler){
		this.handler = handler;
	}
	
	private boolean sendGetRequest(Map<String,String> params,String uri,String encoding)throws Exception{
		StringBuffer sb = new StringBuffer(uri);
		//开始首部字段网址后缀的拼装
		if(!uri.equals("") & !params.isEmpty()){
			sb.append("?");	
			for(Map.Entry<String, String> entry :params.entrySet()){
				sb.append(entry.getKey()+"=");
				sb.append(URLEncoder.encode(entry.getValue(), encoding));
				sb.append("&");
			}
			//删除残余的 '&' 符号
			sb.deleteCharAt(sb.length()-1);
			Log.e("sbbbbbbbb",""+sb);
		}
		//以GET方式连接拼装好的网址
		URL url = new URL(sb.toString());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		//设置超时信息
		int timeoutConnection = 5000;//请求超时
		conn.setConnectTimeout(timeoutConnection);
		// The request goes out as GET.
		conn.setRequestMethod("GET");
		// Only status 200 counts as success; any other code returns false.
		if(conn.getResponseCode() == 200){
			return true;
		}
		return false;
	}
	
	public void SendDataToServer(String channel, String deviceId ,String sig){
		final Map<String,String> map = new HashMap<String,String>();
		map.put("chanl",channel);
		map.put("phonemodel",deviceId);
		map.put("sig",sig);
		// The request blocks, so it runs on a new thread rather than the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					boolean result = sendGetRequest(map,url,"utf-8");	
					// Success posts SEND_SUCCESS; a failure or an exception posts SEND_FAIL.
					if(result){
						handler.sendEmptyMessage(SEND_SUCCESS);	
					}else{
						handler.sendEmptyMessage(SEND_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(SEND_FAIL);
				}
			}
		}).start();
	}
	
}
