/*
 * Loads named action scripts from a JSON file and turns their lines into nested scene2d actions.
 * Loading keeps, per eventID, the event's eventID, name and info, plus its script lines with
 * info's key=value pairs substituted into each order's parameters. getAction then walks the lines
 * with the static cursor curLine. It recurses on loop, { and sync and returns when it reaches a
 * closing marker.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GTools;

/** 动作字列解析器
 *
 */
public class GActionScript {
	/**
	 * Shared by every instance and the static getAction; a top-level parse resets it, and nested
	 * parseOrder calls advance it past the lines they consume.
	 */
	private static int curLine = 0;

	class ActionScript {
		String[] attribs;
		String[] orders;

		public ActionScript(String[] attribs, String[] orders) {
			this.attribs = attribs;
			this.orders = orders;
		}
	}

	private ObjectMap<String, ActionScript> actionTable;

	public GActionScript(FileHandle file) {
		actionTable = new ObjectMap<String, GActionScript.ActionScript>();
		loadFromJson(file);
	}
	
	public GActionScript(String path){
		actionTable = new ObjectMap<String, GActionScript.ActionScript>();
		loadFromJson(GRes.getActionPath(path));
	}

	/** 直接由字串转换为动作
	 * @param orders
	 * @return */
	public static Action getAction(String[] orders) {
		if (orders == null) {
			return null;
		}
		return parseOrder(orders, Integer.MIN_VALUE);
	}

	private void initData(String json) {
		JsonReader jr = new JsonReader();
		JsonValue jv = jr.parse(json);
		JsonValue eventList = jv.get("event");
		for (int i = 0; i < eventList.size; i++) {
			Array<String> attribs = new Array<String>();
			JsonValue event = eventList.get(i);

			// 读取事件参数,用于替换脚本中的变量
			String eventID = event.getString("eventID");
			String name = event.getString("name");
			String info = event.getString("info");

			attribs.add(eventID);
			attribs.add(name);
			attribs.add(info);

			String[] script = GTools.jsonValueToStringArray(event.get("script"));

			// 分割角色的变化参数
			String[] infoList = GTools.splitString(info, ",");

			if (infoList != null) {
				// 用参数替换每条指令中的变量
				for (int j = 0; j < script.length; j++) {
					String[] order = spliteOrder(script[j]);
					if (order.length < 2) {
						continue;
					}

					// Each key is used as a regular expression and each value as a replacement
					// string, applied in order, e.g. info "X=100" turns ". moveTo X,200,1,1" into
					// ". moveTo 100,200,1,1".
					for (int k = 0; k < infoList.length; k++) {
						String[] split = GTools.splitString(infoList[k], "=");
						order[1] = order[1].replaceAll(split[0], split[1]);
					}
					// Rebuilt with a leading character because spliteOrder drops the first one;
					// only the type and the first parameter token are kept.
					script[j] = ". " + order[0] + " " + order[1];
				}

			}

			ActionScript as = new ActionScript(attribs.toArray(String.class), script);
			// A repeated eventID overwrites the earlier entry.
			actionTable.put(eventID, as);
		}

	}

	private void loadFromJson(FileHandle file) {
		String json = GRes.readTextFile(file);
		initData(json);
	}

	private void loadFromJson(String path) {
		String json = GRes.readTextFile(path);
		initData(json);
	}

	/** 转换每一行为动作
	 * @param orders
	 * @return */
	private static Action parseOrder(String[] orders, int count) {
		if (count == Integer.MIN_VALUE) {
			curLine = 0;
		}
		Action action;
		Array<Action> actionList = new Array<Action>();

		while (curLine < orders.length) {

			String order = orders[curLine];
			String[] string = spliteOrder(order);

			// loop takes a count, or true for -1, which libGDX repeats forever; false or any other
			// text gives 1.
			if (string[0].equals("loop")) {// loop [0-9]+|true|false
				curLine++;
				String countStr = string[1];
				int loopCount;
				try {
					loopCount = Integer.parseInt(countStr);
				} catch (NumberFormatException nfe) {
					boolean isLoop = Boolean.parseBoolean(countStr);
					loopCount = isLoop ? -1 : 1;
				}
				actionList.add(parseOrder(orders, loopCount));
				continue;
			} else if (string[0].equals("{") || string[0].equals("sync")) {
				curLine++;
				actionList.add(parseOrder(orders, 0));
				continue;
			} else if (string[0].equals("endLoop")) {
				curLine++;
				action = Actions.repeat(count, Actions.sequence(actionList.toArray(Action.class)));
				return action;
			} else if (string[0].equals("}")) {
				curLine++;
				action = Actions.sequence(actionList.toArray(Action.class));
				return action;
			} else if (string[0].equals("endSync")) {
				curLine++;
				action = Actions.parallel(actionList.toArray(Action.class));
				return action;
			} else {
				curLine++;
				Action parseAction = GActionList.parseAction(string);
				if (parseAction != null) {
					actionList.add(parseAction);
				}
			}

		}

		// Reached when the lines run out before a closer.
		action = Actions.sequence(actionList.toArray(Action.class));
		return action;
	}

	/** 动作字列转换成预置的语句数组
	 * @param string
	 * @return */
	public static String[] spliteOrder(String string) {
		// Drops the first character and splits on spaces, e.g. ". loop 3" becomes ["loop", "3"];
		// an empty string throws StringIndexOutOfBoundsException.
		return GTools.splitString(string.substring(1, string.length()).trim(), " ");
	}

	/** 根据动作ID获取已经定义的动作
	 * @param eventID
	 * @return */
	public Action getAction(String eventID) {
		ActionScript actionScript = actionTable.get(eventID);
		if (actionScript == null) {
			return null;
		} else {
			// Parses anew on each call, so every call returns new action objects.
			return parseOrder(actionScript.orders, Integer.MIN_VALUE);
		}
	}

	public int getSize() {
		return actionTable.size;
	}
}
