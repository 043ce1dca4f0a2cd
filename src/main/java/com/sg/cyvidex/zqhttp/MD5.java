/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits, turning the checked
 * exceptions into RuntimeException.
 */
package com.sg.cyvidex.zqhttp;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，用作请求签名
 */
public class MD5 {

	/** 字符串UTF-8字节的MD5，小写十六进制 */
	public String GetMD5Code(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// ORing with 0x100 forces three hex digits, so substring(1) keeps the leading
				// zero: 0x0a becomes 10a, then 0a.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
