/*
 * Checks the shipped content against itself inside one running game. Each test posts its body to
 * the GL thread with onGl and reads the loaded tables through reflection on their private static
 * fields. The game is started once for the class by loaded and ended in tearDown. The checks
 * cross-reference the tables, so every bullet, plane, shooter file, event, animation or particle
 * that a table names must exist. Two tests need no game: one writes map entries to a file and
 * reads them back, and one checks segment crossing in GMath.
 */
package com.sg.cyvidex.gameLogic.game;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.core.action.GActionList;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.flyer.bullet.LaserBullet;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The content as the game's own loaders read it, in one running game at its open screen: the
 * tables of data/db.pak, the 48 maps and the events they start, the shooter files, and the
 * animations and particles that the data names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContentTest {

	/**
	 * Static, so the game is started once for all tests of the class; the harness allows only one
	 * start per JVM.
	 */
	static boolean started;

	/** Starts the game once for all tests, up to the open screen (everything loaded). */
	static void loaded() throws Exception {
		if (!started) {
			started = true;
			// A fresh record, so the game begins as on a first start.
			start(new SaveRecord());
			waitForScreen(GOpenScreen.class);
		}
	}

	@AfterClass
	public static void tearDown() {
		// Runs once after all tests, since they share the one game.
		end();
	}

	/** The boss packages and their previews, which the boss and stage choices load. */
	static void loadBossAnimations() {
		GData.loadAnimation(GData.bossAnimation);
		GData.loadBossAnimation2();
		// Called after both loads, so the boss packages and their _2 previews are in place before
		// any check reads them.
		GAssetsManager.finishLoading();
	}

	static void assertAnimation(String what, String pack, String name) {
		// contains with identity false compares the names by equals.
		assertTrue(what + ": animation " + name + " in " + pack, GAnimationManager.getAnimationPackList(pack).contains(name, false));
	}

	static void assertParticle(String what, String name) {
		assertNotNull(what + ": particle " + name, GScene.getParticleSystem(name));
	}

	static void assertRects(String what, int[][] rects) {
		// A missing array fails, but an empty one passes because the loop has nothing to check.
		assertNotNull(what + ": hit area", rects);
		// Each rectangle needs exactly four values, with the third and fourth above zero.
		for (int[] r : rects)
			assertTrue(what + ": rectangle " + Arrays.toString(r), r.length == 4 && r[2] > 0 && r[3] > 0);
	}

	@Test
	public void dbTablesHoldTheirCountsAndNameWhatExists() throws Exception {
		loaded();
		onGl(new Runnable() {
			@Override
			public void run() {
				loadBossAnimations();
				GBulletData[] bullets = field(GBulletData.class, "data");
				GPlaneAniData[] planes = field(GPlaneAniData.class, "enemyData"), bosses = field(GPlaneAniData.class, "bossData");
				GEnemyData[] enemies = field(GEnemyData.class, "data");
				GUserData[] users = field(GUserData.class, "data");
				// The five counts are compared as one string, so a mismatch shows all of them at
				// once.
				assertEquals("bullets, bosses, upgrades, achievements, user planes", "38 12 6 30 4", bullets.length + " "
						+ bosses.length + " " + GUpgradeData.data.length + " " + GAchieveData.getDataLength() + " " + users.length);
				for (int i = 0; i < bullets.length; i++) {
					// Type 0 bullets draw from an animation package named by the bullet and need
					// its g_0 animation, and type 1 bullets name a particle; other types are not
					// checked here.
					if (bullets[i].getType() == 0)
						assertAnimation("bullet " + i, bullets[i].getAnimation(), "g_0");
					else if (bullets[i].getType() == 1)
						assertParticle("bullet " + i, bullets[i].getAnimation());
				}
				for (int i = 0; i < planes.length; i++) {
					assertAnimation("plane " + i, "dijiall", planes[i].getName());
					// The literal Null marks a plane without an explosion particle.
					if (!planes[i].getBoomEffect().equals("Null"))
						assertParticle("plane " + i, planes[i].getBoomEffect());
					assertRects("plane " + i, planes[i].getHitArea());
				}
				for (int i = 0; i < bosses.length; i++) {
					GPlaneAniData b = bosses[i];
					// The table's package for boss i must be the one GData.bossAnimation lists at
					// i, which is the package loadBossAnimations loaded.
					assertEquals("boss " + i + ": the package the game loads for it", GData.bossAnimation[i], b.getPack());
					assertAnimation("boss " + i, b.getPack(), b.getName());
					// The preview package is the boss package plus _2: a boss in package p needs
					// animation g_0 in package p_2.
					assertAnimation("boss " + i + " preview", b.getPack() + "_2", "g_0");
					assertParticle("boss " + i, b.getBoomEffect());
					assertRects("boss " + i, b.getHitArea());
					assertRects("boss " + i + " second hit area", b.getHitArea2());
				}
				int goods = ((String[]) field(Goods.class, "ANIMATION")).length;
				for (int i = 0; i < enemies.length; i++) {
					GEnemyData e = enemies[i];
					String what = "enemy " + i;
					assertTrue(what + ": hp " + e.getHp(), e.getHp() > 0);
					// The model indexes the boss table for bosses and the enemy plane table
					// otherwise.
					assertTrue(what + ": model " + e.getModel(), e.getModel() < (e.isBoss() ? bosses : planes).length);
					assertTrue(what + ": shooters " + e.getShooters(), e.getShooters() == null || GShooterData.getShooters(e.getShooters()) != null);
					// -1 is allowed; any other drop must index Goods.ANIMATION.
					assertTrue(what + ": drop " + e.getDropItem(), e.getDropItem() >= -1 && e.getDropItem() < goods);
				}
				// Six parts by five levels: every step up must cost more than zero.
				for (int i = 0; i < 6; i++)
					for (int level = 0; level < 5; level++)
						assertTrue("upgrade " + i + " price at level " + level, GUpgradeData.getData(i).getPrice(level) > 0);
				for (int i = 0; i < GAchieveData.getDataLength(); i++)
					assertTrue("achievement " + i + " name", GAchieveData.getData(i).getName().length() > 0);
				for (int p = 0; p < users.length; p++) {
					int[][] shooters = field(users[p], "shooter");
					// User plane p uses shooter file user(p+1), so p = 0 reads user1, and every
					// shooter index of each level must fall inside that file's sections.
					int sections = GShooterData.getShooters("user" + (p + 1)).length;
					assertRects("user plane " + p, (int[][]) field(users[p], "hitArea"));
					for (int level = 0; level < 5; level++) {
						String what = "user plane " + p + " level " + level + " shooters " + Arrays.toString(shooters[level]);
						assertTrue(what, shooters[level].length > 0);
						for (int s : shooters[level])
							assertTrue(what + " of " + sections, s < sections);
					}
				}
			}
		});
	}

	@Test
	public void everyMapParsesAndStartsEnemiesAndEventsThatExist() throws Exception {
		loaded();
		final Set<String> maps = onGl(new Callable<Set<String>>() {
			@Override
			public Set<String> call() {
				loadBossAnimations();
				GEnemyData[] enemies = field(GEnemyData.class, "data");
				GPlaneAniData[] bosses = field(GPlaneAniData.class, "bossData");
				Set<String> maps = new HashSet<String>();
				// Covers every rank from 1 to 12 and every mode from MODE_RANK to MODE_BOSS, with
				// one difficulty for rank mode and three for the others.
				for (int n = 1; n <= 12; n++) {
					for (int mode = GMap.MODE_RANK; mode <= GMap.MODE_BOSS; mode++) {
						for (int diff = 0; diff < (mode == GMap.MODE_RANK ? 1 : 3); diff++) {
							GMap.setGameMode((byte) mode);
							GMap.setDifficult((byte) diff);
							// Both ranks are set to n, so whichever one the mode reads selects map
							// n.
							GPlayData.setRank(n);
							GPlayData.setBossRank(n);
							GMap.initRank();
							// Loading is completed before the map data is fetched.
							GAssetsManager.finishLoading();
							String name = field(GMap.class, "mapName");
							// Different combinations can share a map, so the set counts each name
							// once; 48 distinct maps are expected.
							maps.add(name);
							GMapPlaneData[] map = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath(name),
									GMapPlaneData.mapAssetLoad);
							assertTrue(name + " has entries", map != null && map.length > 0);
							int pos = 0;
							for (GMapPlaneData entry : map) {
								String what = name + ", entry " + entry.getName();
								// Entries must be sorted by position, with equal positions
								// allowed.
								assertTrue(what + ": pos " + entry.getPos() + " after " + pos, entry.getPos() >= pos);
								pos = entry.getPos();
								assertTrue(what + ": enemy " + entry.getModel(), entry.getModel() < enemies.length);
								GEnemyData enemy = enemies[entry.getModel()];
								// Non-boss enemies draw from dijiall, bosses from their own
								// package.
								String pack = enemy.isBoss() ? bosses[enemy.getModel()].getPack() : "dijiall";
								if (enemy.isBoss() && mode == GMap.MODE_BOSS)
									assertEquals(what + ": the boss of the boss choice", GData.bossAnimation[n - 1], pack);
								GShooterData[] shooters = enemy.getShooters() == null ? null : GShooterData.getShooters(enemy.getShooters());
								// Each entry's event starts with a fresh visited set.
								assertEvent(what, entry.getAction(), pack, shooters == null ? 0 : shooters.length, new HashSet<String>());
							}
						}
					}
				}
				return maps;
			}
		});
		assertEquals("maps read", 48, maps.size());
	}

	/**
	 * Checks the lines of an event (and of the events it hands over to) as a flyer of the
	 * animation package pack with the given number of shooters runs them.
	 */
	static void assertEvent(String what, String id, String pack, int shooters, Set<String> done) {
		// The visited set ends recursion when bossAI events hand over to each other or to one
		// already checked.
		if (!done.add(id))
			return;
		ObjectMap<String, ?> events = field(field(GData.class, "actionScript"), "actionTable");
		assertNotNull(what + ": event " + id, events.get(id));
		for (String line : (String[]) field(events.get(id), "orders")) {
			String[] order = GActionScript.spliteOrder(line);
			String at = what + ", event " + id + ": " + line;
			// the block lines of GActionScript.parseOrder
			if (Arrays.asList("loop", "{", "sync", "endLoop", "}", "endSync").contains(order[0]))
				continue;
			// Every line other than a block line must parse to an action.
			assertNotNull(at, GActionList.parseAction(order));
			// args is the second part split at commas. bossAI hands over to the event named by
			// args[0], checked with the same package and shooters. changeAnimation and
			// nextAnimation name an animation in args[1]. stop lists shooter indexes from args[1]
			// on, each of which must be below the shooter count, which is 0 when the enemy has no
			// shooters.
			String[] args = GTools.splitString(order[1], ",");
			String command = order[0];
			// && binds tighter than ||, so the Null exemption covers addFollowEffect only, and
			// addEffect and fireEffect always need a particle; a sound only has to initialise
			// without throwing.
			if (command.equals("addEffect") || command.equals("fireEffect") || command.equals("addFollowEffect") && !args[0].equals("Null"))
				assertParticle(at, args[0]);
			else if (command.equals("bossAI"))
				assertEvent(what, args[0], pack, shooters, done);
			else if (command.equals("changeAnimation") || command.equals("nextAnimation"))
				assertAnimation(at, pack, args[1]);
			else if (command.equals("sound"))
				GSound.initSound(args[0]);
			else if (command.equals("stop"))
				for (int i = 1; i < args.length; i++)
					assertTrue(at + ": shooter " + args[i] + " of " + shooters, Integer.parseInt(args[i]) < shooters);
		}
	}

	@Test
	public void everyShooterFileParsesAndFiresBulletsThatExist() throws Exception {
		loaded();
		onGl(new Runnable() {
			@Override
			public void run() {
				int bullets = ((GBulletData[]) field(GBulletData.class, "data")).length;
				// the files the wings (WingPlane) and the bomb planes (BombPlane) look up
				for (String key : new String[] {"liao1zuo", "liao1you", "liao2", "liao3", "baoxian"})
					assertTrue("shooter file " + key, GShooterData.shootersMap.containsKey(key));
				for (Map.Entry<String, GShooterData[]> file : GShooterData.shootersMap.entrySet()) {
					assertTrue("shooter file " + file.getKey() + " has sections", file.getValue() != null && file.getValue().length > 0);
					for (GShooterData s : file.getValue()) {
						String what = "shooter file " + file.getKey() + ", section " + s.getName();
						assertNotNull(what + ": bulletType", s.getBulletType());
						assertTrue(what + ": bullet " + s.getModel(), s.getModel() >= 0 && s.getModel() < bullets);
						assertTrue(what + ": duration", s.getDuration() > 0);
						// num and waitTime may not both be zero or below.
						assertTrue(what + ": endless fire needs a wait between shots", s.getNum() > 0 || s.getWaitTime() > 0);
						if (s.getBulletType() == BulletEnum.laser) {
							// Each laser is built and loaded the way a flyer is, to show that the
							// bullet model has a beam region.
							LaserBullet laser = (LaserBullet) Flyer.createFlyer(BulletEnum.laser);
							laser.setModel(s.getModel());
							// A NullPointerException from initRes is turned into a failure naming
							// the section and the model.
							try {
								laser.initRes();
								assertNotNull(what + ": laser beam", ((AtlasRegion[]) field(laser, "regions"))[1]);
							} catch (NullPointerException e) {
								fail(what + ": bullet " + s.getModel() + " is no laser: " + e);
							}
							// The laser is removed again after its check.
							laser.removeFlyer();
						}
					}
				}
			}
		});
	}

	@Test
	public void everyAnimationDrawsOnlyRegionsThatExist() throws Exception {
		loaded();
		onGl(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				loadBossAnimations();
				// The set merges the general packages with each boss package and its _2 preview,
				// dropping repeats.
				Set<String> packs = new HashSet<String>(Arrays.asList(GData.animation));
				for (String boss : GData.bossAnimation) {
					packs.add(boss);
					packs.add(boss + "_2");
				}
				for (String pack : packs) {
					assertTrue("package " + pack, GAnimationManager.getAnimationPackList(pack).size > 0);
					for (String name : GAnimationManager.getAnimationPackList(pack)) {
						GSimpleAnimation animation = new GSimpleAnimation(pack, name);
						Object[][] frames = field(field(animation, "sample"), "elementDatas");
						// getResource is private and takes one frame element; its parameter type
						// is taken from the element class of the frames array.
						Method resource = GSimpleAnimation.class.getDeclaredMethod("getResource", frames.getClass().getComponentType().getComponentType());
						resource.setAccessible(true);
						// Every element of every frame must resolve to a resource.
						for (int f = 0; f < frames.length; f++)
							for (Object e : frames[f])
								assertNotNull(pack + "@" + name + " frame " + f + ": " + field(e, "res_dir") + " " + field(e, "res_name"),
										resource.invoke(animation, e));
					}
				}
				return null;
			}
		});
	}

	@Test
	public void mapEntriesSavedBackToBackReadWhole() throws Exception {
		// Needs no running game: two entries, w1 at 10 and w2 at 20, are saved one after the other
		// with the same writer, and both must load back whole.
		File file = File.createTempFile("saved", ".map");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		for (int i = 1; i <= 2; i++) {
			GMapPlaneData entry = new GMapPlaneData();
			entry.setName("w" + i);
			entry.setPos(10 * i);
			entry.save(out);
		}
		out.close();
		GMapPlaneData[] map = GMapPlaneData.loadPlaneData(new FileHandle(file));
		assertEquals(2, map.length);
		assertEquals("w2", map[1].getName());
		assertEquals(20, map[1].getPos());
	}

	@Test
	public void segmentsOfNegativeSlopeCrossWhereTheyMeet() {
		// Taking the arguments as two endpoint pairs, the diagonals of the 10 by 10 square meet at
		// (5, 5), so getPointY returns 5.
		assertTrue(GMath.isCross(0, 0, 10, 10, 0, 10, 10, 0));
		assertEquals(5f, GMath.getPointY(), 0.01f);
		// The line y = 10 - x meets the line of (0,0)-(4,1), y = x/4, at x = 8, beyond that
		// segment's end at x = 4, so there is no crossing.
		assertFalse(GMath.isCross(0, 10, 10, 0, 0, 0, 4, 1));
	}
}
