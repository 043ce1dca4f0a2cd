/*
 * Builds paths under data/ for each kind of game file and reads internal files as UTF-8 text. Some
 * builders add .json or .pak and others return the bare name, so each caller must know which form
 * it gets.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * 资源路径（相对 assets 目录）和文件读取
 */
public final class GRes {

	private GRes() {
	}

	public static String getActionPath(String name) {
		return "data/action/" + name;
	}

	public static String getShootersPath(String name) {
		return "data/shooters/" + name;
	}

	public static String getMapPath(String name) {
		return "data/map/" + name;
	}

	/** 调用者自己加 ".json" */
	public static String getAnimationPath(String name) {
		return "data/animation/" + name;
	}

	public static String getDecPath(String name) {
		// Adds .json itself, unlike getActionPath and getAnimationPath.
		return "data/dec/" + name + ".json";
	}

	public static String getBonusPath(String name) {
		return "data/bonus/" + name + ".json";
	}

	/** getDataPath("db") 为 "data/db.pak" */
	public static String getDataPath(String name) {
		return "data/" + name + ".pak";
	}

	public static String getStringPath(String name) {
		return "data/string/" + name;
	}

	public static String getScriptPath(String name) {
		return "data/script/" + name;
	}

	public static FileHandle openFileHandle(String path) {
		// Internal files are read-only and resolve relative to the assets root, as with
		// GAssetsManager's resolver.
		return Gdx.files.internal(path);
	}

	public static String readTextFile(FileHandle file) {
		return file.readString("UTF-8");
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}
}
