/*
 * Holds the upgrade parts in a static array, six at start, each with a level from 0 to 5 and five
 * step prices. loadData fills the prices from the data package. readUpgradeData and
 * writeUpgradeData move one level byte per part to and from the save. Every level change calls
 * GPlayData.updatePlayData so that derived values follow.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 强化界面的6个部件：0 结晶倍率，1 僚机，2 主炮，3 变身时间，4 护盾，5 炸弹。
 * 价格来自数据包的upgrade段，等级(0~5)存在存档里；在两者读入之前都是0级、价格0。
 */
public class GUpgradeData {
	private static final int LEVEL_MAX = 5;

	private int level;
	/** 从0~4级升到下一级的价格 */
	private int[] price = new int[LEVEL_MAX];

	public static GUpgradeData[] data = new GUpgradeData[6];
	static {
		for (int i = 0; i < data.length; i++) {
			data[i] = new GUpgradeData();
		}
	}

	public static GUpgradeData getData(int id) {
		return data[id];
	}

	/** 所有部件中最低的等级 */
	public static int getMinPartsLevel() {
		// Starting at LEVEL_MAX caps the result at 5, and an empty array gives 5.
		int min = LEVEL_MAX;
		for (GUpgradeData d : data) {
			min = Math.min(min, d.level);
		}
		return min;
	}

	/**
	 * 段格式：short 数量，每个部件 short 长度 + UTF-8 名称，int 价格[5]。
	 * 已有部件只更新价格，等级保留。
	 */
	public static void loadData(DataInputStream in) {
		try {
			int len = in.readShort();
			GUpgradeData[] d = new GUpgradeData[len];
			for (int i = 0; i < len; i++) {
				// Existing entries are reused so that their levels survive, while entries past the
				// old length start at level 0.
				d[i] = i < data.length ? data[i] : new GUpgradeData();
				// 名称不显示，跳过
				in.skipBytes(in.readShort());
				for (int j = 0; j < LEVEL_MAX; j++) {
					d[i].price[j] = in.readInt();
				}
			}
			// The array is swapped only after the whole section has been read. If reading fails
			// the old array stays, though reused entries may already hold some new prices.
			data = d;
		} catch (Exception e) {
			System.out.println("read upgrade error!");
		}
	}

	/** 每个部件一个byte等级，与writeUpgradeData对应 */
	public static void readUpgradeData(DataInputStream in) throws IOException {
		for (GUpgradeData d : data) {
			// Reads one byte per entry of the current array, so the record must hold as many bytes
			// as loadData left entries.
			d.level = in.readByte();
		}
	}

	public static void writeUpgradeData(DataOutputStream out) throws IOException {
		for (GUpgradeData d : data) {
			out.writeByte(d.level);
		}
	}

	public int getLevel() {
		return level;
	}

	public int getPrice(int level) {
		return price[level];
	}

	/** 升一级(最高5级)，并更新GPlayData中由等级得出的数值 */
	public void levelUp() {
		// At level 5 this does nothing and skips the update.
		if (level < LEVEL_MAX) {
			level++;
			GPlayData.updatePlayData();
		}
	}

	public void levelMax() {
		level = LEVEL_MAX;
		GPlayData.updatePlayData();
	}
}
