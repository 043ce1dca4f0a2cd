/*
 * Holds the script model shared by event implementations. A Data object reads a JSON event: the
 * lines of its "script" array become command-plus-argument string arrays, and its other keys
 * become string headers. SOrder wraps one such array with typed argument readers, and SNode groups
 * orders into a tree with a line cursor and a recursive init. newInstance picks a subclass from
 * the script's event type and hands it the script and data to build its orders; run then executes
 * them, and result keeps the exit value.
 */
package com.sg.cyvidex.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GTools;

import java.util.Vector;

/**
 * @Description:事件脚本集
 */
public abstract class GEvent {
	/**
	 * Common part of a single order and a node: parent is the enclosing SNode (null at the root),
	 * and init sets status back to STATUS_READY.
	 */
	static abstract class BaseOrder {
		protected BaseOrder(SNode parent, int status) {
			this.parent = parent;
			this.status = status;
		}

		public abstract void init();

		SNode parent;
		int status;
	}

	/**
	 * order[0] is the command and arguments start at order[1], so each getter's index counts
	 * arguments only; for {"call","foo"}, getString(0) returns "foo".
	 */
	public static class SOrder extends BaseOrder {
		protected SOrder(SNode parent, int status, String[] order) {
			super(parent, status);
			this.order = order;
		}

		public boolean getBool(int index) {
			return GEvent.getBool(order[1 + index]);
		}

		public boolean getBoolEX(int stringIndex, int aimIndex) {
			return GEvent.getBoolEX(order[1 + stringIndex], order[1 + aimIndex]);
		}

		public String getCommand() {
			return order[0];
		}

		public float getFloat(int index) {
			return GEvent.getFloat(order[1 + index]);
		}

		@Override
		public void init() {
			status = STATUS_READY;
		}

		public int getInt(int index) {
			return GEvent.getInt(order[1 + index]);
		}

		public String getString(int index) {
			return GEvent.getString(order[1 + index]);
		}

		@Override
		public String toString() {
			// Every element gets a trailing comma, so {"call","foo"} prints as "call,foo,".
			String line = "";
			for (int i = 0; i < order.length; i++) {
				line += order[i] + ",";
			}
			return line;
		}

		String[] order;
	}

	static class SNode extends BaseOrder {
		protected SNode(SNode parent) {
			super(parent, STATUS_READY);
		}

		public void addOrder(BaseOrder value) {
			data.add(value);
		}

		public void addOrder(int status, String[] order) {
			addOrder(new SOrder(this, status, order));
		}

		public BaseOrder getOrder(int index) {
			return data.get(index);
		}

		public int getSize() {
			return data.size();
		}

		@Override
		public void init() {
			// Resets this node's cursor and then every child, so one call returns a whole subtree
			// to STATUS_READY.
			status = STATUS_READY;
			curLine = 0;
			for (int i = 0; i < data.size(); i++) {
				getOrder(i).init();
			}
		}

		public boolean isEmpty() {
			return data.isEmpty();
		}

		public boolean isNode(int index) {
			// Compares exact classes, so an instance of a subclass of SNode would not count as a
			// node here.
			return data.get(index).getClass() == SNode.class;
		}

		public int lastLine() {
			return data.size() - 1;
		}

		private Vector<BaseOrder> data = new Vector<BaseOrder>();

		int curLine;
		int type;
	}

	static class Data {
		public Data(JsonValue json) {
			for (int i = 0; i < json.size; i++) {
				String key = json.get(i).name;
				// Each element of the "script" array is one order line. Every other top-level key
				// is kept as a header string, such as the eventID read by getID.
				if (key.equals("script")) {
					JsonValue value = json.get(i);
					for (int j = 0; j < value.size; j++) {
						String line = value.getString(j);
						// 拆分数据
						String[] chunk = spliteOrder(line);
						order.add(chunk);
					}
				} else {
					// 插入数据
					header.put(key, json.getString(i));
				}
			}
		}

		public String getHeader(String key) {
			return header.get(key);
		}

		public String[] getOrder(int index) {
			return order.get(index);
		}

		public int getOrderSize() {
			return order.size;
		}

		public String[][] getOrders() {
			// Copies the references in script order; the inner arrays are the same objects held in
			// order, not copies.
			String[][] result = new String[getOrderSize()][];
			for (int i = 0; i < result.length; i++) {
				result[i] = getOrder(i);
			}
			return result;
		}

		private ObjectMap<String, String> header = new ObjectMap<String, String>();
		private Array<String[]> order = new Array<String[]>();
	}

	/**
	 * The script's event type chooses between the flat GEvent_Simple and GEvent_Tree, and init is
	 * then called with the same script and data.
	 */
	protected static GEvent newInstance(GScript script, Data data) {
		GEvent result = null;
		switch (script.getEventType()) {
		case EVENT_TYPE_SIMPLE:
			result = new GEvent_Simple();
			break;
		case EVENT_TYPE_TREE:
			result = new GEvent_Tree();
			break;
		default:
			break;
		}
		result.init(script, data);
		return result;
	}

	/**
	 * The exact strings "true" and "false" are matched first. Anything else goes to
	 * Boolean.parseBoolean, which gives true only for "true" in any letter case, so "TRUE" is true
	 * and "1" is false. A null value throws at equals.
	 */
	protected static boolean getBool(String value) {
		if (value.equals("true")) {
			return true;
		} else if (value.equals("false")) {
			return false;
		} else {
			return Boolean.parseBoolean(value);
		}
	}

	protected static boolean getBoolEX(String name, String value) {
		return true;
	}

	protected static float getFloat(String value) {
		return Float.parseFloat(value);
	}

	protected static int getInt(String value) {
		return Integer.parseInt(value);
	}

	protected static String getString(String value) {
		return value;
	}

	// 格式化字符串
	public static String[] spliteOrder(String line) {
		// The first character is dropped and the rest is trimmed and split on spaces. The first
		// piece is the command; a second piece, if present, is split on commas into the arguments,
		// and later pieces are ignored. For example "#call foo,1" gives {"call","foo","1"} and
		// "#endIf" gives {"endIf"}. An empty line throws, since substring(1, 0) is out of range.
		String result[] = null;
		// 拆分数据
		String val[] = GTools.splitString(line.substring(1, line.length())
				.trim(), " ");
		if (val.length > 1) {
			String data[] = GTools.splitString(val[1], ",");
			result = new String[data.length + 1];
			result[0] = val[0];
			for (int i = 0; i < data.length; i++) {
				result[i + 1] = data[i];
			}
		} else {
			result = val;
		}
		return result;
	}

	public static final int EVENT_TYPE_SIMPLE = 0;
	public static final int EVENT_TYPE_TREE = 1;

	static final String E_SET_BOOL = "setBool";

	static final String E_SET_INT = "setInt";

	static final String E_SET_STRING = "setString";

	static final String L_BREAK = "break";
	static final String L_CALL = "call";
	static final String L_ELSE = "else";
	static final String L_ENDIF = "endIf";

	static final String L_ENDLOOP = "endLoop";
	static final String L_ENDSYNC = "endSync";
	static final String L_IF = "if";
	static final String L_IF_EX = "if_ex";
	static final String L_LEFT = "{";
	static final String L_LOOP = "loop";
	static final String L_LOOP_EX = "loop_ex";

	static final String L_RIGHT = "}";
	static final String L_SET_RESULT = "setResult";
	static final String L_SYNC = "sync";

	/**
	 * Lifecycle values: orders and nodes start at STATUS_READY, and GEvent_Simple moves to
	 * STATUS_END when run finishes.
	 */
	public final static int STATUS_READY = 0;
	public final static int STATUS_GO = 1;
	public final static int STATUS_END = 2;

	public GEvent() {
	}

	/**
	 * Returns null when the JSON had no eventID key, as ObjectMap.get does for a missing key.
	 */
	public String getID() {
		return data.getHeader("eventID");
	}

	public String getResult() {
		return result;
	}

	public abstract int getStatus();

	protected abstract void init(GScript script, Data data);

	protected boolean isAutoReset() {
		return isAutoReset;
	}

	public abstract void reset();

	protected abstract void run(Object self);

	public void setAutoReset(boolean isAutoReset) {
		this.isAutoReset = isAutoReset;
	}

	protected abstract void setEnd(SOrder curOrder);

	protected abstract void setStatus(int status);

	protected Data data;
	protected GScript script;
	// 退出码
	protected String result;
	// 其中保存的是所有的命令整理完成的结果
	protected SNode root = new SNode(null);

	private boolean isAutoReset = false;
}
