/*
 * Holds per-boss and per-enemy animation data in two static arrays that are filled from a binary
 * stream and then looked up by index. loadBossData and loadEnemyData must run before getBoss or
 * getEnemy, which index the arrays directly. Most fields are length-prefixed UTF-8 strings: a
 * signed short byte count followed by the bytes. The literal text Null marks an absent value.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.GTools;

import java.io.DataInputStream;
import java.io.IOException;

public class GPlaneAniData {
	private static GPlaneAniData[] bossData;
	private static GPlaneAniData[] enemyData;

	/**
	 * 获取boss动画信息
	 * 
	 * @param id
	 *            boss的id
	 * @return 该boss的动画对象
	 */
	public static GPlaneAniData getBoss(int id) {
		// Throws if loadBossData has not run or if id is outside the loaded count.
		return bossData[id];
	}

	/**
	 * 获得敌人动画数据
	 * 
	 * @param id
	 *            动画id
	 */
	public static GPlaneAniData getEnemy(int id) {
		return enemyData[id];
	}

	/**
	 * 将动画数据写入内存
	 */
	public static void loadBossData(DataInputStream input) throws IOException {
		// Boss record order is pack, name, hitArea, hitArea2, boomEffect, deathAnimation. Any
		// exception is printed and swallowed, which leaves the records read so far in place and
		// null entries after them.
		try {
			int num = input.readShort();
			bossData = new GPlaneAniData[num];
			for (int i = 0; i < num; i++) {
				bossData[i] = new GPlaneAniData();
				byte[] pack = new byte[input.readShort()];
				input.readFully(pack);

				bossData[i].pack = new String(pack, "UTF-8").equals("Null") ? null
						: new String(pack, "UTF-8");

				byte[] name = new byte[input.readShort()];
				input.readFully(name);

				bossData[i].name = new String(name, "UTF-8").equals("Null") ? null
						: new String(name, "UTF-8");

				byte[] buf = new byte[input.readShort()];
				input.readFully(buf);
				String hitArea = new String(buf, "UTF-8");
				hitArea = hitArea.equals("Null") ? null : hitArea;
				if (hitArea != null) {

					// Rectangles are split on '/' and their integers on ',', so
					// "0,0,40,60/10,5,20,20" yields {{0,0,40,60},{10,5,20,20}}.
					String[] areas = GTools.splitString(hitArea, "/");
					int[][] hitAreas = new int[areas.length][];
					for (int m = 0; m < areas.length; m++) {
						hitAreas[m] = GMath
								.toIntArray(GTools.splitString(areas[m], ","));
					}
					bossData[i].hitArea = hitAreas;
				}
				buf = new byte[input.readShort()];
				input.readFully(buf);
				hitArea = new String(buf, "UTF-8");
				if (!hitArea.equals("Null")) {
					String[] areas = GTools.splitString(hitArea, "/");
					int[][] hitAreas = new int[areas.length][];
					for (int m = 0; m < areas.length; m++) {
						hitAreas[m] = GMath
								.toIntArray(GTools.splitString(areas[m], ","));
					}
					bossData[i].hitArea2 = hitAreas;
				}
				buf = new byte[input.readShort()];
				input.readFully(buf);
				String boomEffect = new String(buf, "UTF-8");
				// Stored as read, without the Null check the other fields get.
				bossData[i].boomEffect = boomEffect;

				buf = new byte[input.readShort()];
				input.readFully(buf);
				String deathAni = new String(buf, "UTF-8");

				if (!deathAni.equals("Null")) {

					String[] anis = GTools.splitString(deathAni, ",");
					bossData[i].deathAnimation = anis;
				}
			}
		} catch (Exception e) {
			System.err.println("read bossAni error!");
			e.printStackTrace();
		}
	}

	/**
	 * Enemy records carry no pack or second hit area: pack is a fixed name, and the single hit box
	 * is read as four raw shorts x, y, w, h instead of a string.
	 */
	public static void loadEnemyData(DataInputStream input) throws IOException {
		try {
			int num = input.readShort();
			enemyData = new GPlaneAniData[num];
			for (int i = 0; i < num; i++) {
				enemyData[i] = new GPlaneAniData();
				enemyData[i].pack = "dijiall";
				byte[] name = new byte[input.readShort()];
				input.readFully(name);
				enemyData[i].name = new String(name, "UTF-8").equals("Null") ? null
						: new String(name, "UTF-8");

				int[][] hitArea = new int[1][4];
				hitArea[0][0] = input.readShort();
				hitArea[0][1] = input.readShort();
				hitArea[0][2] = input.readShort();
				hitArea[0][3] = input.readShort();
				enemyData[i].hitArea = hitArea;

				byte[] boom = new byte[input.readShort()];
				input.readFully(boom);
				enemyData[i].boomEffect = new String(boom, "UTF-8");

				byte[] death = new byte[input.readShort()];
				input.readFully(death);
				String deathAni = new String(death, "UTF-8");

				if (!deathAni.equals("Null")) {
					String[] anis = GTools.splitString(deathAni, ",");
					enemyData[i].deathAnimation = anis;
				}
			}
		} catch (Exception e) {
			System.err.println("read enemyAni error!");
			e.printStackTrace();
		}
	}

	/** 文件名 */
	private String boomEffect;
	/** 死亡动画 */
	private String[] deathAnimation;

	/** 碰撞区域 {{x,y,w,h}} */
	private int[][] hitArea;

	/**
	 * Second list of {x,y,w,h} rectangles, set only for bosses whose field is not Null; null
	 * otherwise.
	 */
	private int[][] hitArea2;

	/** 文件名 */
	private String name;
	/** 如果动画在单独在文件中，则给出包名 */
	private String pack;

	public String getBoomEffect() {
		return boomEffect;
	}

	public String[] getDeathAnimation() {
		return deathAnimation;
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public int[][] getHitArea2() {
		return hitArea2;
	}

	public String getName() {
		return name;
	}

	public String getPack() {
		return pack;
	}

	public void setBoomEffect(String boomEffect) {
		this.boomEffect = boomEffect;
	}
}
