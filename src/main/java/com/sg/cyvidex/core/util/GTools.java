/*
 * Static helpers that split a string on a literal separator and turn a JSON value into a string
 * array.
 */
package com.sg.cyvidex.core.util;

import java.util.ArrayList;

import com.badlogic.gdx.utils.JsonValue;

public final class GTools {

	private GTools() {
	}

	/**
	 * 按 separator（普通字符串，不是正则）拆分，空的片段（连续的、开头或结尾的分隔符）不要；
	 * string 为 null 时返回 null
	 */
	public static String[] splitString(String string, String separator) {
		if (string == null) {
			return null;
		}
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		// Example: ",a,,b," split on "," gives [a, b], and an empty string gives an empty array.
		// separator must not be empty, because indexOf would find it at start on every pass and
		// start would never advance.
		while ((index = string.indexOf(separator, start)) != -1) {
			if (index > start) {
				parts.add(string.substring(start, index));
			}
			start = index + separator.length();
		}
		if (start < string.length()) {
			parts.add(string.substring(start));
		}
		return parts.toArray(new String[parts.size()]);
	}

	/** JSON 字符串数组；value 为 null（没有这个键）时返回 null */
	public static String[] jsonValueToStringArray(JsonValue value) {
		if (value == null) {
			return null;
		}
		// asStringArray throws if value is not a JSON array.
		return value.asStringArray();
	}
}
