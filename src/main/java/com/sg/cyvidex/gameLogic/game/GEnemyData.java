/*
 * Reads the enemy definitions (boss flag, model, shooter list, hit points, score, crytical and
 * drop item) from a binary stream into a shared static array, which getData then serves by index.
 * GData.loadDB calls loadData at the enemy section.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GEnemyData {
	private static GEnemyData[] data;

	private boolean isBoss;
	private int model;
	private String shooters;
	private int hp;
	private int score;
	private int crytical;
	private int dropItem;

	public static GEnemyData getData(int index) {
		return data[index];
	}

	/**
	 * Record layout: a short count, then for each enemy a boolean isBoss, a short model, a
	 * short-length UTF-8 shooters string, ints for hp, score and crytical, and a byte dropItem. On
	 * an error the stack trace is printed and later entries stay null.
	 */
	public static void loadData(DataInputStream in) {
		try {
			int len = in.readShort();
			data = new GEnemyData[len];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GEnemyData();
				data[i].isBoss = in.readBoolean();
				data[i].model = in.readShort();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				String temp = new String(buf, "UTF-8");
				// The literal "Null" becomes null, so callers test for null when an enemy has no
				// shooters.
				data[i].shooters = temp.equals("Null") ? null : temp;
				data[i].hp = in.readInt();
				data[i].score = in.readInt();
				data[i].crytical = in.readInt();
				data[i].dropItem = in.readByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("read enemy error!");
		}
	}

	public int getCrytical() {
		return crytical;
	}

	public int getDropItem() {
		return dropItem;
	}

	public int getHp() {
		return hp;
	}

	public int getModel() {
		return model;
	}

	public int getScore() {
		return score;
	}

	public String getShooters() {
		return shooters;
	}

	public boolean isBoss() {
		return isBoss;
	}

	public void setShooters(String shooters) {
		this.shooters = shooters;
	}
}
