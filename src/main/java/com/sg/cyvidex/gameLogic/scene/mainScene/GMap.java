/*
 * Runs one level's scrolling map: choosing its assets, spawning enemies on a timeline and playing
 * the timed sequence that ends the level. Most state is static and shared with the singleton
 * returned by getMap. The mode and difficulty are set first. initRank then queues atlases, map,
 * bonus and decoration data. Once those are loaded, init builds the background, decoration and
 * bonus layers and starts a six-second intro. runMap is called every frame: it spawns enemies from
 * planeData and hands over to checkRankPass, which ends the level and changes screen. destroy
 * unloads the same atlas names that initRank loaded.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.GroupPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMenu;

/**
 * 地图
 * 
 */
public class GMap {
	public static final byte DIFF_EASY = 0;
	public static final byte DIFF_NOMAL = 1;
	public static final byte DIFF_HARD = 2;

	public static final byte MODE_RANK = 0;// 等级模式
	public static final byte MODE_BOSS = 1;// Boss模式
	public static final int BG_WIDTH = 520;// 背景宽度
	public static final int PLAY_WIDTH = 680;// 地图逻辑宽度
	/**
	 * Ratio of the logic width to the background width, 680 / 520 ≈ 1.307692, used to scale
	 * map-data x values into play coordinates.
	 */
	public static final float RATE = 1.307692f;

	/** 等待时间 */
	public static float waitTime;
	static boolean rankPass;
	static float rankPassWait;
	private static int rank;
	private static float mapTime;
	/**
	 * One tick is 1/60 s, so mapPos = mapTime * 60; after 2 s of map time mapPos is 120.
	 */
	private static float POS_TIME = 0.01666667f;
	private static String mapName;
	private static int maxNum;
	private static int killNum;
	private static GScreen screen;
	/**
	 * The parsed decorations are kept in mapDec as a side effect, so the loader just returns true
	 * instead of the data.
	 */
	private static GAssetsManager.GDataAssetLoad decAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String name, FileHandle fileHandle) {
			loadDecData(fileHandle);
			return true;
		}
	};

	/**
	 * Cycles ranks through four background sets: rank 1 → 0, 2 → 1, 4 → 3, 5 → 0; the result also
	 * indexes mapLoop.
	 */
	public static int getMapType(int rank) {
		return (rank + 3) % 4;
	}

	public static void addKillNum() {
		killNum++;
	}

	private static GMap me = new GMap();
	private static GMapPlaneData[] planeData;
	private static MapBg bg;
	private static MapBg bg2;
	private static MapDec mapDec;
	private static byte gameMode;
	private static byte difficult;

	public static int emenyActorCount = 0;

	private TextureAtlas decAtlas;
	private TextureAtlas bgAtlas;

	private TextureAtlas bgAtlas2;
	private Image bg_bonus;

	Group decGroup;

	private int mapPos;

	/**
	 * Decoration repeat height for each map type, indexed by getMapType.
	 */
	int[] mapLoop = { 2400, 2400, 2400, 800, };

	public static GMap getMap() {
		return me;
	}

	public void destroy() {
		GStage.clearLayer(GLayer.map);
		GStage.getLayer(GLayer.map).setPosition(0, 0);
		int mapType = getMapType(rank);
		GAssetsManager.unloadTextureAtlas("scene/bg" + mapType + ".pack");
		GAssetsManager.unloadTextureAtlas("scene/dec" + mapType + ".pack");
		GAssetsManager.unloadTextureAtlas("scene/bg_bonus.pack");
		if (gameMode == MODE_RANK && rank == 12) {
			for (int i = 6; i <= 12; i++) {
			}
		}
		GAssetsManager.finishLoading();
		planeData = null;
	}

	/**
	 * Resets the per-level counters and reads assets that initRank must already have queued and
	 * loaded; mapDec exists only after the decoration loader has run.
	 */
	public void init(GScreen screen) {
		GMap.screen = screen;
		mapPos = 0;
		mapTime = 0;
		dataIndex = 0;
		rankPass = false;
		maxNum = 0;
		killNum = 0;
		int mapType = getMapType(rank);
		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg" + mapType + ".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + mapType + ".pack");

		new Image(bgAtlas.findRegion("bg"));
		bg = new MapBg(bgAtlas.findRegion("bg"));
		bg_bonus = new Image(GAssetsManager.getTextureAtlas("scene/bg_bonus.pack").findRegion("0"));
		bg_bonus.setVisible(false);
		bg_bonus.setWidth(GMain.GAME_WIDTH);
		bg_bonus.setHeight(GMain.screenHeight);

		// Entries are consumed in array order through dataIndex, so they need to be ordered by
		// pos, which is the order sortData produces.
		planeData = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath(mapName), GMapPlaneData.mapAssetLoad);

		// The atlas has to be set before initRegion, because each decoration looks up its region
		// by id in that atlas.
		mapDec.setAtlas(decAtlas);
		mapDec.setLoopH(mapLoop[mapType]);
		mapDec.initRegion();

		// Add order sets draw order: background, then decorations, then the bonus image on top.
		GStage.addToLayer(GLayer.map, bg);
		GStage.addToLayer(GLayer.map, mapDec);
		GStage.addToLayer(GLayer.map, bg_bonus);
		// Starts the intro countdown that runMap checks before any enemy spawns.
		waitTime = 6;
		GSound.playMusic();
	}

	public void run() {
		runMap();
	}

	public void runMap() {
		// Each event fires in the frame where the countdown crosses its threshold, found by
		// comparing the old value with the new one, so it fires once whatever the frame delta.
		// Because of the else-if, a frame that crosses both 3.5 and 3 fires only the 3.5 event.
		if (GMap.waitTime > 0) {
			float nowWaitTime = GMap.waitTime;
			GMap.waitTime -= Gdx.graphics.getDeltaTime();
			if (nowWaitTime >= 3.5f & GMap.waitTime < 3.5f) {
				if (gameMode == GMap.MODE_RANK)
					GMenu.drawTeach(3);
			} else if (nowWaitTime >= 3 & GMap.waitTime < 3) {
				GPlayUI.missionStart();
				GSound.playSound("mission_start.ogg");

				if (gameMode == GMap.MODE_RANK && GPlayData.getRank() == 2) {
					GAchieveData.complete(1);
				}
			}
		} else {
			// While the player's plane has no HP, map time stops and nothing spawns.
			if (GScene.getUserPlane().getHp() <= 0) {
				return;
			}
			mapPos = (int) (mapTime / POS_TIME);
			boolean waitPrev = false; // 等待前面的敌机清空

			// Each pass examines planeData[dataIndex], and dataIndex advances only after a spawn,
			// so every entry whose pos has been reached spawns in the same frame. dataIndex never
			// passes i, so the index stays in range.
			for (int i = dataIndex; i < planeData.length; i++) {
				if (planeData[dataIndex].getPos() <= mapPos) {
					GMapPlaneData data = planeData[dataIndex];
					// A waitPrev entry holds its spawn, and every later one, until no enemy planes
					// remain; it is retried next frame.
					if (data.isWaitPrev()
							&& GScene.getEnemyPlanes().getChildren().size > 0) {
						waitPrev = true;
					} else {
						int type = data.getModel();
						GEnemyData enemyData = GEnemyData.getData(type);
						PlaneEnum planeEnum;
						if (enemyData.isBoss()) {
							planeEnum = PlaneEnum.boss;
						} else {
							planeEnum = PlaneEnum.enemy;
						}
						// maxNum totals every plane scheduled; checkRankAchieve compares it with
						// killNum.
						maxNum += data.getNum();
						// A count of 0 or 1 spawns a single plane here; larger counts are handed
						// to GroupPlane with the whole entry.
						if (data.getNum() <= 1) {
							Plane flyer = (Plane) Flyer
									.createFlyer(planeEnum);
							flyer.init(type);
							// x is scaled from background to play width, e.g. 260 → 340; y is used
							// unscaled.
							flyer.setX(data.getX() * RATE);
							flyer.setY(data.getY());
							// The plane waits the entry's delay before running its scripted
							// movement action.
							flyer.addAction(Actions.sequence(Actions
									.delay(data.getDelay()), GData
									.getAction(data.getAction())));
							GScene.addPlane(flyer);
						} else {
							new GroupPlane().init(planeEnum, data);
						}

						// A boss spawn shows the warning effect, switches to boss music and stops
						// the player from shooting.
						if (enemyData.isBoss()) {
							GScene.addParticle("ui_warning", GScene
									.getPEffectFS(), 240f, 424f, false);
							GSound.playSound("warning.ogg");
							GSound.initMusic("bgm_boss.ogg");
							GSound.playMusic();
							GScene.getUserPlane().setCanShoot(false);
						}
						dataIndex++;
					}
				}
			}
			// Map time advances only while no spawn is held back, so a waitPrev entry also pauses
			// the timeline.
			if (!waitPrev) {
				mapTime += Gdx.graphics.getDeltaTime();
				checkRankPass();
			}
		}
	}

	/**
	 * 检测是否通关
	 */
	public static void checkRankPass() {
		// Before the pass, it waits for every entry to be spawned and the enemy group to be empty.
		// After the pass, rankPassWait counts down and each branch fires once as it crosses its
		// mark: 20, 18, 15, 13, 3 and then 0. Boss mode starts the countdown at 8, so only the 3
		// and 0 steps happen there.
		UserPlane plane = GScene.getUserPlane();

		if (rankPass) {// 奖励循环
			PEffectGroup pEffectFS = GScene.getPEffectFS();
			float nowWaitTime = rankPassWait;
			float dy = GMain.screenHeight / 2;
			rankPassWait -= Gdx.graphics.getDeltaTime();

			// Tested first, so the screen change wins over any mark crossed in the same frame.
			if (rankPassWait <= 0) {
				if (gameMode == MODE_BOSS) {
					screen.setScreen(GMain.selectBossScreen());
				} else {
					GPlayData.rankUp();
					GScene.setBonusMode(false);
					GEvaluation.isRank = true;
					screen.setScreen(GMain.evaluationScreen());
				}

			} else if (nowWaitTime > 3 & rankPassWait <= 3) {// 移动到下一关
				plane.moveToNextRank();

			} else if (nowWaitTime > 13 & rankPassWait <= 13) {// 恢复控制飞机,开始奖励
				GScene.setUserCtrl(true);
				GScene.initBonus();
				GScene.addParticle("super3", pEffectFS, 240f,
						dy, true);
				GSound.playSound("rush.ogg");
			} else if (nowWaitTime > 15 & rankPassWait <= 15) {// 切换到奖励背景
				toBonusBG();
				GScene.addParticle("super2", pEffectFS, 240f,
						dy, false);
			} else if (nowWaitTime > 18f & rankPassWait <= 18) {// 任务完成
				plane.moveToBonusRank();
				GSound.stopMusic();
				GScene.addParticle("victory", pEffectFS, 240f,
						dy, false);
				GSound.playSound("mission_complete.ogg");
				checkRankAchieve();
			} else if (nowWaitTime > 20f & rankPassWait <= 20) {
				if (gameMode == MODE_RANK) {
					GMenu.drawTeach(9);
				}
			}

		} else {
			// dataIndex reaching the array length means every entry has been spawned.
			if (dataIndex >= planeData.length
					&& GScene.getEnemyPlanes().getChildren().size == 0) {
				rankPass = true;
				if (gameMode == MODE_RANK) {
					// In boss mode checkRankAchieve sets the countdown to 8 below.
					rankPassWait = 23;

				} else {
					plane.setCanShoot(false);
				}

				checkRankAchieve();
			}
		}
	}

	/**
	 * In rank mode it runs both when the level is cleared and again at the 18 mark. Killing every
	 * scheduled plane (killNum == maxNum) completes achievement 4. In boss mode it records
	 * difficult + 1 for the boss, using the zero-based index getBossRank() - 1.
	 */
	public static void checkRankAchieve() {
		if (gameMode == MODE_RANK) {
			if (killNum == maxNum)
				GAchieveData.complete(4);
			switch (GPlayData.getRank()) {
			case 1:
				GAchieveData.complete(0);
				break;
			case 5:
				GAchieveData.complete(5);
				break;
			case 6:
				GAchieveData.complete(2);
				break;
			case 12:
				GAchieveData.complete(3);
				break;
			default:
				break;
			}

		} else {
			rankPassWait = 8f;
			GPlayData.setBossDiff(GPlayData.getBossRank() - 1, difficult + 1);
		}
	}

	/**
	 * Exchange sort by ascending pos, O(n²), followed by a printout of the sorted positions.
	 */
	public void sortData() {
		for (int i = 0; i < planeData.length; i++) {
			for (int j = i + 1; j < planeData.length; j++) {
				if (planeData[i].getPos() > planeData[j].getPos()) {
					GMapPlaneData data = planeData[i];
					planeData[i] = planeData[j];
					planeData[j] = data;
				}
			}
		}
		for (int i = 0; i < planeData.length; i++) {
			System.out.println(planeData[i].getPos());
		}
	}

	/**
	 * Index of the next unspawned entry in planeData; init and resetRank set it back to 0.
	 */
	private static int dataIndex = 0;

	public static byte getDifficult() {
		return difficult;
	}

	public static byte getGameMode() {
		return gameMode;
	}

	public static int getKillNum() {
		return killNum;
	}

	/**
	 * Map position in 1/60 s ticks of map time.
	 */
	public static int getMapPos() {
		return me.mapPos;
	}

	/**
	 * Ranks from 13 upward wrap back to 1, and the wrap is kept in GPlayData; returns the rank to
	 * play.
	 */
	public static int wrapRank() {
		if (GPlayData.getRank() >= 13)
			GPlayData.setRank(1);
		return GPlayData.getRank();
	}

	/**
	 * Builds the map file name. Rank mode gives "5.map", padded to "05.map". Boss mode with rank 3
	 * and difficulty 1 gives "03normal.map". The method only queues the loads; init reads them
	 * later.
	 */
	public static void initRank() {
		mapName = "";
		if (gameMode == MODE_RANK) {
			rank = wrapRank();
			mapName = rank + ".map";
		} else {
			rank = GPlayData.getBossRank();
			String[] diffStrings = { "easy", "normal", "hard" };
			mapName = rank + diffStrings[difficult] + ".map";
			// bossAnimation is indexed by rank - 1, so boss ranks start at 1.
			GData.loadAnimation(GData.bossAnimation[rank - 1]);
		}
		if (rank < 10) {
			// Ranks 10 and above get no leading zero.
			mapName = '0' + mapName;
		}
		int mapType = getMapType(rank);
		GAssetsManager.loadTextureAtlas("scene/bg" + mapType + ".pack");
		GAssetsManager.loadTextureAtlas("scene/dec" + mapType + ".pack");
		GAssetsManager.loadTextureAtlas("scene/bg_bonus.pack");
		GAssetsManager.loadGameData(GRes.getMapPath(mapName),
				GMapPlaneData.mapAssetLoad);
		// Bonus data is chosen by rank parity, file 0 or 1; decoration data by map type.
		String bonusPath = GRes.getBonusPath(String.valueOf(rank % 2));
		GBonusData.setCurId(rank % 2);
		GAssetsManager.loadGameData(bonusPath, GBonusData.bonusAssetLoad);
		GAssetsManager.loadGameData(GRes.getDecPath(String.valueOf(mapType)),
				decAssetLoad);
		GAssetsManager.loadMusic("bgm_boss.ogg");

	}

	/**
	 * Each load replaces mapDec with a new actor filled from the file.
	 */
	private static void loadDecData(FileHandle fileHandle) {
		mapDec = new MapDec();
		mapDec.loadDecData(fileHandle);
	}

	/**
	 * Resets the spawn position and the pass state, hides the bonus background and restores player
	 * shooting. It then rebuilds the particle systems.
	 */
	public static void resetRank() {
		me.mapPos = 0;
		dataIndex = 0;
		GScene.setBonusMode(false);
		me.bg_bonus.setVisible(false);

		UserPlane plane = GScene.getUserPlane();
		plane.setCanShoot(true);
		plane.startShoot();
		plane.setRushEffect(false);
		rankPass = false;
		System.gc();
		long javaHeap = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		// Heap before minus heap after the dispose and a second gc, so a positive value is memory
		// freed; dividing by 1024 gives KB.
		long heapUsed = javaHeap - Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + heapUsed / 1024);
		GScene.initLoadingPartical();
		GScene.initParticles();
	}

	public static void setDifficult(byte mode) {
		difficult = mode;
	}

	public static void setGameMode(byte mode) {
		gameMode = mode;
	}

	public static void setMapVisible(boolean visible) {
		bg.setVisible(visible);
		mapDec.setVisible(visible);
	}

	/**
	 * Tiles one background region vertically, moving it by speed pixels a second.
	 */
	public class MapBg extends Image {
		public MapBg(TextureRegion region) {
			super(region);
			// The tile height defaults to the region height; it must stay positive, or draw never
			// reaches GAME_HEIGHT.
			loopH = region.getRegionHeight();
		}

		float bgIndex;

		int loopH;
		int speed = 100;

		@Override
		public void act(float delta) {
			super.act(delta);
			// Scrolls speed px a second; the fraction is kept from frame to frame.
			bgIndex = (bgIndex + speed * delta) % loopH;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float y = getY();
			// The first tile starts one loopH below, so the bottom edge stays covered for any
			// bgIndex in [0, loopH). Tiles are added upward until GAME_HEIGHT, and then the
			// actor's own y is restored.
			float pos = y - loopH + bgIndex;
			while (!(pos >= GMain.GAME_HEIGHT)) {
				setY(pos);
				super.draw(batch, parentAlpha);
				pos += loopH;
			}
			setY(y);
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

	}

	/**
	 * Repeats the decoration layout every loopH pixels, scrolling at twice the background's
	 * default speed.
	 */
	public static class MapDec extends Actor {

		/**
		 * Reads the "data" array; each object supplies id, x, y, transMode, rotation and the exDat
		 * string.
		 */
		private void loadDecData(FileHandle fileHandle) {
			JsonReader reader = new JsonReader();
			JsonValue root = reader.parse(fileHandle);
			root = root.get("data");
			decData = new DecData[root.size];
			for (int i = 0; i < root.size; i++) {
				decData[i] = new DecData();
				JsonValue d = root.get(i);
				decData[i].setId(d.getInt("id"));
				decData[i].setX(d.getInt("x"));
				decData[i].setY(d.getInt("y"));
				decData[i].setTransMode(d.getInt("transMode"));
				decData[i].setRotation(d.getInt("rotation"));
				decData[i].setExData(d.getString("exDat"));
			}
		}

		float decIndex;

		int loopH = 800;

		int speed = 200;

		DecData[] decData;

		TextureAtlas atlas;

		@Override
		public void act(float delta) {
			super.act(delta);
			decIndex = (decIndex + speed * delta) % loopH;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {

			// The same decoration set is drawn once for each loopH band, starting one band below
			// decIndex and stopping at screenHeight.
			for (int y = (int) decIndex - loopH; y < GMain.screenHeight; y += loopH) {
				for (int i = 0; i < decData.length; i++) {
					TextureAtlas.AtlasRegion region = decData[i].getRegion();

					// The region is null when the atlas has no region named after the id; such
					// entries are skipped.
					if (region != null) {
						int px = decData[i].getX();
						int py = y + decData[i].getY();
						int w = region.getRegionWidth();
						int h = region.getRegionHeight();
						int r = decData[i].getRotation();
						// Bit 0 of transMode flips horizontally and bit 1 flips vertically, so 3
						// flips both. Rotation and flips are applied about the region's centre.
						int scaleX = (decData[i].getTransMode() & 1) != 0 ? -1
								: 1;
						int scaleY = (decData[i].getTransMode() & 2) != 0 ? -1
								: 1;

						// Skips decorations wholly above or below the screen; x is not culled.
						if (py + h >= 0 && py <= GMain.screenHeight) {
							batch.draw(region, px, py, w / 2, h / 2, w, h,
									scaleX, scaleY, r);
						}
					}
				}
			}
			super.draw(batch, parentAlpha);
		}

		public void initRegion() {
			for (DecData data : decData) {
				data.setRegion(atlas);
			}
		}

		public void setAtlas(TextureAtlas atlas) {
			this.atlas = atlas;
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}
	}

	/**
	 * One decoration placement from the JSON file; its region is looked up later by setRegion,
	 * using the id as the name.
	 */
	public static class DecData {
		int id;
		int x;
		int y;
		int transMode;
		int rotation;
		String exData;
		TextureAtlas.AtlasRegion region;

		public String getExData() {
			return exData;
		}

		public int getId() {
			return id;
		}

		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}

		public int getRotation() {
			return rotation;
		}

		public int getTransMode() {
			return transMode;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public void setExData(String exData) {
			this.exData = exData;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setRegion(TextureAtlas atlas) {
			region = atlas.findRegion(String.valueOf(id));

		}

		public void setRotation(int rotation) {
			this.rotation = rotation;
		}

		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}
	}

	public static void toBonusBG() {
		// Placing the image at the negated layer x keeps it at screen x 0; a layer at x -100 puts
		// it at 100 within the layer.
		float x = -GStage.getLayer(GLayer.map).getX();
		me.bg_bonus.setPosition(x, 0);
		me.bg_bonus.setVisible(true);
		// The image starts transparent and fades in over 1 s. The flash overlay appears after 0.7
		// s, fades out over 0.5 s and is then hidden.
		me.bg_bonus.setColor(1f, 1f, 1f, 0f);
		me.bg_bonus.addAction(Actions.fadeIn(1));
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.7f));
		action.addAction(Actions.visible(true));
		action.addAction(Actions.fadeOut(0.5f));
		action.addAction(Actions.visible(false));
		GScene.getFlashColor().addAction(action);
	}
}
