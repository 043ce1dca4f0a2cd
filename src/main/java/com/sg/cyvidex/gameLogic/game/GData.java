/*
 * Central loader for game data. loadDB opens data/db.pak, and openPack reads its header into the
 * shared `files` and `offsetArray`. loadDB then walks the sections in order, handing the same
 * stream to the matching class's loadData and skipping sections it does not know. The class also
 * registers animation loads with the asset manager, keeps the action script used by getAction, and
 * reads plain line lists.
 */
package com.sg.cyvidex.gameLogic.game;

import android.util.Log;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class GData {
	public static final String[] animation = { "airplane", "airplane2",
			"airplane3", "baoshi06", "baoxian01", "bullet01", "bullet02",
			"bullet03", "bullet04", "bullet05", "bullet06", "bullet07",
			"bullet08", "bullet09", "bullet10", "bullet11", "bullet12",
			"bullet13", "bullet14", "bullet15", "bullet16", "bullet17",
			"bullet19", "bullet20", "bullet21", "bullet22", "bullet23",
			"bullet24", "bullet27", "bullet28", "bullet29", "bullet30",
			"bullet31", "bullet32", "dijiall", "huoli02", "huoli03",
			"jiaxie04", "jinbi06", "jinbi07", "jinbi08", "wing1", "wing2",
			"wing3", "zhuanhuan05", "zuheji" };
	public static final String[] bossAnimation = { "boss", "BOSS5", "BOSS2",
			"BOSS4", "BOSS3", "BOSS6", "boss7", "BOSS10", "BOSS8", "BOSS11",
			"BOSS9", "BOSS12" };
	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_PARTICAL = 1;
	private static GActionScript actionScript;

	/**
	 * Section names from the pack header; openPack fills it, loadDB reads it, and loadDB clears it
	 * once all sections are read.
	 */
	static String[] files;
	/**
	 * Cumulative end offsets of the sections; with {120, 300}, the second section spans 180 bytes.
	 */
	static int[] offsetArray;

	/**
	 * initActionScript must run first, or actionScript is still null.
	 */
	public static Action getAction(String name) {
		return actionScript.getAction(name);
	}

	public static void initActionScript(String resName) {
		actionScript = (GActionScript) GAssetsManager.getGameData(
				GRes.getActionPath(resName), null);
	}

	/**
	 * Names already known to GAnimationManager are skipped, so repeated calls don't queue a second
	 * load.
	 */
	public static void loadAnimation(String... res) {
		for (String a : res) {
			if (!GAnimationManager.isExist(a))
				GAssetsManager.loadGameData(a, animationAssetLoad);
		}
	}

	/**
	 * Each boss name gets a "_2" suffix, so "BOSS5" becomes "BOSS5_2".
	 */
	public static void loadBossAnimation2() {
		for (String a : bossAnimation) {
			String name = a + "_2";
			if (!GAnimationManager.isExist(name))
				GAssetsManager.loadGameData(name, animationAssetLoad);
		}
	}

	public static void loadDB() {
		DataInputStream in = null;
		InputStream stream = GRes.openFileHandle("data/db.pak").read();
		if (stream == null)
			return;
		try {
			in = new DataInputStream(stream);

			GData.openPack(in);
			// All loaders share one stream, so sections must be read in header order, and each
			// known loader must consume exactly its own section's bytes.
			for (int i = 0; i < files.length; i++) {
				if (files[i].equals("bullet")) {
					GBulletData.loadData(in);
				} else if (files[i].equals("plane")) {
					GPlaneAniData.loadEnemyData(in);
				} else if (files[i].equals("boss")) {
					GPlaneAniData.loadBossData(in);
				} else if (files[i].equals("enemy")) {
					GEnemyData.loadData(in);
				} else if (files[i].equals("upgrade")) {
					GUpgradeData.loadData(in);
				} else if (files[i].equals(GStrRes.getResName("achieve"))) {
					GAchieveData.loadData(in);
				} else if (files[i].equals("user")) {
					GUserData.loadData(in);
				} else {
					// Skips the gap between cumulative offsets; for section 1 with offsets {120,
					// 300} it skips 300 - 120 = 180 bytes, and for section 0 it skips
					// offsetArray[0].
					int offset = i == 0 ? 0 : offsetArray[i - 1];
					stream.skip(offsetArray[i] - offset);
				}
			}
			stream.close();
			in.close();
			files = null;
			offsetArray = null;
		} catch (Exception e) {
			System.out.println("read db error!!");
		}
	}

	/**
	 * Logs the name and loads the animation through GAnimationManager by resource name alone; the
	 * file handle is not used.
	 */
	static final GAssetsManager.GDataAssetLoad animationAssetLoad = new GAssetsManager.GDataAssetLoad() {

		@Override
		public Object load(String resName, FileHandle r) {
			Log.d("atlas error", "load animation" + resName);
			GAnimationManager.load(resName);
			return true;
		}

	};

	/**
	 * Reads the file line by line, trims each line and drops blank ones; on an IOException it
	 * returns null.
	 */
	public static String[] loadList(String filename) {
		BufferedReader in = null;
		String[] list = null;
		try {
			FileHandle file = GRes.openFileHandle(filename);
			in = new BufferedReader(new InputStreamReader(file.read()), 512);

			Vector v = new Vector();
			String str = null;
			while ((str = in.readLine()) != null) {
				str = str.trim();
				if (!str.equals("")) {
					v.add(str);
				}
			}
			list = new String[v.size()];
			v.toArray(list);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(in);
		}

		return list;
	}

	/**
	 * Header layout: a short that must equal 'A', a short count, each name as a length byte
	 * followed by UTF-8 bytes, then one int offset per name. Returns the count, or -1 on a wrong
	 * tag.
	 */
	public static int openPack(DataInputStream in) throws Exception {
		char tag = (char) in.readShort();
		if (tag != 'A') {
			System.out.println("file format error");
			return -1;
		}
		int len = in.readShort();
		files = new String[len];
		offsetArray = new int[len];
		for (int i = 0; i < len; i++) {
			// The length is a single byte from read(), so a section name holds at most 255 bytes.
			byte[] buf = new byte[in.read()];
			in.readFully(buf);
			files[i] = new String(buf, "UTF-8");
			System.out.println("====openPack " + in.toString() + "len=" + len
					+ ",files[" + i + "]=" + files[i]);
		}
		for (int i = 0; i < len; i++) {
			offsetArray[i] = in.readInt();
		}

		return len;
	}

	/**
	 * Releases the "_2" boss variants that loadBossAnimation2 loaded.
	 */
	public static void unloadBossAnimation2() {
		for (String a : bossAnimation) {
			String name = a + "_2";
			GAnimationManager.unload(name);
		}

	}
}
