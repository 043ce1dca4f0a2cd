/*
 * Runs the app as its libGDX ApplicationListener: it drives the per-frame loop, owns the current
 * GScreen and plays at most one screen transition at a time. setScreen captures the stage into an
 * off-screen frame buffer before it swaps screens. render then draws that captured frame through
 * the transition over the new screen until alpha reaches 1. The constructor stores the instance in
 * the static game field, which GScreen uses to switch screens.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.sg.cyvidex.core.transitions.GTransition;

/**
 * 游戏基类：管理当前界面和切换动画。
 * 每帧顺序：更新服务 → 当前界面 run → 舞台 act → 清屏、绘制舞台和边框 → 切换动画（旧界面的画面盖在新界面上）
 */
public abstract class GDirectedGame implements ApplicationListener {

	/** 最长的一步切换时间：新界面同步加载资源后的长帧不让动画一下跳完 */
	private static final float MAX_TRANSITION_STEP = 1 / 30f;

	/**
	 * Set by the constructor, so the most recently constructed instance is the one used.
	 */
	static GDirectedGame game;

	private GScreen screen;
	private GTransition transition;
	private float transitionTime;
	/**
	 * Reused across transitions and recreated only when the back buffer size changes.
	 */
	private FrameBuffer frameBuffer;

	public GDirectedGame() {
		game = this;
	}

	public void setScreen(GScreen screen) {
		setScreen(screen, null);
	}

	/**
	 * 旧界面 dispose，新界面 show 后 init；给了切换动画时先把旧界面的画面截下来
	 */
	public void setScreen(GScreen screen, GTransition transition) {
		// The capture happens before the old screen is hidden and disposed, so the frame still
		// shows that screen's actors.
		if (transition != null) {
			capture();
			this.transition = transition;
			// Starting a transition while another is running replaces it and restarts from 0.
			transitionTime = 0;
		}
		GScreen old = this.screen;
		this.screen = screen;
		if (old != null) {
			old.hide();
			old.dispose();
		}
		if (screen != null) {
			// init 里还可能再切界面，所以先 show
			screen.show();
			screen.init();
		}
	}

	private void capture() {
		int width = Gdx.graphics.getBackBufferWidth();
		int height = Gdx.graphics.getBackBufferHeight();
		// Sized to the back buffer, not to the stage, so the capture covers the whole window,
		// borders included.
		if (frameBuffer == null || frameBuffer.getWidth() != width || frameBuffer.getHeight() != height) {
			if (frameBuffer != null) {
				frameBuffer.dispose();
			}
			// No alpha channel: the captured frame is drawn back as an opaque image.
			frameBuffer = new FrameBuffer(Pixmap.Format.RGB888, width, height, false);
		}
		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GStage.draw();
		frameBuffer.end();
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		GStage.runServices(delta);
		if (screen != null) {
			screen.render(delta);
		}
		Stage stage = GStage.getStage();
		stage.act(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GStage.draw();
		if (transition != null) {
			// With a duration of 0.5 s, a transition needs at least 15 frames to finish, because
			// no step exceeds 1/30 s.
			transitionTime += Math.min(delta, MAX_TRANSITION_STEP);
			float alpha = Math.min(1, transitionTime / transition.getDuration());
			Camera camera = stage.getCamera();
			float width = stage.getWidth(), height = stage.getHeight();
			Batch batch = stage.getBatch();
			batch.setProjectionMatrix(camera.combined);
			batch.setColor(1, 1, 1, 1);
			batch.begin();
			// The image is placed over the camera's view: the camera centre minus half the stage
			// size gives the top-left corner. With offsetX 0 and width 480, the camera sits at x
			// 240 and the image starts at x 0.
			transition.render(batch, frameBuffer.getColorBufferTexture(), camera.position.x - width / 2,
					camera.position.y - height / 2, width, height, alpha);
			batch.end();
			// The transition is cleared only after the frame at alpha 1 has been drawn, so its
			// last step shows the finished state.
			if (alpha >= 1) {
				transition = null;
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		GStage.resize(width, height);
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		if (screen != null) {
			screen.pause();
		}
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}
	}

	@Override
	public void dispose() {
		// The current screen is hidden here but not disposed; only setScreen disposes screens.
		if (screen != null) {
			screen.hide();
		}
		if (frameBuffer != null) {
			frameBuffer.dispose();
		}
		GStage.dispose();
	}
}
