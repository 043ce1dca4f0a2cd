/*
 * The base class every game screen extends. It turns libGDX input into the g* callbacks and ties
 * the screen's lifecycle to GDirectedGame. show adds the listener to the stage and installs a
 * multiplexer that ends with this screen's processor. hide removes the listener and installs one
 * without that processor, so after hide this screen gets no more input. Key and touch events reach
 * the g* methods only after the stage declines them, while mouse move, scroll and enter come as
 * stage events through the listener. render only forwards to run.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.sg.cyvidex.core.transitions.GTransition;

/**
 * 界面基类。GDirectedGame 切换到本界面时先 show（接上输入）再 init；每帧 run 在更新服务之后、舞台 act 之前调用。
 * 输入顺序：设备键（返回/菜单）→ 舞台 → 本界面的 gKey* / gTouch*（舞台没有处理的才到这里，触摸坐标为舞台坐标）
 */
public abstract class GScreen implements Screen {

	/**
	 * A scratch vector reused for every conversion. The g* touch methods receive rounded int
	 * copies, so they can keep those values.
	 */
	private final Vector2 point = new Vector2();

	private final InputProcessor input = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			return gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(int keycode) {
			return gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			toStage(screenX, screenY);
			// Stage coordinates are rounded to the nearest pixel, so 10.5 becomes 11.
			return gTouchDown(Math.round(point.x), Math.round(point.y), pointer, button);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			toStage(screenX, screenY);
			gTouchUp(Math.round(point.x), Math.round(point.y), pointer, button);
			// Up and drag events are never reported as handled, whatever the screen does with
			// them.
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			toStage(screenX, screenY);
			gTouchDragged(Math.round(point.x), Math.round(point.y), pointer);
			return false;
		}
	};

	/** 挂在舞台根上：鼠标移动、滚轮和进入 */
	private final InputListener listener = new InputListener() {
		@Override
		public boolean mouseMoved(InputEvent event, float x, float y) {
			// x and y are in the root group's coordinates, since the listener is attached through
			// stage.addListener.
			return gMouseMoved(event, x, y);
		}

		@Override
		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			// Only the vertical amount is kept, reduced to its sign: 3.0 becomes 1, -0.5 becomes
			// -1 and 0 stays 0. Horizontal scrolling is dropped.
			return gScrolled(event, x, y, (int) Math.signum(amountY));
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			gEnter(event, x, y, pointer, fromActor);
		}
	};

	private void toStage(int screenX, int screenY) {
		// Maps window pixels through the stage viewport, stretch included, into stage coordinates,
		// writing the result into point.
		GStage.getStage().screenToStageCoordinates(point.set(screenX, screenY));
	}

	public abstract void init();

	public abstract void run();

	@Override
	public abstract void dispose();

	public void setScreen(GScreen screen) {
		// This screen is hidden and disposed before the call returns, so code after it runs on a
		// disposed screen.
		GDirectedGame.game.setScreen(screen);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		GDirectedGame.game.setScreen(screen, transition);
	}

	public boolean isKeyPressed(int keycode) {
		return Gdx.input.isKeyPressed(keycode);
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	/** 坐标为舞台坐标（y 向下） */
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
	}

	public void gTouchDragged(int screenX, int screenY, int pointer) {
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	/** amount：滚轮向下为 1，向上为 -1 */
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}

	/** 程序切到后台：暂停声音 */
	@Override
	public void pause() {
		GSound.pause();
	}

	/** 程序回到前台：恢复声音 */
	@Override
	public void resume() {
		GSound.resume();
	}

	@Override
	public void render(float delta) {
		// run receives no delta; GStage.getDelta holds the current frame's value, because the
		// services run first.
		run();
	}

	@Override
	public void show() {
		Stage stage = GStage.getStage();
		stage.addListener(listener);
		// Each show replaces whatever processor was set before. GDevice.keys comes first so that
		// back and menu are seen before the stage.
		Gdx.input.setInputProcessor(new InputMultiplexer(GDevice.keys, stage, input));
	}

	@Override
	public void hide() {
		Stage stage = GStage.getStage();
		stage.removeListener(listener);
		// Device keys and the stage stay live between screens, without this screen's callbacks.
		Gdx.input.setInputProcessor(new InputMultiplexer(GDevice.keys, stage));
	}

	@Override
	public void resize(int width, int height) {
	}
}
