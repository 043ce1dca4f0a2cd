/*
 * Holds per-plane tables read from a binary stream: for each of the USER_COUNT planes and each
 * level from 0 to MAX_LEVEL, four shorts of hit area and a comma-separated UTF-8 list of shooter
 * values. The static getters index these by GPlayData's current plane and level. updateUser pushes
 * the current values onto the user plane. loadData must run before any getter.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class GUserData {

	public static final int USER_COUNT = 4;

	/**
	 * Both arrays hold 5 levels, so GPlayData.MAX_LEVEL must be at most 4 for loadData.
	 */
	private int[][] hitArea = new int[5][4];
	private int[][] shooter = new int[5][];

	private static GUserData[] data;

	public static int[] getCurHitArea() {
		return getCurPlaneData().hitArea[GPlayData.getLevel()];
	}

	public static GUserData getCurPlaneData() {
		return data[GPlayData.getCurPlane()];
	}

	public static int[] getCurShooter() {
		return getCurPlaneData().shooter[GPlayData.getLevel()];
	}

	public static GUserData getData(int plane) {
		return data[plane];
	}

	/**
	 * Per level it reads four shorts, then a short byte length n, then n UTF-8 bytes. On any read
	 * error it only prints a message, which can leave data partly filled.
	 */
	public static void loadData(DataInputStream is) {
		try {
			// leading count field is not used
			is.readShort();
			data = new GUserData[GUserData.USER_COUNT];
			for (int i = 0; i < GUserData.USER_COUNT; i++) {
				data[i] = new GUserData();
				for (int j = 0; j <= GPlayData.MAX_LEVEL; j++) {
					data[i].hitArea[j][0] = is.readShort();
					data[i].hitArea[j][1] = is.readShort();
					data[i].hitArea[j][2] = is.readShort();
					data[i].hitArea[j][3] = is.readShort();
					byte[] bs = new byte[is.readShort()];
					is.readFully(bs);
					data[i].shooter[j] = GMath.toIntArray(GTools.splitString(new String(bs, "UTF-8"), ","));
				}
			}
		} catch (Exception e) {
			System.err.println("read user error!");
		}
	}

	public static void updateUser() {
		UserPlane p = GScene.getUserPlane();
		p.setHitArea(0, GUserData.getCurHitArea());
		p.setCurShooter(GUserData.getCurShooter());
	}
}
