/*
 * Holds the achievement table as one shared static array and tracks a completed flag and an award
 * flag for each entry. loadData fills the array from a binary stream and must run before any other
 * static method, since they all index `data`. writeAchieveData saves the flags as two booleans per
 * entry in array order, and readAchieveData restores them the same way. complete marks an entry
 * done and draws the notice once, and addAward grants the reward once through GPlayData.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GAchieveData {
	private String name;
	private String info;
	private int awardType;
	private int awardNum;
	private boolean completed;
	private boolean award;
	private byte quality;

	/**
	 * Shared table that every static method reads; it stays null until loadData runs.
	 */
	private static GAchieveData[] data;

	/**
	 * Only the first call for an index sets the flag and calls GUITools.drawAch, so a repeated
	 * call never draws the notice twice.
	 */
	public static void complete(int i) {
		if (!data[i].isCompleted()) {
			data[i].completed = true;
			GUITools.drawAch(i);
		}
	}

	/**
	 * Counts entries that are completed but not yet claimed; three completed entries with one
	 * already awarded give 2.
	 */
	public static int getAwardCount() {
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].isCompleted() && !data[i].isAward()) {
				count++;
			}
		}
		return count;
	}

	public static int getCompletedCount() {
		int count = 0;
		for (int i = 0, len = data.length; i < len; i++) {
			if (data[i].isCompleted()) {
				count++;
			}
		}
		return count;
	}

	public static GAchieveData getData(int index) {
		return data[index];
	}

	public static int getDataLength() {
		return data.length;
	}

	/**
	 * Record layout: a short count, then for each entry a short-length UTF-8 name, a short-length
	 * UTF-8 info, a byte award type and a short award amount. On an exception the message is
	 * printed, and entries after the failing one stay null.
	 */
	public static void loadData(DataInputStream in) {
		try {
			int len = in.readShort();
			data = new GAchieveData[len];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GAchieveData();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				data[i].name = new String(buf, "UTF-8");
				buf = new byte[in.readShort()];
				in.readFully(buf);
				data[i].info = new String(buf, "UTF-8");
				data[i].awardType = in.readByte();
				data[i].awardNum = in.readShort();
			}
		} catch (Exception e) {
			System.out.println("read achieve error!");
		}
	}

	/**
	 * Reads two booleans per entry in array order, so the stream must come from writeAchieveData
	 * over a table of the same length, or the flags shift.
	 */
	public static void readAchieveData(DataInputStream in) throws IOException {
		for (GAchieveData a : data) {
			a.completed = in.readBoolean();
			a.award = in.readBoolean();
		}
	}

	public static void writeAchieveData(DataOutputStream out)
			throws IOException {
		for (GAchieveData a : data) {
			out.writeBoolean(a.completed);
			out.writeBoolean(a.award);
		}
	}

	/**
	 * The award flag stops a second grant. Types 3, 4 and 5 add one shield, life or bomb, and type
	 * 0 adds awardNum crystals; any other type only sets the flag.
	 */
	public void addAward() {
		if (!award) {
			award = true;
			switch (awardType) {
			case 3:
				GPlayData.addShield();
				break;
			case 4:
				GPlayData.addLife();
				break;
			case 5:
				GPlayData.addBomb();
				break;
			case 0:
				GPlayData.addCrystal(awardNum);
				break;
			}
		}
	}

	/**
	 * Type 0 with awardNum 50 gives the crystal text followed by "50"; an unmatched type gives the
	 * empty string.
	 */
	public String getAwardInfo() {
		String str = "";
		switch (awardType) {
		case 3:
			str = GStrRes.shield1.get();
			break;
		case 4:
			str = GStrRes.life1.get();
			break;
		case 5:
			str = GStrRes.bomb1.get();
			break;
		case 0:
			str = GStrRes.crystal.get() + awardNum;
			break;
		}
		return str;
	}

	public int getAwardNum() {
		return awardNum;
	}

	public int getAwardType() {
		return awardType;
	}

	public String getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public byte getQuality() {
		return quality;
	}

	public boolean isAward() {
		return award;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setIsCompleted(boolean completed) {
		this.completed = completed;
	}
}
