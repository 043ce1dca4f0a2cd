/*
 * Evaluates the script's integer, boolean and string expressions, and reads and writes script
 * variables through the shared GVariable instance. getInt and getBool strip spaces, then either
 * look up a single value or split the text recursively at the first top-level operator. getString
 * and the setters expand <type name> templates with parseString. Subclasses supply checkIn,
 * checkOut and parse, which GScript and the event tree call. The static isNot and minus flags
 * carry results out of the substring helpers, so each caller copies them before recursing.
 */
package com.sg.cyvidex.core.script;

import com.sg.cyvidex.core.util.GTools;

import java.util.regex.Pattern;

public abstract class GParser {
	private static final Pattern p_int = Pattern.compile("[^" + "()+-/*///%]");
	/**
	 * Any of @ & > < = ~ ! ( ) makes a boolean string an expression; otherwise it is read as a
	 * plain variable.
	 */
	private static final Pattern p_bool = Pattern.compile("[" + "@&><=~!()]");
	private static boolean isNot = false;
	private static boolean minus = false;

	/**
	 * Called by GScript before a ready event starts; returning false keeps the event waiting.
	 */
	protected abstract boolean checkIn(Object sender, GScript script, GEvent event);

	/**
	 * Called by GScript once a run leaves the event ended.
	 */
	protected abstract void checkOut(Object sender, GScript script, GEvent event);

	/**
	 * Receives each order that the event tree passes to its script.
	 */
	protected abstract void parse(Object sender, GScript script, GEvent.SOrder order);

	/**
	 * Splits "arr[3]" into {"arr", "3"}; returns null when there is no '['.
	 */
	private static String[] checkArray(String src) {
		int a = src.indexOf("[");
		if (a == -1)
			return null;
		String[] r = new String[2];
		r[0] = src.substring(0, a);
		r[1] = src.substring(a + 1, src.indexOf("]"));
		return r;
	}

	private static int getArrayValue(String src, int index) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (getArrayValue)");
			// Integer.MAX_VALUE is the fallback when no variable instance exists; parseInt falls
			// back the same way.
			return Integer.MAX_VALUE;
		}
		return v.getArray(src, index);
	}

	public static boolean getBool(String src) {
		String s = trimString(src);
		return isExpression(s, boolean.class) ? parseBoolExpression(s) : parseBool(s);
	}

	public static boolean getBoolEX(int index, short[] flag) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (getBoolEX)");
			return false;
		}
		return v.getBoolEX(index, flag);
	}

	/**
	 * Splits at the last comparison character found, where ~ means not equal, and evaluates both
	 * sides as math, e.g. "a+1>3". Without one, a '!' negates the variable named after the first
	 * character.
	 */
	private static boolean getCompValue(String src) {
		boolean result = false;
		int a = -1;
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c == '>' || c == '<' || c == '=' || c == '~') {
				a = i;
			}
		}
		if (a == -1) {
			boolean not = src.indexOf('!') != -1;
			if (not) {
				src = src.substring(1, src.length());
				if (!(parseBool(src)))
					result = true;
			} else
				result = parseBool(src);
		} else {
			String subLeft = src.substring(0, a);
			String subRight = src.substring(a + 1, src.length());
			switch (src.charAt(a)) {
			case '>':
				if (parseMathExpression(subLeft) > parseMathExpression(subRight))
					result = true;
				break;
			case '<':
				if (parseMathExpression(subLeft) < parseMathExpression(subRight))
					result = true;
				break;
			case '=':
				if (parseMathExpression(subLeft) == parseMathExpression(subRight))
					result = true;
				break;
			case '~':
				if (parseMathExpression(subLeft) != parseMathExpression(subRight))
					result = true;
				break;
			}
		}
		return result;
	}

	private static String[] getExpArray(String value) {
		// Split at the first '=' only, so the value may hold more, e.g. "ok=a=1".
		String[] part = value.split("=", 2);
		if (part.length < 2) {
			System.err.println("invalid expression (getExpArray) " + value);
			return null;
		}
		return part;
	}

	/**
	 * parseMathExpression splits at this first operator outside parentheses, with no precedence:
	 * "2*3+4" gives 2*(3+4) = 14, and "10-2-3" gives 10-(2-3) = 11.
	 */
	private static int getMathOperatorIndex(String src) {
		int count = 0;
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c == '(')
				count++;
			else if (c == ')')
				count--;
			if (count == 0 && (c == '+' || c == '-' || c == '*' || c == '/' || c == '%'))
				return i;
		}
		return -1;
	}

	/**
	 * Finds the first '&' (and) or '@' (or) outside parentheses; like the math operators, these
	 * have no precedence, and position 0 is ignored.
	 */
	private static int getLogicOperatorIndex(String src) {
		int count = 0;
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c == '(')
				count++;
			else if (c == ')')
				count--;
			if (i > 0 && count == 0 && (c == '&' || c == '@'))
				return i;
		}
		return -1;
	}

	public static int getInt(String src) {
		String s = trimString(src);
		return isExpression(s, int.class) ? parseMathExpression(s) : parseInt(s);
	}

	public static String getString(String src) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (getString)");
			return parseString(src);
		}
		return parseString(v.getString(src));
	}

	// Strips leading '!' and one pair of enclosing parentheses; an odd number of '!' sets isNot.
	private static String getSubString(String src, int begin, int end) {
		String str = src.substring(begin, end);
		int index = 0;
		isNot = false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '!' && i == index)
				index++;
			else
				break;
		}
		char c = str.charAt(index);
		if (str.charAt(index) == '(') {
			int count = 1;
			for (int i = index + 1; i < str.length(); i++) {
				c = str.charAt(i);
				if (c == '(')
					count++;
				else if (c == ')')
					count--;
				// A group that closes before the end, as in "(a)&(b)", is not one wrapped group,
				// so the string is returned whole.
				if (count == 0 && i < str.length() - 1)
					return str;
			}
			// With an odd count the parentheses are kept so the caller negates the whole group:
			// "!(a&b)" yields "(a&b)" with isNot set, while "!!(a)" yields "a".
			isNot = index % 2 != 0;
			return isNot ? str.substring(index, str.length())
					: str.substring(index + 1, str.length() - 1);
		}
		return str;
	}

	// Strips leading '^' (negation) and one pair of enclosing parentheses; sets minus when negated.
	// A negated operand followed by an operator keeps its '^', so the split negates that operand.
	private static String getSubString_Var(String src, int begin, int end) {
		String str = src.substring(begin, end);
		int index = 0;
		minus = false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '^' && i == index) {
				index++;
				minus = true;
			} else
				break;
		}
		if (str.charAt(index) == '(') {
			int count = 1;
			for (int i = index + 1; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c == '(')
					count++;
				else if (c == ')')
					count--;
				if (count == 0 && i < str.length() - 1)
					return str;
			}
			return minus ? str.substring(index, str.length())
					: str.substring(index + 1, str.length() - 1);
		}
		return minus && getMathOperatorIndex(str) == -1 ? str.substring(index, str.length()) : str;
	}

	private static GVariable getVariable() {
		return GVariable.getInstance();
	}

	private static boolean isExpression(String src, Class<?> type) {
		if (type == int.class)
			return p_int.matcher(src).find();
		return p_bool.matcher(src).find();
	}

	private static boolean parseBool(String src) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (parseBool)");
			return false;
		}
		return v.getBool(src);
	}

	private static boolean parseBoolExpression(String src) {
		boolean result = false;
		String s = getSubString(src, 0, src.length());
		// Copied at once because the recursive calls below overwrite the static isNot.
		boolean not = isNot;
		int index = getLogicOperatorIndex(s);
		if (index == -1) {
			boolean isExpression = false;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '&' || c == '@' || c == '(') {
					isExpression = true;
					break;
				}
			}
			if (isExpression) {
				if (not)
					return !parseBoolExpression(s);
				else
					return parseBoolExpression(s);
			} else {
				if (not)
					return !getCompValue(s);
				else
					return getCompValue(s);
			}
		} else {
			// Both sides are evaluated before combining. Example: "a>1&b" gives
			// getCompValue("a>1") and a plain lookup of b.
			boolean left = parseBoolExpression(s.substring(0, index));
			char c = s.charAt(index);
			boolean right = parseBoolExpression(s.substring(index + 1, s.length()));
			switch (c) {
			case '&':
				result = left && right;
				break;
			case '@':
				result = left || right;
				break;
			}
		}
		return result;
	}

	protected static int parseInt(String src) {
		String s = src.trim();
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// Not a literal number, so try an array element (its index must itself be a literal
			// number), then a named variable.
			String[] var = checkArray(s);
			if (var != null)
				return getArrayValue(var[0], Integer.parseInt(var[1]));
			GVariable v = getVariable();
			if (v == null) {
				System.err.println("get variable instance is null  (parseInt)");
				return Integer.MAX_VALUE;
			}
			return v.getInt(s);
		}
	}

	private static int parseMathExpression(String src) {
		int result = 0;
		String s = getSubString_Var(src, 0, src.length());
		// Copied at once because recursion overwrites minus. Example: "^3+2" keeps its '^', splits
		// at '+', and the left part becomes -3, giving -1.
		boolean negative = minus;
		int index = getMathOperatorIndex(s);
		if (index == -1) {
			boolean isExpression = false;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '+' || c == '-' || c == '*' || c == '/' || c == '%' || c == '^' || c == '(') {
					isExpression = true;
					break;
				}
			}
			// Example: "((2+3))" loses one pair of parentheses per pass until "2+3" splits and
			// gives 5.
			if (isExpression) {
				if (negative)
					return -parseMathExpression(s);
				else
					return parseMathExpression(s);
			} else {
				if (negative)
					return -parseInt(s);
				else
					return parseInt(s);
			}
		} else {
			int left = parseMathExpression(s.substring(0, index));
			char c = s.charAt(index);
			int right = parseMathExpression(s.substring(index + 1, s.length()));
			switch (c) {
			case '+':
				result = left + right;
				break;
			case '-':
				result = left - right;
				break;
			case '*':
				result = left * right;
				break;
			case '/':
				// A zero right side throws ArithmeticException for both '/' and '%'.
				result = left / right;
				break;
			case '%':
				result = left % right;
				break;
			}
		}
		return result;
	}

	/**
	 * Copies text and replaces each "<type name>" with an int, bool, str or string lookup, so "HP
	 * <int hp>" becomes "HP 5" when hp is 5. Text after an unclosed '<' is dropped, and null gives
	 * an empty string.
	 */
	private static String parseString(String src) {
		if (src != null) {
			StringBuffer result = new StringBuffer();
			StringBuffer buffer = new StringBuffer();
			boolean appendFlag = true;
			for (int i = 0; i < src.length(); i++) {
				char c = src.charAt(i);
				if (c == '<')
					appendFlag = false;
				else if (c == '>') {
					String[] exp = GTools.splitString(buffer.toString(), " ");
					if (exp[0].equals("int"))
						result.append(parseInt(exp[1]));
					else if (exp[0].equals("bool"))
						result.append(getBool(exp[1]));
					else if (exp[0].equals("str") || exp[0].equals("string"))
						result.append(getString(exp[1]));
					else
						System.err.println("无效的类型 ： " + exp[0]);
					buffer = new StringBuffer();
					appendFlag = true;
				} else {
					if (appendFlag)
						result.append(c);
					else
						buffer.append(c);
				}
			}
			return result.toString();
		}
		return "";
	}

	/**
	 * Accepts "name=expression" or "name=index,flag,...". In the list form, "ok=3,1,2" calls
	 * getBoolEX with index 3 and flags {1,2}.
	 */
	public static void setBool(String value) {
		String[] var = getExpArray(value);
		if (var != null) {
			if (var[1].indexOf(",") != -1) {
				String[] sub = GTools.splitString(var[1], ",");
				short[] flag = new short[sub.length - 1];
				for (int i = 0; i < flag.length; i++)
					flag[i] = Short.parseShort(sub[i + 1]);
				setBool(var[0], getBoolEX(Integer.parseInt(sub[0]), flag));
			} else
				setBool(var[0], getBool(var[1]));
		}
	}

	public static void setBool(String src, boolean value) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (setBool)");
			return;
		}
		v.setBool(src.trim(), value);
	}

	public static void setInt(String src) {
		String[] var = getExpArray(src);
		if (var != null)
			setInt(var[0], getInt(var[1]));
	}

	public static void setInt(String src, int value) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (setIntValue)");
			return;
		}
		// A target such as "arr[2]" writes array element 2 instead of a plain variable.
		String[] var = checkArray(src);
		if (var == null)
			v.setInt(src, value);
		else
			v.setArray(var[0], Integer.parseInt(var[1]), value);
	}

	public static void setString(String src) {
		String[] var = getExpArray(src);
		if (var != null)
			setString(var[0], var[1]);
	}

	public static void setString(String src, String value) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (setString)");
			return;
		}
		// Templates in the value are expanded here, so the stored string holds the values as they
		// were at assignment time.
		v.setString(src.trim(), parseString(value));
	}

	/**
	 * Removes only space characters, so getBool and getInt ignore spaces anywhere in an
	 * expression.
	 */
	public static String trimString(String src) {
		return src.replaceAll(" ", "");
	}

}
