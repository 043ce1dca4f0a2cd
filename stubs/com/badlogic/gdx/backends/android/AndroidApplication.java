package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for libGDX's Android backend (gdx-backend-android): the device's screen, touch, back
 * key and audio. The game runs on its own thread in a portrait desktop window through
 * gdx-backend-lwjgl3; the Esc key is the back key. When the window closes, the activity finishes.
 */
public class AndroidApplication extends Activity {

	public void initialize(final ApplicationListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(String.valueOf(getTitle()));
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new Lwjgl3Application(listener, config) {
						@Override
						public Lwjgl3Input createInput(Lwjgl3Window window) {
							return new DefaultLwjgl3Input(window) {
								@Override
								public int getGdxKeyCode(int lwjglKeyCode) {
									if (lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE)
										return Keys.BACK;
									return super.getGdxKeyCode(lwjglKeyCode);
								}
							};
						}
					};
				} finally {
					main.post(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}
		}, "GLThread").start();
	}
}
