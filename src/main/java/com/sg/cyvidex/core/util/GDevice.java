/*
 * Sends the device back and menu keys to one static listener and passes vibration through to the
 * platform. setDeviceKeyListener stores the listener and sets whether the input system catches
 * each key. The shared keys processor then calls runBackKey or runMenuKey on key down.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

/**
 * 设备的菜单键、返回键和震动
 */
public final class GDevice {

	public static abstract class GDeviceKeyListener {
		final boolean catchMenuKey;
		final boolean catchBackKey;

		/** catchMenuKey / catchBackKey：是否拦下系统对该键的默认处理 */
		public GDeviceKeyListener(boolean catchMenuKey, boolean catchBackKey) {
			this.catchMenuKey = catchMenuKey;
			this.catchBackKey = catchBackKey;
		}

		public abstract void runMenuKey();

		public abstract void runBackKey();
	}

	private static GDeviceKeyListener listener;

	/** 输入链的第一环（GScreen 把它放在舞台之前），按下返回键或菜单键时通知监听器 */
	static final InputProcessor keys = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			// With no listener set, every key passes on down the input chain.
			if (listener == null) {
				return false;
			}
			if (keycode == Keys.BACK) {
				listener.runBackKey();
				// Returning true keeps the key from reaching the stage or the screen.
				return true;
			}
			if (keycode == Keys.MENU) {
				listener.runMenuKey();
				return true;
			}
			return false;
		}
	};

	private GDevice() {
	}

	public static void setDeviceKeyListener(GDeviceKeyListener listener) {
		// listener must not be null, because its flags are read right away. A new listener
		// replaces both the handler and the catch flags.
		GDevice.listener = listener;
		Gdx.input.setCatchKey(Keys.BACK, listener.catchBackKey);
		Gdx.input.setCatchKey(Keys.MENU, listener.catchMenuKey);
	}

	/** 同 Android 的 Vibrator.vibrate(pattern, repeat)，repeat 为 -1 时不重复 */
	public static void playVibrate(long[] pattern, int repeat) {
		Gdx.input.vibrate(pattern, repeat);
	}
}
