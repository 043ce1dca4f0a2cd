/*
 * Reads the bullet definitions (animation name, hit box, flags and power) from a binary stream
 * into a shared static array, which getData then serves by index. GData.loadDB calls loadData when
 * the pack reaches its bullet section.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GBulletData {
	private static GBulletData[] data;
	private int type;
	private String animation;
	private int hitX;
	private int hitY;
	private int hitW;
	private int hitH;
	private boolean rotate;
	private boolean canHit;
	private int power;

	/**
	 * Looks up by array position, not by the stored type byte.
	 */
	public static GBulletData getData(int type) {
		return data[type];
	}

	/**
	 * Record layout: a short count, then for each bullet a byte type, a short-length UTF-8
	 * animation name, four shorts for hit x, y, width and height, the rotate and canHit booleans
	 * and a short power. On an error the message is printed and later entries stay null.
	 */
	public static void loadData(DataInputStream in) {
		try {
			int len = in.readShort();
			data = new GBulletData[len];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GBulletData();
				data[i].type = in.readByte();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				data[i].animation = new String(buf, "UTF-8");
				data[i].hitX = in.readShort();
				data[i].hitY = in.readShort();
				data[i].hitW = in.readShort();
				data[i].hitH = in.readShort();
				data[i].rotate = in.readBoolean();
				data[i].canHit = in.readBoolean();
				data[i].power = in.readShort();
			}
		} catch (Exception e) {
			System.out.println("read bullet error!");
		}
	}

	public String getAnimation() {
		return animation;
	}

	public int getHitH() {
		return hitH;
	}

	public int getHitW() {
		return hitW;
	}

	public int getHitX() {
		return hitX;
	}

	public int getHitY() {
		return hitY;
	}

	public int getPower() {
		return power;
	}

	public int getType() {
		return type;
	}

	public boolean isCanHit() {
		return canHit;
	}

	public boolean isRotate() {
		return rotate;
	}
}
