/*
 * Loads bonus placements from a JSON file into a shared static array, one entry per object in its
 * "data" array. bonusAssetLoad lets the asset manager drive that load. curId is a separate static
 * value read and written through its getter and setter.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;

public class GBonusData {
	public static GAssetsManager.GDataAssetLoad bonusAssetLoad = new GAssetsManager.GDataAssetLoad() {

		@Override
		public Object load(String resName, FileHandle r) {
			// The table is stored in the static array instead of being returned, so the loader
			// returns only true.
			loadData(r);
			return true;
		}

	};

	private static int curId;

	public static int getCurId() {
		return curId;
	}

	public static void setCurId(int curId) {
		GBonusData.curId = curId;
	}

	private static GBonusData[] data;

	private int x;
	private int y;
	private int type;

	public static GBonusData[] getData() {
		return data;
	}

	/**
	 * The JSON "id" key goes into type; {"data":[{"x":10,"y":20,"id":2}]} gives one entry at
	 * (10,20) of type 2.
	 */
	public static void loadData(FileHandle r) {
		JsonValue value = new JsonReader().parse(GRes.readTextFile(r));
		JsonValue dataV = value.get("data");
		data = new GBonusData[dataV.size];
		for (int i = 0; i < dataV.size; i++) {
			data[i] = new GBonusData();
			JsonValue json = dataV.get(i);
			data[i].x = json.getInt("x");
			data[i].y = json.getInt("y");
			data[i].type = json.getInt("id");
		}
	}

	public int getType() {
		return type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
