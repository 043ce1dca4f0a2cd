/*
 * Starts one game and shares it across every test. Each test first calls menu(), which boots the
 * game only on the first call, whatever order the tests run in. The game ends only in the class
 * teardown. Almost every check runs inside onGl, on the thread where the game's frames run,
 * because it touches the stage, pools, assets and script state. Tests that take flyers, particles
 * or actions from pools free them before returning, so later tests start from the same pool
 * counts. The loading-screen scan fills loadingMissing while menu() waits, and the region test
 * reads it later.
 */
package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.core.action.GActionList;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.action.exAction.GBulletBurstAction;
import com.sg.cyvidex.core.action.exAction.GSpeedMoveAction;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GAnimationPlayer;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.script.GEvent;
import com.sg.cyvidex.core.script.GEvent_Tree;
import com.sg.cyvidex.core.script.GParser;
import com.sg.cyvidex.core.script.GScript;
import com.sg.cyvidex.core.script.GVariable;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Rules of the engine layer and the game types that the game's code rests on, checked in
 * one running game at its menu: update services, paused layers, asset getters, the digit strip,
 * animation frames, arc moves, particle and flyer pools, upgrades, and the regions the loading
 * screen and the menu look up, bullet moves and bursts, animation packages, script expressions and
 * events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EngineRulesTest {

	/**
	 * Guards the single boot for the whole class. It is set before start runs, so a boot that
	 * fails is not tried again by later tests.
	 */
	static boolean started;
	/** Controls of the loading and open screens drawn with a region that their atlas lacks. */
	static Set<String> loadingMissing = new TreeSet<String>();

	/** Starts the game once for all tests: through the loading screen to the menu, with the daily gift. */
	static void menu() throws Exception {
		if (started)
			return;
		started = true;
		SaveRecord record = new SaveRecord();
		record.showCg = false;
		record.showMagic = false;
		// Level 4 in slot 5 is the starting point that the upgrade test expects: its first derived
		// values end in 180, and one more level reaches the cap of 5.
		record.upgrade[5] = 4;
		// Setting the last visit to yesterday makes the menu offer the daily gift. The month gets
		// +1 because Calendar.MONTH counts from zero.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		record.lastYear = yesterday.get(Calendar.YEAR);
		record.lastMonth = yesterday.get(Calendar.MONTH) + 1;
		record.lastDay = yesterday.get(Calendar.DAY_OF_MONTH);
		start(record);
		// Each poll scans the ui layer while the loading and open screens are up, because their
		// controls are gone by the time the menu shows. The null check covers polls that run
		// before the layer exists.
		waitFor("the open screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (GStage.getLayer(GLayer.ui) != null)
					missingRegions(GStage.getLayer(GLayer.ui).getStage().getRoot(), loadingMissing);
				return screen() instanceof GOpenScreen;
			}
		});
		// A tap at 240,400 moves the open screen on to the menu.
		tap(240, 400);
		waitForScreen(GMenu.class);
	}

	/**
	 * This runs once after the class, not after each test, because all tests share the one game.
	 */
	@AfterClass
	public static void tearDown() {
		end();
	}

	/** Adds the images and buttons under group that have no region to missing. */
	static Set<String> missingRegions(Group group, Set<String> missing) {
		// Walks the tree depth first. Only images and buttons are checked, but every group is
		// entered, so nested controls count too.
		for (Actor a : group.getChildren()) {
			if (a instanceof Image || a instanceof Button) {
				Drawable d = drawable(a);
				// A control counts as missing when it has no drawable, or a region drawable whose
				// region is null. Any other kind of drawable counts as present.
				if (d == null || d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == null)
					missing.add(path(a));
			}
			if (a instanceof Group)
				missingRegions((Group) a, missing);
		}
		return missing;
	}

	@Test
	public void loadingAndMenuLookUpOnlyRegionsTheirAtlasesHave() throws Exception {
		menu();
		// Adds the progress bar's own tree to what was gathered during loading. An empty TreeSet
		// prints as [], so the message lists every path that broke the rule.
		assertEquals("loading and open screens: controls without a region", "[]",
				missingRegions(GLoad.progressBar, loadingMissing).toString());
		assertEquals("menu and daily gift: controls without a region", "[]", onGl(new Callable<String>() {
			@Override
			public String call() {
				return missingRegions(GStage.getLayer(GLayer.ui).getStage().getRoot(), new TreeSet<String>()).toString();
			}
		}));
	}

	@Test
	public void updateServiceEndsWhenDoneAndANameKeepsOnlyItsLastService() throws Exception {
		menu();
		// The counts live in an array so the anonymous services can change them. Slot 0 belongs to
		// the first service, slots 1 and 2 to the two services registered under one name.
		final int[] calls = new int[3];
		onGl(new Runnable() {
			@Override
			public void run() {
				GStage.registerUpdateService("test.done", new GStage.GUpdateService() {
					@Override
					public boolean update(float delta) {
						// Returns true on its third call. The expected count of 3 shows that a
						// service is not called again once it has returned true.
						return ++calls[0] == 3;
					}
				});
				GStage.registerUpdateService("test.name", new GStage.GUpdateService() {
					@Override
					public boolean update(float delta) {
						calls[1]++;
						return false;
					}
				});
				// Registering under a name already in use replaces the earlier service, so slot 1
				// is expected to stay at 0.
				GStage.registerUpdateService("test.name", new GStage.GUpdateService() {
					@Override
					public boolean update(float delta) {
						return ++calls[2] == 10;
					}
				});
			}
		});
		// Waiting for ten calls of the replacement gives the first service many more frames than
		// it needs to show that it stopped at 3.
		waitFor("ten frames of the second service", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return calls[2] >= 10;
			}
		});
		assertEquals("calls of a service that returned true on its third", "3 0", onGl(new Callable<String>() {
			@Override
			public String call() {
				return calls[0] + " " + calls[1];
			}
		}));
	}

	@Test
	public void pausedLayerDoesNotActUntilResumed() throws Exception {
		menu();
		final Actor actor = new Actor();
		onGl(new Runnable() {
			@Override
			public void run() {
				actor.addAction(Actions.moveBy(100, 0, 0.1f));
				// Pausing before adding means the actor never gets a frame on a running layer.
				GStage.getLayer(GLayer.top).setPause(true);
				GStage.addToLayer(GLayer.top, actor);
			}
		});
		// 300 ms is three times the move's length, so any action at all would already show in x.
		idle(300);
		try {
			assertEquals("x of an actor on the paused layer", 0, onGl(new Callable<Float>() {
				@Override
				public Float call() {
					return actor.getX();
				}
			}), 0);
		} finally {
			// Resumes in finally so a failed assertion does not leave the top layer paused for the
			// other tests.
			onGl(new Runnable() {
				@Override
				public void run() {
					GStage.getLayer(GLayer.top).setPause(false);
				}
			});
		}
		waitFor("the actor to move on the resumed layer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The && evaluates remove only once x has reached 100. Because remove returns true
				// when it detaches the actor, the wait ends and cleans up in one step.
				return Math.abs(actor.getX() - 100) < 0.01f && actor.remove();
			}
		});
	}

	@Test
	public void gettersLoadAssetsNeverQueuedFlippedForTheStage() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				// Reads the private asset manager by reflection.
				AssetManager manager = field(GAssetsManager.class, "manager");
				String atlas = "ui/evaluation.pack";
				// Precondition: neither asset is loaded yet, so the getters below must load them
				// on demand.
				assertTrue(!manager.isLoaded(atlas) && !manager.isLoaded("sp.jpg"));
				// Every region must be flipped in Y, which the messages call upright on the stage.
				for (AtlasRegion region : GAssetsManager.getTextureAtlas(atlas).getRegions())
					assertTrue("region " + region.name + " of " + atlas + " upright on the stage", region.isFlipY());
				TextureRegion sp = GAssetsManager.getTextureRegion("sp.jpg");
				assertTrue("sp.jpg upright on the stage", sp.isFlipY() && sp.getRegionWidth() > 0);
				assertTrue("zx.fnt upright on the stage", GAssetsManager.getBitmapFont("zx.fnt").isFlipped());
				// Unloading leaves the manager as it was for the other tests.
				GAssetsManager.unloadTextureAtlas(atlas);
				GAssetsManager.unloadTexture("sp.jpg");
			}
		});
	}

	@Test
	public void loadingNumberDrawsThirtySevenPercentWithItsCellsCentred() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				final List<float[]> drawn = new ArrayList<float[]>();
				// A batch that draws nothing. It records the u, position, size and flip of each
				// region passed to the nine-float draw.
				SpriteBatch batch = new SpriteBatch(1) {
					@Override
					public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx,
							float sy, float rotation) {
						drawn.add(new float[] {r.getU(), x, y, w, h, r.isFlipY() ? 1 : 0});
					}
				};
				GLoad.progressNum.setNum("37%");
				GLoad.progressNum.setPosition(240, 400);
				GLoad.progressNum.draw(batch, 1);
				batch.dispose();
				// the strip: 0..9 then "%", 11 equal cells; 5 pixels of overlap between cells
				TextureRegion strip = GAssetsManager.getTextureAtlas("ui/load_num.pack").findRegion("3");
				// getRegionWidth is an int, so /11 floors the cell width before it becomes a
				// float. Three cells overlap twice by 5 pixels, so the width is 3 cells minus 10.
				// With a 220-pixel strip: cellW 20, w 50.
				float cellW = strip.getRegionWidth() / 11, h = strip.getRegionHeight(), w = 3 * cellW - 10;
				assertEquals("width of 37%", w, GLoad.progressNum.getWidth(), 0.01f);
				int[] cells = {3, 7, 10};
				assertEquals("cells drawn", 3, drawn.size());
				for (int i = 0; i < 3; i++) {
					float[] d = drawn.get(i);
					String what = "cell " + i + " of 37%";
					// Cell k starts k/11 of the way along the strip's u range. The % sign is cell
					// 10.
					assertEquals(what + ": u", strip.getU() + (strip.getU2() - strip.getU()) * cells[i] / 11, d[0], 1e-4f);
					// The text is centred on x 240, and each cell steps by cellW - 5. With cellW
					// 20 and w 50 the cells start at 215, 230 and 245.
					assertEquals(what + ": x", 240 - w / 2 + i * (cellW - 5), d[1], 0.01f);
					assertEquals(what + ": y", 400 - h / 2, d[2], 0.01f);
					assertEquals(what + ": size", cellW + "x" + h, d[3] + "x" + d[4]);
					assertEquals(what + ": upright on the stage", 1, d[5], 0);
				}
			}
		});
	}

	@Test
	public void animationPlaysItsFrameSequenceAndCompletesOncePerCycle() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				// g_13 (the transform): frames of 2, 1, 1, 1 and 2 time slots
				Flyer plane = Flyer.createFlyer(PlaneEnum.enemy);
				// The default listener makes the end of the cycle switch to the next animation,
				// g_8. The seventh slot already shows g_8's frame 0 instead of a second slot of
				// frame 4.
				plane.changeAnimation("airplane", "g_13");
				plane.setDefaultCompleteListener();
				plane.setNextAnimation("g_8");
				assertEquals("g_13", plane.getName());
				assertEquals("loop: frames until the cycle completes (its last slot shows the next animation)", "0012340 g_8",
						frames(plane, 7) + " " + plane.getName());

				final int[] completions = new int[1];
				// Played in reverse, each cycle takes 7 slots: frame 4 twice, then 3, 2, 1, and
				// frame 0 twice. 14 slots give two completions. With this listener in place, the
				// name stays g_13.
				plane.changeAnimation("g_13", GAnimationPlayer.LOOP_REVERSED);
				plane.setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
					@Override
					public void complete(Actor actor) {
						completions[0]++;
					}
				});
				assertEquals("reversed loop: frames and completions of two cycles", "44321004432100 2 g_13",
						frames(plane, 14) + " " + completions[0] + " " + plane.getName());
				plane.free();
			}
		});
	}

	/** The frames the animation shows in n time slots (1/60 s each). */
	static String frames(Flyer flyer, int n) {
		// Each step lasts 1.01 slots, so float rounding never leaves a step just short of a slot
		// boundary. The frame is read from a private field.
		String frames = "";
		for (int i = 0; i < n; i++) {
			flyer.act(1.01f / 60);
			frames += field(flyer, "frame");
		}
		return frames;
	}

	@Test
	public void arcMovesOfTheActionScriptCurveAndEndAtTheirTargets() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				// arcMoveTo aims at 300,500 directly, and arcMoveBy adds 200,400 to the start
				// 100,100. Both must end at the same point and bulge 80 from the straight line.
				for (String order : new String[] {". arcMoveTo 300,500,1,80,0,1", ". arcMoveBy 200,400,1,80,1,1"}) {
					Actor actor = new Actor();
					actor.setPosition(100, 100);
					actor.addAction(GActionList.parseAction(GActionScript.spliteOrder(order)));
					float off = 0;
					for (int i = 0; i < 12; i++) {
						actor.act(0.1f);
						// distance from the straight line (100,100)-(300,500)
						off = Math.max(off, Math.abs((actor.getX() - 100) * 400 - (actor.getY() - 100) * 200) / 447.2f);
					}
					assertEquals(order + ": end", "300,500", Math.round(actor.getX()) + "," + Math.round(actor.getY()));
					assertEquals(order + ": farthest from the straight line", 80, off, 2);
				}
			}
		});
	}

	@Test
	public void burstEndsWithNothingToShootAndSpeedMoveDropsPooledBounds() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				Flyer plane = Flyer.createFlyer(PlaneEnum.enemy);
				GBulletBurstAction burst = GBulletBurstAction.bulletBurst(0);
				plane.addAction(burst);
				// act returning true means the burst reports itself finished on its first step.
				assertTrue("a burst with nothing to shoot ends", burst.act(0.1f));
				plane.free();
				// the pooled action held bounds 200..300 and the reverse flag of a deltaSpeedMove
				GPool<GSpeedMoveAction> pool = GPool.get(GSpeedMoveAction.class, 800);
				// Puts an action back in the pool still holding bounds 200..300 and the reverse
				// flag. A later obtain from that pool can hand back this object, and speedMove
				// must not carry those values over.
				pool.free(GSpeedMoveAction.deltaSpeedMove(pool.obtain(), 250, 0, 200, 300, true, 0, 1, null));
				Actor actor = new Actor();
				actor.addAction(GSpeedMoveAction.speedMove(100, 0, 1, null));
				for (int i = 0; i < 4; i++)
					actor.act(0.25f);
				// At speed 100, four 0.25 s steps give x 100. The message names this as speed 100
				// for 1 s.
				assertEquals("x after 1 s at speed 100", 100, actor.getX(), 0.01f);
			}
		});
	}

	@Test
	public void unloadingAnAnimationPackageKeepsThoseItsNamePrefixes() throws Exception {
		menu();
		assertEquals("boss7, boss after unloading boss", "true false", onGl(new Callable<String>() {
			@Override
			public String call() {
				// boss7 starts with boss, so unloading boss must not remove it by prefix. The
				// expected answer is "true false".
				GAnimationManager.load("boss");
				GAnimationManager.load("boss7");
				GAnimationManager.unload("boss");
				String exist = GAnimationManager.isExist("boss7") + " " + GAnimationManager.isExist("boss");
				GAnimationManager.unload("boss7");
				return exist;
			}
		}));
	}

	@Test
	public void scriptExpressionsLoopsAndContinueRunFollowTheirOrders() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				final HashMap<String, Object> vars = new HashMap<String, Object>();
				// Only bool and string variables are kept in the map; the other kinds answer 0 or
				// false. The GParser calls below read and write variables through this object.
				new GVariable() {
					protected int defineArray(String n, int i, int j, boolean set) { return 0; }
					protected boolean defineBool(String n, boolean b, boolean set) { if (set) vars.put(n, b); return Boolean.TRUE.equals(vars.get(n)); }
					protected boolean defineBoolEX(int i, short[] f) { return false; }
					protected float defineFloat(String n, float f, boolean set) { return 0; }
					protected int defineInt(String n, int i, boolean set) { return 0; }
					protected String defineString(String n, String v, boolean set) { if (set) vars.put(n, v); return (String) vars.get(n); }
				};
				assertEquals("^2+3", 1, GParser.getInt("^2+3"));
				assertTrue("1~2", GParser.getBool("1~2"));
				// Only the first = separates name from value: ok gets the result of 1=1, and s
				// gets the text a=b.
				GParser.setBool("ok=1=1");
				GParser.setString("s=a=b");
				assertEquals("ok=1=1, s=a=b", "true a=b", GParser.getBool("ok") + " " + GParser.getString("s"));

				// script conditions are literals, so the loop ends only by the exception after four orders
				final StringBuilder trace = new StringBuilder();
				// checkIn always lets an event run. parse records each command it receives, calls
				// continueRun when it sees go, and throws at the fourth recorded command if that
				// command is b.
				GParser parser = new GParser() {
					protected boolean checkIn(Object sender, GScript script, GEvent event) { return true; }
					protected void checkOut(Object sender, GScript script, GEvent event) {}
					protected void parse(Object sender, GScript script, GEvent.SOrder order) {
						trace.append(order.getCommand());
						if (order.getCommand().equals("go"))
							((GEvent_Tree) sender).continueRun(sender);
						if (trace.length() == 4 && order.getCommand().equals("b"))
							throw new IllegalStateException("the loop has no way out");
					}
				};
				// The file is written under the local data/script folder and deleted once both
				// scripts are built. The expected traces show that each GScript read its events
				// when it was constructed.
				Gdx.files.local("data/script/rules.json").writeString("{event:[{eventID:loop,script:[\"-a\",\"-loop true\",\"-b\",\"-endLoop\"]},"
						+ "{eventID:go,script:[\"-go\",\"-c\",\"-d\"]}]}", false);
				GScript simple = new GScript("rules.json", GEvent.EVENT_TYPE_SIMPLE, parser);
				GScript tree = new GScript("rules.json", GEvent.EVENT_TYPE_TREE, parser);
				Gdx.files.local("data/script/rules.json").delete();
				try {
					// The exception is the only way out of the loop, so it is caught and ignored
					// here.
					simple.run(null, "loop");
				} catch (IllegalStateException e) {
				}
				// loop and endLoop never reach parse. The trace shows a once, then b repeated
				// because endLoop jumps back to the order after loop.
				assertEquals("orders of a loop event, the loop back at its endLoop", "abbb", trace.toString());
				trace.setLength(0);
				// In its first run, the tree event runs go, continueRun lets c run, and the run
				// stops before d.
				tree.run(null, "go");
				assertEquals("orders of a tree event in its first run, continueRun in the first", "goc", trace.toString());
			}
		});
	}

	@Test
	public void finishedParticleGoesBackToItsPoolOnce() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				GParticleSystem system = GScene.getParticleSystem("boom_s");
				int free = system.getFree();
				Group group = new Group();
				// false asks for an effect that plays once; the other two loop.
				GParticleSprite once = GScene.addParticle("boom_s", group, 0, 0, false);
				GParticleSprite loop = GScene.addParticle("boom_s", group, 0, 0, true);
				GParticleSprite held = GScene.addParticle("boom_s", group, 0, 0, true);
				assertEquals("free after three were taken", free - 3, system.getFree());
				// 100 steps of 0.05 s give the effects 5 s of acting.
				for (int i = 0; i < 100; i++)
					group.act(0.05f);
				assertNull("a finished effect leaves its group", once.getParent());
				assertSame("a looping effect stays", group, loop.getParent());
				assertEquals("free after one finished", free - 2, system.getFree());
				// The second free is expected to change nothing. Only held is still out
				// afterwards, so the count is free - 1.
				loop.free();
				loop.free();
				assertEquals("free after a looping one was freed twice", free - 1, system.getFree());
				// Returns the last effect so the pool ends where it began.
				held.free();
			}
		});
	}

	@Test
	public void freedFlyerComesBackFromItsPoolReset() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				GPool pool = GPool.get(PlaneEnum.enemy);
				Flyer a = Flyer.createFlyer(PlaneEnum.enemy), b = Flyer.createFlyer(PlaneEnum.enemy);
				assertNotSame(a, b);
				// Counted while a and b are both taken.
				int free = pool.getFree();
				a.setScale(2);
				a.setRotation(30);
				a.setNextAnimation("g_8");
				a.free();
				// The second free of the same flyer is expected to add nothing to the pool.
				a.free();
				assertEquals("free after one flyer was freed twice", free + 1, pool.getFree());
				Flyer c = Flyer.createFlyer(PlaneEnum.enemy);
				// The next create hands back the flyer just freed, and its scale, rotation and
				// next animation must be reset to their defaults.
				assertSame("the flyer handed back", a, c);
				assertEquals("scale, rotation, next animation", "1.0 0 null", c.getScaleX() + " " + Math.round(c.getRotation()) + " " + c.getNextAnimation());
				c.free();
				b.free();
			}
		});
	}

	@Test
	public void upgradeRaisesLevelAndDerivedValueUpToLevelFive() throws Exception {
		menu();
		assertEquals("levels 0 0 0 0 0 4 from the record: derived values", "0 0 0 3 5 180", derived());
		onGl(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 6; i++)
					GUpgradeData.getData(i).levelUp();
				GUpgradeData.getData(5).levelUp();
			}
		});
		// Expected levels are 1 for the first five slots and 5 for the last. The derived values
		// change from 0 0 0 3 5 180 to 20 2 1 4 6 200.
		assertEquals("levels, then derived values", "1 1 1 1 1 5, 20 2 1 4 6 200", onGl(new Callable<String>() {
			@Override
			public String call() {
				String levels = "";
				for (int i = 0; i < 6; i++)
					levels += (i > 0 ? " " : "") + GUpgradeData.getData(i).getLevel();
				return levels;
			}
		}) + ", " + derived());
	}

	/** Crystal rate, wings, start level, burst time, shield maximum and bomb power. */
	static String derived() {
		return onGl(new Callable<String>() {
			@Override
			public String call() {
				return GPlayData.getCrystalRate() + " " + GPlayData.getWingNum() + " " + GPlayData.getStartLevel() + " "
						+ GPlayData.getBurstTime() + " " + GPlayData.getShieldMax() + " " + GPlayData.getBombPower();
			}
		});
	}

	@Test
	public void flyersWhoseHitAreasOverlapOnlyAtACornerHitEachOther() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				// hit area {-42, -35, 85, 60}: the corners overlap 5x5, the midlines do not cross
				Flyer a = Flyer.createFlyer(PlaneEnum.bomb), b = Flyer.createFlyer(PlaneEnum.bomb);
				// With the area x -42..43 and y -35..25, a covers x 58..143 and y 65..125, while b
				// covers x 138..223 and y 120..180. They overlap only in the square x 138..143 by
				// y 120..125.
				a.setPosition(100, 100);
				b.setPosition(180, 155);
				assertEquals("a hits b, b hits a", "true true", a.hit(b) + " " + b.hit(a));
				a.free();
				b.free();
			}
		});
	}

	@Test
	public void userPlaneBlinksWhileUnbeatableAndFreesItsRushEffect() throws Exception {
		menu();
		onGl(new Runnable() {
			@Override
			public void run() {
				UserPlane plane = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
				// Right after runUnbeatble the alpha must already be below 1.
				plane.setUnbeatbleTime(0.3f);
				plane.runUnbeatble();
				assertTrue("alpha while unbeatable", plane.getColor().a < 1);
				GParticleSystem system = GScene.getParticleSystem("super");
				int free = system.getFree();
				// Turning the rush effect on a second time must not take another sprite, and
				// turning it off must return the one taken, so the free count comes back to its
				// start.
				plane.setRushEffect(true);
				plane.setRushEffect(true);
				plane.setRushEffect(false);
				assertEquals("free rush effects after it was turned on twice and off", free, system.getFree());
				plane.free();
			}
		});
	}
}
