package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.MainActivity;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Jobs 9 and 10 in stage 1: the back key with the stage's story up, the pause button and the
 * resume countdown; a shot with a life left (a life lost, the plane re-enters) and with none (the
 * gift and revive offers, refused, lead to the menu); then, in a second play, the pause menu's
 * exit to the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PauseAndDeathTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void pauseResumeDeathsAndExit() throws Exception {
		SaveRecord record = new SaveRecord();
		record.showCg = false;
		record.showMagic = false;
		record.life = 1;
		startAtMenu(record);
		toStage();

		// job 9: the back key while the stage's story is up leaves play and the story as they were
		Actor story = label(STORY);
		key(Keys.BACK);
		assertTrue("the play screen left", onGl(isScreen(GMainScene.class)));
		tap(story);
		waitFor("the plane's entry", entered());

		// job 9: the pause button stops play, and play goes on only once the countdown ends
		tap("ui/play.pack", "13-2");
		assertTrue("the pause button does not pause", onGl(paused()));
		final String clock = onGl(clock());
		idle(500);
		assertEquals("the game ran while paused", clock, onGl(clock()));
		tap("ui/pause.pack", "001");
		long resumed = System.currentTimeMillis();
		waitFor("play to resume", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				assertTrue("the game ran in the countdown", !GScene.isGamePause() || clock().call().equals(clock));
				return !GScene.isGamePause();
			}
		});
		assertTrue("the countdown took less than 3 s", System.currentTimeMillis() - resumed >= 3000);
		waitFor("the game to run", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !clock().call().equals(clock);
			}
		}, 1000);

		// job 10: a shot with a life left costs the life, and the plane enters again
		shotDown(false);
		assertEquals("lives", 0, (int) onGl(lives()));
		waitFor("the plane's entry", entered());

		// with none left: the gift, then the revive, both refused, end the stage
		shotDown(true);
		waitFor("the gift offer", offer(15));
		tap("ui/erci.pack", "guanbi");
		assertEquals("购买失败！", nextGameToast());
		waitFor("the revive offer", offer(4));
		tap("ui/erci.pack", "guanbi");
		tap(label("挑战关卡失败！"));
		waitForScreen(GMenu.class);
		assertEquals(GMain.MENU_ID, GMain.screenId);

		// job 9: the pause menu's way back to the menu
		play();
		tap("ui/play.pack", "13-2");
		tap("ui/pause.pack", "002");
		tap("ui/ui_public.pack", "007");
		waitForScreen(GMenu.class);
	}

	/** The first line of stage 1's story. */
	static final String STORY = "以花果山为起点，开始向天庭挑";

	/** From the menu into stage 1, past its story, until the plane has entered. */
	static void play() {
		toStage();
		tap(label(STORY));
		waitFor("the plane's entry", entered());
	}

	/**
	 * Steers the plane into enemy shots until it loses a life, or with last until it is down for
	 * good; between shots it waits in a corner, out of the boss's way.
	 */
	static void shotDown(final boolean last) {
		final int lives = onGl(lives());
		waitFor("the plane shot down", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				UserPlane plane = GScene.getUserPlane();
				if (last ? plane.getHp() <= 0 : GPlayData.getLife() < lives)
					return true;
				if (!GScene.isUserCtrl() || plane.isReborn())
					return false;
				Actor shot = null;
				for (Actor a : GScene.getEnemyBullets().getChildren())
					if (GScene.inScene((Bullet) a))
						shot = a;
				if (shot != null && !plane.isUnbeatble())
					steerPlane(shot.getX(), shot.getY());
				else
					steerPlane(20, 760);
				return false;
			}
		});
	}

	static Callable<Integer> lives() {
		return new Callable<Integer>() {
			@Override
			public Integer call() {
				return GPlayData.getLife();
			}
		};
	}

	static Callable<Boolean> entered() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				UserPlane plane = GScene.getUserPlane();
				return GScene.isUserCtrl() && !plane.isReborn() && plane.isVisible() && plane.getY() < 700;
			}
		};
	}

	/** The map's clock and the plane's place. */
	static Callable<String> clock() {
		return new Callable<String>() {
			@Override
			public String call() {
				return GMap.waitTime + " " + GMap.getMapPos() + " " + GScene.getUserPlane().getY();
			}
		};
	}

	/** The purchase offer of the given id shown. */
	static Callable<Boolean> offer(final int id) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GMenu.buyGroup != null && GMenu.buyGroup.isVisible() && MainActivity.parambuyint == id;
			}
		};
	}
}
