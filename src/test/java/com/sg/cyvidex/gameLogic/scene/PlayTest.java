package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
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
 * refused; a bomb's formation and one crash of its planes.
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

		tap("ui/play.pack", "5");		// a bomb at upgrade level 0: its smallest formation
		assertEquals("bomb planes", 3, (int) onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return BombPlane.isBomb() ? bombPlanes().size : -1;
			}
		}));
		final int[] hp = new int[2];
		waitFor("a bomb plane to crash", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (bombPlanes().size == 0 || (Integer) field(bombPlanes().peek(), "curST") != 2)
					return false;
				// two planes put in the enemy group on a crashing bomb plane, then the crash check
				BombPlane plane = bombPlanes().peek();
				Plane[] enemies = {(Plane) Flyer.createFlyer(PlaneEnum.bomb), (Plane) Flyer.createFlyer(PlaneEnum.bomb)};
				for (Plane e : enemies) {
					e.setPosition(plane.getX(), plane.getY());
					e.setHp(2000);
					GScene.getEnemyPlanes().addActor(e);
				}
				plane.checkCrash();
				for (int i = 0; i < 2; i++) {
					hp[i] = enemies[i].getHp();
					enemies[i].removeFlyer();
				}
				return true;
			}
		});
		assertEquals("hp of two enemies after one bomb plane crashed into them", "1500 1500", hp[0] + " " + hp[1]);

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

	static Array<BombPlane> bombPlanes() {
		return field(BombPlane.class, "bombPlane");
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
