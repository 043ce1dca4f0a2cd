/*
 * Loads purchase descriptions from the payInfo.dat asset into a static map keyed by pay id, then
 * answers lookups for name, info text, price, repeat flag and per-network pay codes. initPayData
 * must run before any getter. Getters that take a payID throw a NullPointerException for an id
 * that was not loaded, because IntMap.get returns null. Ids -1 and -2 carry shared app settings
 * instead of an item.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class GPayData {
	
	/**
	 * Network selectors for getPayCode and getAppId; getAppId answers only CMCC_MM and CUCC, and
	 * returns null for the others.
	 */
	public static final int CMCC_GD = 0;
	public static final int CMCC_MM = 1;
	public static final int CUCC = 2;
	public static final int CTCC = 3;
	
	private static IntMap<GPayData> payDatas = new IntMap<GPayData>();
	
	private String payName;
	private String payInfo;
	
	private String payCode_CMCC_GD;
	private String payCode_CMCC_MM;
	private String payCode_CUCC;
	private String payCode_CTCC;
	
	private boolean repeat;
	private int price;
	
	private static String appId_CMCC;
	private static String appId_CUCC;
	private static String appKey;
	private static String cpId;
	
	
	public static void initPayData() {
		DataInputStream dis = null;
		try{
			dis = new DataInputStream(GRes.openFileHandle("payInfo.dat").read());
			
			// File layout is a short record count, then per record an int id, six length-prefixed
			// strings, a boolean and an int; the -1 and -2 records keep this shape but keep only
			// the fourth and fifth strings.
			int size = dis.readShort();
			int id;
			for(int i = 0; i < size; i++) {
				id = dis.readInt();
				switch(id) {
				case -1:
					skipString(dis, 3);
					appKey = readString(dis);
					cpId = readString(dis);
					skipString(dis, 1);
					dis.readBoolean();
					dis.readInt();
					break;
				case -2:
					skipString(dis, 3);
					appId_CMCC = readString(dis);
					appId_CUCC = readString(dis);
					skipString(dis, 1);
					dis.readBoolean();
					dis.readInt();
					break;
				default:
					if(id < 0)
						break;
					GPayData payData = new GPayData();
					payData.payName = readString(dis);
					payData.payInfo = readString(dis);
					
					payData.payCode_CMCC_GD = readString(dis);
					payData.payCode_CMCC_MM = readString(dis);
					payData.payCode_CUCC = readString(dis);
					payData.payCode_CTCC = readString(dis);
					
					payData.repeat = dis.readBoolean();
					payData.price = dis.readInt();
					
					payDatas.put(id, payData);
				}
			}

		}catch (Exception e) {
			// A read error is only printed; records read before it stay in payDatas and later ones
			// are absent.
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}

	private static void skipString(DataInputStream dis, int num) throws IOException {
		int length = 0;
		for(int i = 0; i < num; i++) {
			length = dis.readShort();
			dis.skip(length);
		}
		
	}
	
	/**
	 * Reads a short byte length, then decodes that many bytes as UTF-8; this is not the
	 * DataInput.readUTF format, so the file must be written with this layout.
	 */
	private static String readString(DataInputStream dis) throws IOException {
		short length = dis.readShort();
		byte[] bytes = new byte[length];
		
		dis.read(bytes);
		
		return new String(bytes, "UTF-8");
	}
	
	public static void showData() {
		System.out.println("APP_ID: " + appId_CMCC);
		System.out.println("APP_KEY: " + appKey);
		System.out.println();
		System.out.println("APP_ID: " + appId_CUCC);
		System.out.println("CP_ID: " + cpId);
		
		for(GPayData payData : payDatas.values()) {
			// findKey with identity true scans the map linearly to recover each entry's id, so
			// this listing grows quadratically with the entry count.
			System.out.print(payDatas.findKey(payData, true, -1) + "\t");
			
			System.out.print(payData.payCode_CMCC_GD + "\t");
			System.out.print(payData.payCode_CMCC_MM + "\t");
			System.out.print(payData.payCode_CUCC + "\t");
			System.out.print(payData.payCode_CTCC + "\t");
			
			System.out.print(payData.repeat + "\t");
			System.out.print(payData.price + "\t");
			System.out.print(payData.payName + "\t");
			System.out.println(payData.payInfo);
			
		}
	}
	
	public static String getPayCode(int payID, int netType) {

		switch(netType) {
		case GPayData.CMCC_GD:
			return payDatas.get(payID).payCode_CMCC_GD;
		case GPayData.CMCC_MM:
			return payDatas.get(payID).payCode_CMCC_MM;
		case GPayData.CUCC:
			return payDatas.get(payID).payCode_CUCC;
		case GPayData.CTCC:
			return payDatas.get(payID).payCode_CTCC;
		default:
			return null;
		}
	}
	

	public static String getAppId(int netType) {

		switch(netType) {
		case GPayData.CMCC_MM:
			return appId_CMCC;
		case GPayData.CUCC:
			return appId_CUCC;
		default:
			return null;
		}
	}
	
	public static String getAppKey() {
		return appKey;
	}
	
	public static String getCpId() {
		return cpId;
	}
	
	public static String getPayInfo(int payID) {
		return payDatas.get(payID).payInfo;
	}
	
	public static String getPayName(int payID) {
		return payDatas.get(payID).payName;
	}
	
	public static int getPrice(int payID) {
		return payDatas.get(payID).price;
	}
	
	public static boolean getRepeat(int payID) {
		return payDatas.get(payID).repeat;
	}
	
}
