package com.sg.cyvidex;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GDirectedGame;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GSelectRank;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.host.HostLauncher;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the game as the README does, for tests under RobolectricTestRunner (@Config(sdk = 35)):
 * HostLauncher starts MainActivity, and the test thread pumps Android's main looper whenever it
 * waits for the GL thread. One start per JVM: the game keeps its state and its assets in statics.
 * Touches are in window coordinates, which are the stage's (480x800, y down).
 */
public class GameHarness {

	/** The longest wait for one step, in ms. */
	public static final long TIMEOUT = 60000;

	static MainActivity activity;
	static volatile Throwable died;

	/** Starts the game from the given save record, or from none (a first start) when it is null. */
	public static void start(SaveRecord record) throws Exception {
		SaveRecord.FILE.delete();
		if (record != null)
			record.write();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				e.printStackTrace();
				if (t.getName().equals("GLThread"))
					died = e;
			}
		});
		activity = HostLauncher.start();
	}

	/** Starts the game as start does and goes on to the menu. */
	public static void startAtMenu(SaveRecord record) throws Exception {
		start(record);
		openMenu();
	}

	/** From the open screen, a tap there to the menu. */
	public static void openMenu() {
		waitForScreen(GOpenScreen.class);
		tap(240, 400);
		waitForScreen(GMenu.class);
	}

	/** From the menu's start button through the plane choice (its plane in front) to the stage choice. */
	public static void toStageChoice() {
		tap("ui/menu.pack", "007");
		waitForScreen(GSelectPlane.class);
		tap("ui/select_plane.pack", "005");
		waitForScreen(GSelectRank.class);
	}

	/** From the menu into the current stage (stage 1 of a new record). */
	public static void toStage() {
		toStageChoice();
		tap("ui/select_plane.pack", "005");
		waitForScreen(GMainScene.class);
	}

	/** Runs task on the GL thread (at its next frame) and returns its result. */
	@SuppressWarnings("unchecked")
	public static <T> T onGl(final Callable<T> task) {
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		long end = System.currentTimeMillis() + TIMEOUT;
		while (Gdx.app == null)
			pump(end, "the game's window");
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					result[0] = task.call();
				} catch (Throwable e) {
					result[1] = e;
				}
				done.countDown();
			}
		});
		while (done.getCount() > 0)
			pump(end, "the GL thread");
		if (result[1] instanceof AssertionError)
			throw (AssertionError) result[1];
		if (result[1] != null)
			throw new AssertionError("on the GL thread: " + result[1], (Throwable) result[1]);
		return (T) result[0];
	}

	/** Runs task on the GL thread and waits for it. */
	public static void onGl(final Runnable task) {
		onGl(new Callable<Object>() {
			@Override
			public Object call() {
				task.run();
				return null;
			}
		});
	}

	/** Waits until condition, read on the GL thread once a frame, holds. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		waitFor(what, condition, TIMEOUT);
	}

	public static void waitFor(String what, Callable<Boolean> condition, long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!onGl(condition)) {
			if (System.currentTimeMillis() > end)
				fail("waited " + timeout / 1000 + " s for " + what + " (screen: " + screenName() + ")");
		}
	}

	/** Waits until the screen shown is of the given class. */
	public static void waitForScreen(Class<? extends GScreen> type) {
		waitFor("the screen " + type.getSimpleName(), isScreen(type));
	}

	/** Whether the screen shown is of the given class, for onGl or waitFor. */
	public static Callable<Boolean> isScreen(final Class<? extends GScreen> type) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(screen());
			}
		};
	}

	/** A field of any access: static when owner is a Class, else of owner (or a superclass). */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		boolean isStatic = owner instanceof Class;
		for (Class<?> c = isStatic ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(isStatic ? null : owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name + " in " + owner);
	}

	/** Lets the game run for ms while the looper is pumped. */
	public static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
			pump(end + TIMEOUT, "idle");
	}

	/** The screen shown; call on the GL thread. */
	public static GScreen screen() {
		return field(field(GDirectedGame.class, "game"), "screen");
	}

	static String screenName() {
		try {
			GScreen s = onGl(new Callable<GScreen>() {
				@Override
				public GScreen call() {
					return screen();
				}
			});
			return s == null ? "none" : s.getClass().getSimpleName();
		} catch (Throwable e) {
			return "unknown";
		}
	}

	/** Taps the centre of actor as soon as a touch there reaches it. */
	public static void tap(final Actor actor) {
		final String[] hit = {"not shown"};
		try {
			waitFor(path(actor) + " to be touchable", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Stage stage = actor.getStage();
					if (stage == null)
						return false;
					Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
					// the whole pixel that the touch lands on (a control still popping in can be far smaller)
					stage.stageToScreenCoordinates(p).set((int) p.x, (int) p.y);
					Vector2 at = stage.screenToStageCoordinates(p.cpy());
					Actor a = stage.hit(at.x, at.y, true);
					hit[0] = "a touch at " + at + " reaches " + path(a);
					while (a != null && a != actor)
						a = a.getParent();
					if (a == null || p.x < 0 || p.y < 0 || p.x >= Gdx.graphics.getWidth() || p.y >= Gdx.graphics.getHeight())
						return false;
					touch(p.x, p.y);
					return true;
				}
			}, 10000);
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + ": " + hit[0], e.getCause());
		}
	}

	/** The actor and its parents, by name or class. */
	public static String path(Actor a) {
		String s = "";
		for (; a != null; a = a.getParent())
			s += (s.isEmpty() ? "" : " in ") + (a.getName() != null ? a.getName() : a.getClass().getName().replaceAll(".*\\.", ""));
		return s.isEmpty() ? "nothing" : s;
	}

	/** Taps the topmost shown control drawn with the region of the atlas, e.g. ("ui/menu.pack", "007"). */
	public static void tap(String atlas, String region) {
		tap(actor(atlas, region));
	}

	/** The topmost shown actor drawn with the region of the atlas (a Button's up image or an Image). */
	public static Actor actor(String atlas, String region) {
		return shown(atlas + " " + region, atlas, region);
	}

	/** The topmost shown label with the given text, waiting for it as actor(atlas, region) does. */
	public static Actor label(String text) {
		return shown("the text \"" + text + "\"", null, text);
	}

	/** Waits for the topmost shown actor drawn with the region name of atlas, or for the label name when atlas is null. */
	static Actor shown(String what, final String atlas, final String name) {
		final Actor[] found = new Actor[1];
		waitFor(what + " on the stage", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Object target = atlas == null ? name : GAssetsManager.getTextureAtlas(atlas).findRegion(name);
				found[0] = find(GStage.getLayer(GLayer.ui).getStage().getRoot(), target);
				return found[0] != null;
			}
		}, 10000);
		return found[0];
	}

	/** The topmost shown actor under group that is a label reading target or is drawn with the region target. */
	static Actor find(Group group, Object target) {
		SnapshotArray<Actor> children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor a = children.get(i);
			if (!a.isVisible())
				continue;
			Drawable d = drawable(a);
			if (a instanceof Label ? ((Label) a).getText().toString().equals(target)
					: d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == target)
				return a;
			if (a instanceof Group) {
				Actor inner = find((Group) a, target);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** A Button's up image or an Image's drawable, else null. */
	public static Drawable drawable(Actor a) {
		return a instanceof Button ? ((Button) a).getStyle().up : a instanceof Image ? ((Image) a).getDrawable() : null;
	}

	/** Taps the window at (x, y). */
	public static void tap(final float x, final float y) {
		onGl(new Runnable() {
			@Override
			public void run() {
				touch(x, y);
			}
		});
	}

	static void touch(float x, float y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, Buttons.LEFT);
		input.touchUp((int) x, (int) y, 0, Buttons.LEFT);
	}

	/** Drags from (x0, y0) to (x1, y1) in steps, a step a frame. */
	public static void drag(final int x0, final int y0, final int x1, final int y1, final int steps) {
		onGl(new Runnable() {
			@Override
			public void run() {
				Gdx.input.getInputProcessor().touchDown(x0, y0, 0, Buttons.LEFT);
			}
		});
		for (int i = 1; i <= steps; i++) {
			final int x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
			onGl(new Runnable() {
				@Override
				public void run() {
					Gdx.input.getInputProcessor().touchDragged(x, y, 0);
				}
			});
		}
		onGl(new Runnable() {
			@Override
			public void run() {
				Gdx.input.getInputProcessor().touchUp(x1, y1, 0, Buttons.LEFT);
			}
		});
	}

	/**
	 * Drags within one frame so that the player's plane lands at (x, y) of the sprite layer, where
	 * a drag's x counts 680/480; call on the GL thread.
	 */
	public static void steerPlane(float x, float y) {
		UserPlane plane = GScene.getUserPlane();
		int x1 = 240 + Math.round((x - plane.getX()) * 480 / 680), y1 = 400 + Math.round(y - plane.getY());
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown(240, 400, 0, Buttons.LEFT);
		input.touchDragged(x1, y1, 0);
		input.touchUp(x1, y1, 0, Buttons.LEFT);
	}

	/** Whether play is paused with the pause menu shown, for onGl or waitFor. */
	public static Callable<Boolean> paused() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GScene.isGamePause() && GPlayUI.pauseGroup.getStage() != null;
			}
		};
	}

	/** Waits until the stage's boss has come (alive) or has died. */
	public static void waitForBoss(final boolean alive) {
		waitFor(alive ? "the boss" : "the boss's death", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return (GPlayData.getBoss() != null) == alive;
			}
		});
	}

	/** Whether the purchase window (GMenu.drawBuy) is shown, or is not, for onGl or waitFor. */
	public static Callable<Boolean> buyWindow(final boolean shown) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Group window = field(GMenu.class, "buyGroup");
				return window != null && window.isVisible() == shown;
			}
		};
	}

	/** Presses and releases a key; Keys.BACK is the device's back key. */
	public static void key(final int keycode) {
		onGl(new Runnable() {
			@Override
			public void run() {
				InputProcessor input = Gdx.input.getInputProcessor();
				input.keyDown(keycode);
				input.keyUp(keycode);
			}
		});
	}

	static Group lastToast;

	/** Waits for a game toast (GUITools.addToast) newer than the one this last returned; its text. */
	public static String nextGameToast() {
		final String[] text = new String[1];
		waitFor("a new game toast", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Group toast = field(GUITools.class, "toastGroup");
				if (toast == null || toast == lastToast)
					return false;
				lastToast = toast;
				for (Actor a : toast.getChildren())
					if (a instanceof Label)
						text[0] = ((Label) a).getText().toString();
				return true;
			}
		}, 10000);
		return text[0];
	}

	/** The text of the last Android toast, or null. */
	public static String androidToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Ends the game, if it still runs, and waits until the activity finishes. */
	public static void end() {
		if (activity == null)
			return;
		if (!activity.isFinishing() && Gdx.app != null)
			Gdx.app.exit();
		waitForFinish();
	}

	/** Waits until the game's window has closed and the activity finishes. */
	public static void waitForFinish() {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!activity.isFinishing()) {
			if (System.currentTimeMillis() > end)
				fail("the game did not end");
			HostLauncher.pump();
			sleep();
		}
		activity = null;
	}

	/** Pumps Android's main looper once; fails when the game died, ended or end has passed. */
	static void pump(long end, String what) {
		HostLauncher.pump();
		if (died != null)
			throw new AssertionError("the game's GL thread died: " + died, died);
		if (activity != null && activity.isFinishing())
			fail("the game ended while waiting for " + what);
		if (System.currentTimeMillis() > end)
			fail("timed out waiting for " + what);
		sleep();
	}

	static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
