package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import cn.egame.terminal.paysdk.EgamePay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Job 16 on the way into play (the stage choice ignores the back key; in play it pauses), and the
 * purchases that GMessage handles in play: the bomb supply unpaid and paid, the shield supply
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void backKeyAndSupplyPurchasesInPlay() throws Exception {
		SaveRecord record = new SaveRecord();
		record.showCg = false;
		record.showMagic = false;
		record.teached[3] = true;		// no story before the stage
		record.life = 3;
		startAtMenu(record);
		toStageChoice();
		key(Keys.BACK);
		idle(500);
		assertTrue("the back key left the stage choice", onGl(isScreen(GSelectRank.class)));
		tap("ui/select_plane.pack", "005");
		waitForScreen(GMainScene.class);
		waitFor("the plane's entry", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GScene.isUserCtrl() && !GScene.getUserPlane().isReborn();
			}
		});

		tap("ui/play.pack", "5");		// no bombs: the offer
		tap("ui/erci.pack", "goumai");
		assertEquals("购买失败！", nextGameToast());
		waitFor("play to resume", resumed());
		assertEquals("bombs", 0, bombs());

		tap("ui/play.pack", "7");		// no shields: the offer, closed
		tap("ui/erci.pack", "guanbi");
		assertEquals("购买失败！", nextGameToast());
		waitFor("play to resume", resumed());

		EgamePay.paid = true;
		tap("ui/play.pack", "5");
		tap("ui/erci.pack", "goumai");
		assertEquals("获得必杀X5！", nextGameToast());
		assertEquals("bombs", 5, bombs());
		waitFor("play to resume", resumed());

		final float x = onGl(new Callable<Float>() {
			@Override
			public Float call() {
				return GScene.getUserPlane().getX();
			}
		});
		drag(240, 600, 340, 600, 10);
		assertTrue("the plane does not follow a drag", onGl(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GScene.getUserPlane().getX() > x + 50;
			}
		}));

		key(Keys.BACK);
		assertTrue("the back key does not pause play", onGl(paused()));
	}

	static Callable<Boolean> resumed() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !GScene.isGamePause() && !GMenu.buyGroup.isVisible();
			}
		};
	}

	static int bombs() {
		return onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return GPlayData.getBomb();
			}
		});
	}
}
