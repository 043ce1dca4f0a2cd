package com.sg.cyvidex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.sg.cyvidex.zqhttp.HttpUtil;
import com.sg.cyvidex.zqhttp.MD5;

/**
 * Signs a request with MD5 and sends it on each connected network, showing toasts for the outcome.
 */
public class HttpGet {

	static private String sig = "SIGNATURE_KEY_PLACEHOLDER";
	
	/**
	 * SEND_SUCCESS shows a login-success toast and SEND_FAIL a login-failure toast; other codes are ignored.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch(msg.what)
			{
			case HttpUtil.SEND_SUCCESS:
				Toast.makeText(MainActivity.me, "登陆成功", Toast.LENGTH_SHORT).show();
				
				break;
			case HttpUtil.SEND_FAIL:
				
				Toast.makeText(MainActivity.me, "登陆失败", Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
	};

	public static String getDeviceId() {
		Log.v("getdeviceid", "begin get");
		TelephonyManager tm = (TelephonyManager) MainActivity.me
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}


	/**
	 * The signature is the MD5 of channel + device id + sig. When Wi-Fi and mobile are both
	 * connected, the request is sent twice.
	 */
	public static void post(String channel) {
		
		boolean isConn=false;
		
		MD5 md5 = new MD5();
		String newStr=channel+getDeviceId()+sig;
		String sig_return =md5.GetMD5Code(newStr);
		Log.e("siggggg", sig_return);

		ConnectivityManager manager = (ConnectivityManager) MainActivity.me
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		//getState 返回网络的连接状态
		//NetworkInfo 接口 描述了所述网络接口的状态
		if (NetworkInfo.State.CONNECTED == wifi) {
			//判断状态 相等 说明连接 
			isConn=true;
			new HttpUtil(handler).SendDataToServer(channel, getDeviceId(),sig_return);
		}
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State gprs = mobile == null ? null : mobile.getState();
		if (NetworkInfo.State.CONNECTED == gprs) {
			isConn=true;
			Log.e("state=======", "移动网络"); 
			new HttpUtil(handler).SendDataToServer(channel, getDeviceId(),sig_return);
		}
		// A toast is shown only when neither network is connected.
		if(!isConn)
			Toast.makeText(MainActivity.me, "您的网络连接已中断", Toast.LENGTH_LONG).show();
	}

	public void init() {
		getDeviceId();

	}

}
