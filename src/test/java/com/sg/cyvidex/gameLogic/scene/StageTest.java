package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Jobs 6, 7, 8 and 11 in one play of stage 1, which a record past the last stage starts again:
 * the plane fires, the map's enemies come and die to its shots, their goods are taken and the HUD
 * counts; the shield turns shots into crystals and the bomb's planes kill the boss; then the
 * stage's end with its bonus, the evaluation with its numbers, and the next screen, the unlock
 * scene, whose return button leads to the plane choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StageTest {

	static final String[] COUNTERS = {"kills", "score", "crystals", "lives", "shields", "bombs", "power"};

	/** What play showed, seen once a frame: enemy models in order of arrival, counters that rose. */
	static String models = "";
	static Map<Actor, Integer> enemies = new HashMap<Actor, Integer>();
	static int[] last;
	static boolean[] rose = new boolean[COUNTERS.length];
	static boolean fired;

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void stageOneFromFirstWaveToEvaluation() throws Exception {
		SaveRecord record = new SaveRecord();
		record.showCg = false;
		record.showMagic = false;
		record.teached[3] = record.teached[9] = true;		// no stories in play
		record.teached[6] = record.teached[7] = true;		// nor on the evaluation
		record.teached[1] = record.teached[2] = true;		// nor in the unlock scene
		record.rank = 13;		// past the last stage, as the evaluation of stage 12 saves it
		record.teached[13] = true;		// the menu's hint, seen since stage 2
		record.bought[16] = record.bought[17] = record.bought[18] = true;	// no gift offers since stage 4
		record.life = 1;
		record.shield = 1;
		record.bomb = 1;
		startAtMenu(record);
		toStage();
		assertEquals("the stage played", 1, (int) onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return field(GMap.class, "rank");
			}
		}));
		onGl(new Runnable() {
			@Override
			public void run() {
				GStage.registerUpdateService("watch", watch);
			}
		});

		// job 8: the shield turns the shots in the field into crystals
		waitFor("enemy shots", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shots() > 0;
			}
		});
		final int shields = onGl(counter(4)), crystals = onGl(crystalGoods());
		tap("ui/play.pack", "7");
		assertEquals("shields after the shield", shields - 1, (int) onGl(counter(4)));
		waitFor("the shots to turn into crystals", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return shots() == 0 && crystalGoods().call() > crystals;
			}
		}, 1000);
		settle(hud(), 1000);		// before a shield is taken

		// job 6: the plane fires, the map's enemies come in its order and the first die to its shots
		waitForBoss(true);
		assertEquals("fired true, enemies 0 0 0 2 5 6 7 15, rose kills score ", onGl(seen(2)));
		waitFor("a bomb taken", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rose[5];
			}
		});
		settle(hud(), 4000);

		// job 7: the bomb's planes kill the boss soon after its guns open
		final int bombs = onGl(counter(5)), pos = onGl(mapPos());
		tap("ui/play.pack", "5");
		assertEquals("bombs after the bomb", bombs - 1, (int) onGl(counter(5)));
		assertTrue("no bomb planes", onGl(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BombPlane.isBomb() && GScene.getRolePlanes().getChildren().peek() instanceof BombPlane;
			}
		}));
		waitForBoss(false);
		int took = onGl(mapPos()) - pos;
		assertTrue("the boss lived " + took / 60f + " s of map time after the bomb", took < 225);

		// job 6: a power-up taken where it floats; the goods taken and the HUD's counts
		waitFor("a power-up taken", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Actor a : GScene.getGoods().getChildren())
					if (!rose[6] && ((Goods) a).getModel() == 1 && GScene.isUserCtrl())
						steerPlane(a.getX(), a.getY());
				return rose[6];
			}
		});
		assertEquals("fired true, enemies 0 0 0 2 5 6 7 15, rose kills score crystals lives shields bombs power ", onGl(seen(7)));
		settle(hud(), 4000);

		// job 11: the end, its bonus, the evaluation with its numbers, and the next screen
		waitFor("the bonus", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GScene.isBonusMode();
			}
		});
		final int before = onGl(counter(2));
		waitFor("bonus crystals taken", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GPlayData.getCrystal() > before;
			}
		});
		waitForScreen(GEvaluation.class);
		assertEquals(GMain.EVALUATION_ID, GMain.screenId);
		settle(new Callable<String[]>() {
			@Override
			public String[] call() {
				String n = "";
				for (Actor a : GEvaluation.me.kuangGroup.getChildren())
					if (a instanceof GNumSprite)
						n += " " + shown((GNumSprite) a);
				return new String[] {"rank 2, kills score crystals " + GPlayData.getKillNum() + " " + GPlayData.getScore() + " " + GPlayData.getCrystal(),
						"rank " + GPlayData.getRank() + ", kills score crystals" + n};
			}
		}, 4000);
		tap("ui/ui_public.pack", "029");
		waitForScreen(GMagicalPlane.class);
		tap("ui/ui_public.pack", "028");		// the unlock scene's return button
		waitForScreen(GSelectPlane.class);
	}

	/** Notes at the start of each frame what play shows. */
	static GStage.GUpdateService watch = new GStage.GUpdateService() {
		@Override
		public boolean update(float delta) {
			fired |= GScene.getUserBullets().getChildren().size > 0;
			Map<Actor, Integer> now = new HashMap<Actor, Integer>();
			for (Actor a : GScene.getEnemyPlanes().getChildren()) {
				now.put(a, ((Plane) a).getModel());
				if (!now.get(a).equals(enemies.get(a)))
					models += " " + now.get(a);
			}
			enemies = now;
			int[] c = counters();
			for (int i = 0; i < c.length; i++)
				rose[i] |= last != null && c[i] > last[i];
			last = c;
			return false;
		}
	};

	/** The counters named in COUNTERS; call on the GL thread. */
	static int[] counters() {
		return new int[] {GPlayData.getKillNum(), GPlayData.getScore(), GPlayData.getCrystal(), GPlayData.getLife(),
				GPlayData.getShield(), GPlayData.getBomb(), GPlayData.getLevel()};
	}

	static Callable<Integer> counter(final int i) {
		return new Callable<Integer>() {
			@Override
			public Integer call() {
				return counters()[i];
			}
		};
	}

	/** Enemy shots inside the field. */
	static int shots() {
		int n = 0;
		for (Actor a : GScene.getEnemyBullets().getChildren())
			n += GScene.inScene((Bullet) a) ? 1 : 0;
		return n;
	}

	static Callable<Integer> crystalGoods() {
		return new Callable<Integer>() {
			@Override
			public Integer call() {
				int n = 0;
				for (Actor a : GScene.getGoods().getChildren())
					n += ((Goods) a).getModel() == 6 ? 1 : 0;
				return n;
			}
		};
	}

	static Callable<Integer> mapPos() {
		return new Callable<Integer>() {
			@Override
			public Integer call() {
				return GMap.getMapPos();
			}
		};
	}

	/** The counters, and what the HUD shows of them. */
	static Callable<String[]> hud() {
		return new Callable<String[]>() {
			@Override
			public String[] call() {
				Group lives = field(GPlayUI.class, "lifeGroup");
				return new String[] {
						"score " + GPlayData.getScore() + " crystals " + GPlayData.getCrystal() + " bombs " + GPlayData.getBomb()
								+ " shields " + GPlayData.getShield() + " lives " + GPlayData.getLife(),
						"score " + shown(GPlayUI.gSpriteScore) + " crystals " + shown(GPlayUI.gSpriteCrystal) + " bombs " + shown(GPlayUI.gSpriteBomb)
								+ " shields " + shown(GPlayUI.gSpriteShield) + " lives " + lives.getChildren().size};
			}
		};
	}

	/** The digits a number sprite shows. */
	static String shown(GNumSprite sprite) {
		return field(sprite, "num");
	}

	/** Whether the plane fired, the enemies in order of arrival, and which of the first n counters rose. */
	static Callable<String> seen(final int n) {
		return new Callable<String>() {
			@Override
			public String call() {
				String risen = "";
				for (int i = 0; i < n; i++)
					risen += rose[i] ? COUNTERS[i] + " " : "";
				return "fired " + fired + ", enemies" + models + ", rose " + risen;
			}
		};
	}

	/** Waits up to ms until what is shown, the pair's second, reads as its first. */
	static void settle(final Callable<String[]> pair, long ms) {
		final String[][] last = new String[1][];
		try {
			waitFor("the numbers shown", new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					last[0] = pair.call();
					return last[0][0].equals(last[0][1]);
				}
			}, ms);
		} catch (AssertionError e) {
			assertEquals(last[0][0], last[0][1]);
			throw e;
		}
	}
}
